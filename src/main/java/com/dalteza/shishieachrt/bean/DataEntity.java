/*
 * Immutable holder for one bar: a label, its value in seconds and its color, all set by the
 * constructor since there are no setters.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 柱状图的一根柱子：名称、数值（秒）、颜色
 */
public class DataEntity {
    private String name;
    private int value;
    private int color;

    public DataEntity(String name, int value, int color) {
        this.name = name;
        this.value = value;
        this.color = color;
    }

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }

    public int getColor() {
        return color;
    }
}
