/*
 * Decrypts AES ciphertext given as hex text. The hex is parsed to bytes, a key is built from the
 * key string's bytes, and the decrypted bytes are decoded as a String in the platform's default
 * charset.
 */
package udk.android.setapp.core;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesDecrypter {

	public static String decryptAes(String text, String keyString) 
			throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		
		// The key string's bytes in the default charset must come to 16, 24 or 32 bytes, or init
		// throws InvalidKeyException.
		SecretKeySpec key = new SecretKeySpec(keyString.getBytes(), "AES");
		
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, key);
		
		byte[] decrypted = cipher.doFinal(hexToBytes(text));
		
		return new String(decrypted);
	}
	
	/**
	 * Reads two hex digits per byte, so "0aFF" gives {10, -1}. An odd trailing digit is dropped,
	 * and null or empty input gives null.
	 */
	private static byte[] hexToBytes(String string) {
		byte[] result = null;
		
		if (string != null && string.length() != 0) {
			result = new byte[string.length() / 2];
			
			for (int i = 0; i < result.length; i++) {
				result[i] = (byte)Integer.parseInt(string.substring(i * 2, i * 2 + 2), 16);
			}
		}
		
		return result;
	}
}
