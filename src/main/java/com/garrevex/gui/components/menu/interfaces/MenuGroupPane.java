/*
 * Contract for a MenuChangedListener that shows one MenuGroup of a given MenuGroupType. It builds
 * the Swing content for a group and has switches for whether action items show their icon and
 * whether they show their title.
 */
package com.garrevex.gui.components.menu.interfaces;

import com.garrevex.gui.components.menu.menugroup.MenuGroup;
import com.garrevex.gui.components.menu.menugroup.MenuGroupType;

import javax.swing.JComponent;

public interface MenuGroupPane extends MenuChangedListener {
	public boolean hasMenus();
	public MenuGroupType getMenuGroupType();
	public JComponent createContent(MenuGroup menuGroup);
	public MenuGroup getMenuGroup();
	public void setMenuGroup(MenuGroup menuGroup);
	public boolean isShowIconOnAction();
	public void setShowIconOnAction(boolean showIconOnAction);
	public boolean isShowTitleOnAction();
	public void setShowTitleOnAction(boolean showTitleOnAction);

}
