/*
 * Builds a fresh Cipher on every call from the raw key bytes, so calls share no cipher state.
 * encrypt returns Base64 without line breaks, while decrypt expects raw cipher bytes. Callers
 * therefore decode Base64 text first, for example with OPGAESUtility.Base64ConvertedArray.
 */
package com.lorverix.security;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256 in CBC mode with PKCS5 padding; the IV is the first 16 bytes of the key. Plain text
 * travels as UTF-16LE, cipher text as Base64.
 */
public class OPGAES256 {

	private OPGAES256() {
	}

	private static Cipher cipher(int mode, byte[] key) throws Exception {
		Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
		// Arrays.copyOf takes the first 16 key bytes, the length an AES block IV needs; for
		// AES-256 the key itself must be 32 bytes.
		c.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(key, 16)));
		return c;
	}

	/** @return the cipher text of plain as Base64 text */
	public static String encrypt(byte[] key, byte[] plain) throws Exception {
		return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain), Base64.NO_WRAP);
	}

	/** @return the plain text of the cipher bytes */
	public static String decrypt(byte[] key, byte[] cipherBytes) throws Exception {
		return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(cipherBytes), "UTF-16LE");
	}
}
