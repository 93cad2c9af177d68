/*
 * Covers what the main screen does at start against the test radio server: a newer channel version
 * downloads channels, categories and icons and shows the update note; a stopped server falls back
 * to the bundled channels; no network shows the setup dialog; and a later launch offers a
 * notification whose Try now opens its URL and is counted by the server. The notification tests
 * launch twice, since the first launch only stores a udid. Tests that stop the server start it
 * again in a finally block so later tests can reach it.
 */
package com.synerex.radio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.provider.Settings;

import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import radioserver.RadioServer;

public class StartupTest extends AppTestBase {

	@Test
	public void aNewerChannelVersionDownloadsChannelsCategoriesAndIconsAndShowsTheNote() throws Exception {
		Main main = mainView(launchMain());
		assertTrue(waitFor(() -> app.getString(R.string.textTitleSuccess).equals(latestDialog(true)), 10000));
		// The update note comes from the server along with the new channel version.
		assertEquals("New in this update: Coast Jazz, Static Sixties and two new shows.", latestDialog(false));
		File icons = new File(DATA_DIR, "channel_icons");
		// Icons download in the background; 9 files are expected, the six channel icons and the
		// three cat_ category icons.
		assertTrue(waitFor(() -> icons.list() != null && icons.list().length == 9, 10000));
		String[] names = icons.list();
		Arrays.sort(names);
		assertArrayEquals(new String[] { "capitol_news.png", "cat_music.png", "cat_night.png", "cat_talk.png",
				"coast_jazz.png", "hometown_country.png", "liberty_rock.png", "static_sixties.png",
				"story_hour.png" }, names);
		assertEquals(3, Global.arrCategoryRadio.size());
		// The list shows 6 channels, one for each downloaded channel icon.
		assertEquals(6, openChannelList(main).getCount());
	}

	@Test
	public void withTheServerStoppedTheBundledChannelsAreUsed() throws Exception {
		// With no server the app uses the 4 bundled channels in a single category and still writes
		// channel.dat to DATA_DIR.
		RadioServer.stop();
		try {
			Main main = mainView(launchMain());
			assertEquals(4, openChannelList(main).getCount());
			assertEquals(1, Global.arrCategoryRadio.size());
			assertTrue(new File(DATA_DIR, "channel.dat").isFile());
			// No success dialog appears, since no update took place.
			assertNotEquals(app.getString(R.string.textTitleSuccess), latestDialog(true));
		} finally {
			RadioServer.start();
		}
	}

	@Test
	public void offlineTheNoInternetDialogOffersDiscard3gAndWifi() throws Exception {
		// A null active network makes the launch treat the device as offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		launchMain();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.textSetupNetwork), latestDialog(false));
		assertEquals("Discard", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// Neutral opens the phone settings activity by class name; negative below opens the Wi-Fi
		// settings action.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		idle(50);
		assertEquals("com.android.phone.Settings", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(50);
		assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
	}

	@Test
	public void aLaterLaunchAtTheOpenCountOffersANotificationWhoseTryNowOpensItsUrl() throws Exception {
		AlertDialog offer = offerOnTheSecondLaunch();
		// The click count for this id is read first, so the Try now press must raise it by exactly
		// one.
		int clicks = RadioServer.clicks("7001");
		Intent view = tryNow(offer);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://details?id=com.synerex.vietradio", view.getDataString());
		assertTrue(waitFor(() -> RadioServer.clicks("7001") == clicks + 1, 5000));
	}

	@Test
	public void aCachedNotificationOpensItsOwnUrl() throws Exception {
		AlertDialog fetched = offerOnTheSecondLaunch();
		RadioServer.stop();
		try {
			// the next launch runs in a new process: the promotion config fetched before is gone
			Global.config = null;
			launchMain();
			// The new dialog must be a different instance from the one fetched earlier, so the old
			// dialog cannot satisfy the wait.
			assertTrue(waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != fetched
					&& "Radio from Vietnam".equals(latestDialog(true)), 10000));
			assertEquals("market://details?id=com.synerex.vietradio",
					tryNow(ShadowAlertDialog.getLatestAlertDialog()).getDataString());
		} finally {
			RadioServer.start();
		}
	}

	/** Launches twice: the first launch stores a udid, the second fetches the notifications and offers one. */
	private AlertDialog offerOnTheSecondLaunch() throws Exception {
		launchMain();
		// A non-empty udid and the update success dialog together show the first launch has
		// finished.
		assertTrue(waitFor(() -> !Utils.getSharedPreferences(app).getString("udid", "").isEmpty()
				&& app.getString(R.string.textTitleSuccess).equals(latestDialog(true)), 10000));
		launchMain();
		assertTrue(waitFor(() -> "Radio from Vietnam".equals(latestDialog(true)), 10000));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses the offer's Try now; returns the intent it started. */
	private Intent tryNow(AlertDialog offer) throws Exception {
		// Older started intents are cleared so getNextStartedActivity returns the one this click
		// started.
		shadowOf(app).clearNextStartedActivities();
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(50);
		return shadowOf(app).getNextStartedActivity();
	}
}
