/*
 * Top-level object of a resource package's lesson index.
 */
package com.dalteza.shishieachrt.bean;

import java.util.List;

/**
 * 资源压缩包里的 index.json：{"lessons":[...]}
 */
public class ResousOneBean {
    /**
     * Has no initializer and no setter, so getLessons returns null unless the field is filled
     * reflectively.
     */
    private List<ResousOneLessonsBean> lessons;

    public List<ResousOneLessonsBean> getLessons() {
        return lessons;
    }
}
