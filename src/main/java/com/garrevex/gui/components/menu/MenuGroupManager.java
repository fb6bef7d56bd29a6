/*
 * Pushes menu group contents from a MenuGroupBarHolder out to its bars and to registered
 * MenuChangedListeners. fireMenuChanged does this in steps: it asks the holder for each bar's
 * groups by type, merges groups that share a title, and shows or hides the bars of that type
 * depending on whether any merged group has components. It then hands the merged list to the bar
 * and notifies listeners with a null event. fireMenuRefreshVisible and refreshComponents only
 * resync visibility and enabled state, without rebuilding groups.
 */
package com.garrevex.gui.components.menu;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.menu.interfaces.MenuChangedListener;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.interfaces.MenuManager;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupBarHolder;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class MenuGroupManager implements MenuManager, Config {

	private final MenuGroupBarHolder menuGroupBarHolder;
	private List<MenuChangedListener> menuChangedListeners;
	private String configId;

	public MenuGroupManager(final MenuGroupBarHolder menuGroupBarHolder) {
		this.menuGroupBarHolder = menuGroupBarHolder;
		menuChangedListeners = new ArrayList<MenuChangedListener>();
		// Copied once, so a later change to the holder's config id is not seen here.
		this.configId = menuGroupBarHolder.getConfigId();
	}

	@Override
	public void fireMenuRefreshVisible(final MenuEvent event) {

		println("fireMenuRefreshVisible menu "
				+ menuChangedListeners.size());
		// Listeners are refreshed before bars, and both get the caller's event unchanged, which
		// may be null.
		for (final MenuChangedListener menu : menuChangedListeners) {
			println("--menu: " + menu);
			menu.menuRefreshVisible(event);
		}

		println("fireMenuRefreshVisible bar "
				+ menuGroupBarHolder.getMenuGroupBars().size());
		for (final MenuGroupBar bar : menuGroupBarHolder.getMenuGroupBars()) {
			println("--bar: " + bar);
			bar.menuRefreshVisible(event);
		}

	}
	
	/**
	 * Walks the component tree depth first, with checks in order. A MenuChangedListener is handled
	 * only as a listener, even if it is also a button. Buttons take their enabled state from their
	 * Action, are skipped if they have none, and are not descended into. Any other JComponent has
	 * its children visited, and AWT components that are not JComponents are skipped.
	 */
	public static void refreshComponents(final MenuEvent event, Component... jComp) {
		for (Component comp : jComp) {
			if(comp instanceof MenuChangedListener) {
				MenuChangedListener listener = (MenuChangedListener) comp;
				listener.menuRefreshVisible(event);
			} else if (comp instanceof AbstractButton) {
				AbstractButton mi = (AbstractButton) comp;
				if(mi != null) {
					if(mi.getAction() != null) {
						boolean enabled = ((AbstractButton)comp).getAction().isEnabled();
						mi.setEnabled(enabled);
					}
				}
			} else if (comp instanceof JComponent) {
				JComponent jComponent = (JComponent) comp;
				refreshComponents(event, jComponent.getComponents());
				
			}
		}
	}

	@Override
	public void fireMenuChanged() {
		println("fireMenuChanged");

		final List<MenuGroupBar> menuBars = getMenuGroupBars();
		for (final MenuGroupBar bar : menuBars) {
			final MenuGroupType type = bar.getMenuGroupType();
			final List<MenuGroup> menuGroupsOfType = getMenuGroupsOfType(
					menuGroupBarHolder, type);
			println("fant " + menuGroupsOfType.size()
					+ " antall menygrupper for type: " + type);
			// Here "empty" means no group has components, so a type with only empty groups gets
			// its bars hidden. Hide and show act on all bars of the type, so two bars of one type
			// repeat the same call.
			if (isMenuGroupsEmpty(menuGroupsOfType)) {
				hideMenuGroupBarsOfType(type);
			} else {
				showMenuGroupBarsOfType(type);
			}
			// The MenuEvent source is the merged list itself, so a bar reads it back through
			// getSource().
			bar.menuChanged(new MenuEvent(menuGroupsOfType));
		}

		for (final MenuChangedListener menu : menuChangedListeners) {
			// Listeners receive null rather than an event, so implementations have to accept a
			// null argument.
			menu.menuChanged(null);
		}

		println("menu changed over");
	}

	/**
	 * Sjekker om det faktisk har noen komponenter i seg
	 */
	public boolean isMenuGroupsEmpty(final List<MenuGroup> menuGroups) {
		// Returns true for an empty list and for a list where no group has components, stopping at
		// the first group that has some.
		boolean empty = true;
		if (!menuGroups.isEmpty()) {
			for (final MenuGroup menuGroup : menuGroups) {
				if (menuGroup.hasComponents()) {
					return false;
				}
			}
		}
		return empty;
	}

	@Override
	public void addMenuChangedListener(final MenuChangedListener menu) {
		menuChangedListeners.add(menu);
		// A new listener is refreshed at once with a null event, before any fire call reaches it.
		menu.menuRefreshVisible(null);
	}

	public void clearMenuChangedListeners() {
		menuChangedListeners.clear();
	}

	public void hideMenuGroupBarsOfType(final MenuGroupType type) {
		menuGroupBarHolder.hideMenuGroupBarsOfType(type);
	}

	public void showMenuGroupBarsOfType(final MenuGroupType type) {
		menuGroupBarHolder.showMenuGroupBarsOfType(type);
	}

	public List<MenuGroupBar> getMenuGroupBars() {
		return menuGroupBarHolder.getMenuGroupBars();
	}

	/**
	 * Metoden som faktisk gjør jobben med gruppering
	 */
	public static List<MenuGroup> getMenuGroupsOfType(
			final MenuGroupBarHolder holder, final MenuGroupType type) {
		// mousePopup, and any type not named in these branches, yields an empty list after
		// combining.
		List<MenuGroup> menuGroupsOfType = new ArrayList<MenuGroup>();

		if (type == MenuGroupType.bottomBar) {
			menuGroupsOfType = holder.getBottomBarMenuGroups();
		} else if (type == MenuGroupType.toolBar) {
			menuGroupsOfType = holder.getToolBarMenuGroups();
		} else if (type == MenuGroupType.verticalBar) {
			menuGroupsOfType = holder.getVerticalBarMenuGroups();
		} else if (type == MenuGroupType.toolBarComponent) {
			menuGroupsOfType = holder.getToolBarComponentMenuGroups();
		}

		return getAllCombinedMenuGroups(menuGroupsOfType);
	}

	/**
	 * Merges by title in first-seen order. For titles A, B, A, the result holds a new A with the
	 * first A's icon and type plus both A's components, followed by a new B. Every result entry is
	 * a fresh MenuGroup, so addAllComponents changes the copies, not the holder's groups.
	 */
	private static List<MenuGroup> getAllCombinedMenuGroups(
			final List<MenuGroup> menuGroupsToCombine) {
		final MenuGroupList currentMenuGroups = new MenuGroupList();
		println("Skal kombinere menygrupper, de er n\u00e5 i rekkef\u00f8lge: ");
		for (final MenuGroup menuGroup : menuGroupsToCombine) {
			final String title = menuGroup.getTitle();
			println("Sjekker opp " + title);
			try {
				// NotFoundException here only marks a title not seen yet, which leads to a new
				// entry.
				final MenuGroup existingPane = currentMenuGroups.find(title);
				existingPane.addAllComponents(menuGroup.getComponents());
			} catch (NotFoundException ex) {
				// legg til ny panel
				final MenuGroup group = new MenuGroup(title, menuGroup
						.getLargeIcon(), menuGroup.getType(), menuGroup
						.getComponentsAsArray());
				println("Lager ny: " + title);
				currentMenuGroups.add(group);
			}
		}
		println("ferdig med menygrupper, de er n\u00e5 i rekkef\u00f8lge: ");
		for (MenuGroup menuGroup : currentMenuGroups) {
			println(menuGroup.getTitle());
		}
		return currentMenuGroups;
	}

	// Debug output hook, currently disabled
	private static void println(final String print) {
	}

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public String getConfigId() {
		return configId;
	}
	
	
}
