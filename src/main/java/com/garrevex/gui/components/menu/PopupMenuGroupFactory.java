/*
 * Fills a Swing popup menu from menu groups. Before each group that has components, JIDE's
 * TablePopupMenuInstaller decides on a separator, and then the group's components are added. Every
 * non-null component is then resynced through MenuGroupManager.refreshComponents.
 */
package com.garrevex.gui.components.menu;

import com.jidesoft.grid.TablePopupMenuInstaller;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;

import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class PopupMenuGroupFactory {

	public static void addMenuActionsToMousePopup(final JPopupMenu popup,
			final List<MenuGroup> menuGroups) {

		if (menuGroups.size() > 0) {
			for (final MenuGroup item : menuGroups) {
				println("adder menuGroups: " + item.getTitle());
				if (item.hasComponents()) {

					println("addSeparatorIfNecessary");
					// legg alltid til separators i slutten av forrige
					// component
					TablePopupMenuInstaller.addSeparatorIfNecessary(popup);

					println("adder: " + item.getComponents());
					addMenusToPopup(popup, item.getComponents());
				}
			}
		}
	}

	public static void addMenusToPopup(final JPopupMenu popup,
			final List<JComponent> components) {
		for (final JComponent component : components) {
			if (component != null) {
				if (component instanceof JMenuItem) {
					final JMenuItem menuItem = (JMenuItem) component;
					println("component er JMenuItem: " + menuItem.getText());
					// Adding the item itself reparents it into this popup, since a Swing component
					// has one parent.
					popup.add(menuItem);
				} else if (component instanceof AbstractButton) {
					final AbstractButton button = (AbstractButton) component;
					println("component er JButton: " + button.getText());
					// The popup builds a new menu item from the Action, so the original button
					// stays where it was.
					popup.add(button.getAction());
				} else {
					println("component er ingen av dela");
				}
				// Runs for every non-null component, including ones that were not added to the
				// popup.
				MenuGroupManager.refreshComponents(null, component);
			}
		}
	}

	// Debug output hook, currently disabled
	private static void println(String string) {
	}
}
