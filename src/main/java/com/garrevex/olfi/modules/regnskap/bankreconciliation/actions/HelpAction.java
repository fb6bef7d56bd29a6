/*
 * Swing action that opens a print-style message box with fixed Norwegian help text on exporting
 * bank reconciliation data, followed by the format description that ReconcileFormatBuilder
 * returns.
 */
package com.garrevex.olfi.modules.regnskap.bankreconciliation.actions;

import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.regnskap.bankreconciliation.ReconcileFormatBuilder;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class HelpAction extends AbstractAction {

    public HelpAction() {
        putValue(Action.NAME, "Hjelp");
        putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/help2.png"));
    }

    public void actionPerformed(ActionEvent e) {
        // The format text is fetched each time the action fires, so the box shows whatever
        // specification ReconcileFormatBuilder returns at that moment, placed after a blank line
        // under its own heading.
        DialogHelper.showDialog(MessageBox.createPrintBox("Format hjelp", "Hjelp til bankavstemming",
                "Bankavstemming gjøres ved å eksportere alle poster i periodene du har valgt.\n"
                        + "Du legger til konti ved å velge de i nedtrekksmenyen og trykke på pluss."
                        + "Du kan avhuke en eller fler konti, og bare de avhukede blir eksportert\n\n"
                        + "Format spesifikasjon:\n" + ReconcileFormatBuilder.
                        getFormatSpecification()));

    }

}
