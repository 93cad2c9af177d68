package com.synerex.radio.data;

/**
 * One stream address of a channel: the URL itself, the source it came from and its priority.
 */
public class Url {

	private String name;
	private String source;
	private int priority;

	/**
	 * No argument is checked; a null name or source is kept as given.
	 */
	public Url(String name, String source, int priority) {
		this.name = name;
		this.source = source;
		this.priority = priority;
	}

	public String getName() {
		return name;
	}

	public String getSource() {
		return source;
	}

	public int getPriority() {
		return priority;
	}
}
