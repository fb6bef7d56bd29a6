/*
 * Stacks one ItemRenderer per channel item in a vertical layout on white and keeps the channel
 * title. The three-argument constructor passes a limit of 0, which shows every item; a positive
 * limit shows at most that many items, taken from the start of the list.
 */
package com.garrevex.olfi.view.forms.desktop.RSS;

import com.jidesoft.swing.JideSwingUtilities;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.olfi.tool.rss2.RSSChannel;
import com.garrevex.olfi.tool.rss2.RSSItem;

import java.awt.Color;

import javax.swing.JPanel;

public class RSSViewer extends JPanel {
	
	private String title = null;

	public RSSViewer(RSSChannel rssChannel, boolean showDates, boolean showDateAsTime) {
		this(rssChannel, showDates, showDateAsTime, 0);
	}

	public RSSViewer(RSSChannel rssChannel, boolean showDates, boolean showDateAsTime, int itemsToDisplay) {
		setLayout(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
		setTitle(rssChannel.getTitle());
		
		JPanel p = null;
		
		// itemsToDisplay <= 0 shows every item
		for (int i=0;i<(itemsToDisplay > 0 ? Math.min(rssChannel.getItems().size(), itemsToDisplay):rssChannel.getItems().size());i++){
			// Example: with 10 items and a limit of 3 the loop adds indexes 0 to 2; with 2 items
			// and a limit of 5 it adds both.
			RSSItem j = rssChannel.getItems().get(i);
			p = new ItemRenderer(j, showDates, showDateAsTime);
			p.setBackground(Color.white);
			add(p);
		}
		
		JideSwingUtilities.createTopPanel(this);
		this.setBackground(Color.white);
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
