package com.pelderia.emp.utils;

/**
 * String helpers that accept null wherever a String is taken.
 */
public class StringUtils {

	public static boolean isNotEmpty(String str){
		return str != null && str.length() > 0;
	}

	/**
	 * Null stays null rather than becoming the text "null".
	 */
	public static String valueOf(Object obj){
		return obj == null ? null : obj.toString();
	}

	public static boolean contains(String str, String searchStr){
		return str != null && searchStr != null && str.contains(searchStr);
	}

	public static String lowerCase(String str){
		return str == null ? null : str.toLowerCase();
	}

	public static boolean equals(String str1, String str2){
		return str1 == null ? str2 == null : str1.equals(str2);
	}
}
