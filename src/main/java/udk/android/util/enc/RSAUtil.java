/*
 * Encrypts and decrypts with RSA/ECB/PKCS1Padding through the JCA Cipher and KeyFactory, and
 * converts keys and ciphertext between bytes and uppercase hex text. The hex-key methods decode
 * the key hex to bytes. The byte-key overloads rebuild a PublicKey from X.509 bytes or a
 * PrivateKey from PKCS#8 bytes, and the key-object overloads run the cipher. Results are
 * hex-encoded on the way out and turned into a String with the platform default charset on the way
 * back. Key generation yields a 2048-bit pair whose encoded forms feed straight back into the hex
 * methods.
 */
package udk.android.util.enc;

import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import udk.android.code.KeepName;

/**
 * RSA 암호화 유틸리티
 */
@KeepName
public class RSAUtil extends StreamCipherUtil {
	/**
	 * HEX 문자열 형태의 RSA 개인키로 HEX 문자열 형태의 암호문을 복호화한다.
	 */
	@KeepName
	public String decryptFromHexStringByHexKey(String encryptedHex, String keyHex) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Both the plaintext bytes and this String use the platform default charset, so text
		// encrypted by encryptToHexStringByHexKey on the same platform comes back unchanged.
		return new String(decrypt(HexStringToBinary(encryptedHex), HexStringToBinary(keyHex)));
	}
	
	/**
	 * HEX 문자열 형태의 RSA 공개키로 암호화하고 결과를 HEX 문자열로 출력한다.
	 */
	@KeepName
	public String encryptToHexStringByHexKey(String data, String keyHex) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return BinaryToHexString(encrypt(data.getBytes(), HexStringToBinary(keyHex)));
	}
	
	
	
	/**
	 * Each byte is masked to its unsigned value 0..255 and written as exactly two uppercase
	 * digits. For example, byte -1 gives 255 and "FF", and byte 10 gives "A" padded to "0A". An
	 * empty array gives an empty string.
	 */
	public static String BinaryToHexString(byte[] bytes){
		StringBuffer hexString = new StringBuffer();
		for (int i=0;i<bytes.length;i++)
		{
			int intValue = bytes[i] & 0xFF;
			if (intValue < 0x10){
				hexString.append("0");
			}
			hexString.append(Integer.toHexString(intValue).toUpperCase());
		}
 		return hexString.toString();
	}
	
	/**
	 * Reverses BinaryToHexString by turning each pair of hex characters, in upper or lower case,
	 * into one byte, so "0aFF" gives {10, -1}. An odd length throws RuntimeException, and a
	 * non-hex pair makes Integer.parseInt throw NumberFormatException.
	 */
	public static byte[] HexStringToBinary(String hexString){
		//hexString의 길이가 짝수가 아니면 종료
		if (hexString.length() % 2 > 0){
			throw new RuntimeException("WRONG LENGTH");
		}
		int resultLength = hexString.length() / 2;
		byte[] result = new byte[resultLength];
		for (int i=0;i<resultLength;i++){
			//2글자씩 잘라서 16진수로 변환한 다음 바이트로 변환해서 저장
			int intValueOfBytes = Integer.parseInt(hexString.substring(i * 2, i * 2 + 2), 16); 
			// Values 128..255 wrap to negative bytes with the same bit pattern; for example, 0xFF
			// becomes -1.
			result[i] = (byte)intValueOfBytes;
		}
		return result;
	}

	/**
	 * 입력받은 RSA 공개키로 RSA 암호화(Encrypt)된 data 를 출력한다.
	 */
	public byte[] encrypt(byte[] data, byte[] rsaPublickey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key bytes must be an X.509 encoding, the form PublicKey.getEncoded returns for RSA
		// keys; other bytes raise InvalidKeySpecException.
		return encrypt(data, KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(rsaPublickey)));
	}

	/**
	 * 입력받은 Public Key로 RSA 암호화(Encrypt)된 data 를 출력한다.
	 */
	public byte[] encrypt(byte[] data, PublicKey rsaPublicKey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// PKCS#1 v1.5 padding caps one call at the modulus length minus 11 bytes, which is 245
		// bytes for a 2048-bit key, so longer data is rejected by doFinal.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, rsaPublicKey);

		byte[] cipherText = cipher.doFinal(data);

		return cipherText;
	}

	public String encryptToHexString(String data, byte[] rsaPublickey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return BinaryToHexString(encrypt(data.getBytes(), rsaPublickey));
	}

	public String decryptFromHexString(String encryptedHex, byte[] rsaPrivateKey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		return new String(decrypt(HexStringToBinary(encryptedHex), rsaPrivateKey));
	}

	/**
	 * 입력받은 RSA 암호화키로 RSA 복호화(Decrypt)된 data 를 출력한다.
	 */
	public byte[] decrypt(byte[] data, byte[] rsaPrivatekey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key bytes must be PKCS#8 encoded, so element 1 of generateRSAKeyPairHexString works
		// here after HexStringToBinary.
		return decrypt(data, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(rsaPrivatekey)));
	}

	/**
	 * 입력받은 RSA 암호화된 String 을 복호화한 결과를 출력한다.
	 */
	public byte[] decrypt(String data, byte[] rsaPrivatekey) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The String's default-charset bytes are taken as raw ciphertext; they are not
		// hex-decoded.
		return decrypt(data.getBytes(), rsaPrivatekey);
	}

	/**
	 * 입력받은 Private Key로 RSA 복호화(Decrypt)된 data 를 출력한다.
	 */
	public byte[] decrypt(byte[] data, PrivateKey rsaPrivatekey) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// Wrong key or corrupted input shows up as a padding failure, thrown from doFinal as
		// BadPaddingException.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, rsaPrivatekey);

		byte[] plainText = cipher.doFinal(data);

		return plainText;
	}

	/**
	 * 지정한 알고리즘의 공개/비밀 키 쌍을 2048bit 길이로 생성해 출력한다.
	 */
	public static KeyPair generateKeyPair(final String algorithm) throws NoSuchAlgorithmException {

		KeyPairGenerator keyGen = KeyPairGenerator.getInstance(algorithm);
		// The size is fixed at 2048 bits for any algorithm name, so an algorithm that does not
		// accept that size fails here with InvalidParameterException.
		keyGen.initialize(2048);

		KeyPair keyPair = keyGen.generateKeyPair();

		return keyPair;
	}
	
	/**
	 * RSA KEYPAIR 생성
	 * String[0] = PUBLIC_KEY_HEXSTRING
	 * String[1] = PRIVATE_KEY_HEXSTRING
	 */
	public static String[] generateRSAKeyPairHexString() throws NoSuchAlgorithmException
	{
		// Element 0 holds the X.509 public encoding and element 1 the PKCS#8 private encoding, the
		// forms the byte-key encrypt and decrypt overloads parse.
		String[] result = new String[2];
		KeyPair keyPair = generateKeyPair("RSA");
		result[0] = RSAUtil.BinaryToHexString(keyPair.getPublic().getEncoded());
		result[1] = RSAUtil.BinaryToHexString(keyPair.getPrivate().getEncoded());
		return result;
	}

	public static void main(String[] args) {
	}

}
