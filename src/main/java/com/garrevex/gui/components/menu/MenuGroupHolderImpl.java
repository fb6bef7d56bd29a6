/*
 * Keeps the menu groups registered for one config id and answers, per bar type, which groups that
 * bar should show. The typed add methods wrap their actions or components in a MenuGroup and all
 * go through addMenuGroup, which appends the group and notifies the MenuUpdater.
 * getMenuGroupsOfType builds its result from three sources in a fixed order: the shared default
 * group from the DefaultMenuGroupHolder, the groups stored here, and the verticalBar groups for
 * types opted in through typesToAddVerticalBarMenuGroupsTo. The default-related setters and
 * getters forward to the inner DefaultMenuGroupHolderImplementation.
 */
package com.garrevex.gui.components.menu;

import com.garrevex.gui.components.menu.interfaces.MenuUpdater;
import com.garrevex.gui.components.menu.interfaces.holders.DefaultMenuGroupHolder;
import com.garrevex.gui.components.menu.interfaces.holders.MenuGroupHolder;
import com.garrevex.gui.components.menu.menugroup.BottomBarMenuGroup;
import com.garrevex.gui.components.menu.menugroup.DefaultMenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.menu.menugroup.MousePopupMenuGroup;
import com.garrevex.gui.components.menu.menugroup.ToolBarComponentMenuGroup;
import com.garrevex.gui.components.menu.menugroup.ToolBarMenuGroup;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.event.MenuEvent;

public class MenuGroupHolderImpl implements MenuGroupHolder {

	private final List<MenuGroup> menuGroups = new ArrayList<MenuGroup>();;
	/**
	 * Bar types that also receive every verticalBar group. It starts with verticalBar itself,
	 * which getMenuGroupsOfType skips, so with the initial contents no other type gets them. Being
	 * an ArrayList, it keeps duplicates.
	 */
	private List<MenuGroupType> typesToAddVerticalBarMenuGroupsTo;
	/**
	 * Owns the default group and its open/delete/create settings; each holder creates its own, and
	 * clearMenuGroups clears it together with the groups stored here.
	 */
	private final DefaultMenuGroupHolder defaultMenuGroupHolder = new DefaultMenuGroupHolderImplementation();
	private final String configId;
	private final MenuUpdater menuUpdater;

	public MenuGroupHolderImpl(final String configId,
			final MenuUpdater menuUpdater) {
		this.configId = configId;
		this.menuUpdater = menuUpdater;
		typesToAddVerticalBarMenuGroupsTo = new ArrayList<MenuGroupType>();
		// enabeled by default
		typesToAddVerticalBarMenuGroupsTo.add(MenuGroupType.verticalBar);
	}

	@Override
	public String getConfigId() {
		return configId;
	}

	/**
	 * Returns the live list, not a copy, so adding or removing through it bypasses the menuUpdater
	 * notification in addMenuGroup.
	 */
	public List<MenuGroup> getMenuGroups() {
		return menuGroups;
	}

	/**
	 * Adds the groups one at a time, so the updater receives one MenuEvent per group, e.g. three
	 * events for a list of three.
	 */
	public void addMenuGroups(final List<MenuGroup> menuGroups) {
		for (final MenuGroup menuGroup : menuGroups) {
			addMenuGroup(menuGroup);
		}
	}

	/**
	 * Legger til en session hvor du kan plassere knapper hvis du vil, vil finne
	 * sin plass ved funksjon, view, form eller group
	 */
	@Override
	public void addMenuGroup(final MenuGroup menuGroup) {
		// getType() is evaluated for the log argument before the add, so a null group fails here
		// with a NullPointerException and the list stays unchanged.
		println(menuGroup.getType(), "adder en menugroup: "
				+ menuGroup.getTitle());
		// Duplicates are allowed; a group added twice is returned twice by the type lookups.
		menuGroups.add(menuGroup);

		// man bor oppdatere menyene
		menuUpdater.menuChanged(new MenuEvent(menuGroup));
	}

	/**
	 * TODO: Denne fjerner også standardmenyer, men burde den ha det?
	 */
	@Override
	public void clearMenuGroups() {
		// Clears the default holder first. The vertical-bar opt-in list is kept, and menuUpdater
		// is not notified.
		defaultMenuGroupHolder.clearMenuGroups();
		menuGroups.clear();
	}

	@Override
	public boolean removeMenuGroup(final MenuGroup group) {
		// List.remove drops only the first element equal to the group and reports whether one was
		// found; only the list changes, and no MenuEvent is sent.
		return this.menuGroups.remove(group);
	}

