/*
 * Holds one channel category: its id, priority, name, channel type and icon name, plus its
 * channels both as Channel objects and as ids. The lists are stored by reference, so callers share
 * them with this object.
 */
package com.synerex.radio.data;

import java.util.ArrayList;

public class Category {
	private int id;
	private int priority;
	private String name;
	private int typeChannel;
	
	/**
	 * Kept alongside listChannels; nothing here keeps the two lists in step.
	 */
	private ArrayList<Integer> listChannelsId;
	private ArrayList<Channel> listChannels;
	private String icon_name;
	
	public Category(int id, int priority,int typeChannel,String name,ArrayList<Channel> listChannel,ArrayList<Integer> listChannelsId, String icon_name) {
		this.id = id;
		this.priority = priority;
		this.name = name;
		this.listChannels = listChannel;
		this.listChannelsId = listChannelsId;
		this.typeChannel = typeChannel;
		this.icon_name = icon_name;
	}
	
	/**
	 * Empty category with typeChannel -1 and null lists, so the lists must be set before they are
	 * read.
	 */
	public Category() {
		id = 0;
		priority = 0;
		name = null;
		typeChannel = -1;
		listChannels = null;
		listChannelsId = null;
		icon_name = null;
	}
	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public ArrayList<Channel> getListChannels() {
		return listChannels;
	}

	public void setListChannels(ArrayList<Channel> listChannels) {
		this.listChannels = listChannels;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ArrayList<Integer> getListChannelsId() {
		return listChannelsId;
	}

	public void setListChannelsId(ArrayList<Integer> listChannelsId) {
		this.listChannelsId = listChannelsId;
	}

	public int getTypeChannel() {
		return typeChannel;
	}

	public void setTypeChannel(int typeChannel) {
		this.typeChannel = typeChannel;
	}

	public String getIcon_name() {
		return icon_name;
	}

	public void setIcon_name(String icon_name) {
		this.icon_name = icon_name;
	}
	
	
}
