/*
 * JideMenu subclass that reports itself transparent and takes its background from a plain
 * JMenuItem.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideMenu;

import javax.swing.Action;
import javax.swing.JMenuItem;

public class JideMenuItem extends JideMenu {

	public JideMenuItem(String text, boolean b) {
		super(text, b);
	}

	public JideMenuItem(Action a) {
		super(a);
	}

	public JideMenuItem(String s) {
		super(s);
	}

	public JideMenuItem() {
		super();
	}
	
	@Override
	protected void initMenu() {
		super.initMenu();
		
		// A throwaway JMenuItem is created only to read the look and feel's default menu-item
		// background.
		setBackground(new JMenuItem().getBackground());
	}
	
	/**
	 * Returns false whatever setOpaque was given, so Swing's opaque background fill does not run
	 * for this menu.
	 */
	@Override
	public boolean isOpaque() {		
		return false;
	}
}