	@Override
	public boolean removeMenuGroup(final String title) {
		// Matches are collected first and removed afterwards, because removing inside the for-each
		// would throw ConcurrentModificationException. Every group with an equal title is removed:
		// with two groups titled Edit, both go and true is returned. A null title throws
		// NullPointerException at the equals call.
		final List<MenuGroup> toBeRemoved = new ArrayList<MenuGroup>();
		for (final MenuGroup menuGroup : menuGroups) {
			println(menuGroup.getType(), "skal sjekke opp: " + menuGroup);
			if (title.equals(menuGroup.getTitle())) {
				toBeRemoved.add(menuGroup);
			}
		}
		return this.menuGroups.removeAll(toBeRemoved);
	}

	@Override
	public List<MenuGroup> getMenuGroupsOfType(final MenuGroupType type) {
		final List<MenuGroup> menuGroupsOfType = new ArrayList<MenuGroup>();

		println(type, "skal sjekke om jeg skal adde default meny til " + type);
		// The default group comes first in the result, and only when it is configured for this
		// type and has at least one component.
		if (defaultMenuGroupHolder.isAddDefaultMenuGroupToMenuBarType(type)) {
			final MenuGroup menuGroup = defaultMenuGroupHolder
					.getDefaultMenuGroup();
			if (menuGroup.hasComponents()) {

				println(type, "det var den og den har: "
						+ menuGroup.getComponentsSize() + " antall i seg");
				menuGroupsOfType.add(defaultMenuGroupHolder
						.getDefaultMenuGroup());
			}
		}

		// The stored groups of exactly this type follow, in the order they were added.
		menuGroupsOfType.addAll(getMenuGroupsOfTypeWithoutDefault(type));

		println(type, "skal sjekke om jeg skal adde verticalbar meny til "
				+ type);
		// The type check keeps verticalBar groups from being listed twice when verticalBar itself
		// is queried. Example: after addAddVerticalBarMenuGroupToMenuBarType(toolBar), a toolBar
		// query returns the default group (if enabled and non-empty), then the toolBar groups,
		// then all verticalBar groups.
		if (type != MenuGroupType.verticalBar
				&& typesToAddVerticalBarMenuGroupsTo.contains(type)) {
			final List<MenuGroup> verticalGroups = getMenuGroupsOfTypeWithoutDefault(MenuGroupType.verticalBar);
			println(type, "det var den og den har: " + verticalGroups.size()
					+ " antall GROUPS i seg");
			menuGroupsOfType.addAll(verticalGroups);
		}

		println(type, "fant altså: " + menuGroupsOfType.size()
				+ " antall menygrupper av type: " + type);
		return menuGroupsOfType;
	}

	/**
	 * Filters the stored groups by enum identity, without the default group or the vertical-bar
	 * merging. It returns a fresh list on each call, empty when nothing matches.
	 */
	private List<MenuGroup> getMenuGroupsOfTypeWithoutDefault(
			final MenuGroupType type) {
		final List<MenuGroup> menuGroupsOfType = new ArrayList<MenuGroup>();
		final List<MenuGroup> currentMenus = getMenuGroups();

		println(type, "skal sjekke antall: " + currentMenus.size()
				+ " om det er noen av type: " + type);
		for (final MenuGroup menuGroup : currentMenus) {
			println(type, "sjekker menuGroup: " + menuGroup.getTitle() + ", "
					+ menuGroup.getType() + " om den er av type: " + type);
			if (menuGroup.getType() == type) {
				println(menuGroup.getType(), "det var den og den har: "
						+ menuGroup.getComponentsSize() + " antall i seg");
				menuGroupsOfType.add(menuGroup);
			}
		}
		return menuGroupsOfType;
	}

	@Override
	public void addToolBarMenuGroup(final String title, final Action... actions) {
		addToolBarMenuGroup(title, null, actions);
	}

	@Override
	public void addToolBarMenuGroup(final String title, final Icon titleIcon,
			final Action... actions) {
		addMenuGroup(new ToolBarMenuGroup(title, titleIcon, actions));
	}

	@Override
	public void addToolBarComponentGroup(final String title,
			final JComponent... components) {
		addToolBarComponentGroup(title, null, components);
	}

