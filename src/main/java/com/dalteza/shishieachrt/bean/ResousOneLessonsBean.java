/*
 * Read-only holder for one lesson entry; it has no setters, so its fields can only be filled
 * reflectively.
 */
package com.dalteza.shishieachrt.bean;

/**
 * index.json 里的一课；同名的 <id>.jpg / <id>.mp3 / <id>.lrc 在同一目录
 */
public class ResousOneLessonsBean {
    private int id;
    private String name;
    private String spell;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSpell() {
        return spell;
    }
}
