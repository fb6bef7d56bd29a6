/*
 * Swing panel that shows, in an embedded JDIC WebBrowser, the page whose address is a static base
 * string followed by a map id.
 */
package com.garrevex.cms.viewer;

import java.awt.BorderLayout;
import java.net.URL;

import javax.swing.JPanel;

import org.jdesktop.jdic.browser.WebBrowser;

public class MapViewer  extends JPanel {

	/**
	 * The base is read at construction, so changing it affects only viewers created afterwards.
	 */
	public static String url="http://www.proff.no/proff/bigMap.c?id=";
	public MapViewer(String mapid) {
		String u = url+mapid;
		try {
			this.setLayout(new BorderLayout());
			URL v = new URL(u);
			WebBrowser webBrowser = new WebBrowser(v);
			add(webBrowser,BorderLayout.CENTER);
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
}
