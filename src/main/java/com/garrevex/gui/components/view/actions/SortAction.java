/*
 * Cycles a Sortable target through three sort orders each time the action fires, and keeps the
 * icon and tooltip in step with the order the target reports afterwards. The order is always read
 * back from the target, never kept here, so the action shows what the target says rather than what
 * was requested.
 */
package com.garrevex.gui.components.view.actions;

import com.garrevex.gui.components.view.interfaces.Sortable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class SortAction extends AbstractAction{

    private final Sortable tab;

    public SortAction(Sortable tab) {
        super();
        putValue(Action.NAME, "Sorter");
        putValue(Action.SHORT_DESCRIPTION, "Sorter");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/noSort.png"));
        this.tab = tab;
        // This must run after the target is stored, because it reads the target's current order to
        // replace the placeholder icon set above.
        setCorrectIcon();
    }

    /**
     * Steps the order as -1 to 0 to 1 and back to -1. For example, a target at 0 is asked to
     * sort(1). Any other value from getSortOrder sends no sort request.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        int sortOrder = tab.getSortOrder();
        switch (sortOrder) {
            case -1:
                tab.sort(0);
                break;
            case 0:
                tab.sort(1);
                break;
            case 1:
                tab.sort(-1);
                break;
        }
        setCorrectIcon();
    }
    
    /**
     * The tooltip describes the next click, not the current state. At 1, with the ascending icon,
     * it offers descending, which matches actionPerformed moving 1 to -1. Values outside -1..1
     * leave the previous icon and tooltip in place.
     */
    private void setCorrectIcon() {
        int sortOrder = tab.getSortOrder();
        switch (sortOrder) {
            case -1:
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/sort_descending.png"));
                putValue(Action.SHORT_DESCRIPTION, "Trykk for å ikke sortere");
                break;
            case 0:
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/noSort.png"));
                putValue(Action.SHORT_DESCRIPTION, "Trykk for å sortere stigende");
                break;
            case 1:
                putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/sort_ascending.png"));
                putValue(Action.SHORT_DESCRIPTION, "Trykk for å sorter synkende");
                break;
        }
    }
}
