/*
 * Search action: it sets its name, icon and tooltip from constants, a click calls
 * viewer.showSearchFor(), and the viewer decides on every isEnabled call whether search is
 * offered.
 */
package com.garrevex.cms.ui2.viewer.toolbar.viewer;

import com.garrevex.cms.ui2.viewer.toolbar.ViewerSearchSupport;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Søkefelt/ikon
 */
public class SearchAction extends AbstractAction {

    private static final String TITLE = "";
    private static final String TOOLTIP = "Søk";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/searchfieldicon.png");
    final ViewerSearchSupport viewer;

    public SearchAction(ViewerSearchSupport viewer) {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        // If the icon lookup gives null, SMALL_ICON is left unset rather than stored as null.
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        this.viewer = viewer;
    }

    @Override
    public boolean isEnabled() {
        // The answer comes from the viewer each time, so setEnabled on this action has no effect.
        return viewer.isSearchSupported();
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        viewer.showSearchFor();
    }
}
