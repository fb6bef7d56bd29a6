/*
 * A Swing action deletes the session document selected in a POS table once the user confirms.
 * After a successful delete it removes that row and refreshes the table. isEnabled offers the
 * action only when a table is set and the selected entry has an error or a zero total, or when the
 * workbench is in developer mode.
 */
package com.garrevex.pos.actions;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

/**
 * Deletes the single selected session document after the user confirms.
 */
public class DeletePOSAction extends AbstractAction{
    /**
     * Supplies both the selected entry and the rows to update; when null, isEnabled returns false.
     */
    private POSTable table;

    public DeletePOSAction(POSTable table) {
        this.table = table;
        {
            putValue(NAME, "Slett");            
            putValue(SHORT_DESCRIPTION, "Trykk her for å slette");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_error.png"));
            // The Delete key with no modifiers triggers the action.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            putValue(MNEMONIC_KEY, KeyEvent.VK_DELETE);
        }
    }
    @Override
    public void actionPerformed(ActionEvent evt) {
        ZDialog dialog = MessageBox.createQuestionMessageBox("Sletting av kasseoppgjør", "Er du sikker på at du vil slette valgt kasseoppgjør?");
        dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_error.png"));
        dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_error.png"));
        dialog.showDialog();
        // 2 = the confirming answer of the question box
        if(dialog.getResult() == ZDialog.YES){
            try {
                POSVisual rep = table.getSelectedObject();
                // The document is removed first; the row is dropped only if deletion didn't throw
                // NotFoundException.
                CmsUtil.deleteDocument(rep.rep_node());            
                // The row is removed only after the document deletion returned, so the table never
                // drops a row whose document still exists.
                table.removeRows(rep);
                table.refresh();
            } catch (NotFoundException ex) {
                ex.printStackTrace();
            }
        }
    }
    
    @Override
    public boolean isEnabled() {
        try {
            if (table == null) {
                return false;
            }
            try {
                // compareTo is used so a total of 0.00 counts as zero, where equals would fail on
                // its scale.
                POSVisual pos = table.getSelectedObject();
                // Deletion is offered only for sessions with an error or a zero total, or always
                // in developer mode.
                if (pos.getError() != null || pos.getTotalamount().compareTo(BigDecimal.ZERO) == 0 || Workbench.isDeveloperMode()) {
                    return true;
                }
            } catch (NotFoundException ex) {
            }
        } catch (Exception ex) {
        }
        // Reached when no condition holds or any exception was swallowed.
        return false;
    }
}
