/*
 * Read-only holder for one resource collection: its display name, its image and its url, exposed
 * only through getters.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 资源集合（ioslearning.json 的一项），Gson 按字段名填充
 */
public class ResuosBean {
    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
