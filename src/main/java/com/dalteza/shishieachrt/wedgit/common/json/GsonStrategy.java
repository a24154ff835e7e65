/*
 * Implements the JSON strategy with one shared Gson that pretty-prints output and converts Date
 * values through DateTypeAdapter. Object parsing passes the string straight to Gson. Array parsing
 * first reads the text into a JsonArray, then converts each element in order and collects the
 * results into a new list.
 */
package com.dalteza.shishieachrt.wedgit.common.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.internal.bind.DateTypeAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @description 关于Json解析策略的基于Gson的实现类
 */
public
final class
GsonStrategy
        implements IJsonStrategy
{
	/**
	 * 共用的Gson解析对象实例
	 */
	private static final Gson mGson = new GsonBuilder().setPrettyPrinting()
													   .registerTypeAdapter(Date.class,
													   		new DateTypeAdapter())
													   .create();
	
	
	
	@Override
    public
	boolean
	isJsonData(String json)
	{
		try
		{
			// Any exception thrown while parsing, such as one from malformed text, yields false;
			// the parsed tree is discarded.
			new JsonParser().parse(json);
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}
	
	@Override
	public
	<T> T
	parseJsonObject(String json, Class<T> classofT)
	{
		return mGson.fromJson(json, classofT);
	}
	
	@Override
	public
	<T> T
	parseJsonObject(String json, Type typeOfT)
	{
		return mGson.fromJson(json, typeOfT);
	}

	@Override
	public <T> List<T>
	parseJsonArray(String json, Class<T> classofT)
	{
		List<T> list = new ArrayList<>();

		JsonParser parser = new JsonParser();
		// getAsJsonArray throws if the top-level value is not an array; an empty array gives an
		// empty list.
		JsonArray jarray = parser.parse(json).getAsJsonArray();

		for (JsonElement obj : jarray)
		{
			T cse = mGson.fromJson(obj, classofT);
			list.add(cse);
		}
		
		return list;
	}

	@Override
	public <T> List<T>
	parseJsonArray(String json, Type typeOfT)
	{
		List<T> list = new ArrayList<>();
		
		JsonParser parser = new JsonParser();
		JsonArray jarray = parser.parse(json).getAsJsonArray();
		for (JsonElement obj : jarray)
		{
			// typeOfT describes each element, not the list itself.
			T cse = mGson.fromJson(obj, typeOfT);
			list.add(cse);
		}
		
		return list;
	}

	@Override
    public
	String
	toJson(Object src)
	{
		return mGson.toJson(src);
	}
}
