/*
 * Shows a menu object's submenu as a DefaultModuleWelcomePage under a ZBanner built from the
 * object's text, tooltip and icon. The form id is the text with "_" appended, so entries with
 * equal text produce equal ids.
 */
package com.garrevex.core.menu.panels;

import com.garrevex.core.menu.MenuObject;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.tool.DefaultModuleWelcomePage;
import com.garrevex.olfi.view.forms.MainForm;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class MenuFormListPanel extends MainForm {

    DefaultModuleWelcomePage welcomePage = null;

    public MenuFormListPanel(MenuObject menuObject) {
        super(menuObject.getText() + "_", menuObject.getText());

        build(menuObject);
    }

    private void build(MenuObject menuObject) {
        welcomePage = new DefaultModuleWelcomePage(menuObject.getSubMenu(), menuObject.getText());
        // remove current panels
        removeAll();
        add(new ZBanner(menuObject.getText(), menuObject.getTooltip(),
                GarrevexIcons.getIcon(menuObject.getIcon())), BorderLayout.NORTH);
        add(welcomePage);
        updateUI();
    }

    /**
     * Rebuilds the panel from the menu object it was created with whenever it receives a property
     * change.
     */
    private class lytter implements PropertyChangeListener {

        MenuObject menuObject;

        lytter(MenuObject menuObject) {
            this.menuObject = menuObject;
        }

        @Override
        public void propertyChange(PropertyChangeEvent pce) {
            build(menuObject);
            updateUI();
        }
    }
}
