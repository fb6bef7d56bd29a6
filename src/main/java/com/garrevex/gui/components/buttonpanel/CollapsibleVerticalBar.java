package com.garrevex.gui.components.buttonpanel;

import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.menu.AbstractCollapsibleMenuGroupBar;
import com.garrevex.gui.components.menu.AbstractCollapsibleMenuGroupPane;
import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;
import com.garrevex.gui.components.menu.menugroup.VerticalBarMenuGroup;
import com.garrevex.gui.layout.VerticalLayout;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * Den sammenleggbare menyen på siden av skjermbildene: én sammenleggbar rute per menygruppe av
 * typen verticalBar, med gruppens komponenter under hverandre.
 */
public class CollapsibleVerticalBar extends AbstractCollapsibleMenuGroupBar {

	/**
	 * Gruppene lagt til direkte med addVerticalBarMenuGroup.
	 */
	private final List<MenuGroup> ownGroups = new ArrayList<MenuGroup>();

	public CollapsibleVerticalBar() {
		this(null);
	}

	public CollapsibleVerticalBar(String configId) {
		super(configId);
	}

	@Override
	public MenuGroupType getMenuGroupType() {
		return MenuGroupType.verticalBar;
	}

	@Override
	public AbstractCollapsibleMenuGroupPane createPane(MenuGroup menuGroup) {
		return new AbstractCollapsibleMenuGroupPane(menuGroup) {
			@Override
			public JComponent createContent(MenuGroup group) {
				ZPanel content = new ZPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
				// Not opaque, so the pane's own background shows behind the components.
				content.setOpaque(false);
				// A null group gives an empty panel rather than failing.
				if (group != null) {
					for (JComponent component : group.getComponents()) {
						content.add(component);
					}
				}
				return content;
			}
		};
	}

	/**
	 * Legger til en gruppe med én knapp per action, etter gruppene som alt er lagt til.
	 */
	public void addVerticalBarMenuGroup(String title, Icon largeIcon, Action... menuActions) {
		ownGroups.add(new VerticalBarMenuGroup(title, largeIcon, menuActions));
		// Passes a copy, so the bar gets every group added so far, not just the new one, and
		// cannot change ownGroups.
		addMenuGroups(new ArrayList<MenuGroup>(ownGroups));
	}
}
