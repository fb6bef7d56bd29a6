/*
 * Builds one white row for a feed item: a hyperlink-style button whose text is the item title,
 * optionally prefixed by the item's parsed date. If the item has a link, clicking the button opens
 * it. The date string is parsed with a year-first pattern first and a day-first pattern second.
 */
package com.garrevex.olfi.view.forms.desktop.RSS;

import com.jidesoft.swing.JideButton;
import com.garrevex.olfi.tool.UrlLauncher;
import com.garrevex.olfi.tool.rss2.RSSItem;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import javax.swing.JPanel;

public class ItemRenderer extends JPanel {
	
	JideButton display = new JideButton();

	public ItemRenderer(final RSSItem i, boolean showDates, boolean showDateAsTime) {
		setBackground(Color.white);
		setLayout(new BorderLayout());
	
		if(showDates) {
			if(!showDateAsTime) {
				// Tries "yyyy-MM-dd'T'hh:mm:ss" first and retries "dd-MM-yyyy hh:mm" on
				// ParseException. If both fail, gc keeps the time it was created with, the current
				// moment, so the label shows today's date.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
				GregorianCalendar gc = new GregorianCalendar();
				try {
					gc.setTime(sdf.parse(i.getDate()));
				} catch (ParseException ex) {
					sdf = new SimpleDateFormat("dd-MM-yyyy hh:mm");
					try {
						gc.setTime(sdf.parse(i.getDate()));
					} catch (ParseException ex2) {
					}
				}
				// Shows only the date, e.g. "2024-03-05T10:00:00" with title "News" gives
				// "05.03-24 - News".
				display.setText(new SimpleDateFormat("dd.MM-yy").format(gc.getTime()) + " - " + i.getTitle());
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				GregorianCalendar gc = new GregorianCalendar();
				try {
					gc.setTime(sdf.parse(i.getDate()));
				} catch (ParseException ex) {
					sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm");
					try {
						gc.setTime(sdf.parse(i.getDate()));
					} catch (ParseException ex2) {
					}
				}
				// Same parsing as above with 24-hour hours, and adds 24-hour time, e.g. "05.03-24 10:00 - title".
				display.setText(new SimpleDateFormat("dd.MM-yy HH:mm").format(gc.getTime()) + " - " + i.getTitle());
			}
		} else {
			display.setText(i.getTitle());
		}
		
		display.setButtonStyle(JideButton.HYPERLINK_STYLE);

		// Only items with a link get blue text and a click listener; the listener reads getLink()
		// again when clicked.
		if(i.getLink() != null) {
			display.setForeground(Color.blue);
			display.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UrlLauncher.openURL(i.getLink().toString());
				}
			});
		}
		add(display, BorderLayout.WEST);
	}
}