	@Override
	public void addToolBarComponentGroup(final String title,
			final Icon titleIcon, final JComponent... components) {
		// Builds a ToolBarMenuGroup from components, so these land in the toolBar lookup and not
		// in toolBarComponent.
		addMenuGroup(new ToolBarMenuGroup(title, titleIcon, components));
	}

	@Override
	public List<MenuGroup> getToolBarMenuGroups() {
		return getMenuGroupsOfType(MenuGroupType.toolBar);
	}

	@Override
	public void addVerticalBarMenuGroup(final String title,
			final Action... actions) {
		addVerticalBarMenuGroup(title, null, actions);
	}

	@Override
	public void addVerticalBarMenuGroup(final String title,
			final Icon titleIcon, final Action... actions) {
		addMenuGroup(new VerticalBarMenuGroup(title, titleIcon, actions));
	}

	@Override
	public void addVerticalBarComponentGroup(final String title,
			final JComponent... components) {
		addVerticalBarComponentGroup(title, null, components);
	}

	@Override
	public void addVerticalBarComponentGroup(final String title,
			final Icon titleIcon, final JComponent... components) {
		addMenuGroup(new VerticalBarMenuGroup(title, titleIcon, components));
	}

	@Override
	public List<MenuGroup> getVerticalBarMenuGroups() {
		return getMenuGroupsOfType(MenuGroupType.verticalBar);
	}

	@Override
	public void addBottomBarMenuGroup(final String title,
			final Action... actions) {
		addBottomBarMenuGroup(title, null, actions);
	}

	@Override
	public void addBottomBarMenuGroup(final String title, final Icon titleIcon,
			final Action... actions) {
		addMenuGroup(new BottomBarMenuGroup(title, titleIcon, actions));
	}

	@Override
	public void addBottomBarComponentGroup(final String title,
			final JComponent... components) {
		addBottomBarComponentGroup(title, null, components);
	}

	@Override
	public void addBottomBarComponentGroup(final String title,
			final Icon titleIcon, final JComponent... components) {
		addMenuGroup(new BottomBarMenuGroup(title, titleIcon, components));
	}

	@Override
	public List<MenuGroup> getBottomBarMenuGroups() {
		return getMenuGroupsOfType(MenuGroupType.bottomBar);
	}

	@Override
	public void addToolBarComponentMenuGroup(final String title,
			final Action... actions) {
		println(MenuGroupType.toolBarComponent, "addToolBarComponentMenuGroup "
				+ title);
		addToolBarComponentMenuGroup(title, null, actions);
	}

	@Override
	public void addToolBarComponentMenuGroup(final String title,
			final Icon titleIcon, final Action... actions) {
		println(MenuGroupType.toolBarComponent, "addToolBarComponentMenuGroup "
				+ title);
		addMenuGroup(new ToolBarComponentMenuGroup(title, titleIcon, actions));
	}

	@Override
	public void addToolBarComponentComponentGroup(final String title,
			final JComponent... components) {
		println(MenuGroupType.toolBarComponent,
				"addToolBarComponentComponentGroup " + title);
		addToolBarComponentComponentGroup(title, null, components);
	}

	@Override
	public void addToolBarComponentComponentGroup(final String title,
			final Icon titleIcon, final JComponent... components) {
		println(MenuGroupType.toolBarComponent,
				"addToolBarComponentComponentGroup " + title);
		addMenuGroup(new ToolBarComponentMenuGroup(title, titleIcon, components));
	}

	@Override
	public List<MenuGroup> getToolBarComponentMenuGroups() {
		return getMenuGroupsOfType(MenuGroupType.toolBarComponent);
	}

	@Override
	public void addMousePopupMenuGroup(final Action... actions) {
		addMenuGroup(new MousePopupMenuGroup(actions));
	}

	@Override
	public void addMousePopupComponentGroup(final JComponent... components) {
		addMenuGroup(new MousePopupMenuGroup(components));
	}

	@Override
	public List<MenuGroup> getMousePopupMenuGroups() {
		// The same merging applies here, so verticalBar groups are appended only if mousePopup is
		// added to the opt-in list.
		return getMenuGroupsOfType(MenuGroupType.mousePopup);
	}

	// Debug output hook, currently disabled
	private void println(final MenuGroupType type, final String print) {
	}

	// Default holder

	@Override
	public void setDefaultOpenMouseListenerClickCount(
			final int defaultOpenMouseListenerClickCount) {
		// The settings from here down live in the default holder. This class keeps no copy, so
		// reads reflect the holder's current state.
		defaultMenuGroupHolder
				.setDefaultOpenMouseListenerClickCount(defaultOpenMouseListenerClickCount);
	}

