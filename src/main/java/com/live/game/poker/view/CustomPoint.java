/*
 * Mutable pixel coordinate pair used as an animated value; y can only be set through the
 * constructor.
 */
package com.live.game.poker.view;

/**
 * 动画中的一个坐标点(像素)
 */
public class CustomPoint {

    private float x;
    private float y;

    public CustomPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }
}
