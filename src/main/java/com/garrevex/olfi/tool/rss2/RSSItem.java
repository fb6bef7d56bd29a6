package com.garrevex.olfi.tool.rss2;

/**
 * One item of an RSS feed: its title, link, description and date (as the feed writes it).
 */
public class RSSItem {

	private String title;
	private String link;
	private String description;
	/**
	 * Kept as the raw text; pubDate and dc:date use different date formats.
	 */
	private String date;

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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
