/*
 * Supplies the byte forms that OPGAES256 works on: the key decoded from its Base64 constant,
 * cipher bytes decoded from a reply's Base64 text, and plain text encoded as UTF-16LE to match the
 * decoding in decrypt.
 */
package com.lorverix.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Key and byte conversions for the AES-256 envelope of the server protocol.
 */
public class OPGAESUtility {

	/** The AES-256 key shared with the server, Base64. */
	private static final String KEY = "T1BHdjMtcGFuZWwtc3VydmV5LWtleS0yNTYtYml0cyE=";

	private OPGAESUtility() {
	}

	public static byte[] Base64ConvertedKey() {
		// Decoded again on every call, so each caller gets its own array.
		return Base64.decode(KEY, Base64.DEFAULT);
	}

	/** Base64 text of a reply's "Data" to cipher bytes. */
	public static byte[] Base64ConvertedArray(String data) {
		return Base64.decode(data, Base64.DEFAULT);
	}

	/** The text as UTF-16 little-endian bytes, the form that is encrypted. */
	public static byte[] getBytesInLittleEndian(String text) throws UnsupportedEncodingException {
		return text.getBytes("UTF-16LE");
	}
}
