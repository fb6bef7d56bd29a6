/*
 * Wraps a CounterComponent in a modal dialog and reports confirmation through the exit value, and
 * callers read the resulting ranges with getRows after it closes.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

public class CounterSyncDialog extends IntegerStandardDialog {
    /**
     * The OK action sets this exit value, so callers can tell a confirmation from other exits.
     */
    public static final int SUCCESS = 1337;
    
    private final CounterComponent sisterComponent;    

    public CounterSyncDialog(List<Counter> counters, CounterType suggestedType) {
        this(null, counters, suggestedType);
    }

    public CounterSyncDialog(Component parent, List<Counter> counters, CounterType suggestedCounterType) {
        super(parent, "Firmasynk", "Sett opp tellere for fakturaweb", GarrevexIcons.getIcon("images/32/preferences.png"), true);

        sisterComponent = new CounterComponent(counters, suggestedCounterType);
        
        setView(sisterComponent);

        addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setExitValue(SUCCESS);
                dispose();
            }
        });

        // The window's close control does not dispose the dialog, so it has to be left through its
        // buttons.
        this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

    }

    /**
     * Delegates to the component and returns the rows of the type selected last.
     */
    public List<CounterRow> getRows() {
        return sisterComponent.getRows();
    }

}
