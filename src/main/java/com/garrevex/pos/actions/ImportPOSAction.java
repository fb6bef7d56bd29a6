/*
 * Swing action that starts a POS import. It opens a cancellable progress dialog and adds a single
 * ImportAllPOSFiles task bound to this table, then shows the dialog. The task scans every data
 * folder itself and adds imported nodes to the table as it goes. The action has no isEnabled
 * override, so its availability follows AbstractAction's own enabled flag.
 */
package com.garrevex.pos.actions;

import com.garrevex.core.Workbench;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.pos.actions.runnables.ImportAllPOSFiles;
import com.garrevex.pos.session.POSTable;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public class ImportPOSAction extends AbstractAction {
    private POSTable posTable;
    

    public ImportPOSAction(POSTable posMenu) {
        posTable = posMenu;
        {
            putValue(NAME, "Les inn fra kasse");
            putValue(SHORT_DESCRIPTION, "Klikk her for å lese inn fra kasse");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/cashier_out.png"));
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_I, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask()));
            putValue(MNEMONIC_KEY, KeyEvent.VK_I);
        }
    }

    @Override
    public void actionPerformed(ActionEvent evt) {
        ZProgressDialog progress = MessageBox.createProgressBarCancel(Workbench.getMainFrame(),"Import fra Kasse");
        progress.setDialogIcon(GarrevexIcons.getIcon("images/16/cashier_out.png"));
        progress.setBannerIcon(GarrevexIcons.getIcon("images/32/cashier_out.png"));
        // One task covers the whole import, and because it receives the table it adds the imported
        // rows itself. Unlike the approve actions, no refresh call follows the dialog.
        progress.addTask(new ImportAllPOSFiles(posTable, progress));
        progress.showDialog();
    }

}
