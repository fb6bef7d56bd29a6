/*
 * Panel that keeps an ordered list of Action thumbnails.
 */
package com.garrevex.gui.components.thumbnailview;

import com.garrevex.gui.components.ZPanel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;

public class ThumbnailViewer extends ZPanel {

	private List<Action> thumbnails = new ArrayList<Action>();

	private boolean largeIcons = true;

	private boolean showSelection = true;

	public List<Action> getThumbnails() {
		return thumbnails;
	}

	/**
	 * The given list object replaces the current one, so later addThumbnail calls append to the
	 * caller's list.
	 */
	public void setThumbnails(List<Action> thumbnails) {
		this.thumbnails = thumbnails;
	}

	public boolean addThumbnail(Action thumb) {
		return thumbnails.add(thumb);
	}

}
