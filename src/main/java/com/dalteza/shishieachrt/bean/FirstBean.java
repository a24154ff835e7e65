/*
 * Mutable holder for one course row, filled field by field through its setters.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 课程（course 表的一行）；image 是图片编号，对应 drawable xj_<image>_img
 */
public class FirstBean {
    /**
     * Not guaranteed to be unique: the course table is created without a key.
     */
    private int id;
    private String name;
    private int image;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }
}
