/*
 * Mutable holder for one lesson row; it carries id, name and spell but not the lesson's course
 * column.
 */
package com.dalteza.shishieachrt.bean;

/**
 * 课文（lesson 表的一行）；spell 是拼音，每个字一个音节，用空格隔开
 */
public class SecondBean {
    private int id;
    private String name;
    /**
     * Nothing here checks that the number of syllables matches the length of name.
     */
    private String spell;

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

    public String getSpell() {
        return spell;
    }

    public void setSpell(String spell) {
        this.spell = spell;
    }
}
