/*
 * Wraps another vertex consumer and forwards every call to it unchanged, except the two four-int
 * colour calls. Those have their alpha argument multiplied by a fixed factor before forwarding.
 * Each chained call returns this wrapper rather than whatever the delegate returns, so later calls
 * in a chain also pass through the scaling.
 */
package com.melsatix.villagebuilder.client;

import com.mojang.blaze3d.vertex.VertexConsumer;

/**
 * Onizleme bloklarini yari saydam cizer: her cagriyi sardigi tampona iletir, yalnizca
 * renklerin alfa degerini verilen katsayiyla carpar.
 */
public final class GhostVertexConsumer implements VertexConsumer {

    private final VertexConsumer delegate;
    /**
     * Factor applied to alpha only. With 0.5, an alpha of 200 is forwarded as 100.
     */
    private final float alpha;

    public GhostVertexConsumer(final VertexConsumer delegate, final float alpha) {
        this.delegate = delegate;
        this.alpha = alpha;
    }

    /**
     * Multiplies, then truncates toward zero, so 255 times 0.5 (127.5) is forwarded as 127.
     */
    private int scale(final int value) {
        return (int) (value * this.alpha);
    }

    @Override
    public VertexConsumer m_5483_(final double x, final double y, final double z) {
        this.delegate.m_5483_(x, y, z);
        // Returns the wrapper, not the delegate, so a colour call chained after this one is still
        // scaled.
        return this;
    }

    @Override
    public VertexConsumer m_6122_(final int red, final int green, final int blue, final int alpha) {
        // Only alpha is scaled; red, green and blue pass through as given.
        this.delegate.m_6122_(red, green, blue, scale(alpha));
        return this;
    }

    @Override
    public VertexConsumer m_7421_(final float u, final float v) {
        this.delegate.m_7421_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7122_(final int u, final int v) {
        this.delegate.m_7122_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_7120_(final int u, final int v) {
        this.delegate.m_7120_(u, v);
        return this;
    }

    @Override
    public VertexConsumer m_5601_(final float x, final float y, final float z) {
        this.delegate.m_5601_(x, y, z);
        return this;
    }

    @Override
    public void m_5752_() {
        this.delegate.m_5752_();
    }

    @Override
    public void m_7404_(final int red, final int green, final int blue, final int alpha) {
        this.delegate.m_7404_(red, green, blue, scale(alpha));
    }

    @Override
    public void m_141991_() {
        this.delegate.m_141991_();
    }
}
