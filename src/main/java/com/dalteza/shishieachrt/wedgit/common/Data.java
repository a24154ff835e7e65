/*
 * Holds one string with a getter and setter; StringDialogCallback puts the whole response body in
 * it.
 */
package com.dalteza.shishieachrt.wedgit.common;

/**
 * 请求成功时返回的文本 (整个 body)
 */
public class Data {
    private String SUCESS;

    public String getSUCESS() {
        return SUCESS;
    }

    public void setSUCESS(String SUCESS) {
        this.SUCESS = SUCESS;
    }
}
