/*
 * Read-only holder for one item in a resource collection; unlike FirstBean, image here is a String
 * rather than an image number.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 资源集合里的一项，Gson 按字段名填充；type 为 3,4,7,9,12,22 时是文字类
 */
public class ResuoDetailBean {
    private int id;
    private String name;
    private String image;
    private int type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getType() {
        return type;
    }
}
