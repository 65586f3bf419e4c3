/*
 * Dispatches on an encryption name, and only "AES256" is recognized: encode and decode go to
 * AES256 with the given key, while any other name returns null. isEncrypt reports whether a name
 * matches that one.
 */
package com.pelderia.emp.utils;

import com.pelderia.emp.encryption.AES256;

public class EncryptionUtil {
	public static final String ENCRYTION_METHOD_AES256 = "AES256";

	public static boolean isEncrypt(String encryption){
		if(StringUtils.equals(ENCRYTION_METHOD_AES256,encryption)){
			return true;
		}else{
			return false;
		}
	}
	public static String encodeHash(String targetString, String encryption, String key){
		if(StringUtils.equals(ENCRYTION_METHOD_AES256,encryption)){
			return AES256.encodeHash(targetString, key);
		}else{
			return null;
		}
	}

	
	public static String decodeHash(String targetString, String encryption, String key){
		if(StringUtils.equals(ENCRYTION_METHOD_AES256,encryption)){
			return AES256.decodeHash(targetString, key);
		}else{
			return null;
		}
	}
}
