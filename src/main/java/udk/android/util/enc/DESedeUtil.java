/*
 * Encrypts and decrypts byte arrays with Triple DES in ECB mode without cipher padding, using a
 * key kept by the instance. encrypt pads the plaintext with zero bytes itself, and
 * decryptFromHexString trims them after decrypting. Hex text is the string form of ciphertext.
 * main hashes a string with SHA-256 into a 32-byte key and prints a sample hex ciphertext.
 */
package udk.android.util.enc;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

import udk.android.code.KeepName;

@KeepName
public class DESedeUtil extends StreamCipherUtil {
	
	private byte[] m_baKey;
	
	/**
	 * Rounds the length up to a multiple of p_blockSize: 13 with 8 gives 16, while 16 and 0 stay
	 * as they are. A block size of zero throws ArithmeticException.
	 */
	public static byte[] getPaddedData(byte[] p_data, int p_blockSize) {
		int totalLength = ((p_data.length + p_blockSize - 1) / p_blockSize) * p_blockSize;
		
		byte[] newData = new byte[totalLength];
		
		for (int i=0; i < totalLength; i++) {
			newData[i] = 0;
		}
		System.arraycopy(p_data, 0, newData, 0, p_data.length);
		
		return newData;
	}
	
	public static void main(String[] args) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// SHA-256 yields 32 bytes, and DESedeKeySpec uses only the first 24.
		byte[] baKey = MessageDigest.getInstance("SHA-256").digest("KEY_STRING".getBytes());
		DESedeUtil util = new DESedeUtil();
		util.setKey(baKey);
		
		System.out.println(util.encryptToHexString("Encrypt me!!!"));
	}
	
	public String BinaryToHexString(byte[] p_baContents) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i < p_baContents.length; i++) {
			int n = p_baContents[i]& 0XFF;
			if (n < 0x10) {
				sb.append("0");
			}
			sb.append(Integer.toHexString(n).toUpperCase());
		}
		return sb.toString();
	}
	
	public byte[] HexStringToBinary(String p_sHexString) {
		// Odd length is detected by testing the low bit.
		if ((p_sHexString.length() & 0x01) > 0) {
			throw new RuntimeException("WRONG LENGTH");
		}
		
		byte[] ba = new byte[p_sHexString.length()/2];
		for (int i=0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(p_sHexString.substring(i*2,i*2+2),16);
		}
		
		return ba;
	}
	
	public byte[] decrypt(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return decrypt(p_sContent.getBytes());
	}
	
	public byte[] decrypt(byte[] p_baContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// DESedeKeySpec needs at least 24 key bytes, or it throws InvalidKeyException. With
		// NoPadding the input must be a multiple of 8, and the zero fill added by encrypt stays in
		// the output.
		DESedeKeySpec desede = new DESedeKeySpec(m_baKey);
		SecretKey key = SecretKeyFactory.getInstance("DESEDE").generateSecret(desede);
		Cipher cipher = Cipher.getInstance("DESEDE/ECB/NoPadding");
		cipher.init(Cipher.DECRYPT_MODE, key);
		return cipher.doFinal(p_baContent);
	}
	
	@KeepName
	public String decryptFromHexString(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// trim strips the trailing zero bytes, since they are chars not above space, but it also
		// strips any whitespace at either end of the real text.
		return new String(decrypt(this.HexStringToBinary(p_sContent))).trim();
	}
	
	public byte[] encrypt(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return encrypt(p_sContent.getBytes());
	}
	
	public byte[] encrypt(byte[] p_baContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// At least one zero byte is always added: 13 bytes become 16, 16 become 24 and 0 become 8.
		int totalLength = ((p_baContent.length + 8) / 8) * 8;
		
		byte[] newContent = new byte[totalLength];
		
		for (int i=0; i < totalLength; i++) {
			newContent[i] = 0;
		}
		System.arraycopy(p_baContent, 0, newContent, 0, p_baContent.length);
		
		DESedeKeySpec desede = new DESedeKeySpec(m_baKey);
		SecretKey key = SecretKeyFactory.getInstance("DESEDE").generateSecret(desede);
		Cipher cipher = Cipher.getInstance("DESEDE/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		return cipher.doFinal(newContent);
	}
	
	@KeepName
	public String encryptToHexString(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return BinaryToHexString(encrypt(p_sContent.getBytes()));
	}
	
	public byte[] getKey() {
		return m_baKey;
	}
	
	/**
	 * set encryption key, at least 24 bytes long
	 */
	@KeepName
	public void setKey(byte[] p_key) {
		m_baKey = new byte[p_key.length];
		System.arraycopy(p_key, 0, m_baKey, 0, p_key.length);
	}
}
