/*
 * Drives the channel list popup of a launched app through its tabs, its search box and its shows
 * categories, checking the title and the row names after each step. Each test launches the app
 * through AppTestBase and waits for the channel list to arrive. It then opens the popup with the
 * Channels control and clicks private views reached by reflection. Rows are read by building each
 * adapter view and taking the text of its second child. A star is tapped by clicking the Buttons
 * of a row, so both helpers depend on the row layout.
 */
package com.synerex.radio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synerex.radio.activity.MainActivity;
import com.synerex.radio.adapter.CategoryAdapter;
import com.synerex.radio.data.Category;
import com.synerex.radio.data.Global;
import com.synerex.radio.view.ListChannelPopup;
import com.synerex.vietradio.layout.Main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class ChannelListTest extends AppTestBase {

	@Test
	public void theListShowsItsTabsAndSearchesByNameOrDescription() throws Exception {
		Main main = mainView(launchWithChannels());
		click(main.getMainControlChannelView(), "btnChannel");
		ListChannelPopup popup = main.getListChannelPopup();
		ListView list = popup.getLvChannel();

		assertTrue(popup.getmPopupWindow().isShowing());
		assertEquals("ALL RADIO", title(popup));
		assertEquals(Arrays.asList("Liberty Rock", "Hometown Country", "Coast Jazz", "Capitol News Talk",
				"Evening Story Hour", "Static Sixties"), rows(list));

		// Position 2 is Coast Jazz, so the favourites tab should then list only that channel.
		star(list, 2);
		click(popup, "rbFavorite");
		assertEquals("FAVORITES", title(popup));
		assertEquals(Arrays.asList("Coast Jazz"), rows(list));

		click(popup, "rbVod");
		assertEquals("SHOWS", title(popup));
		assertEquals(Arrays.asList("Talk & Stories", "Live Music", "Late Night"), rows(list));
		// Position 1 is Live Music, and clicking it swaps the category rows for that category's
		// channels. Back restores the categories without closing the popup.
		list.performItemClick(null, 1, 0);
		assertEquals(Arrays.asList("Liberty Rock", "Hometown Country", "Coast Jazz"), rows(list));
		click(popup, "btnBack");
		assertEquals(Arrays.asList("Talk & Stories", "Live Music", "Late Night"), rows(list));
		assertTrue(popup.getmPopupWindow().isShowing());

		click(popup, "rbCustom");
		assertEquals("CUSTOM", title(popup));
		// The data folder is emptied before each test, so the custom tab has no rows yet but still
		// offers its add button.
		assertEquals(Arrays.asList(), rows(list));
		assertEquals(View.VISIBLE, this.<View>field(popup, "btnAddChannel").getVisibility());

		click(popup, "rbRadio");
		click(popup, "btnSearch");
		EditText search = field(popup, "edtSearch");
		search.setText("JAZZ");
		assertEquals(Arrays.asList("Coast Jazz"), rows(list));
		// Search is case-insensitive and also matches descriptions: "weather" is not in any name,
		// yet it finds Capitol News Talk.
		search.setText("weather");
		assertEquals(Arrays.asList("Capitol News Talk"), rows(list));
		search.setText("");
		assertEquals(6, list.getAdapter().getCount());

		// the shows tab lists and opens the categories its adapter was last given
		click(popup, "rbVod");
		CategoryAdapter shows = (CategoryAdapter) list.getAdapter();
		// subList(1, 2) keeps only the second category, so row 0 is now Live Music. Opening it
		// shows that a click follows the adapter's current list, not the global one.
		shows.setArrCategories(new ArrayList<Category>(Global.arrCategoryRadio.subList(1, 2)));
		shows.notifyDataSetChanged();
		assertEquals(Arrays.asList("Live Music"), rows(list));
		list.performItemClick(null, 0, 0);
		assertEquals(Arrays.asList("Liberty Rock", "Hometown Country", "Coast Jazz"), rows(list));
	}

	@Test
	public void searchLooksInTheOpenTabOnlyAndClearingReturnsToIt() throws Exception {
		Main main = mainView(launchWithChannels());
		click(main.getMainControlChannelView(), "btnChannel");
		ListChannelPopup popup = main.getListChannelPopup();
		ListView list = popup.getLvChannel();
		star(list, 0);
		click(popup, "btnSearch");
		EditText search = field(popup, "edtSearch");

		click(popup, "rbFavorite");
		search.setText("country");
		// Hometown Country exists in the radio tab but is not a favourite, so an empty result
		// shows the search stays inside the open tab.
		assertEquals(Arrays.asList(), rows(list));
		search.setText("rock");
		assertEquals(Arrays.asList("Liberty Rock"), rows(list));
		search.setText("");
		assertEquals(Arrays.asList("Liberty Rock"), rows(list));

		click(popup, "rbVod");
		// Row 0 opens Talk & Stories. Clearing the search then returns to that category's two
		// channels rather than to the category list.
		list.performItemClick(null, 0, 0);
		search.setText("news");
		assertEquals(Arrays.asList("Capitol News Talk"), rows(list));
		search.setText("");
		assertEquals(Arrays.asList("Capitol News Talk", "Evening Story Hour"), rows(list));
	}

	/** Launches the app and waits for the channels and shows the server sends on a first launch. */
	private MainActivity launchWithChannels() throws Exception {
		MainActivity activity = launchMain();
		// Channels come from the server after launch, so the test polls for up to 10 s before
		// touching the list.
		assertTrue(waitFor(() -> !Global.arrShowRadioChannel.isEmpty(), 10000));
		return activity;
	}

	/** The names the list shows, row by row. */
	private static List<String> rows(ListView list) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			names.add(((TextView) ((ViewGroup) adapter.getView(i, null, list)).getChildAt(1)).getText().toString());
		}
		return names;
	}

	/** Taps the star of a row of the list. */
	private static void star(ListView list, int position) {
		ViewGroup row = (ViewGroup) list.getAdapter().getView(position, null, list);
		for (int i = 0; i < row.getChildCount(); i++) {
			// Clicks every Button of the row; this works because the star is the only Button a row
			// holds.
			if (row.getChildAt(i) instanceof Button) {
				row.getChildAt(i).performClick();
			}
		}
	}

	private static String title(ListChannelPopup popup) {
		return ReflectionHelpers.<TextView>getField(popup, "tvTitle").getText().toString();
	}

	private <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}
}
