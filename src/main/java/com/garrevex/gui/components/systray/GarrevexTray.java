/*
 * Puts an application icon in the desktop system tray when the platform supports one, and rebuilds
 * the icon's popup menu and tooltip from the static list of registered modules each time the
 * pointer enters the icon. The tooltip lists module titles, with short work text for busy modules,
 * and breaks lines at about 30 characters. The popup holds one submenu per module that has
 * actions, then a separator and an Exit item. The module list is static, so every instance reads
 * the same modules; when it is empty, the tooltip holds only the header and the menu holds only
 * Exit.
 */
package com.garrevex.gui.components.systray;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.AWTException;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Action;

public class GarrevexTray {

	private TrayIcon tray = null;
	
	/**
	 * Shared by all instances and read by both builders on each hover; entries are TrayModule
	 * objects whose state may change between hovers.
	 */
	private static ArrayList<TrayModule> registeredModules = new ArrayList<TrayModule>();

	public GarrevexTray() {
		super();
		SystemTray systray = null;
		
		if (SystemTray.isSupported()) {
			systray = SystemTray.getSystemTray();
			
			// The tooltip is built once here so the icon has text before the first hover; the
			// popup stays null until the pointer first enters the icon.
			tray = new TrayIcon(GarrevexIcons.getIcon("images/logos/logo_16x16.png").getImage(), buildTooltip(), null);
			tray.setImageAutoSize(true);
			tray.addMouseListener(new MouseListener() {
				@Override
				public void mouseReleased(MouseEvent arg0) {
				}
				@Override
				public void mousePressed(MouseEvent arg0) {
				}
				@Override
				public void mouseExited(MouseEvent arg0) {
				}
				@Override
				public void mouseEntered(MouseEvent arg0) {
					// Both are rebuilt on every hover so the menu and tooltip show the modules and
					// working flags as they are now, not as they were at construction.
					tray.setPopupMenu(buildPopup());
					tray.setToolTip(buildTooltip());
				}
				@Override
				public void mouseClicked(MouseEvent arg0) {
				}
			});
			
			try {
				// If the add fails, the failure is only printed; tray stays set but no icon
				// appears.
				systray.add(tray);
			}
			catch (AWTException e) {
				System.err.println("TrayIcon could not be added.");
			}
		}
	}

	/**
	 * Builds the text with i as a running count of characters on the current line, starting after
	 * the 25-character header "Garrevex Aktive moduler: ". For example, a first module titled
	 * "Import" (6) brings i to 31, which is over 30, so the title starts a new line and i resets
	 * to 6.
	 */
	private static String buildTooltip() {
		int lineLength = 30;
		String tooltip = "Garrevex ";
		String moduleHeader = "Aktive moduler: ";
		tooltip += moduleHeader;
		int i = tooltip.length();
		for (TrayModule module : registeredModules) {
			i += module.getTitle().length();
			if (i > lineLength) {
				tooltip += "\r\n" + module.getTitle();
				i = module.getTitle().length();
				if (module.isWorking()) {
					// The 4 extra characters are the "(" and "), " wrapped around the work text;
					// if they do not fit, the work text goes on a line of its own.
					if ((i + module.getShortWorkText().length() + 4) > lineLength) {
						tooltip += "\r\n(" + module.getShortWorkText() + "), ";
						i = module.getShortWorkText().length() + 4;
					}
					else {
						tooltip += "(" + module.getShortWorkText() + "), ";
						i = i + 3 + module.getShortWorkText().length();
					}
				}
				else {
					tooltip += ", ";
				}
			}
			else {
				tooltip += module.getTitle();
				i += module.getTitle().length();
				if (module.isWorking()) {
					if ((i + module.getShortWorkText().length() + 4) > lineLength) {
						tooltip += "\r\n(" + module.getShortWorkText() + "), ";
						i = module.getShortWorkText().length() + 4;
					}
					else {
						tooltip += "(" + module.getShortWorkText() + "), ";
						i = i + 3 + module.getShortWorkText().length();
					}
				}
				else {
					tooltip += ", ";
				}
			}
		}
		// Drops the separator left after the last module, then ends the tooltip with a line break.
		if (tooltip.endsWith(", ")) {
			tooltip = tooltip.substring(0, tooltip.length() - 2);
		}
		tooltip += "\r\n";
		return tooltip;
	}

	private static MenuItem getGarrevexDefault() {
		MenuItem defaultItem = new MenuItem("Exit");
        defaultItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
			}
		});
    	return defaultItem;
	}

	/**
	 * Modules without actions get no submenu. A module or action shortcut is applied only when it
	 * is neither null nor 0.
	 */
	private static PopupMenu buildPopup() {
		PopupMenu trayPopup = new PopupMenu();
		
		Menu menu = null;
		for (TrayModule module : registeredModules) {
			if (module.getActions().size() > 0) {
				trayPopup.add(menu = new Menu(module.getTitle()));
				if (module.getShortcut() != null) {
					if (module.getShortcut() != 0) {
						menu.setShortcut(new MenuShortcut(module.getShortcut()));
					}
				}
				for (Action action : module.getActions()) {
					MenuItem item;
					// Menu items take their label from the Action's NAME value.
					menu.add(item = new MenuItem((String) action.getValue(Action.NAME)));
					Integer key = ((Integer) action.getValue(Action.ACCELERATOR_KEY));
					if (key != null) {
						if (key != 0) {
							item.setShortcut(new MenuShortcut(key));
						}
					}
				}
				trayPopup.add(menu);
			}
		}
		trayPopup.addSeparator();
		trayPopup.add(getGarrevexDefault());
		return trayPopup;
	}
	
}
