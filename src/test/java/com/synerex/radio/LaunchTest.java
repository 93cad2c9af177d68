package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;

import javax.crypto.Cipher;

import org.junit.Test;

import biz.source_code.base64Coder.Base64Coder;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherShowsTheUsBannerThenMainActivity() throws Exception {
		Activity banner = launchBanner().get();

		assertEquals(9, Global.version_radio);
		ViewGroup content = banner.findViewById(android.R.id.content);
		assertNotNull(content.getChildAt(0).getBackground());

		Intent next = null;
		for (int i = 0; i < 40 && next == null; i++) {
			idle(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void aCertificateTheSavedPublicKeyDoesNotOpenIsRefused() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair saved = generator.generateKeyPair();
		KeyPair other = generator.generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, other.getPrivate());
		String certificate = new String(Base64Coder.encode(cipher.doFinal(
				(java.time.LocalDate.now() + " 00:00:00\n30").getBytes())));
		Utils.getEditor(app).putString("public_key", new String(Base64Coder.encode(saved.getPublic().getEncoded())))
				.putString("key_product", certificate).commit();

		launchBanner();

		assertEquals(2, Global.keyState);
	}
}
