/*
 * Hashes a string with SHA-1 after encoding it in the named charset, and returns the 20-byte
 * digest as 40 uppercase hex characters. An unknown charset name throws
 * UnsupportedEncodingException.
 */
package com.draledex.commonlib.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 해시를 대문자 16진수 문자열로 돌려준다.
 */
public final class Sha1Hasher {

	public static String sha1Hex(String msg, String enc) 
			throws UnsupportedEncodingException, 
			NoSuchAlgorithmException
	{
		MessageDigest mDigest = MessageDigest.getInstance("SHA-1");

		byte[] result = mDigest.digest(msg.getBytes(enc));

		StringBuffer sb = new StringBuffer();
		int len = result.length;
		for (int i = 0; i < len; i++)
		{
			int ch = result[i];
			// The mask and the zero padding keep two digits per byte; for example, byte 5 gives 05
			// and byte -1 gives FF.
			ch &= 0xff;
			if (ch < 0x10)
			{
				sb.append("0");
			}
			String hex = Integer.toHexString(ch).toUpperCase();
			sb.append(hex);
		}
		return sb.toString();
	}

}
