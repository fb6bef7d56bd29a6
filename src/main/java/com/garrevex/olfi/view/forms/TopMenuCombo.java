/*
 * A drop-down button action that keeps a map from id strings to labels. getPopupMenu shows the
 * active label on the button and builds one menu item per entry, with the id as its action
 * command. Choosing an item makes that id active, updates the button text and calls
 * owner.menuAction with the combo's name.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.swing.util.PopupButton;

import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class TopMenuCombo extends AbstractAction {
	Hashtable values;
	TopMenuListener owner =null;
	
	JPopupMenu pm =null;
	String	name;
	JButton	button =null;
	
	/**
	 * Starts at 1, so the button shows the label added under id 1 until another id is chosen.
	 */
	int activeID=1;
	
	public TopMenuCombo(String name, TopMenuListener owner)
	{
		this.owner=owner;
		this.name=name;
		button =new JButton();
		values = new Hashtable();
	}
	
	public void add(int id, String value)
	{
		try{
			// Keys are stored as strings, for example 3 becomes "3". Hashtable throws on a null
			// value, and that entry is then silently skipped.
			values.put(Integer.toString(id),value);
		}
		catch (Exception e) { }
	}
	
	public void setActiveID(int id){
		activeID=id;
		button.setText((String)values.get(Integer.toString(activeID)));
	}
	
	public int getActiveID(){
		return activeID;
	}
	
	public String getName()
	{
		return name;
	}
	
	public PopupButton getPopupMenu()
	{
		button.setText((String)values.get(Integer.toString(activeID)));
	  	pm = buildPopupButton();
		PopupButton pb = new PopupButton( button, pm );
		button.addActionListener(this);
		return pb;
	}

	
	
	private JPopupMenu buildPopupButton() {
		JMenuItem mi;
		String tid;
		String val;
	  	JPopupMenu tmppm = new JPopupMenu();
		Enumeration keys = values.keys();
			
		// Hashtable enumeration order is not insertion order, so the menu item order is
		// unspecified.
		while (keys.hasMoreElements()) {
			tid = (String)keys.nextElement();
			val =(String)values.get(tid);
			mi =tmppm.add(val);
			mi.setActionCommand(tid);
			mi.addActionListener(this);
		}
		return tmppm;
	}
	
	public void actionPerformed(ActionEvent evt)
	{
		try{
			// A plain button click carries the button text as its command. That usually fails to
			// parse, so the active id stays the same, but the owner is still notified.
			setActiveID(Integer.parseInt(evt.getActionCommand()));
		}
		catch (NumberFormatException ex) { 	}
		
		owner.menuAction(name);
		
	
	}

}
