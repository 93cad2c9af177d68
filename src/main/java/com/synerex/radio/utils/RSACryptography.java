package com.synerex.radio.utils;

import android.content.Context;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Opens a product certificate. The server signs it with its private key; the app holds only the
 * public key (publicKey.der, saved Base64 as "public_key" in the preferences by BannerActivity), so
 * a certificate that decrypts with it can only have come from the server.
 */
public class RSACryptography {

	/**
	 * Returns the certificate's text, or null when no public key has been saved yet or the
	 * certificate does not decrypt with it.
	 */
	public static String decryptWithPublicKey(Context context, String certificate) {
		String publicKey = Utils.getSharedPreferences(context).getString("public_key", null);
		if (publicKey == null) {
			return null;
		}
		try {
			byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(keyBytes));

			// RSA decrypts a single block in doFinal, so the decoded certificate must be exactly
			// one key-size block.
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			// The certificate arrives as Base64 text.
			byte[] plain = cipher.doFinal(Base64.decode(certificate, Base64.DEFAULT));
			return new String(plain, "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
