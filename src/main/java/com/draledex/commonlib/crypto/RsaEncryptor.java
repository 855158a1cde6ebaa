/*
 * Encrypts a string with an RSA public key that arrives as hex-encoded X.509 SubjectPublicKeyInfo,
 * using PKCS#1 v1.5 padding, and returns the ciphertext as uppercase hex. encryptRsa is static and
 * needs no instance; the constructor only registers the Bouncy Castle provider. The key is decoded
 * from pairs of hex digits, turned into a PublicKey through KeyFactory, and the cipher output goes
 * through toHex.
 */
package com.draledex.commonlib.crypto;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 16진수 문자열로 받은 X.509 공개키로 RSA(PKCS1Padding) 암호화한다.
 */
public final class RsaEncryptor {
	
	public RsaEncryptor() {
		try{
            Security.addProvider(new BouncyCastleProvider());
    	}catch(Throwable t){
    		t.printStackTrace();
    	}
	}

	public static String encryptRsa(
			String cleartext, 
			String key) throws InvalidKeyException, 
			NoSuchAlgorithmException, 
			InvalidKeySpecException, 
			BadPaddingException, 
			IllegalBlockSizeException, 
			NoSuchPaddingException
	{
		// Bytes come from the platform default charset. With PKCS1 padding the input may be at
		// most the modulus length minus 11 bytes, which is 245 bytes for a 2048-bit key; longer
		// input makes doFinal throw IllegalBlockSizeException.
		byte[] result = cleartext.getBytes();
		/* 암호화 Key */
		
		if ((key.length() % 2) > 0)
		{
			throw new RuntimeException("WRONG LENGTH");
		}

		byte[] rawKey = new byte[(key.length() / 2)];
		for (int i = 0; i < rawKey.length; i++)
		{
			// Pair i covers characters 2i and 2i+1; for example, "30" gives byte 0x30.
			rawKey[i] = (byte) Integer.parseInt(key.substring(i * 2, (i * 2) + 2), 16);
		}

		KeyFactory kf = KeyFactory.getInstance("RSA");
		PublicKey pubKey = kf.generatePublic(new X509EncodedKeySpec(rawKey));

		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, pubKey);
		result = cipher.doFinal(result);

		// Ciphertext length equals the modulus size, so a 2048-bit key gives 256 bytes, or 512 hex
		// characters.
		return toHex(result);
	}

	private static String toHex(byte[] raw)
	{
		StringBuffer sb = new StringBuffer();
		int len = raw.length;
		for (int i = 0; i < len; i++)
		{
			int ch = raw[i];
			ch &= 0xff;

			if (ch < 0x10)
			{
				sb.append("0");
			}

			String tmp = Integer.toHexString(ch).toUpperCase();
			sb.append(tmp);
		}
		return sb.toString();
	}

}
