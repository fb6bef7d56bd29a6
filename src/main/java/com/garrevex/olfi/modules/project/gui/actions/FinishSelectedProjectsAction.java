/*
 * Closes every project selected in a source table and moves each successfully closed one to a
 * target table. After a confirmation that states how many projects are selected, each row is
 * closed in turn. Only when closeProject returns true is the row removed from the source and added
 * to the target. Nothing happens when the selection is empty.
 */
package com.garrevex.olfi.modules.project.gui.actions;

import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.ProjectTable;
import com.garrevex.olfi.modules.project.util.ProjectUtil;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.SwingUtilities;

public class FinishSelectedProjectsAction extends AbstractAction {

    private final ProjectTable source;
    private final ProjectTable target;

    public FinishSelectedProjectsAction(ProjectTable source, ProjectTable target) {
        this.source = source;
        putValue(NAME, "Avslutt prosjekt");
        putValue(SHORT_DESCRIPTION, "Sette prosjektet passivt");
        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/stop.png"));
        putValue(MNEMONIC_KEY, KeyEvent.VK_S);

        this.target = target;
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        List<prosjektObject> rows = source.getTable().getRowManager().getSelectedRows();

        if (!rows.isEmpty()) {
            ZDialog dialog = MessageBox.createQuestionMessageBox(
                    "Avslutte prosjekt",
                    "\u00d8nsker du \u00e5 avslutte " + rows.size() + " prosjekter?");
            if (dialog.showDialog() == ZDialog.YES) {
                // Example: with three projects selected where the second fails to close, the first
                // and third move to the target table and the second stays in the source.
                for (final prosjektObject toBeCompleted : rows) {
                    if (ProjectUtil.closeProject(toBeCompleted)) {
                        // The row moves are queued with invokeLater, so they run later on the
                        // event thread instead of changing the tables while this loop still walks
                        // the selected rows.
                        SwingUtilities.invokeLater(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        source.getTable().getRowManager().removeRow(toBeCompleted);
                                        target.getTable().getRowManager().addRow(toBeCompleted);
                                    }
                                }
                        );

                    }
                }
            }
        }

    }
}
