/*
 * Static helpers that turn bytes into uppercase two-digit hex and back. They also hash a string,
 * encoded in a named charset, with MD5 or SHA-1 and return the digest as hex.
 */
package udk.android.util.enc;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import udk.android.code.KeepName;

@KeepName
public class HexStringUtil {
	
	/** binary를 hex string 형식으로 인코딩한다 */
	public static String BinaryToHexString(byte[] p_baContents) {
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
	
	/** hex string으로 인코딩 된 binary를 순수 binary로 디코딩한다 */
	public static byte[] HexStringToBinary(String p_sHexString) {
		// An odd length cannot split into byte pairs, so it throws before any parsing.
		if ((p_sHexString.length() & 0x01) > 0) {
			throw new RuntimeException("WRONG LENGTH");
		}
		
		byte[] ba = new byte[p_sHexString.length()/2];
		for (int i=0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(p_sHexString.substring(i*2,i*2+2),16);
		}
		
		return ba;
	}
	
	/** MD5 해시를 hex string 형식으로 인코딩하여 반환한다 */
	@KeepName
	public static String hashWithMD5(String p_sContent, String p_sCharsetName) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		// MD5 gives 16 bytes, so 32 hex characters; SHA-1 gives 20 bytes, so 40. An unknown
		// charset name throws UnsupportedEncodingException.
		MessageDigest digest =  MessageDigest.getInstance("MD5");
		return BinaryToHexString(digest.digest(p_sContent.getBytes(p_sCharsetName)));
	}
	
	/** SHA1 해시를 hex string 형식으로 인코딩하여 반환한다 */
	@KeepName
	public static String hashWithSHA1(String p_sContent, String p_sCharsetName) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		MessageDigest digest =  MessageDigest.getInstance("SHA-1");
		return BinaryToHexString(digest.digest(p_sContent.getBytes(p_sCharsetName)));
	}
}
