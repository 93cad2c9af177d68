/*
 * Tests for leaving the app, the exit and rate dialog, phone-call muting and the ad area shown
 * while playing. The exit test sets up a played favourite and a custom channel, then confirms
 * exit. It checks the saved files in DATA_DIR, the stored channel id and the recorded process
 * kill. The call test sends phone-state broadcasts and then drives the shadow TelephonyManager's
 * call state to mute and restore the stream. The ad test starts and stops playback twice and
 * counts the ad area's children. Helpers pick the first server channel, send a back key pair, drag
 * the volume bar and read saved files.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Constants;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.view.ViewAddChannel;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

public class ExitPhoneAdsTest extends AppTestBase {

	@Test
	public void exitSavesTheListsAndSettingsAndFinishes() throws Exception {
		// MainActivity as launchMain() reaches it, with its controller kept to end it as the system does
		ActivityController<MainActivity> controller = launchMainController();
		MainActivity main = controller.get();
		Main screen = mainView(main);
		// Playing a channel, starring it and adding a custom channel give the exit something to
		// save in each file checked below.
		pickFirstChannel(main);
		screen.getMainControlChannelView().getBtnFavorite().performClick();
		click(screen.getMainControlChannelView(), "btnChannel");
		click(screen.getListChannelPopup(), "rbCustom");
		click(screen.getListChannelPopup(), "btnAddChannel");
		AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
		ViewAddChannel form = (ViewAddChannel) shadowOf(add).getView();
		form.getEdtChannelName().setText("Porch Radio");
		form.getEdtChannelDes().setText("Songs from the porch");
		form.getEdtChannelUrl().setText("http://localhost/stream/live.wav");
		add.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);

		AlertDialog confirm = pressBack(main);
		// In this dialog the negative button is Exit and the positive one is Cancel, as the next
		// test asserts.
		confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle(100);
		assertTrue(main.isFinishing());
		// a finishing activity is paused, stopped and destroyed
		controller.pause().stop().destroy();

		// Each list is checked in its own file under DATA_DIR, and the "id" preference must hold
		// the current channel's id.
		assertTrue(read("favorite_channel.dat").contains("Liberty Rock"));
		assertTrue(read("extern_channel.dat").contains("Porch Radio"));
		assertEquals(Global.currentChannel.getId(), Utils.getSharedPreferences(app).getLong("id", -1));
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void theExitDialogCancelsOrOpensTheStoreToRate() throws Exception {
		MainActivity main = launchMain();

		AlertDialog confirm = pressBack(main);
		assertEquals(app.getString(R.string.textConfirmExit), shadowOf(confirm).getMessage());
		assertEquals(app.getString(R.string.textCancel), confirm.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		assertEquals(app.getString(R.string.textExit), confirm.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(100);
		assertFalse(confirm.isShowing());
		assertFalse(main.isFinishing());

		// A second back press shows a dialog whose custom view is the rate text. Clicking it
		// starts a VIEW intent for the app's store page and sets the is_rate preference.
		TextView rate = (TextView) shadowOf(pressBack(main)).getView();
		assertEquals("Like US Radio? " + app.getString(R.string.textClickHereToRate), rate.getText().toString());
		rate.performClick();
		Intent store = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.synerex.usradio", store.getDataString());
		assertTrue(Utils.getSharedPreferences(app).getBoolean("is_rate", false));
	}

	@Test
	public void aRingingCallMutesTheMusicAndItsEndRestoresTheVolume() throws Exception {
		MainActivity main = launchMain();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		// Dragging the bar to 4 sets the music stream to 4, the level the end of the call must
		// restore.
		slide(mainView(main).getMainControlChannelView().getSbVolume(), 4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// Two ringing broadcasts are sent so the test can check that the second does not add
		// another listener.
		for (int i = 0; i < 2; i++) {
			app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
					.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
			idle(100);
		}
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// each broadcast replaces the listener of the one before
		assertEquals(1, ReflectionHelpers.<Map<?, ?>>getField(shadowOf(phone), "phoneStateRegistrations").size());
		// Setting the call state on the shadow notifies the registered listener, which mutes the
		// stream. The idle state then brings back level 4.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING);
		idle(100);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE);
		idle(100);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void whilePlayingTheConfiguredAdAndItsCloseImageShow() throws Exception {
		MainActivity main = launchMain();
		RelativeLayout ads = mainView(main).getRlAds();
		// The ad area starts empty before anything plays.
		assertEquals(0, ads.getChildCount());

		pickFirstChannel(main);
		// The test waits up to 10 s for a visible AdView child.
		assertTrue(waitFor(() -> shows(ads, com.google.ads.AdView.class) != null, 10000));
		assertEquals(View.VISIBLE, ads.getVisibility());
		ImageView close = shows(ads, ImageView.class);
		assertEquals(R.drawable.remove_ads_btn, shadowOf(close.getDrawable()).getCreatedFromResId());

		// one ad and its close image, however often playing starts again
		for (int i = 0; i < 2; i++) {
			click(mainView(main).getMainControlChannelView(), "btnPause");
			assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_IDLE, 5000));
			click(mainView(main).getMainControlChannelView(), "btnPlay");
			assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_PLAYING && ads.getVisibility() == View.VISIBLE, 10000));
		}
		// After two restarts there are still just two children, and the close image is the same
		// instance at index 1.
		assertEquals(2, ads.getChildCount());
		assertSame(close, ads.getChildAt(1));

		click(mainView(main).getMainControlChannelView(), "btnPause");
		// Pausing hides the ad area at once, with no wait.
		assertEquals(View.GONE, ads.getVisibility());
	}

	/** Waits for the channel list the server sends, opens it and picks its first channel. */
	private void pickFirstChannel(MainActivity main) throws Exception {
		// The waitFor result is not asserted, so the helper goes on after 10 s whether or not the
		// success dialog appeared.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && app.getString(R.string.textTitleSuccess)
				.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()), 10000);
		click(mainView(main).getMainControlChannelView(), "btnChannel");
		// The shadow's performItemClick(0) clicks the first row the list shows.
		shadowOf(mainView(main).getListChannelPopup().getLvChannel()).performItemClick(0);
		idle(100);
	}

	/** The child of that type the ads area shows, or null. */
	private static <T extends View> T shows(RelativeLayout ads, Class<T> type) {
		// Children are scanned in order, and the first one that is both of the type and VISIBLE is
		// returned; hidden matches are skipped.
		for (int i = 0; i < ads.getChildCount(); i++) {
			if (type.isInstance(ads.getChildAt(i)) && ads.getChildAt(i).getVisibility() == View.VISIBLE) {
				return type.cast(ads.getChildAt(i));
			}
		}
		return null;
	}

	private static AlertDialog pressBack(MainActivity main) throws Exception {
		// Back is sent as a down and up pair through dispatchKeyEvent.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(100);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Drags the bar to the value. */
	private static void slide(SeekBar bar, int value) throws Exception {
		// x is the left padding plus the track width scaled by value/max. With width 200, padding
		// 10 on each side, max 15 and value 4 this gives 10 + 180*4/15 = 58. The product stays an
		// int until the division by a float.
		float x = bar.getPaddingLeft()
				+ (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
		// Down and up at the same point and time make a tap that jumps the bar to x.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
		idle(100);
	}

	private static String read(String file) throws Exception {
		// The file is decoded as UTF-8 so that contains() can find channel names in it.
		return new String(Files.readAllBytes(new File(DATA_DIR, file).toPath()), "UTF-8");
	}
}
