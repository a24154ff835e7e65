/*
 * Mutable holder for one segment of a half-circle progress display.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 半圆进度的一段：颜色（如 "#f85834"）和完成度（0-100）
 */
public class ExcellentRateBean {
    private String color;
    private float finish;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public float getFinish() {
        return finish;
    }

    /**
     * The value is stored as given with no clamping, so numbers outside 0 to 100 pass through
     * unchanged.
     */
    public void setFinish(float finish) {
        this.finish = finish;
    }
}
