/*
 * Swing action that approves every row currently in the POS table. It snapshots the table's rows
 * and queues one ApprovePOSRunnable per row on a cancellable progress dialog. It then shows the
 * dialog and refreshes the table. The auto-update-diary checkbox is read while the tasks are being
 * queued, so each runnable keeps the value it had at that moment. isEnabled decides availability
 * from the table's contents and the current selection.
 */
package com.garrevex.pos.actions;

import com.garrevex.core.Workbench;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.actions.runnables.ApprovePOSRunnable;
import com.garrevex.pos.session.POSTable;
import com.garrevex.pos.session.obj.POSVisual;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ApproveAllPOSAction extends AbstractAction {

    private POSTable table;
    private final RememberingCheckBox autoUpdateDiary;

    public ApproveAllPOSAction(POSTable table, RememberingCheckBox autoUpdateDiary) {
        {
            putValue(NAME, "Godkjenn alle kasseoppgjør");
            putValue(SHORT_DESCRIPTION, "Klikk her for å godkjenne alle kasseoppgjørene i lista");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_ok.png"));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_G, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(MNEMONIC_KEY, KeyEvent.VK_G);
        }
        this.table = table;
        this.autoUpdateDiary = autoUpdateDiary;
    }

    @Override
    public void actionPerformed(final ActionEvent evt) {
        // A copy of the rows is taken, so the set of queued tasks is fixed before any of them runs
        // and later table changes can't alter it.
        List<POSVisual> list = new ArrayList<>(table.getRows());
        ZProgressDialog progress = MessageBox.createProgressBarCancel(Workbench.getMainFrame(), "Godkjenn kasseoppgjør");
        progress.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_ok.png"));
        progress.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_ok.png"));
        for (POSVisual pos : list) {
            progress.addTask(new ApprovePOSRunnable(progress,table,autoUpdateDiary.isSelected(), pos));
        }
        // The table is refreshed only after the showDialog call returns.
        progress.showDialog();
        table.refresh();
    }

    @Override
    public boolean isEnabled() {
        try {
            // The action requires a non-null, non-empty row list, but the path test below looks
            // only at the selected rows. For example, with five rows and nothing selected, the
            // loop runs zero times and the action is enabled. Any exception while checking
            // disables the action.
            if (table != null && table.getRows() != null && !table.getRows().isEmpty()) {
                for (Pair<Integer, POSVisual> item : table.getSelectedRows()) {
                    // The path must match exactly and with case, so a selected row under any other
                    // parent path disables approve-all.
                    if (!item.getSecond().rep_node().getParentpath().equals("/garrevexRoot/pos/session")) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } catch (Exception ex) {
            return false;
        }
    }
}
