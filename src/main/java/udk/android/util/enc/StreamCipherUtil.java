package udk.android.util.enc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 스트림 데이터 암복호화 클래스
 */
public class StreamCipherUtil {
	static {
		try {
			@SuppressWarnings("unchecked")
			Class<? extends Provider> bouncyCastleProviderClass = (Class<? extends Provider>)Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider");
			Security.addProvider(bouncyCastleProviderClass.newInstance());
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 스트림 형태의 데이터를 읽어 복호화 하고 출력 스트림으로 출력한다.
	 * @param cipherIn 암호화된 데이터
	 * @param out 데이터 출력 스트림
	 * @param key 키
	 * @param iv 암호화용 iv. 널인 경우 사용 안함.
	 * @param bufferLength 버퍼 길이
	 * @param fileLengthToEncrypt 총 길이
	 */
	public static void decryptWrite(InputStream cipherIn, OutputStream out, byte[] key, byte[] iv, int bufferLength, long fileLengthToEncrypt, String algorithm, String mode, String padding) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, algorithm);
		Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + padding);
		
		if( iv == null ) {
			cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		} else {
			cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		}
		
		byte[] buffer = new byte[bufferLength];
		int length;
		long totalReaded = 0;
		
		while( (length = cipherIn.read(buffer)) >= 0 ) {
			totalReaded += length;
			
			byte[] data;
			if( totalReaded != fileLengthToEncrypt ) {
				data = cipher.update(buffer, 0, length);
			} else {
				byte[] tmp = new byte[length];
				System.arraycopy(buffer, 0, tmp, 0, length);
				data = cipher.doFinal(tmp);
			}
			if( data != null ) {
				out.write(data,0,data.length);
			}
		}
		if( totalReaded != fileLengthToEncrypt ) {
			byte[] data = cipher.doFinal();
			out.write(data,0,data.length);
		}
		out.flush();
	}
	
	/**
	 * 파일을 읽어 암호화 하고 출력 스트림으로 출력한다.
	 * @param cipherIn 암호화될 데이터
	 * @param out 데이터 출력 스트림
	 * @param key 키
	 * @param iv 암호화용 iv. 널인 경우 사용 안함.
	 * @param bufferLength 버퍼 길이
	 */
	public static void encryptWrite(FileInputStream cipherIn, OutputStream out, byte[] key, byte[] iv, int bufferLength, String algorithm, String mode, String padding) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(key, algorithm);
		Cipher cipher = Cipher.getInstance(algorithm + "/" + mode + "/" + padding);

		if( iv == null ) {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		} else {
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv));
		}
		
		byte[] buffer = new byte[bufferLength];
		int length;

		while( (length = cipherIn.read(buffer)) >= 0 ) {
			byte[] data;
			
			if( cipherIn.available() <= 0 ) {
				byte[] tmp = new byte[length];
				System.arraycopy(buffer, 0, tmp, 0, length);
				data = cipher.doFinal(tmp);
			} else {
				data = cipher.update(buffer);
			}
			out.write(data,0,data.length);
		}

		out.flush();
	}
}
