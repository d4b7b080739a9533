// Stand-in for the ad player's VideoSize.
package com.applovin.exoplayer2.m;

public final class o {
    public final int width, height;

    public o(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
