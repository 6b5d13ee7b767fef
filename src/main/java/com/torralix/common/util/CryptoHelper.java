package com.torralix.common.util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Message digests of strings as lower-case hex. The input is encoded as UTF-8; no key or salt is
 * added, so any key must already be part of the input.
 */
public class CryptoHelper {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * MD5 of the UTF-8 bytes of input, as 32 lower-case hex digits.
	 */
	public static String md5(final String input) {
		return digest("MD5", input);
	}

	/**
	 * SHA-256 of the UTF-8 bytes of input, as 64 lower-case hex digits.
	 */
	public static String sha256(final String input) {
		return digest("SHA-256", input);
	}

	private static String digest(final String algorithm, final String input) {
		MessageDigest md;
		try {
			md = MessageDigest.getInstance(algorithm);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(algorithm + " is not available", e);
		}
		byte[] bytes = md.digest(input.getBytes(UTF8));
		StringBuilder hex = new StringBuilder(bytes.length * 2);
		for (byte element : bytes) {
			hex.append(String.format("%02x", 0xFF & element));
		}
		return hex.toString();
	}

	private CryptoHelper() {} // Hide utility class constructor

}
