/*
 * Mutable description of one tray entry: a title fixed at construction, a list of Swing actions
 * shown as a submenu, an optional shortcut key, popup text, and a working flag with short text
 * that the tray tooltip shows. getActions hands out the live list, so changes made through it
 * appear the next time the menu is rebuilt.
 */
package com.garrevex.gui.components.systray;

import java.util.ArrayList;

import javax.swing.Action;

public class TrayModule {
	
	private String title = null;
	
	private ArrayList<Action> actions = new ArrayList<Action>();
	
	/**
	 * A null or 0 value means the submenu gets no shortcut.
	 */
	private Integer shortcut = null;
	
	private String popup = null;
	
	private boolean isWorking = false;
	
	/**
	 * It must not be null while the module is working, because the tray tooltip calls length() on
	 * it in that case.
	 */
	private String  shortWorkText = null;

	public TrayModule(String title) {
		super();
		this.title = title;
	}
	
	public String getTitle() {
		return title;
	}
	
	public boolean addAction(Action action) {
		return actions.add(action);
	}
	
	public boolean removeAction(Action action) {
		return actions.remove(action);
	}
	
	public ArrayList<Action> getActions() {
		return actions;
	}

	public Integer getShortcut() {
		return shortcut;
	}

	public void setShortcut(Integer shortcut) {
		this.shortcut = shortcut;
	}

	public String getPopup() {
		return popup;
	}

	public void setPopup(String popup) {
		this.popup = popup;
	}

	public boolean isWorking() {
		return isWorking;
	}

	public void setIsWorking(boolean isWorking) {
		this.isWorking = isWorking;
	}

	public String getShortWorkText() {
		return shortWorkText;
	}

	public void setShortWorkText(String shortWorkText) {
		this.shortWorkText = shortWorkText;
	}

}
