/*
 * Robolectric tests that drive the main screen's controls with real touch and key events. They
 * check the music stream volume, the sleep timer label and its effect, the idle screen and the
 * help overlay. Each test launches MainActivity and reaches its widgets through the Main layout.
 * After each gesture the main looper runs, so posted work has settled before anything is asserted.
 * The helpers fake time: tick advances the looper clock, and tickAt also shifts the default time
 * zone so the wall clock reads a chosen time during that tick.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Global;
import com.synerex.radio.utils.Utils;
import com.synerex.radio.view.MainControlChannelView;
import com.synerex.radio.view.MainInfoChannelView;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.time.Duration;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

public class ControlsTest extends AppTestBase {

	@Test
	public void theVolumeBarMuteButtonAndVolumeKeysSetTheMusicVolume() throws Exception {
		MainActivity activity = launchMain();
		MainControlChannelView control = mainView(activity).getMainControlChannelView();
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		SeekBar bar = control.getSbVolume();
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int before = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

		// A touch a quarter of the way along the bar must land on a nonzero level that differs
		// from the starting one; otherwise the mute/unmute round trip below could not show that
		// the level was remembered.
		touch(bar, bar.getWidth() / 4, 0);
		int level = bar.getProgress();
		assertTrue(level > 0 && level != before);
		assertEquals(level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		click(control, "btnVolume");
		assertEquals(0, bar.getProgress());
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		click(control, "btnVolume");
		assertEquals(level, bar.getProgress());
		assertEquals(level, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		// The stream is raised to its maximum directly and then the volume-up key is sent. This
		// shows the bar follows the stream even when the key cannot raise it any further.
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, max, 0);
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertEquals(max, bar.getProgress());
	}

	@Test
	public void theSleepTimerClosesTheAppAtTheTimeSetWhileItIsOn() throws Exception {
		MainActivity activity = launchMain();
		Main main = mainView(activity);
		MainInfoChannelView info = main.getMainInfoChannelView();

		click(main.getMainControlChannelView(), "btnTimer");
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The label shows hours, minutes and seconds, with seconds at zero, so picking 7:05 reads
		// back as 07:05:00.
		picker.updateTime(7, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertEquals("07:05:00", info.getTvTimeSleep().getText().toString());
		assertEquals(Color.WHITE, info.getTvTimeSleep().getCurrentTextColor());

		// The first press on the info timer button turns the timer off and greys the label. A tick
		// at exactly 07:05:00 must then leave the activity running.
		info.getBtnTimer().performClick();
		assertEquals(Color.parseColor("#646464"), info.getTvTimeSleep().getCurrentTextColor());
		tickAt(7, 5, 0);
		assertFalse(activity.isFinishing());

		// A second press turns the timer on again and the label goes back to white.
		info.getBtnTimer().performClick();
		assertEquals(Color.WHITE, info.getTvTimeSleep().getCurrentTextColor());
		// a tick that drifted past the set second still closes it
		tickAt(7, 5, 1);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theIdleScreenShowsOnASwipeTheBallOrTheCountdownAndATapOrBackRestores() throws Exception {
		// The preference is written before launch so the idle screen includes the analog clock.
		// The later test that does not set it expects the clock to stay GONE.
		Utils.getEditor(app).putBoolean("analog_clock", true).commit();
		MainActivity activity = launchMain();
		Main main = mainView(activity);

		// A 200 px horizontal swipe enters the idle screen. A zero-length swipe, which is a tap,
		// leaves it.
		swipe(main, 200, 0);
		assertIdle(main, true);
		assertEquals(View.VISIBLE, main.getAnalogClock().getVisibility());
		swipe(main, 0, 0);
		assertIdle(main, false);
		assertEquals(View.GONE, main.getAnalogClock().getVisibility());

		click(main.getMainControlChannelView(), "btnSavedChannel");
		assertIdle(main, true);
		activity.onBackPressed();
		assertIdle(main, false);

		click(main.getMainControlChannelView(), "btnChannel");
		// Closing the list with its own back button starts the idle countdown. The screen is still
		// active one second before Global.idleTimeout and turns idle on the next second.
		ReflectionHelpers.<View>getField(main.getListChannelPopup(), "btnBack").performClick();
		tick(Global.idleTimeout - 1);
		assertIdle(main, false);
		tick(1);
		assertIdle(main, true);
	}

	@Test
	public void theCountdownRunsBeforeTheChannelListWasEverOpened() throws Exception {
		Main main = mainView(launchMain());
		assertIdle(main, false);
		tick(Global.idleTimeout);
		assertIdle(main, true);
	}

	@Test
	public void theCountdownWaitsWhileTheListIsOpenAndTheIdleScreenClosesTheHelpOverlay() throws Exception {
		Main main = mainView(launchMain());
		MainControlChannelView control = main.getMainControlChannelView();

		// A 300 px vertical swipe also enters the idle screen. An 8 px move still counts as a tap
		// and restores the screen.
		swipe(main, 0, 300);
		assertIdle(main, true);
		assertEquals(View.GONE, main.getAnalogClock().getVisibility());
		swipe(main, 8, 0);
		assertIdle(main, false);

		// While the channel list is open, a full timeout passes without going idle.
		click(control, "btnChannel");
		tick(Global.idleTimeout);
		assertIdle(main, false);
		click(main.getListChannelPopup(), "btnBack");
		click(control, "btnHelp");
		// The help popup is taken as the application's latest popup window. Going idle after the
		// timeout must dismiss it.
		PopupWindow help = shadowOf(app).getLatestPopupWindow();
		tick(Global.idleTimeout);
		assertIdle(main, true);
		assertFalse(help.isShowing());
	}

	@Test
	public void theHelpButtonShowsTheHelpOverlayAndATouchClosesIt() throws Exception {
		Main main = mainView(launchMain());

		click(main.getMainControlChannelView(), "btnHelp");
		PopupWindow help = shadowOf(app).getLatestPopupWindow();
		assertTrue(help.isShowing());
		// The overlay's background must be created from the English help drawable.
		assertEquals(R.drawable.bg_help_en, shadowOf(help.getContentView().getBackground()).getCreatedFromResId());

		touch(help.getContentView(), 10, 10);
		assertFalse(help.isShowing());
	}

	/**
	 * The screen counts as idle only when all three views agree: the background is anything but
	 * bg_main, and both the control view and the channel strip are GONE.
	 */
	private static void assertIdle(Main main, boolean idle) {
		int background = shadowOf(main.getBackground()).getCreatedFromResId();
		assertEquals(idle, background != R.drawable.bg_main);
		assertEquals(idle ? View.GONE : View.VISIBLE, main.getMainControlChannelView().getVisibility());
		assertEquals(idle ? View.GONE : View.VISIBLE, main.getMainListChannelView().getVisibility());
	}

	/** Sets the time zone so that the clock reads the given time now, then lets a clock tick pass. */
	private static void tickAt(int hour, int minute, int second) throws InterruptedException {
		TimeZone zone = TimeZone.getDefault();
		long now = new Date().getTime();
		// This is milliseconds since midnight for the target time plus a 50 ms margin; for 7:05:00
		// it gives (7*60+5)*60*1000+50 = 25,500,050.
		long then = ((hour * 60L + minute) * 60 + second) * 1000L + 50;
		// Adding this offset to the current UTC instant makes local time-of-day equal then.
		// floorMod keeps the offset within one day, 0 to 86,399,999 ms, so the int cast cannot
		// overflow.
		TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(then - now, DateUtils.DAY_IN_MILLIS), "sleep"));
		try {
			// The previous zone is restored in finally, so later tests see the real zone even if
			// the tick throws.
			tick(1);
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	/** Lets the given seconds pass on the main looper's clock. */
	private static void tick(int seconds) {
		// idleFor moves the main looper's clock forward and runs every task that falls due in that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/** A finger down on the main view and up again the given distance away. */
	private static void swipe(View view, float dx, float dy) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		// Both events share one down time, with the up 100 ms after the down and moved by dx, dy
		// from the point 20,20.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 20 + dx, 20 + dy, 0));
		idle(0);
	}

	/**
	 * A tap: down and up at the same point, 50 ms apart.
	 */
	private static void touch(View view, float x, float y) throws InterruptedException {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		idle(0);
	}
}
