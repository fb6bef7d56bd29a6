/*
 * Holds a toolbar of named buttons and serves as the action of each button it creates. A click
 * reaches actionPerformed, which passes the clicked component's name, its command string, to the
 * owner. Enable, disable, get and remove all find a button by comparing that name with the
 * command. createButton(command) takes the icon and tooltip from ResourceManager keys built from
 * the command, and gives a few commands a mnemonic. Buttons added through addToolBarButton(Action,
 * int) run their own action instead.
 */
package com.garrevex.olfi.view.forms;

import com.jgoodies.uif.component.ToolBarButton;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.gui.components.buttonpanel.ToolBar;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

final public class TopMenu extends AbstractAction {
	private String name;
	private ToolBar toolBar;
	private TopMenuListener owner;
	public static String menuButton_delete = "delete";
	public static String menuButton_first = "first";
	public static String menuButton_previous = "previous";
	public static String menuButton_next = "next";
	public static String menuButton_last = "last";
	public static String menuButton_grid = "grid";
	public static String menuButton_search = "search";
	public static String menuButton_save = "save";
	public static String menuButton_save_and_close = "saveandclose";
	public static String menuButton_new = "new";
	public static String menuButton_copy = "copy";
	public static String menuButton_mal = "mal";
	public static String menuButton_print = "print";
	public static String menuButton_utvalg = "utvalg";
	public static String menuButton_export = "export";
	public static String menuButton_import = "import";
	
	public TopMenu(TopMenuListener owner, String name) {

		try {
			this.owner = owner;
			this.name = name;
			// If the ToolBar cannot be built, the exception is printed and toolBar stays null.
			toolBar = new ToolBar(this.name);
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	public void setOwner(TopMenuListener owner) {
		this.owner = owner;
	}

	public JToolBar getToolBar() {
		return toolBar;
	}

	public void addPopupMenu(TopMenuCombo topMenuCombo) {
		
		toolBar.add(topMenuCombo.getPopupMenu());
	}

	public void addToolBarButton(String command) {
		try {
		toolBar.add(createButton(command));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * This button runs the given action, so its clicks do not reach owner.menuAction.
	 */
	public void addToolBarButton(Action action, int index) {
		ToolBarButton tb = new ToolBarButton(action);
		toolBar.add(tb, index);		
	}
	public void addToolBarButton(String command, ImageIcon image, String desc) {
		try {
		toolBar.add(createButton(command, image, desc));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public int getButtonCount() {
		// Returns the component count minus five, never below zero: 7 components give 2 and 3 give
		// 0. The forms pass this value as the insert index for extra buttons.
		return Math.max(0, toolBar.getComponentCount() - 5);
	}

	public void addToolBarButton(String command, int i) {
		toolBar.add(createButton(command), i);
	}
	public void addToolBarButton(JComponent c, int i) {
		toolBar.add(c, i);
	}
	public void addGap() {
		toolBar.addGap(2);
	}
	/**
	 * Components that are not a ToolBarButton, such as a popup or gap, are skipped; only the
	 * first match is changed.
	 */
	public void enableButton(String command){
		ToolBarButton tb;
		for (int i = 0; i < toolBar.getComponentCount(); i++) {

			if (!(toolBar.getComponent(i) instanceof ToolBarButton)) continue;
			tb = (ToolBarButton) toolBar.getComponent(i);
			if (tb.getName().equals(command)) {
				tb.setEnabled(true);
				break;
			}
		}
		
	}
	/**
	 * Works like enableButton, but sets the first button whose name matches to disabled.
	 */
	public void disableButton(String command){
		ToolBarButton tb;
		for (int i = 0; i < toolBar.getComponentCount(); i++) {

			if (!(toolBar.getComponent(i) instanceof ToolBarButton)) continue;
			tb = (ToolBarButton) toolBar.getComponent(i);
			if (tb.getName().equals(command)) {
				tb.setEnabled(false);
				break;
			}
		}
		
	}
	public ToolBarButton getButton(String command) {
		for (int i = 0; i < toolBar.getComponentCount(); i++) {
			try {
				ToolBarButton tb = (ToolBarButton) toolBar.getComponent(i);
				if (tb.getName().equals(command)) {
					return  tb;
				}
			} catch (Exception e) {		// the component may be a popup, not a ToolBarButton
			}
		}
		// Returns null when no ToolBarButton carries that name.
		return null;
	}
	public void removeButton(String command) {

		// Removing "mal" also removes "malcombo" first. The recursive call does not match "mal"
		// again, so it stops there.
		if(command.equalsIgnoreCase(TopMenu.menuButton_mal))
			removeButton("malcombo");
		
		try {
			ToolBarButton tb;
			for (int i = 0; i < toolBar.getComponentCount(); i++) {
	
				// The cast throws on the first component that is not a ToolBarButton. The catch
				// then scans again by plain Component name, so a popup with a matching name can
				// also be removed.
				tb = (ToolBarButton) toolBar.getComponent(i);
				if (tb.getName().equals(command)) {
					toolBar.remove(tb);
					break;
				}
			}
		} catch (Exception e) {
			Component tb;
			ToolBar bar = (ToolBar) getToolBar();
			try {
				for (int i = 0; i < bar.getComponentCount(); i++) {
	
					tb =  toolBar.getComponent(i);
					if (tb.getName().equals(command)) {
						toolBar.remove(tb);
						break;
					}
				}
			} catch (Exception x) {
			}
			
			
		} 
	}
	public ToolBarButton createButton(String command, Icon image, String desc) {
		
		ToolBarButton tb = new ToolBarButton(this);
		try {
			tb.setIcon(image);
		} catch (Exception e) {
			System.out.println("finner ikke icon: " +command );
		}
		// The name is what the lookups and actionPerformed match on, so it must equal the command.
		tb.setName(command);
		tb.setToolTipText(desc);
		return tb;
	}
	public ToolBarButton createButton(String command) {
		ToolBarButton tb = new ToolBarButton(this);
		// For example, "save" gets the VK_S mnemonic, and commands not listed here get none.
		if ( command.equals(TopMenu.menuButton_save_and_close)) {
			tb.setMnemonic(KeyEvent.VK_X);
 		} else if ( command.equals(TopMenu.menuButton_grid)) {
 			tb.setMnemonic(KeyEvent.VK_T);
 		} else if ( command.equals(TopMenu.menuButton_new )) {
 			tb.setMnemonic(KeyEvent.VK_N);
 		} else if (command.equals(TopMenu.menuButton_next)) {
 			tb.setMnemonic(KeyEvent.VK_PAGE_DOWN);
 		} else if ( command.equals(TopMenu.menuButton_previous)) {
 			tb.setMnemonic(KeyEvent.VK_PAGE_UP);
 		} else if ( command.equals(TopMenu.menuButton_save)) {
 			tb.setMnemonic(KeyEvent.VK_S);
		}
		try {
			// The icon key is the command plus ".icon", for example "save.icon". If that lookup
			// throws, "default.icon" is used instead.
			tb.setIcon(ResourceManager.getIcon(command + ".icon"));
		} catch (Exception e) {
			tb.setIcon(ResourceManager.getIcon(("default.icon")));
		}
		
		tb.setName(command);
		tb.setToolTipText(ResourceManager.getString(command + ".desc"));
		return tb;
	}

	public void actionPerformed(ActionEvent event) {
		// The cast works for any Swing source. The name is the command only for buttons made by
		// createButton.
		owner.menuAction(((Component) event.getSource()).getName());
	}
}
