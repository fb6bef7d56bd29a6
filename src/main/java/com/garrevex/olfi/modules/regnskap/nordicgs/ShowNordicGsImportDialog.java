/*
 * A Swing action that builds a new view and controller each time it fires, shows the import
 * dialog, and then calls updateGrid. The constructor sets the action's name and tooltip, and sets
 * an icon only when ICON is not null.
 */
package com.garrevex.olfi.modules.regnskap.nordicgs;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class ShowNordicGsImportDialog extends AbstractAction {

    private static final String TITLE = "Elavon";
    private static final String TOOLTIP = "Import Elavon fakturajournal";

    public ShowNordicGsImportDialog() {

        if (ShowNordicGsImportDialog.TITLE != null) {
            this.putValue(NAME, ShowNordicGsImportDialog.TITLE);
        }
        // ICON is null, so this branch is skipped and the action gets no small icon.
        if (ShowNordicGsImportDialog.ICON != null) {
            this.putValue(SMALL_ICON, ShowNordicGsImportDialog.ICON);
        }
        if (ShowNordicGsImportDialog.TOOLTIP != null) {
            this.putValue(SHORT_DESCRIPTION, ShowNordicGsImportDialog.TOOLTIP);
        }
    }

    private static final Icon ICON = null;

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new view and controller on each firing mean the combo tables reload from the database
        // every time.
        NordicGSImportView view = new NordicGSImportView();
        NordicGSImportController controller = new NordicGSImportController(view);
        controller.showImportDialog();

        // Runs once showImportDialog returns, whether the user imported or cancelled.
        this.updateGrid();
    }

    /**
     * The body is empty here; because the method is public, a subclass can override it to act at
     * this point.
     */
    public void updateGrid() {
    }
}
