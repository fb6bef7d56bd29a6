/*
 * Swing panel that fills its center with an embedded JDIC WebBrowser showing HTML given as a
 * markup string, a URL or a file. Each constructor sets a BorderLayout, turns its input into a URL
 * for the browser and refreshes the UI. Any failure is only printed, and the panel stays without a
 * browser.
 */
package com.garrevex.cms.viewer;

import com.garrevex.core.util.FileUtil;

import java.awt.BorderLayout;
import java.io.File;
import java.net.URL;
import java.util.UUID;

import javax.swing.JPanel;

import org.jdesktop.jdic.browser.WebBrowser;

public class HtmlViewer  extends JPanel {

	String html="";

	public HtmlViewer(String htm) {
		try {
			html = htm;
			this.setLayout(new BorderLayout());
			// the embedded browser needs a URL, so the markup is written to a uniquely named temp file
			String id = UUID.randomUUID().toString();
			File f = FileUtil.writeToTempFile(id+".htm", html);
			WebBrowser webBrowser = new WebBrowser(f.toURI().toURL());
			add(webBrowser,BorderLayout.CENTER);
			updateUI();
		} catch (Error e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public HtmlViewer(URL htm) {
		try {
			this.setLayout(new BorderLayout());
			// The URL goes to the browser directly, so no temp file is written.
			WebBrowser webBrowser = new WebBrowser(htm);
			add(webBrowser,BorderLayout.CENTER);
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public HtmlViewer(File htm) {
		try {
			this.setLayout(new BorderLayout());
			WebBrowser webBrowser = new WebBrowser(htm.toURI().toURL());
			add(webBrowser,BorderLayout.CENTER);
			updateUI();
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

}
