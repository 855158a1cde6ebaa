/*
 * Encrypts and decrypts data with AES in ECB mode with PKCS5 padding. Static methods stream data
 * in chunks with a key passed per call, while instance methods work on whole byte arrays with the
 * key kept by setKey. The streaming methods read into a buffer of p_blockSize bytes, send every
 * chunk but the last through Cipher.update and the last through doFinal, write each output piece
 * and flush at the end. setKey must be called before any instance method, and decryptFromHexString
 * reverses encryptToHexString when the same key is set.
 */
package udk.android.util.enc;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import udk.android.code.KeepName;
import app.android.util.CloseUtil;

@KeepName
public class AESUtil extends StreamCipherUtil {
	
	/**
	 * Key for the instance methods, null until setKey runs; each call builds a fresh SecretKeySpec
	 * from it.
	 */
	private byte[] m_baKey;
	
	/**
	 * The last chunk is recognised by available() dropping to zero after a read, and doFinal on it
	 * removes the padding. E.g. 2064 bytes read 1024 at a time go update, update, then doFinal on
	 * the final 16. An empty stream reaches -1 at once, so doFinal never runs and nothing is
	 * written.
	 */
	public static void decryptWrite(FileInputStream p_fis, OutputStream p_os, byte[] p_key, int p_blockSize) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(p_key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		
		byte[] buf = new byte[p_blockSize];
		byte[] buf2;
		int buflen;
		
		while ((buflen = p_fis.read(buf)) >= 0) {
			if (p_fis.available() <= 0) {
				buf2 = new byte[buflen];
				System.arraycopy(buf, 0, buf2, 0, buflen);
				buf2 = cipher.doFinal(buf2);
			} else {
				// The whole buffer is passed here, not just buflen bytes.
				buf2 = cipher.update(buf);
			}
			
			p_os.write(buf2, 0, buf2.length);
		}
		
		p_os.flush();
	}
	
	/**
	 * The last chunk is found by counting bytes read against p_lContentsLength instead of
	 * available(), so any InputStream works. E.g. with a length of 2064 and 1024-byte reads, the
	 * totals are 1024, 2048 and 2064, and the third chunk goes to doFinal.
	 */
	public static void decryptWrite(InputStream p_is, OutputStream p_os, byte[] p_key, int p_blockSize, long p_lContentsLength) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(p_key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		
		byte[] buf = new byte[p_blockSize];
		byte[] buf2;
		int buflen;
		long lLength = 0;
		boolean bFinished = false;
		
		while ((buflen = p_is.read(buf)) >= 0) {
			lLength += buflen;
			
			if (lLength == p_lContentsLength) {
				buf2 = new byte[buflen];
				System.arraycopy(buf, 0, buf2, 0, buflen);
				buf2 = cipher.doFinal(buf2);
				bFinished = true;
			} else {
				buf2 = cipher.update(buf, 0, buflen);
				bFinished = false;
			}
			
			// Cipher.update returns null when the input so far does not complete a block, so there
			// may be nothing to write.
			if (buf2 != null) {
				p_os.write(buf2, 0, buf2.length);
			}
		}
		
		// Runs when the counted total never equals p_lContentsLength exactly, such as an empty
		// stream or a wrong length; doFinal then completes the cipher on whatever it still
		// buffers.
		if (!bFinished) {
			buf2 = cipher.doFinal();
			p_os.write(buf2, 0, buf2.length);
		}
		
		p_os.flush();
	}
	
	/**
	 * Same scheme as the FileInputStream decryptWrite. PKCS5 always adds 1 to 16 bytes, so 2064
	 * input bytes, already a multiple of 16, come out as 2080.
	 */
	public static void encryptWrite(FileInputStream p_fis, OutputStream p_os, byte[] p_key, int p_blockSize) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(p_key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		
		byte[] buf = new byte[p_blockSize];
		byte[] buf2;
		int buflen;
		
		while ((buflen = p_fis.read(buf)) >= 0) {
			if (p_fis.available() <= 0) {
				buf2 = new byte[buflen];
				System.arraycopy(buf, 0, buf2, 0, buflen);
				buf2 = cipher.doFinal(buf2);
			} else {
				buf2 = cipher.update(buf);
			}
			
			p_os.write(buf2, 0, buf2.length);
		}
		
		p_os.flush();
	}
	
