/*
 * Left-aligned flow panel that acts as the bar for bottomBar menu groups. addMenuGroups rebuilds
 * it from scratch, adding each nonempty group's components in order with a vertical separator
 * between groups. menuChanged feeds it a new group list whenever the event source is a List.
 * menuRefreshVisible hands the current children to MenuGroupManager for updating, and getConfigId
 * returns the id given at construction, which may be null.
 */
package com.garrevex.gui.components.buttonpanel;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.view.interfaces.Config;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.event.MenuEvent;

/**
 * Linjen under innholdet i et skjermbilde. Viser komponentene i menygruppene av typen bottomBar
 * etter hverandre, med skillelinje mellom gruppene.
 */
public class BottomBar extends ZPanel implements MenuGroupBar, Config {

	private final String configId;

	public BottomBar() {
		this(null);
	}

	public BottomBar(String configId) {
		// Children are placed 2 points apart both horizontally and vertically.
		super(new FlowLayout(FlowLayout.LEFT, 2, 2));
		this.configId = configId;
	}

	@Override
	public String getConfigId() {
		return configId;
	}

	@Override
	public void addSeparator() {
		JSeparator separator = new JSeparator(SwingConstants.VERTICAL);
		// The explicit 2×20 preferred size makes the flow layout reserve room for the separator.
		separator.setPreferredSize(new Dimension(2, 20));
		add(separator);
	}

	@Override
	public boolean hasMenus() {
		// Becomes true once anything has been added, and separators count too.
		return getComponentCount() > 0;
	}

	@Override
	public MenuGroupType getMenuGroupType() {
		return MenuGroupType.bottomBar;
	}

	@Override
	public void addMenuGroups(List<MenuGroup> menuGroups) {
		// Old children are cleared first, so a second call replaces the contents instead of
		// appending to them.
		removeAll();
		boolean first = true;
		for (MenuGroup menuGroup : menuGroups) {
			if (!menuGroup.hasComponents()) {
				continue;
			}
			// first only tracks groups that are actually shown, so for groups A, empty, B the bar
			// shows A, separator, B, and it never starts with a separator.
			if (!first) {
				addSeparator();
			}
			first = false;
			for (JComponent component : menuGroup.getComponents()) {
				add(component);
			}
		}
		// revalidate and repaint are needed because the children change while the panel may
		// already be on screen.
		revalidate();
		repaint();
	}

	@Override
	public void menuRefreshVisible(MenuEvent event) {
		MenuGroupManager.refreshComponents(event, getComponents());
	}

	@Override
	@SuppressWarnings("unchecked")
	public void menuChanged(MenuEvent event) {
		// A null event or any source other than a List is ignored.
		if (event != null && event.getSource() instanceof List<?>) {
			addMenuGroups((List<MenuGroup>) event.getSource());
		}
	}
}
