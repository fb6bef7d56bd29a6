/*
 * Holds per-tab background and text colors keyed by tab title, plus one gradient ratio shared by
 * all tabs. It is Serializable and exposes the whole maps through getter/setter pairs, so the
 * store can write it as XML.
 */
package com.garrevex.gui.components.usertabbedpanecolorchooser;

import java.awt.Color;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class UserTabbedPaneColorModel implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private Map<String,Color> backgroundColor = new HashMap<String,Color>();
	private Map<String,Color> foregroundColor = new HashMap<String,Color>();
	
	private float gradient = .86F;

	/**
	 * Returns null when no color is stored for the title; callers treat null as "use the default".
	 */
	public Color getBackgroundColorForTab(String tabName){
		return backgroundColor.get(tabName);
	}
	public Color getForegroundColorForTab(String tabName){
		return foregroundColor.get(tabName);
	}
	
	public void setBackgroundColorForTab(String tabName,Color color){
		backgroundColor.put(tabName, color);
	}
	
	public void setForegroundColorForTab(String tabName,Color color){
		foregroundColor.put(tabName, color);
	}
	
	public float getGradient() {
		return gradient;
	}
	
	public void setGradient(float gradient) {
		this.gradient = gradient;
	}
	
	public void clearConfig(){
		backgroundColor.clear();
		foregroundColor.clear();
	}
	
	/**
	 * Returns the live map, not a copy, so changes made through it alter this model.
	 */
	public Map<String, Color> getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(Map<String, Color> backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
	public Map<String, Color> getForegroundColor() {
		return foregroundColor;
	}
	public void setForegroundColor(Map<String, Color> foregroundColor) {
		this.foregroundColor = foregroundColor;
	}
}
