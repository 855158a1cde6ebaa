/*
 * Checks the licence rules of RedeemCodeService and the helpers its protocol uses: what
 * checkLicense gives for no licence, a valid one, an expired one and a failed one saved with
 * saveEncrypted; ResponseChecker's tests for denial and validity; and round trips through
 * AesCipher, RsaEncryptor and Sha1Hasher.
 */
package udk.android.lib.redeem.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.draledex.commonlib.crypto.AesCipher;
import com.draledex.commonlib.crypto.RsaEncryptor;
import com.draledex.commonlib.crypto.Sha1Hasher;
import com.draledex.commonlib.util.ResponseChecker;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.HexFormat;

import javax.crypto.Cipher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RedeemRulesTest {

	@Test
	public void cachedLicenceCountsUntilItsDate() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// With nothing saved, checkLicense gives 2.
		assertEquals(2, RedeemCodeService.checkLicense(activity));

		RedeemCodeService.saveEncrypted(activity, "SUCCESS|2999-01-01", "CODE");
		// A SUCCESS record dated far ahead gives 99; a past date gives 1; a FAIL record gives 2
		// again, as if nothing were saved.
		assertEquals(99, RedeemCodeService.checkLicense(activity));

		RedeemCodeService.saveEncrypted(activity, "SUCCESS|2001-01-01", "CODE");
		assertEquals(1, RedeemCodeService.checkLicense(activity));

		RedeemCodeService.saveEncrypted(activity, "FAIL|no", "CODE");
		assertEquals(2, RedeemCodeService.checkLicense(activity));
	}

	@Test
	public void deniedResponsesStartWithDny() {
		assertTrue(ResponseChecker.isDenied("DNY,expired"));
		// DNY only counts at the start of the response.
		assertFalse(ResponseChecker.isDenied("OK,DNY,"));
		assertFalse(ResponseChecker.isDenied(null));
		// A response of whitespace alone is not valid.
		assertFalse(ResponseChecker.isValid(" "));
	}

	@Test
	public void protocolCryptoRoundTrips() throws Exception {
		AesCipher cipher = new AesCipher();
		cipher.setKey("0123456789abcdef".getBytes());
		// The ciphertext comes out as upper-case hex.
		String hex = cipher.encrypt("SUCCESS|2999-01-01");
		assertTrue(hex.matches("[0-9A-F]+"));
		assertEquals("SUCCESS|2999-01-01", cipher.decrypt(hex));

		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair keys = generator.generateKeyPair();
		// encryptRsa takes the public key as hex of its encoded form and returns hex ciphertext,
		// which the JDK's PKCS#1 RSA cipher decrypts with the private key.
		String tx = RsaEncryptor.encryptRsa("0123456789abcdef", HexFormat.of().formatHex(keys.getPublic().getEncoded()));
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		assertEquals("0123456789abcdef", new String(rsa.doFinal(HexFormat.of().parseHex(tx))));

		// The SHA-1 of "abc" is a well-known digest; the hasher returns it in upper-case hex.
		assertEquals("A9993E364706816ABA3E25717850C26C9CD0D89D", Sha1Hasher.sha1Hex("abc", "UTF-8"));
	}
}
