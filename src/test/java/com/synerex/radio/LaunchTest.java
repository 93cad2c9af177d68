/*
 * Drives the app's launch path end to end under Robolectric: the banner activity, the hand-off to
 * MainActivity, the error dialog for an unsupported CPU ABI, loading the remote config from the
 * test server, and checking a stored product certificate. Each test starts from launchBanner in
 * AppTestBase and then reads the static state in Global and RemoteConfig or the shared preferences
 * the launch wrote. The certificate test fills the preferences before launching, because the check
 * runs during the launch.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.content.Intent;
import android.view.ViewGroup;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Global;
import com.synerex.radio.data.RemoteConfig;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;

import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import biz.source_code.base64Coder.Base64Coder;

public class LaunchTest extends AppTestBase {

	@Test
	public void launcherShowsTheUsBannerThenMainActivity() throws Exception {
		Activity banner = launchBanner().get();

		// This US build carries edition 9; other tests set Global.version_radio to 0 after launch
		// to reach the Vietnamese-only rows.
		assertEquals(9, Global.version_radio);
		ViewGroup content = banner.findViewById(android.R.id.content);
		assertNotNull(content.getChildAt(0).getBackground());

		Intent next = followBanner();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void anUnsupportedCpuGetsTheErrorDialogAndCloseFinishes() throws Exception {
		String abi = Build.CPU_ABI;
		// Build.CPU_ABI is a static field shared by every test in the run, so the finally block
		// must put the old value back, or later tests would also get the unsupported-CPU dialog.
		ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", "x86");
		try {
			Activity banner = launchBanner().get();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals(app.getString(R.string.textUnsupport), shadowOf(dialog).getMessage().toString());

			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			// The click only posts the dismissal, so the looper has to run before the banner
			// reports it is finishing.
			idle(0);
			assertTrue(banner.isFinishing());
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "CPU_ABI", abi);
		}
	}

	@Test
	public void bannerLoadsTheRemoteConfigFromTheServer() throws Exception {
		launchBanner();
		// The result of launchBanner is not needed; the config loads in the background, so the
		// test polls for up to 10000 ms until the preference changes from the -1 default, which
		// shows the load has been stored.
		waitFor(() -> Utils.getSharedPreferences(app).getInt("version_update_channel", -1) != -1, 10000);

		assertTrue(RemoteConfig.bAds);
		assertEquals("admob|mobfox|soma", RemoteConfig.list_ads_source);
		assertEquals(3, Utils.getSharedPreferences(app).getInt("version_update_channel", -1));
		assertTrue(Global.bNewChannel);
		assertNotNull(followBanner());
		// With no stored key the launch ends with no product key and keyState 2, the value the
		// certificate test below also expects.
		assertNull(Global.keyProduct);
		assertEquals(2, Global.keyState);
	}

	@Test
	public void aCertificateTheSavedPublicKeyDoesNotOpenIsRefused() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair saved = generator.generateKeyPair();
		// The certificate is encrypted with the private key of a second pair while the saved
		// public key comes from the first, so it cannot be decrypted with the saved key.
		KeyPair other = generator.generateKeyPair();
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, other.getPrivate());
		// The plaintext is today's date with a midnight time, a newline and 30, then
		// Base64-encoded, so only the key mismatch can make it fail.
		String certificate = new String(Base64Coder.encode(cipher.doFinal(
				(java.time.LocalDate.now() + " 00:00:00\n30").getBytes())));
		Utils.getEditor(app).putString("public_key", new String(Base64Coder.encode(saved.getPublic().getEncoded())))
				.putString("key_product", certificate).commit();

		launchBanner();

		// A refused certificate leaves keyState at 2, as when no key was stored at all.
		assertEquals(2, Global.keyState);
	}
}
