package com.dalteza.shishieachrt.wedgit.common.json;

import java.lang.reflect.Type;
import java.util.List;

/**
 * @description 关于Json解析策略总接口
 */
public
interface
IJsonStrategy
{
    /**
     * @description 判断字符串是否为Json格式
     * @param json 提供待判断的字符串
     */
    public boolean isJsonData(String json);

    /**
    * @description 要求将Json格式的字符串解析为单个的对象
    * @param json <i>(String)</i> Json格式的字符串
    * @param classofT <i>(Class&lt;T&gt;)</i> 指定与对象相匹配的类型
    * @return 返回经过解析的对象引用
    */
    public <T> T parseJsonObject(String json, Class<T> classofT);

   public <T> T parseJsonObject(String json, Type typeOfT);

    /**
    * @description 要求将Json格式的字符串解析为多个对象的集合（如列表等）
    * @param json <i>(String)</i> Json格式的字符串
    * @param classofT <i>(Class&lt;T&gt;)</i> 指定与对象相匹配的类型
    * @return 返回经过解析的列表引用
    */
    public <T> List<T> parseJsonArray(String json, Class<T> classofT);

    public <T> List<T> parseJsonArray(String json, Type typeOfT);

    public String toJson(Object src);
}
