/*
 * A Swing panel that plays a video through an embedded browser page. It can also look up a video's
 * title by fetching a JSON feed and cutting the title out of the raw text.
 */
package com.garrevex.gui.javafx.videoplayer;

import com.garrevex.gui.javafx.browser.JavaFXBrowserController;

import java.awt.BorderLayout;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JPanel;

import org.apache.poi.util.IOUtils;

public class YouTubePlayer extends JPanel {

	private JavaFXBrowserController javaFXBrowserController;
	private boolean autoplay = false;
			
	public YouTubePlayer() {
		super(new BorderLayout());
	}
	
	public void dispose() {
		if( javaFXBrowserController != null ) {
			javaFXBrowserController.dispose();
		}
	}

	public boolean isAutoplay() {
		return autoplay;
	}

	public void setAutoplay(boolean autoplay) {
		this.autoplay = autoplay;
	}
	
	
	
	/**
	 * Returns the text after the first ,"title":" up to the next double quote. For example,
	 * ...,"title":"My clip",... gives My clip. Returns null if that marker is absent or if any
	 * exception occurs, which is logged.
	 */
	public static String getVideoTitle(String videoId) {
		try {
			URL url = new URL("http://gdata.youtube.com/feeds/api/videos/" + videoId + "?v=2&alt=jsonc");
			URLConnection openConnection = url.openConnection();
			byte[] toByteArray = IOUtils.toByteArray(openConnection.getInputStream());
			String string = new String(toByteArray, "UTF-8");
			String[] split = string.split(",\"title\":\"", 2);
			if( split.length != 2 ) {
				return null;
			}
			
			return split[1].substring(0, split[1].indexOf("\""));
		} catch (Exception ex) {
			Logger.getLogger(YouTubePlayer.class.getName()).log(Level.SEVERE, null, ex);
		}
		
		return null;
	}
	
	/**
	 * Disposes any earlier browser and removes all children before adding the new view, so the
	 * panel holds one browser at a time. Autoplay must be set before this call to apply.
	 */
	public synchronized void playVideo(String videoId) {
		dispose();
		
		String url = "http://www.youtube.com/embed/" + videoId + (autoplay ? "?autoplay=1" : "");
		
		javaFXBrowserController = new JavaFXBrowserController();
		javaFXBrowserController.openURL(url);
		removeAll();
		add(javaFXBrowserController.getView());		
	}
}