	/**
	 * Mirrors the length-counting decryptWrite.
	 */
	public static void encryptWrite(InputStream p_is, OutputStream p_os, byte[] p_key, int p_blockSize, long p_lContentsLength) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(p_key, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		
		byte[] buf = new byte[p_blockSize];
		byte[] buf2;
		int buflen;
		long lLength = 0;
		boolean bFinished = false;
		
		while ((buflen = p_is.read(buf)) >= 0) {
			lLength += buflen;
			
			if (lLength == p_lContentsLength) {
				buf2 = new byte[buflen];
				System.arraycopy(buf, 0, buf2, 0, buflen);
				buf2 = cipher.doFinal(buf2);
				bFinished = true;
			} else {
				buf2 = cipher.update(buf, 0, buflen);
				bFinished = false;
			}
			
			if (buf2 != null) {
				p_os.write(buf2, 0, buf2.length);
			}
		}
		
		// With no input at all, the final doFinal still emits one 16-byte padding block.
		if (!bFinished) {
			buf2 = cipher.doFinal();
			p_os.write(buf2, 0, buf2.length);
		}
		
		p_os.flush();
	}
	
	/**
	 * A 32-byte key selects AES-256. Both streams are closed in finally even if encryption throws.
	 */
	public static void main(String[] args) throws IOException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		FileOutputStream fos = null;
		FileInputStream fis = null;
		
		try {
			byte[] key = new byte[32];
			for (int i=0; i < 32; i++) {
				key[i] = 3;
			}
			
			fis = new FileInputStream(new File("d:/empty.pdf"));
			fos = new FileOutputStream(new File("d:/empty.pdf.enc"));
			encryptWrite(fis, fos, key, 1024);
		} finally {
			CloseUtil.closeBoth(new Object[]{fis, fos});
		}
	}
	
	/**
	 * Each byte is masked to 0..255 and written as two uppercase digits, so -1 becomes "FF" and 10
	 * becomes "0A", and the output is twice the input length.
	 */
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
	
	/**
	 * Odd lengths are rejected; each pair is parsed base 16 and cast, so "FF" gives 255 and then
	 * (byte) -1. Non-hex characters make parseInt throw NumberFormatException.
	 */
	public byte[] HexStringToBinary(String p_sHexString) {
		if (p_sHexString.length() % 2 > 0) {
			throw new RuntimeException("대상문자열 길이가 올바르지 않습니다");
		}
		
		byte[] ba = new byte[p_sHexString.length()/2];
		for (int i=0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(p_sHexString.substring(i*2,i*2+2),16);
		}
		
		return ba;
	}
	
	/**
	 * The string's platform-default-charset bytes are treated as the ciphertext.
	 */
	public byte[] decrypt(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return decrypt(p_sContent.getBytes());
	}
	
	/**
	 * The whole array goes through one doFinal, so its length must be a multiple of 16 and end in
	 * valid padding, or IllegalBlockSizeException or BadPaddingException is thrown.
	 */
	public byte[] decrypt(byte[] p_baContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(m_baKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, keySpec);
		return cipher.doFinal(p_baContent);
	}
	
	@KeepName
	public String decryptFromHexString(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return new String(decrypt(this.HexStringToBinary(p_sContent)));
	}
	
	public byte[] encrypt(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return encrypt(p_sContent.getBytes());
	}
	
	/**
	 * Output is the input rounded up to the next multiple of 16, always growing: 5 bytes become
	 * 16, and 16 become 32.
	 */
	public byte[] encrypt(byte[] p_baContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec keySpec = new SecretKeySpec(m_baKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec);
		return cipher.doFinal(p_baContent);
	}
	
	@KeepName
	public String encryptToHexString(String p_sContent) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// The hex text is twice the ciphertext length; "abc" gives 16 bytes, so 32 characters.
		return BinaryToHexString(encrypt(p_sContent.getBytes()));
	}
	
	/**
	 * Returns the stored array itself, so changes made through it alter the key used by later
	 * calls.
	 */
	public byte[] getKey() {
		return m_baKey;
	}
	
	/**
	 * set encryption key, a copy of the given bytes is kept
	 */
	@KeepName
	public void setKey(byte[] p_key) {
		// Length is not checked here; anything other than 16, 24 or 32 bytes fails as
		// InvalidKeyException at cipher.init.
		m_baKey = new byte[p_key.length];
		System.arraycopy(p_key, 0, m_baKey, 0, p_key.length);
	}
}
