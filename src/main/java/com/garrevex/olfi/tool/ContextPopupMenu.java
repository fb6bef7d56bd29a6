/*
 * Provides a right-click popup menu that is attached as a MouseListener to a component and reports
 * item choices to a single ContextPopupMenuListener. A right click while the menu is hidden stores
 * the mouse event, syncs item enabled state from their Actions, and shows the menu at the click
 * point. A left click clears the stored event and hides the menu. Each chosen item's action
 * command is wrapped with the stored click in a ContextPopupEvent and passed to the owner.
 * setOwner must be called before items can be chosen, because actionPerformed calls the owner
 * directly.
 */
package com.garrevex.olfi.tool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

public class ContextPopupMenu  extends JPopupMenu implements MouseListener, ActionListener{

	private String menuName  = "";

	//POPUP MENU
	private ContextPopupMenuListener owner; //Engång, bruker single listener!
	private MouseEvent currentMouseEvent = null;
	
	public ContextPopupMenu(String menuName){
		super();
		this.menuName = menuName;
	}
	
	public void setOwner(ContextPopupMenuListener owner){
		this.owner = owner;
	}

	/**
	 * Registers this menu as the item's listener so that its action command reaches the owner
	 * through actionPerformed.
	 */
	public void addMenuItem(JMenuItem mi){
		mi.addActionListener(this);
		this.add(mi);
	}

	public void addMenuItem(String command, String text){
		addMenuItem(command, text, null);
	}

	public void addMenuItem(String command, String text, Icon imageIcon){
		JMenuItem mi = new JMenuItem(text);
		if(imageIcon!=null)mi.setIcon(imageIcon);
		mi.setActionCommand(command);
		mi.addActionListener(this);
		this.add(mi);
	}

	/**
	 * Enables or disables every item whose action command equals command. The instanceof check
	 * skips separators and other non-item components.
	 */
	public void setMenuItemActive(String command, boolean active){
		for(int i = 0; i<this.getComponentCount(); i++){
			if(getComponent(i) instanceof JMenuItem){
				JMenuItem mi = (JMenuItem)getComponent(i);
				if(mi!=null && mi.getActionCommand().equals(command)){
					mi.setEnabled(active);
				}
			}
		}
	}
	
	/**
	 * Only items that carry an Action are synced here, which in practice means items added through
	 * the JMenuItem overload. Items built from strings keep whatever state setMenuItemActive gave
	 * them.
	 */
	public void refreshVisible(){
		for(int i = 0; i<this.getComponentCount(); i++){
			if(getComponent(i) instanceof JMenuItem){
				JMenuItem mi = (JMenuItem)getComponent(i);
				if(mi!=null && mi.getAction()!=null){
					mi.setEnabled(mi.getAction().isEnabled());
				}
			}
		}
	}

	@Override
	public void addSeparator(){
		JSeparator separator= new JSeparator();
		add(separator);
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		owner.popupClicked(new ContextPopupEvent(this, currentMouseEvent, evt.getActionCommand()));
	}

	@Override
	public void mouseEntered(MouseEvent evt) { }

	@Override
	public void mouseExited(MouseEvent evt) { }

	@Override
	public void mouseClicked(MouseEvent evt) {
		// The isVisible check keeps a second right click from replacing the stored event while the
		// menu is already open.
		if (evt.getButton() == MouseEvent.BUTTON3 && !this.isVisible()) {
			currentMouseEvent = evt;
			refreshVisible();
			show(evt.getComponent(), evt.getX(), evt
					.getY());
		}
		if(evt.getButton() == MouseEvent.BUTTON1){
			currentMouseEvent = null;
			setVisible(false);
		}
	}

	@Override
	public void mousePressed(MouseEvent evt) { }

	@Override
	public void mouseReleased(MouseEvent evt) { }

}
