/*
 * Swing action that opens a new unit conversion dialog centred on screen each time it fires, with
 * its name, icon and tooltip supplied through the standard Action keys.
 */
package com.garrevex.olfi.modules.lager.unitconverter;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

public class ShowConverterDialogAction extends AbstractAction{

    private static final String TITLE = "Enhetskonvertering";
    private static final String TOOLTIP = "Enhetskonvertering";
    {

        // Statics finish initializing before any instance exists, so ICON and ACCELERATOR below
        // already hold their values here; a null constant leaves its key unset.
        if(TITLE != null) putValue(Action.NAME, TITLE);
        if(ICON != null) putValue(Action.SMALL_ICON, ICON);
        if(TOOLTIP != null) putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        if(ACCELERATOR != null) putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
    }
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/transform.png");
    private static final KeyStroke ACCELERATOR = null;
    private static final int MNEMONIC = 0;

    @Override
    public void actionPerformed(ActionEvent e) {
        new UnitConverterDialog().showDialogInCenter();
    }
    
}
