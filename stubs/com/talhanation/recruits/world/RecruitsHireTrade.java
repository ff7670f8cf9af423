// Stand-in for Recruits' RecruitsHireTrade: one entity a trader offers for hire.
package com.talhanation.recruits.world;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class RecruitsHireTrade {
    public final ResourceLocation resourceLocation;
    public final int cost;
    public final Component title;
    public final Component description;

    public RecruitsHireTrade(ResourceLocation resourceLocation, int cost, Component title, Component description) {
        this.resourceLocation = resourceLocation;
        this.cost = cost;
        this.title = title;
        this.description = description;
    }
}
