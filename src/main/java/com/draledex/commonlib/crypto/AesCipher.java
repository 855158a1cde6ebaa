/*
 * Encrypts and decrypts strings with AES in ECB mode with PKCS5 padding, and passes ciphertext
 * around as uppercase hex. setKey must be called before encrypt or decrypt, because both read the
 * key field. The constructor registers the Bouncy Castle provider, although the cipher lookups
 * name no provider. encrypt turns the text into bytes in the platform default charset, encrypts
 * them and renders them through toHex; decrypt goes back through hexToBytes.
 */
package com.draledex.commonlib.crypto;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * AES(ECB, PKCS5Padding) 암복호화. 암호문은 대문자 16진수 문자열로 주고받는다.
 */
public final class AesCipher {
	
	/**
	 * Private copy of the raw key. AES accepts 16, 24 or 32 bytes, and Cipher.init rejects other
	 * lengths with InvalidKeyException.
	 */
	private byte[] key;
	
	public AesCipher() {
		try{
			// Security.addProvider returns -1 and changes nothing if the provider is already
			// installed, so many instances still register it once.
			Security.addProvider(new BouncyCastleProvider());
		}
		catch(Throwable t){
			t.printStackTrace();
		}
	}
	
	private static String toHex(byte[] raw)
	{
		StringBuffer sb = new StringBuffer();
		int len = raw.length;
		for (int i = 0; i < len; i++)
		{
			int ch = raw[i];
			// Masking undoes sign extension: byte -1 becomes 255, so the output is FF rather than
			// FFFFFFFF.
			ch &= 0xff;

			// Pads single digits so that every byte gives exactly two characters; for example,
			// 0x0A gives 0A.
			if (ch < 0x10)
			{
				sb.append("0");
			}
			String tmp = Integer.toHexString(ch).toUpperCase();
			sb.append(tmp);
		}
		return sb.toString();
	}

	private static byte[] hexToBytes(String hex)
	{
		if ((hex.length() % 2) > 0)
		{
			throw new RuntimeException("\ub300\uc0c1\ubb38\uc790\uc5f4 \uae38\uc774\uac00 \uc62c\ubc14\ub974\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4");
		}
		byte[] buf = new byte[hex.length() / 2];
		int j = 0;
		for (int i = 0; i < buf.length; i++)
		{
			// Each pair is parsed in base 16, so "FF" gives 255, which casts to byte -1. A non-hex
			// pair throws NumberFormatException.
			buf[i] = (byte) Integer.parseInt(hex.substring(j, j + 2), 16);
			j += 2;
		}
		return buf;
	}

	public final String encrypt(String cleartext) 
			throws InvalidKeyException, 
			NoSuchAlgorithmException, 
			BadPaddingException, 
			IllegalBlockSizeException, 
			NoSuchPaddingException
	{
		byte[] rawKey = key;
		byte[] result = cleartext.getBytes();
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		result = cipher.doFinal(result);
		return toHex(result);
	}

	public final void setKey(byte[] key) 
	{
		// Copies the array so that later changes by the caller don't alter the key in use.
		this.key = new byte[key.length];
		System.arraycopy(key, 0, this.key, 0, key.length);
	}

	public final String decrypt(String encrypted) 
			throws InvalidKeyException, 
			NoSuchAlgorithmException, 
			BadPaddingException, 
			IllegalBlockSizeException, 
			NoSuchPaddingException
	{
		byte[] enc = hexToBytes(encrypted);
		byte[] rawKey = key;
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] result = cipher.doFinal(enc);
		String cleartext = new String(result);
		cleartext = cleartext.trim();
		return cleartext;
	}

}
