package com.dalteza.shishieachrt.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * 本地用户表的实体（greenDAO），phone 唯一：同一号码再保存会替换原来那一行。
 * The @Generated members are written by hand in the form greenDAO's generator gives (no Gradle
 * here).
 */
@Entity
public class UserInfo {
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String phone;
    private String passWord;
    private String name;

    public UserInfo(String phone, String passWord, String name) {
        this.phone = phone;
        this.passWord = passWord;
        this.name = name;
    }

    @Generated
    public UserInfo(Long id, String phone, String passWord, String name) {
        this.id = id;
        this.phone = phone;
        this.passWord = passWord;
        this.name = name;
    }

    @Generated
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassWord() {
        return this.passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
