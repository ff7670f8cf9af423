// Stand-in for Minecraft's SoundType; only its place sound is used.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(new SoundEvent(new ResourceLocation("block.stone.place")));

    private final SoundEvent placeSound;

    public SoundType(SoundEvent placeSound) {
        this.placeSound = placeSound;
    }

    public SoundEvent m_56777_() {
        return placeSound;
    }
}
