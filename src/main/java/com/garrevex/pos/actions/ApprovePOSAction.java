/*
 * Swing action that approves only the sessions selected in the POS table. It snapshots the
 * selection and queues one ApprovePOSRunnable per selected session on a cancellable progress
 * dialog, passing the current state of the diary checkbox. It then shows the dialog and refreshes
 * the table. isEnabled requires a non-empty selection in which every node sits under the session
 * parent path.
 */
package com.garrevex.pos.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.actions.runnables.ApprovePOSRunnable;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ApprovePOSAction extends AbstractAction{
    private POSTable table;
    private final RememberingCheckBox autoUpdateDiary;

    public ApprovePOSAction(POSTable table, RememberingCheckBox autoUpdateDiary) {
        
        {
            putValue(NAME, "Godkjenn");            
            putValue(SHORT_DESCRIPTION, "Klikk her for å godkjenne kasseoppgjøret i lista");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_ok.png"));
            // Modifier 0 binds the plain G key with no modifier. The approve-all action uses G
            // combined with the platform menu-shortcut mask, so the two shortcuts stay distinct.
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, 0));
            putValue(MNEMONIC_KEY, KeyEvent.VK_G);
        }
        this.table = table;
        this.autoUpdateDiary = autoUpdateDiary;
    }



    @Override
    public void actionPerformed(ActionEvent evt) {
        // The selection is copied so the queued tasks don't depend on the selection changing while
        // the dialog is open.
        List<POSVisual> list = new ArrayList<POSVisual>(table.getSelectedObjects());
        ZProgressDialog progress = MessageBox.createProgressBarCancel(Workbench.getMainFrame(), "Godkjenn kasseoppgjør");
        progress.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_ok.png"));
        progress.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_ok.png"));
        for (POSVisual rep : list) {
            progress.addTask(new ApprovePOSRunnable(progress, table, autoUpdateDiary.isSelected(), rep));
        }
        progress.showDialog();
        table.refresh();
    }

    @Override
    public boolean isEnabled() {
        try {
            if(table != null){
                List<POSVisual> reps = table.getSelectedObjects();
                // An empty selection falls through to return false. With two selected sessions,
                // one of which sits outside the session path, the loop returns false at that row.
                // Exceptions are swallowed and also give false.
                if (!reps.isEmpty()) {
                    for (POSVisual rep : reps) {
                        if (!rep.rep_node().getParentpath().equals("/garrevexRoot/pos/session")) {
                            return false;
                        }
                    }
                    return true;
                }
            }
        } catch (Exception ex) {}
        return false;
    }
}
