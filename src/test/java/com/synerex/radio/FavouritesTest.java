/*
 * Tests for favourites: the star in each list row, the favourite button on the control view and
 * the strip of channel icons at the bottom. The strip and the Favourites tab must agree after
 * starring, unstarring, searching and an exit with relaunch. launch waits for
 * Global.arrShowRadioChannel before returning. strip reads channel ids from the strip's child view
 * ids, and ids reads them from the list adapter. star finds a row's Button by building the row
 * through the adapter and clicks it, and starOf reads that button's background drawable.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.data.Channel;
import com.synerex.radio.data.Global;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.usradio.R;
import com.synerex.vietradio.layout.Main;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

public class FavouritesTest extends AppTestBase {

	@Test
	public void theStarAndTheFavouriteButtonFillTheStripWhichComesBackAfterExitWithTheLastChannel() throws Exception {
		ActivityController<MainActivity> first = launch();
		Main main = mainView(first.get());
		ListView list = openList(main).getLvChannel();

		// Row 0 (id 901) is starred, and clicking row 1 plays id 902. Then the favourite button
		// adds that current channel to the strip after 901.
		star(list, 0);
		list.performItemClick(null, 1, 0);
		idle(0);
		assertEquals(Arrays.asList(901L), strip(main));
		click(main.getMainControlChannelView(), "btnFavorite");
		assertEquals(Arrays.asList(901L, 902L), strip(main));

		exit(first);
		assertTrue(new File(DATA_DIR, "favorite_channel.dat").exists());
		Global.currentChannel = null; // the exit ended the process
		ActivityController<MainActivity> second = launch();
		main = mainView(second.get());
		// After relaunch the strip is rebuilt in the same order, and the title shows the channel
		// played last.
		assertEquals(Arrays.asList(901L, 902L), strip(main));
		assertEquals("Hometown Country", main.getMainInfoChannelView().getTvChannelTitle().getText().toString());
		ListChannelPopup popup = openList(main);
		click(popup, "rbFavorite");
		assertEquals(Arrays.asList(901L, 902L), ids(popup.getLvChannel()));

		// removing every favourite is kept too
		star(popup.getLvChannel(), 0);
		// Each unstar removes the channel at position 0, so the next favourite moves up into
		// position 0.
		star(popup.getLvChannel(), 0);
		click(popup, "btnBack");
		exit(second);
		assertEquals(Arrays.asList(), strip(mainView(launch().get())));
	}

	@Test
	public void unstarringInTheFavouritesTabDropsTheChannelEverywhere() throws Exception {
		Main main = mainView(launch().get());
		ListChannelPopup popup = openList(main);
		ListView list = popup.getLvChannel();
		star(list, 0);
		star(list, 1);

		click(popup, "rbFavorite");
		// Unstarring row 0 in the Favourites tab removes 901 from that tab, from the strip and
		// from the Radio tab's star.
		star(list, 0);
		assertEquals(Arrays.asList(902L), ids(list));
		click(popup, "btnBack");
		assertEquals(Arrays.asList(902L), strip(main));
		openList(main);
		click(popup, "rbRadio");
		assertEquals(R.drawable.btn_star_off_normal_holo_dark, starOf(list, 0));
		assertEquals(R.drawable.btn_star_on_normal_holo_dark, starOf(list, 1));
	}

	@Test
	public void unstarringAFavouritesSearchResultDropsItFromTheResultAndTheFavourites() throws Exception {
		Main main = mainView(launch().get());
		ListChannelPopup popup = openList(main);
		ListView list = popup.getLvChannel();
		star(list, 0);

		click(popup, "rbFavorite");
		click(popup, "btnSearch");
		// The search is typed on the Favourites tab, so "libert" filters favourites only, giving
		// id 901.
		ReflectionHelpers.<EditText>getField(popup, "edtSearch").setText("libert");
		assertEquals(Arrays.asList(901L), ids(list));
		star(list, 0);
		// The unstarred result drops out of the filtered list, and clearing the search shows the
		// favourites are now empty.
		assertEquals(Arrays.asList(), ids(list));
		ReflectionHelpers.<EditText>getField(popup, "edtSearch").setText("");
		assertEquals(Arrays.asList(), ids(list));
		click(popup, "rbRadio");
		assertEquals(R.drawable.btn_star_off_normal_holo_dark, starOf(list, 0));
	}

	@Test
	public void theFavouriteButtonUpdatesTheFavouritesTabTheListWasLeftOn() throws Exception {
		Main main = mainView(launch().get());
		ListChannelPopup popup = openList(main);
		popup.getLvChannel().performItemClick(null, 0, 0);
		openList(main);
		click(popup, "rbFavorite");
		click(popup, "btnBack");

		click(main.getMainControlChannelView(), "btnFavorite");
		openList(main);
		assertEquals(Arrays.asList(901L), ids(popup.getLvChannel()));
		click(popup, "btnBack");
		click(main.getMainControlChannelView(), "btnFavorite");
		openList(main);
		assertEquals(Arrays.asList(), ids(popup.getLvChannel()));
	}

	/** launchMain(), keeping the controller, once the channel list is in. */
	private ActivityController<MainActivity> launch() throws Exception {
		ActivityController<MainActivity> main = launchMainController();
		assertTrue(waitFor(() -> !Global.arrShowRadioChannel.isEmpty(), 10000));
		return main;
	}

	private static ListChannelPopup openList(Main main) throws InterruptedException {
		click(main.getMainControlChannelView(), "btnChannel");
		return main.getListChannelPopup();
	}

	/** The channel ids of the icons in the strip at the bottom. */
	private static List<Long> strip(Main main) {
		// Each strip icon's view id is taken as the channel id and widened to long for comparing
		// with Long lists.
		LinearLayout icons = main.getMainListChannelView().getLlContent();
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < icons.getChildCount(); i++) {
			ids.add((long) icons.getChildAt(i).getId());
		}
		return ids;
	}

	private static List<Long> ids(ListView list) {
		List<Long> ids = new ArrayList<Long>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			ids.add(((Channel) list.getAdapter().getItem(i)).getId());
		}
		return ids;
	}

	private static Button starButton(ListView list, int position) {
		// A fresh row is built with getView and a null convertView, and its first Button child is
		// returned, or null when the row has none.
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		for (int i = 0; i < row.getChildCount(); i++) {
			if (row.getChildAt(i) instanceof Button) {
				return (Button) row.getChildAt(i);
			}
		}
		return null;
	}

	private static void star(ListView list, int position) throws InterruptedException {
		starButton(list, position).performClick();
		idle(0);
	}

	private static int starOf(ListView list, int position) {
		// The star state is told by the resource the button's background was created from.
		return shadowOf(starButton(list, position).getBackground()).getCreatedFromResId();
	}
}
