/*
 * A scrollable column of CollapsibleMenu sections, tracked in a map keyed by id so that asking
 * again for an id returns the existing menu instead of building a second one.
 * createCollapsibleMenuAtIndex is the path every creating call goes through, with index -1 meaning
 * append at the end. The restoreCollapsedState flag is read only when a menu is created, so
 * changing it affects later menus only. clear and the removal methods update the map and the
 * content panel together, which keeps them in step.
 */
package com.garrevex.gui.menu;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class VerticalMenuList extends JPanel {

	/**
	 * HashMap accepts a null key, so menus with a null id share one slot.
	 */
	private final Map<String, CollapsibleMenu> createdMenus = new HashMap<String, CollapsibleMenu>();
	private final JPanel contentPane;
	private final JScrollPane scrollPane;

	/**
	 * Passed to each new menu; menus that already exist keep the value they were built with.
	 */
	private boolean restoreCollapsedState = true;
	
	public VerticalMenuList() {
		super(new BorderLayout());
		
		contentPane = new JPanel(new VerticalLayout(5, VerticalLayout.BOTH, VerticalLayout.TOP));
		scrollPane = new JScrollPane(contentPane);

		add(scrollPane);
		
		// A zero minimum size lets containers that honour minimum sizes shrink this list
		// completely.
		setMinimumSize(new Dimension(0, 0));
	}

	public CollapsibleMenu createCollapsibleMenu(String id, String title, Icon icon) {
		return createCollapsibleMenuAtIndex(id, title, icon, -1);
	}
	
	@Override
	public Dimension getPreferredSize() {
		Dimension preferredSize = super.getPreferredSize();
		// Adds 40 px of width only: content preferring 200x300 reports 240x300.
		return new Dimension(preferredSize.width + 40, preferredSize.height);
	}

	public CollapsibleMenu createCollapsibleMenuAtIndex(String id, String title, Icon icon, int index) {
		// On a hit, title, icon and index are ignored, so a later call can neither rename nor move
		// an existing menu.
		CollapsibleMenu get = createdMenus.get(id);
		if (get != null) {
			return get;
		}
		
		// The menu itself also requires a non-empty id before it persists anything.
		CollapsibleMenu collapsibleMenu = new CollapsibleMenu(id, title, icon, restoreCollapsedState);
		collapsibleMenu.setFocusable(false);
		createdMenus.put(id, collapsibleMenu);
		// Container.add accepts -1 to append, or a position from 0 to the current component count;
		// any other value throws IllegalArgumentException.
		contentPane.add(collapsibleMenu, null, index);
		return collapsibleMenu;
	}
	
	public CollapsibleMenu getCollapsibleMenu(String id, String title, Icon icon, int index) {
		return createCollapsibleMenuAtIndex(id, title, icon, index);
	}

	public CollapsibleMenu getCollapsibleMenu(String id, String title, Icon icon) {
		// Returns the same result as calling createCollapsibleMenuAtIndex with -1.
		CollapsibleMenu get = createdMenus.get(id);
		if (get != null) {
			return get;
		}
		return createCollapsibleMenuAtIndex(id, title, icon, -1);
	}
	
	/**
	 * Exposed so owners can style the panel that holds the menus, as VerticalMenusWrapper does
	 * with its border.
	 */
	public JPanel getContentPane() {
		return contentPane;
	}

	public JScrollPane getScrollPane() {
		return scrollPane;
	}
	
	public boolean isRestoreCollapsedState() {
		return restoreCollapsedState;
	}

	public void setRestoreCollapsedState(boolean restoreCollapsedState) {
		this.restoreCollapsedState = restoreCollapsedState;
	}
	
	public void clear() {
		contentPane.removeAll();
		// After clearing, previously used ids create fresh menus.
		createdMenus.clear();
	}

	public static void main(String[] args) {
		VerticalMenuList verticalMenuList = new VerticalMenuList();
		// Restore is turned off, so these menus never reach the property store.
		verticalMenuList.setRestoreCollapsedState(false);
		CollapsibleMenu collapsibleMenu = verticalMenuList.getCollapsibleMenu("1", "Jallmenyen", GarrevexIcons.getIcon("images/32/address_book.png"));

		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r2", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		collapsibleMenu.addMenuComponent(new JLabel("test"));
		collapsibleMenu.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));
		collapsibleMenu.addMenuAction(new AbstractAction("Bokf\u00f8r3", GarrevexIcons.getIcon("images/16/check.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		
		CollapsibleMenu collapsibleMenu2 = verticalMenuList.getCollapsibleMenu("2", "Jallmenyen2", GarrevexIcons.getIcon("images/32/data_certificate.png"));
		collapsibleMenu2.addMenuAction(new AbstractAction("Bokf\u00f8r", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});
		collapsibleMenu2.setEmphasized(true);
		collapsibleMenu2.addMenuAction(new AbstractAction("Bokf\u00f8r2", GarrevexIcons.getIcon("images/16/check_blue.png")) {
			
			public void actionPerformed(ActionEvent e) {
				
			}
		});

		CollapsibleMenu collapsibleMenu3 = verticalMenuList.getCollapsibleMenu("3", "Jallmenyen2", GarrevexIcons.getIcon("images/32/data_certificate.png"));
		collapsibleMenu3.addMenuComponent(new JTextArea("jallajaljjaaaa", 5, 20));
		
		JDialog dialog = new JDialog();
		dialog.getContentPane().add(verticalMenuList);
		
		dialog.setMinimumSize(new Dimension(640, 480));

		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);

	}
	
	public CollapsibleMenu removeCollapsibleMenu(CollapsibleMenu menuToRemove) {
		// Removes whatever menu is registered under this menu's id, which need not be this exact
		// object.
		return removeCollapsibleMenu(menuToRemove.getId());
	}

	public CollapsibleMenu removeCollapsibleMenu(String id) {
		// Returns null and changes nothing when the id is not registered.
		CollapsibleMenu remove = createdMenus.remove(id);
		if (remove != null) {
			contentPane.remove(remove);
		}
		return remove;
	}
}
