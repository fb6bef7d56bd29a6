/*
 * Base for report actions built on the simple progress action. It adds only the given name and a
 * report icon on top of whatever the superclass's no-argument constructor sets.
 */
package com.garrevex.gui.actions;

import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.icons.GarrevexIcons;

import javax.swing.Icon;

public abstract class AbstractReportAction extends AbstractSimpleProgressAction {
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/report.png");

    public AbstractReportAction(String name) {
        putValue(NAME, name);
        putValue(SMALL_ICON, ICON);

    }
    
}
