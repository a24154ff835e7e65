/*
 * Exposes one shared GsonStrategy through get(); the private constructor blocks instantiation.
 */
package com.dalteza.shishieachrt.wedgit.common.json;

/**
 * @description Json解析工具
 */
public
final class
JsonUtils
{
	private static final IJsonStrategy
		IMPL = new GsonStrategy();

	/**
	 * @description 请求得到Json数据处理策略接口实现实例
	 */
	public static
	IJsonStrategy get()
	{
		return IMPL;
	}

	private JsonUtils() {}
}
