/*
 * Builds an RSSChannel from SAX callbacks. startElement clears the text buffer and opens a new
 * item on an item tag. characters collects text. endElement stores the trimmed text either in the
 * open item or, when no item is open, in the channel. The buffer and the open item are shared
 * across these callbacks, so they rely on SAX calling them in document order.
 */
package com.garrevex.olfi.tool.rss2;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Builds an RSSChannel while an RSS 2.0 (or RDF) feed is parsed. The item date is taken from
 * pubDate or dc:date.
 */
public class RSSHandler extends DefaultHandler {

	private final RSSChannel channel = new RSSChannel();
	private RSSItem item = null;
	private final StringBuilder text = new StringBuilder();

	public RSSChannel getRSSChannel() {
		return channel;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		// Clearing at each start tag drops whitespace and text that came before a child element,
		// so only the innermost element's own text is kept.
		text.setLength(0);
		if ("item".equalsIgnoreCase(qName)) {
			item = new RSSItem();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may deliver one element's text in several pieces, so the pieces are appended rather
		// than replacing each other.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String value = text.toString().trim();
		// Names are matched on the lowercased qualified name, so pubDate matches as "pubdate" and
		// dc:date only matches with that exact prefix.
		String name = qName.toLowerCase();
		// While an item is open, every known field goes to the item, and any other element inside
		// it is ignored.
		if (item != null) {
			if (name.equals("item")) {
				channel.addItem(item);
				item = null;
			} else if (name.equals("title")) {
				item.setTitle(value);
			} else if (name.equals("link")) {
				item.setLink(value);
			} else if (name.equals("description")) {
				item.setDescription(value);
			} else if (name.equals("pubdate") || name.equals("dc:date")) {
				item.setDate(value);
			}
		} else if (name.equals("title") && channel.getTitle() == null) {
			channel.setTitle(value);
		} else if (name.equals("link") && channel.getLink() == null) {
			channel.setLink(value);
		} else if (name.equals("description") && channel.getDescription() == null) {
			channel.setDescription(value);
		}
		// Cleared after each end tag, so a closed child's text does not leak into its parent
		// element's value.
		text.setLength(0);
	}
}
