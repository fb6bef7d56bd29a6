/*
 * Turns a DesktopItem into a DesktopWindow. Items with a graph id become a graph view, other items
 * with an RSS URL become a scrollable feed list, and anything else yields null. The graph path
 * resolves a selection and a report, then embeds a GraphViewer with hotkeys and the top-left
 * toolbar turned off; it removes the stored desktop item if loading fails. The RSS path fetches
 * and parses the feed and falls back to an error panel showing the URL.
 */
package com.garrevex.olfi.view.forms.desktop;

import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.olfi.modules.report.graph.GraphViewer;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.modules.utvalg.UtvalgUtil;
import com.garrevex.olfi.tool.rss2.RSSChannel;
import com.garrevex.olfi.tool.rss2.RSSHandler;
import com.garrevex.olfi.tool.rss2.RSSParser;
import com.garrevex.olfi.view.forms.WelcomePanel;
import com.garrevex.olfi.view.forms.desktop.RSS.RSSViewer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.net.URL;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public abstract class WindowFactory {

	public static DesktopWindow createDesktopWindow(DesktopItem windowSource, WelcomePanel panel) {

		// The graph id is checked first, so an item with both a graph id and a URL opens as a
		// graph.
		if(windowSource.getGraphId() != null) {
			return createGraphWindow(windowSource, panel);
		} else if(windowSource.getRssURL() != null) {
			return createRSSWindow(windowSource, panel);
		}
		
		return null;
	}
	
	private static DesktopWindow createGraphWindow(DesktopItem windowSource, WelcomePanel panel) {
		
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		
		UtvalgObject u = null;
		// A selection id that fails to parse, or any exception from the lookup, falls back to the
		// selection stored with the report.
		try{
			u = UtvalgUtil.getUtvalg(Integer.parseInt(windowSource.getSelectionId()));
		}catch(Exception e){
			u = UtvalgUtil.getUtvalgObjectFromReport(reportUtil.getReportObject(windowSource.getGraphId()));
		}
		
		rapporterObject r = null;
		try{

			r = reportUtil.getReportObject(windowSource.getGraphId());

			GraphViewer report = new GraphViewer(r, u);
			report.getController().setHotkeysEnabled(false);
			report.getController().getTopLeftToolbar().setVisible(false);
			p.add(report, BorderLayout.CENTER);
			p.setBackground(Color.white);
		}catch(Exception e){
			e.printStackTrace();
			
			DesktopUtil.deleteDesktopItem(windowSource.getDatabaseId());
		}

		DesktopWindow dw = null;
		// u.getName() being null means no selection, shown as "ALLE"; the named branch falls back
		// to the display name when r could not be loaded.
		if(u.getName() != null)
			dw=new DesktopWindow(p, windowSource, (r != null ? r.getNavn() : windowSource.getDisplayName()) + " -> " + u.getName(), panel);
		else
			dw=new DesktopWindow(p, windowSource, windowSource.getDisplayName() + " -> ALLE", panel);
		dw.setOpaque(true);
		
		return dw;
	}
	
	private static DesktopWindow createRSSWindow(DesktopItem windowSource, WelcomePanel panel) {
		
		JComponent p = null;
		
		try {
			RSSHandler hand = new RSSHandler();
			RSSParser.parseXmlFile(new URL(windowSource.getRssURL()), hand, false);
			RSSChannel c = hand.getRSSChannel();
			p = new RSSViewer(hand.getRSSChannel(),windowSource.isDisplayDate(), windowSource.isDisplayDateAsTime());
			p.setName(c.getTitle());
		} catch(Exception ignore) {
			p = new JPanel(new BorderLayout(0, 0));
			p.setName(windowSource.getRssURL());
			p.setBackground(Color.white);
			JLabel lbl = null;
			p.add(lbl = new JLabel("RSS feed nede eller feil url"), BorderLayout.NORTH);
			lbl.setBackground(Color.white);
			lbl.setOpaque(true);
			p.add(lbl = new JLabel(windowSource.getRssURL()));
			lbl.setOpaque(true);
			lbl.setBackground(Color.white);
		}
		
		// The window title is p's name: the channel title on success, the feed URL on failure.
		DesktopWindow dw = new DesktopWindow(new ScrollPane(p), windowSource, p.getName(), panel);
		dw.setBackground(Color.white);
		dw.setOpaque(true);
		
		return dw;
	}
}
