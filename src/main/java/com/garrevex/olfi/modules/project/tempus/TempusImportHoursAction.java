package com.garrevex.olfi.modules.project.tempus;

import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Menu action that opens the Tempus hours import dialog.
 */
public class TempusImportHoursAction extends AbstractAction {

    /**
     * If this is <code>null</code>, there is no <code>NAME</code> property for this
     * <code>AbstractAction</code>.
     */
    private static final String TITLE = "Tempus.no";

    /**
     * If this is <code>null</code>, there is no <code>SHORT_DESCRIPTION</code> for this
     * <code>AbstractAction</code>.
     */
    private static final String TOOLTIP = "Tempus.no";

    /**
     * If this is <code>null</code>, there is no <code>SMALL_ICON</code> for this <code>AbstractAction</code>.
     */
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/clock.png");

    /**
     * If this is <code>null</code>, there is no <code>ACCELERATOR_KEY</code> for this
     * <code>AbstractAction</code>.
     */
    private static final KeyStroke ACCELERATOR = null;

    /**
     * MNEMONIC is never applied in the constructor, so the action has no mnemonic key.
     */
    private static final int MNEMONIC = KeyEvent.VK_UNDEFINED;

    public TempusImportHoursAction() {
        if (TITLE != null) {
            putValue(NAME, TITLE);
        }
        if (ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        // ACCELERATOR is null, so no accelerator key is set; the check keeps the constructor
        // working if a key is added.
        if (ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        new TempusHoursImportDialog().showDialogInCenter();
    }
}
