/*
 * A panel that, each time it is viewed, downloads an HTML page over HTTP into a read-only editor
 * pane. Links in the page, once activated, are opened through UrlLauncher. If the download fails
 * with an I/O error, the panel's content is replaced with a label saying the page could not be
 * loaded.
 */
package com.garrevex.creno.ui.controllers;

import com.garrevex.gui.components.InitializerPanel;
import com.garrevex.olfi.tool.UrlLauncher;

import java.awt.BorderLayout;
import java.awt.Color;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

public class CrenoOrderForm extends InitializerPanel implements HyperlinkListener {

    private JEditorPane htmlPane = new JEditorPane();

	public CrenoOrderForm(){

	    super(new BorderLayout());
	    this.setBackground(Color.white);

	}

    public void onView(){

    	htmlPane.setContentType("text/html");
        HTMLEditorKit kit = (HTMLEditorKit) htmlPane.getEditorKit();
        Document doc = htmlPane.getDocument();
        try {
        	URLConnection connection = new URL("http://portal.example/docroot/crenodeal.htm").openConnection();
			// Disabling caches makes each view fetch the page anew rather than a cached copy.
			connection.setUseCaches(false);
			InputStream reader = connection.getInputStream();
            kit.read(reader, doc, 0);
            htmlPane.setBackground(Color.white);
            htmlPane.setEditable(false);
            // Clearing first keeps repeated views from stacking several scroll panes.
            removeAll();
            add(new JScrollPane(htmlPane));
        } catch (IOException ex) {
        	ex.printStackTrace();
        	this.removeAll();
        	this.add(new JLabel("Kunne ikke koble til http://portal.example/docroot/crenodeal.htm for å laste ned avtale"));
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
        htmlPane.addHyperlinkListener(this);
    }
    
	public void hyperlinkUpdate(HyperlinkEvent e){
		// Only clicks open the link; hover enter and exit events are ignored.
		if(e.getEventType().equals(HyperlinkEvent.EventType.ACTIVATED)){
			UrlLauncher.openURL(e.getURL().toString());
		}
	}
}
