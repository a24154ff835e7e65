/*
 * Static helpers that join arrays and lists into strings, pull values out of colon-and-underscore
 * delimited text, show a short toast, remove duplicates from a list and round decimal strings. The
 * methods share no state and can be called in any order.
 */
package com.dalteza.shishieachrt.utils;

import android.content.Context;
import android.widget.Toast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringMatchUtils {
	/**
	 * Appends a comma after every element and then drops the last one, so {"a","b"} builds "a,b,"
	 * and returns "a,b". Null or empty input gives "".
	 */
	public static String converToString(String[] strings) {
		String s = "";
		if (strings != null && strings.length > 0) {
			for (int i = 0; i < strings.length; i++) {
				s += strings[i];
				s += ",";
			}
		}
		// 去掉末尾的逗号
		return s.length() > 0 ? s.substring(0, s.length() - 1) : s;
	}

	public static String listToString(List list) {
		StringBuilder builder = new StringBuilder();
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (i < list.size() - 1) {
					// Every element except the last is followed by " ,", so [1, 2] gives "1 ,2".
					// Null or empty input gives "".
					builder.append(list.get(i) + " ,");
				} else {
					builder.append(list.get(i));
				}
			}
		}
		return builder.toString();
	}

	/**
	 * 获取值
	 */
	public static List<String> match(String str) {
		List<String> group = new ArrayList<String>();
		// Group 1 is the text after a colon up to the next underscore, with no colon or underscore
		// inside it, so "x:ab_y:cd_" gives ["ab", "cd"].
		Pattern p = Pattern.compile(":([^:\\_]*)_");
		Matcher m = p.matcher(str);
		while (!m.hitEnd() && m.find()) {
			group.add(m.group(1));
		}
		return group;
	}

	public static void show(Context c, int id) {
		Toast.makeText(c, id, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 删除重复元素且保持原有顺序
	 */
	public static List removeDuplicateWithOrder(List list) {
		Set set = new HashSet();
		List newList = new ArrayList();
		for (Iterator iter = list.iterator(); iter.hasNext();) {
			Object element = iter.next();
			// add returns false for an element already in the set, so only the first occurrence is
			// kept and the input order is preserved.
			if (set.add(element))
				newList.add(element);
		}
		return newList;
	}

	/**
	 * 按指定小数位四舍五入，结果为零或无法解析时返回"0"
	 */
	public static String round(String number, int length) {
		try {
			BigDecimal bigDecimal = new BigDecimal(number);
			String value = bigDecimal.setScale(length, BigDecimal.ROUND_HALF_UP).toString();
			// Only the zero results at scales 1 to 3 become "0"; round("2.345", 2) gives "2.35".
			return (value.equals("0.0") || value.equals("0.00") || value.equals("0.000")) ? "0" : value;
		} catch (Exception e) {
			return "0";
		}
	}
}