	@Override
	public void setDefaultOpenAction(final Action openAction) {
		defaultMenuGroupHolder.setDefaultOpenAction(openAction);
	}

	@Override
	public void setDefaultDeleteAction(final Action deleteAction) {
		defaultMenuGroupHolder.setDefaultDeleteAction(deleteAction);
	}

	@Override
	public void setDefaultCreateAction(final Action createAction) {
		defaultMenuGroupHolder.setDefaultCreateAction(createAction);
	}

	@Override
	public void setAddDefaultOpenMouseListener(
			final boolean addDefaultOpenMouseListener) {
		defaultMenuGroupHolder
				.setAddDefaultOpenMouseListener(addDefaultOpenMouseListener);
	}

	@Override
	public void setAddDefaultOpenKeyListener(
			final boolean addDefaultOpenKeyListener) {
		defaultMenuGroupHolder
				.setAddDefaultOpenKeyListener(addDefaultOpenKeyListener);
	}

	@Override
	public void setAddDefaultDeleteKeyListener(
			final boolean addDefaultDeleteKeyListener) {
		defaultMenuGroupHolder
				.setAddDefaultDeleteKeyListener(addDefaultDeleteKeyListener);
	}

	@Override
	public void setAddDefaultCreateKeyListener(
			final boolean addDefaultCreateKeyListener) {
		defaultMenuGroupHolder
				.setAddDefaultCreateKeyListener(addDefaultCreateKeyListener);
	}

	@Override
	public boolean removeAddDefaultMenuGroupToMenuBarType(
			final MenuGroupType... type) {
		return defaultMenuGroupHolder.removeAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean isAddDefaultOpenMouseListener() {
		return defaultMenuGroupHolder.isAddDefaultOpenMouseListener();
	}

	@Override
	public boolean isAddDefaultOpenKeyListener() {
		return defaultMenuGroupHolder.isAddDefaultOpenKeyListener();
	}

	@Override
	public boolean isAddDefaultMenuGroupToMenuBarType(final MenuGroupType type) {
		return defaultMenuGroupHolder.isAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean isAddDefaultDeleteKeyListener() {
		return defaultMenuGroupHolder.isAddDefaultDeleteKeyListener();
	}

	@Override
	public boolean isAddDefaultCreateKeyListener() {
		return defaultMenuGroupHolder.isAddDefaultCreateKeyListener();
	}

	@Override
	public int getDefaultOpenMouseListenerClickCount() {
		return defaultMenuGroupHolder.getDefaultOpenMouseListenerClickCount();
	}

	@Override
	public DefaultMenuGroup getDefaultMenuGroup() {
		return defaultMenuGroupHolder.getDefaultMenuGroup();
	}

	@Override
	public void addDefaultVerticalBarMenuGroupComponent(
			final JComponent... components) {
		defaultMenuGroupHolder.addDefaultVerticalBarMenuGroupComponent(components);
	}

	@Override
	public void addDefaultVerticalBarMenuGroupAction(final Action... actions) {
		defaultMenuGroupHolder.addDefaultVerticalBarMenuGroupAction(actions);
	}
	


	@Override
	public void addAddDefaultMenuGroupToMenuBarType(final MenuGroupType... type) {
		defaultMenuGroupHolder.addAddDefaultMenuGroupToMenuBarType(type);
	}

	@Override
	public boolean isAddVerticalBarGroupToMenuBarType(final MenuGroupType type) {
		// Unlike getMenuGroupsOfType, this reports true for verticalBar itself, because
		// verticalBar is in the list from the start.
		return typesToAddVerticalBarMenuGroupsTo.contains(type);
	}

	@Override
	public void addAddVerticalBarMenuGroupToMenuBarType(
			final MenuGroupType... type) {
		// Duplicates are stored as given. The removal below uses removeAll, so if toolBar was
		// added twice, a single remove call clears both copies.
		typesToAddVerticalBarMenuGroupsTo.addAll(Arrays.asList(type));
	}

	@Override
	public boolean removeAddVerticalBarMenuGroupToMenuBarType(
			final MenuGroupType... type) {
		// Returns true if at least one entry was removed. Removing verticalBar does not change
		// getMenuGroupsOfType, which never appends vertical groups to a verticalBar query.
		return typesToAddVerticalBarMenuGroupsTo.removeAll(Arrays.asList(type));
	}
}
