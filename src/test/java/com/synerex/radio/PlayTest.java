/*
 * Plays channels through MainActivity.engine against the test radio server and checks what the
 * info view shows. launch registers an audio-data listener on Robolectric's ShadowAudioTrack
 * before the main screen starts, so each PCM write updates the current track and a byte count, and
 * it waits for the channel update to succeed. choose then clicks a channel id in the channel list,
 * and the tests poll the engine state and byte count with waitFor to see that sound really flows,
 * to tell one AudioTrack from the next and to follow pause, resume, channel switch, stream errors
 * and seeking.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.AudioTrack;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Constants;
import com.synerex.radio.view.MainInfoChannelView;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import radioserver.RadioServer;

public class PlayTest extends AppTestBase {

	/**
	 * The AudioTrack that most recently got data; a new instance shows that playback was rebuilt.
	 */
	private final AtomicReference<AudioTrack> track = new AtomicReference<>();
	/**
	 * Bytes written to the current track; set back to zero when a different track first writes, so
	 * it counts only the newest track.
	 */
	private final AtomicLong written = new AtomicLong();
	private Main main;
	private MainInfoChannelView info;

	@Test
	public void choosingAChannelPlaysItPlayPauseStopsAndPlaysAnotherSwitches() throws Exception {
		launch();
		choose(901);
		assertEquals("Liberty Rock", info.getTvChannelTitle().getText().toString());
		assertEquals("Classic rock around the clock", info.getTvChannelDescription().getText().toString());
		assertEquals("Connecting...", info.getTvEngineStatus().getText().toString());
		// More than 8000 bytes must reach the track as well as the engine reporting
		// ENGINE_PLAYING, so a state change with no audio behind it does not pass.
		assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_PLAYING && written.get() > 8000, 10000));
		String time = tick();
		// A real second passes between two runs of the clock, and the shown play time, compared as
		// text, has to move forward.
		Thread.sleep(1000);
		assertTrue(tick().compareTo(time) > 0);

		MainActivity.engine.updateBufferStatus(40);
		assertEquals("Buffering 40%", info.getTvEngineStatus().getText().toString());
		// At 100 percent the status line is hidden instead of reading Buffering 100%.
		MainActivity.engine.updateBufferStatus(100);
		assertEquals(View.GONE, info.getTvEngineStatus().getVisibility());

		// The first track is kept so that resuming has to create a new AudioTrack and not reuse
		// this one.
		AudioTrack first = track.get();
		button("btnPause").performClick();
		assertEquals("Stopping...", info.getTvEngineStatus().getText().toString());
		assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_IDLE, 5000));
		assertEquals(View.GONE, info.getTvEngineStatus().getVisibility());
		assertEquals(View.VISIBLE, button("btnPlay").getVisibility());

		button("btnPlay").performClick();
		assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_PLAYING && track.get() != first, 10000));
		AudioTrack second = track.get();

		// Choosing another channel while one plays has to stop the old track (PLAYSTATE_STOPPED)
		// and start a new one, and the engine stays in ENGINE_PLAYING.
		choose(902);
		assertTrue(waitFor(() -> track.get() != second && written.get() > 0, 10000));
		assertEquals(AudioTrack.PLAYSTATE_STOPPED, second.getPlayState());
		assertEquals(Constants.ENGINE_PLAYING, MainActivity.engine.stateEngine);
		assertEquals("Hometown Country", info.getTvChannelTitle().getText().toString());
	}

	@Test
	public void aStreamNoUrlServesEndsInTheErrorDialogAndReportSendsItsUrl() throws Exception {
		launch();
		choose(906);
		String text = app.getString(R.string.textReportError);
		assertTrue(waitFor(() -> text.equals(latestDialog(false)), 10000));
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		// The report count is read before the click, so the new report is the entry at index
		// reports.
		int reports = RadioServer.reports().size();
		error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(waitFor(() -> RadioServer.reports().size() > reports, 5000));
		assertEquals("http://localhost/stream/missing.wav", RadioServer.reports().get(reports));
	}

	@Test
	public void anOnDemandShowHasASeekBarWithItsTimesAndDraggingSeeks() throws Exception {
		launch();
		choose(905);
		assertTrue(waitFor(() -> MainActivity.engine.stateEngine == Constants.ENGINE_PLAYING, 10000));
		SeekBar bar = info.getSbTime();
		assertEquals(View.VISIBLE, info.getRlSeekBar().getVisibility());
		// The bar's max and the total are both in seconds: 120 seconds shows as 02:00.
		assertEquals(120, bar.getMax());
		assertEquals("02:00", info.getTvTotal().getText().toString());
		assertTrue(MainActivity.engine.getCurrentTime() < 30);

		SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
		// Calls the listener in the order a finger drag would: start, a user change to 90, stop;
		// the seek is expected only after the stop.
		drag.onStartTrackingTouch(bar);
		bar.setProgress(90);
		drag.onProgressChanged(bar, 90, true);
		drag.onStopTrackingTouch(bar);
		// 90 seconds shows as 01:30.
		assertEquals("01:30", info.getTvCurrent().getText().toString());
		assertTrue(waitFor(() -> MainActivity.engine.getCurrentTime() >= 90, 5000));
	}

	/** Launches the app, lets the channel update from the server finish and watches audio and status. */
	private void launch() throws Exception {
		// The listener has to be added before launchMain so the first track's writes are counted
		// too.
		ShadowAudioTrack.addAudioDataListener((t, data, format) -> {
			if (track.getAndSet(t) != t) {
				written.set(0);
			}
			written.addAndGet(data.length);
		});
		MainActivity activity = launchMain();
		String update = app.getString(R.string.textTitleSuccess);
		// Waits up to 10000 ms for the success dialog of the channel update, so the channel list
		// the tests open is the updated one.
		assertTrue(waitFor(() -> update.equals(latestDialog(true)), 10000));
		main = mainView(activity);
		info = main.getMainInfoChannelView();
	}

	/** Clicks the channel's row in the channel list. */
	private void choose(long id) throws Exception {
		ListView list = openChannelList(main);
		int i = 0;
		// The loop has no upper bound, so the id must be in the list.
		while (((Channel) list.getItemAtPosition(i)).getId() != id) {
			i++;
		}
		// The row view passed to the click is built new from the adapter, since the list in the
		// test may have laid out no children.
		list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getItemIdAtPosition(i));
	}

	private View button(String name) {
		return ReflectionHelpers.getField(main.getMainControlChannelView(), name);
	}

	/** Lets the one-second clock run once; returns the play time it shows. */
	private String tick() {
		// Runs the main looper's tasks that fall due within one second, which fires the
		// once-a-second clock.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		return info.getTvTime().getText().toString();
	}
}
