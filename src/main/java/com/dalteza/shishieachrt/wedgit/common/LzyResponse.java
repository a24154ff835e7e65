/*
 * Generic response envelope with public code, msg and a data field of type T.
 */
package com.dalteza.shishieachrt.wedgit.common;

/**
 * 接口返回的外层: {"code":0,"msg":"...","data":...}
 */
public class LzyResponse<T> {
    public int code;
    public String msg;
    public T data;
}
