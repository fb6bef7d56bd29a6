/*
 * Holds a feed's channel title, link and description, plus its items in the order they were added.
 * The item list is created once and only grows through addItem, so it is never null. An empty feed
 * therefore gives an empty list.
 */
package com.garrevex.olfi.tool.rss2;

import java.util.ArrayList;
import java.util.List;

/**
 * An RSS feed: its title, link and description, and its items in feed order.
 */
public class RSSChannel {

	private String title;
	private String link;
	private String description;
	private final List<RSSItem> items = new ArrayList<RSSItem>();

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the channel's own list, not a copy, so a caller that changes it changes the channel.
	 */
	public List<RSSItem> getItems() {
		return items;
	}

	public void addItem(RSSItem item) {
		items.add(item);
	}
}
