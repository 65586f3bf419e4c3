/*
 * Turns a key file back into its map of entries: the file's text is Base64-decoded and the bytes
 * are read as one Java-serialized object.
 */
package com.pelderia.emp.utils;

import com.pelderia.emp.exception.ReadConfigException;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * Reads a key file as WriteConfig writes it: Base64 text of a Java-serialized map.
 */
public class ReadConfig {

	@SuppressWarnings("unchecked")
	public static Map<String,String> read(String keyfile) throws ReadConfigException {
		try {
			String text = new String(Files.readAllBytes(Paths.get(keyfile)), StandardCharsets.US_ASCII);
			ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decodeBase64(text)));
			try {
				return (Map<String,String>) ois.readObject();
			} finally {
				ois.close();
			}
		} catch(Exception e) {
			// Every failure ends here, whether the file is missing or its bytes are not a
			// serialized map. The message carries the path, which KeyFileTest checks.
			throw new ReadConfigException(new StringBuilder("can't read key file ").append(keyfile).append(": ").append(e).toString());
		}
	}
}
