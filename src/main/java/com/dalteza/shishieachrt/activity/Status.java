package com.dalteza.shishieachrt.activity;

/**
 * 发送验证码接口返回的 data, 调用方不读取其中的内容
 */
public class Status {
}
