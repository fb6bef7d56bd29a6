/*
 * Flat JideButton that owns a JPopupMenu and opens it beside its right edge on each click. Items
 * are appended with addMenuItem and addMenuSeparator. createOtherButton builds a preset labelled
 * button and fills its menu with the given actions.
 */
package com.garrevex.gui.components;

import com.jidesoft.swing.JideButton;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupButton extends JideButton{

	private final JPopupMenu menu = new JPopupMenu();	
	
	public PopupButton(String text, Icon icon) {
		super(text, icon);
		
		init();
	}

	
	public PopupButton(String text) {
		this(text, null);
	}


	public PopupButton(Icon icon) {
		this(null, icon);
	}
	
	public void addMenuSeparator(){
		menu.addSeparator();
	}
	
	public JMenuItem addMenuItem(Action a){
		return menu.add(a);
	}
	
	public JMenuItem addMenuItem(JMenuItem menuItem){
		return menu.add(menuItem);
	}
	
	
	private void init(){
		setVerticalTextPosition(JideButton.TOP);
		setHorizontalTextPosition(JideButton.LEFT);
		setButtonStyle(JideButton.FLAT_STYLE);
		
		// Icon-only buttons, with null or empty text, drop the icon-text gap and hide action text,
		// so an Action's name does not add a label.
		if (getText() == null || getText().length() == 0){
			setIconTextGap(0);
			setHideActionText(true);
		}
			
		addActionListener(new ActionListener() {		
			@Override
			public void actionPerformed(ActionEvent e) {
				// Show off-screen once so the menu gets its real height before positioning it
				menu.show(PopupButton.this, Integer.MAX_VALUE, Integer.MAX_VALUE);
				menu.setVisible(false);

				// Worked example: for a button 100 by 24 with a menu 120 tall, x = 101 and y =
				// -120 + 24 + 5 = -91. The menu opens 1 pixel right of the button, with its bottom
				// 5 pixels below the button's bottom.
				int x = getWidth() + 1;
				int y = (-menu.getHeight()) + getHeight() + 5; 

				menu.show(PopupButton.this, x, y);
			}
		});
	}
	
	public static PopupButton createOtherButton(Action... action){
		PopupButton popupButton = new PopupButton("Annet", GarrevexIcons.getIcon("images/16/extraFeatures.png"));
		popupButton.setMnemonic(KeyEvent.VK_A);		
		
		// A null varargs array gives a button with an empty menu.
		if (action != null){
			for (Action item: action){
				popupButton.addMenuItem(item);
			}
		}
				
		return popupButton;		
	}
}
