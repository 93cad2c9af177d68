/*
 * Describes one channel: its stream URLs, display text, icon name, favourite and external flags,
 * watcher count and type values. Identity is the id, because equals compares ids only, and
 * ArrayList remove and contains calls on channels use that. The URL helpers read listUrl, so it
 * must be set by the constructor or a setter before any of them runs.
 */
package com.synerex.radio.data;

import java.util.ArrayList;
import java.util.Collections;

public class Channel {

	private ArrayList<Url> listUrl = null;

	private boolean available;
	private String channelIconName;
	private String shortDescription;
	private String symbol;
	private long id;
	private boolean bFavourite;
	private boolean bExternChannel = false;
	private boolean bDeleteExternChannel = false;

	private long watcher_counter = 0;
	private int typeChannel;
	private int type_tv = 0;

	public Channel(int id, boolean available, String channelIconName,
			String shortDescription, String symbol, ArrayList<Url> url,
			int typeChannel, int type_tv) {
		this.id = id;
		this.available = available;
		this.channelIconName = channelIconName;
		this.shortDescription = shortDescription;
		this.symbol = symbol;
		this.listUrl = url;
		this.typeChannel = typeChannel;
		this.type_tv = type_tv;
	}

	public Channel() {
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean available) {
		this.available = available;
	}

	public String getChannelIconName() {
		return channelIconName;
	}

	public void setChannelIconName(String channelIconName) {
		this.channelIconName = channelIconName;
	}

	public String getShortDescription() {
		return shortDescription;
	}

	public void setShortDescription(String shortDescription) {
		this.shortDescription = shortDescription;
	}

	public String getSymbol() {
		return symbol;
	}

	public void setSymbol(String symbol) {
		this.symbol = symbol;
	}

	/**
	 * Returns the same id as getId.
	 */
	public long isId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<Url> getUrl() {
		return listUrl;
	}

	public void setUrl(ArrayList<Url> url) {
		this.listUrl = url;
	}

	public long getId() {
		return id;
	}

	public boolean isbFavourite() {
		return bFavourite;
	}

	public void setbFavourite(boolean bFavourite) {
		this.bFavourite = bFavourite;
	}

	/**
	 * Returns a new list ordered by ascending priority: the priorities are sorted, then for each
	 * one every URL with that priority is appended. Example: priorities 3, 1, 2 give the URLs with
	 * 1, 2, 3 in that order. The contains check stops URLs that share a priority from being added
	 * once for each matching entry.
	 */
	public ArrayList<Url> getListUrl() {
		int size = listUrl.size();
		ArrayList<Url> result = new ArrayList<Url>();
		ArrayList<Integer> list = new ArrayList<Integer>();

		for (int i = 0; i < size; i++) {
			list.add(listUrl.get(i).getPriority());
		}
		Collections.sort(list);

		for (int i = 0; i < size; i++) {
			for (int j = 0; j < size; j++) {
				if (list.get(i) == listUrl.get(j).getPriority()
						&& !result.contains(listUrl.get(j))) {
					result.add(listUrl.get(j));
				}
			}
		}
		return result;
	}

	public void setListUrl(ArrayList<Url> listUrl) {
		this.listUrl = listUrl;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the id takes part; every other field may differ.
		return id == ((Channel) obj).id;
	}

	/**
	 * Compares only the first URL of each channel, so both lists need at least one entry.
	 */
	public boolean bangNhau(Channel channel) {
		return listUrl.get(0).equals(channel.listUrl.get(0));
	}

	public boolean isbExternChannel() {
		return bExternChannel;
	}

	public void setbExternChannel(boolean bExternChannel) {
		this.bExternChannel = bExternChannel;
	}

	public boolean isbDeleteExternChannel() {
		return bDeleteExternChannel;
	}

	public void setbDeleteExternChannel(boolean bDeleteExternChannel) {
		this.bDeleteExternChannel = bDeleteExternChannel;
	}

	/**
	 * Strict > keeps the first URL among equal highest priorities, so priorities 1, 5, 5 give the
	 * second entry's name. An empty list, or one where all priorities are -1 or lower, gives null.
	 */
	public String getUrlHighPriority() {
		String url = null;
		int priority = -1;

		for (int i = 0; i < listUrl.size(); i++) {
			Url urls = listUrl.get(i);
			int pri = urls.getPriority();

			if (pri > priority) {
				priority = pri;
				url = urls.getName();
			}
		}

		return url;
	}

	/**
	 * Names come in stored order, unsorted, unlike getListUrl.
	 */
	public Object[] getListUrlStr() {
		int size = listUrl.size();
		Object[] result = new Object[size];

		for (int i = 0; i < result.length; i++) {
			result[i] = listUrl.get(i).getName();
		}

		return result;
	}

	public int getTypeChannel() {
		return typeChannel;
	}

	public void setTypeChannel(int typeChannel) {
		this.typeChannel = typeChannel;
	}

	public long getWatcher_counter() {
		return watcher_counter;
	}

	public void setWatcher_counter(long watcher_counter) {
		this.watcher_counter = watcher_counter;
	}

	public int getType_tv() {
		return type_tv;
	}

	public void setType_tv(int type_tv) {
		this.type_tv = type_tv;
	}
}
