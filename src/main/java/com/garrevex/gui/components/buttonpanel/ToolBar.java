package com.garrevex.gui.components.buttonpanel;

import com.garrevex.gui.components.menu.MenuGroupManager;
import com.garrevex.gui.components.menu.interfaces.MenuGroupBar;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import java.awt.Dimension;
import java.util.List;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.event.MenuEvent;

/**
 * Verktøylinjen i skjermbildene. Den flyter ikke, og som MenuGroupBar viser den komponentene i
 * menygruppene av typen toolBar, med skillelinje mellom gruppene.
 */
public class ToolBar extends JToolBar implements MenuGroupBar {

	public ToolBar() {
		this(null);
	}

	/**
	 * @param name navnet på verktøylinjen, som også er config-id for menyene den viser
	 */
	public ToolBar(String name) {
		this(name, HORIZONTAL);
	}

	public ToolBar(String name, int orientation) {
		this(name, orientation, true);
	}

	/**
	 * @param rollover knappene tegnes bare med kant når musen er over dem
	 */
	public ToolBar(String name, int orientation, boolean rollover) {
		super(name, orientation);
		// Not floatable, so it cannot be dragged out of the window.
		setFloatable(false);
		setRollover(rollover);
	}

	/**
	 * Legger inn et lite, fast mellomrom.
	 */
	public void addGap() {
		addGap(4);
	}

	/**
	 * Legger inn et større, fast mellomrom, for å skille grupper av knapper.
	 */
	public void addLargeGap() {
		addGap(12);
	}

	/**
	 * Legger inn et fast mellomrom på size punkter.
	 */
	public void addGap(int size) {
		// Orientation is read now, so a later orientation change leaves existing gaps in the old
		// direction; 4 in a horizontal bar gives a 4x0 box.
		add(Box.createRigidArea(getOrientation() == HORIZONTAL ? new Dimension(size, 0) : new Dimension(0, size)));
	}

	/**
	 * Legger inn et mellomrom som tar all ledig plass, slik at det som legges til etterpå havner
	 * helt til høyre (eller nederst).
	 */
	public void addGlue() {
		add(getOrientation() == HORIZONTAL ? Box.createHorizontalGlue() : Box.createVerticalGlue());
	}

	@Override
	public boolean hasMenus() {
		// True as soon as anything is in the bar, including gaps or glue added by hand.
		return getComponentCount() > 0;
	}

	@Override
	public MenuGroupType getMenuGroupType() {
		return MenuGroupType.toolBar;
	}

	@Override
	public void addMenuGroups(List<MenuGroup> menuGroups) {
		// Rebuilds from scratch, dropping gaps and glue added by hand as well.
		removeAll();
		boolean first = true;
		for (MenuGroup menuGroup : menuGroups) {
			// Empty groups are skipped before the separator check, so separators only stand
			// between groups that show something.
			if (!menuGroup.hasComponents()) {
				continue;
			}
			if (!first) {
				addSeparator();
			}
			first = false;
			for (JComponent component : menuGroup.getComponents()) {
				add(component);
			}
		}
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
		// Only a List source is handled; null and other events are ignored. Elements are not
		// checked, so a list of other objects fails in the loop.
		if (event != null && event.getSource() instanceof List<?>) {
			addMenuGroups((List<MenuGroup>) event.getSource());
		}
	}
}
