/*
 * Opens a standard dialog hosting the layout of a new PackageBreakerController, from a menu action
 * with accelerator menu-shortcut+L and mnemonic L. Escape and the window's close control are
 * turned off for the dialog. The split button passes each listed row to TrelastUtil.brytPakke,
 * gathers the success and error texts it returns, and shows them in one message. It then disposes
 * the dialog.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * AbstractAction for å vise bryt pakke vinduet
 */
public class ShowPackageBreakerDialogAction extends AbstractAction {

    private static final String TITLE = "Bryt pakke";
    private static final String TOOLTIP = "Bryt pakke";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/split.png");
    /**
     * Uses the platform's menu shortcut modifier, Ctrl on most systems and Command on macOS.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_L, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int MNEMONIC = KeyEvent.VK_L;

    public ShowPackageBreakerDialogAction() {
        if(TITLE != null) {
            putValue(NAME, TITLE);
        }
        if(ICON != null) {
            putValue(SMALL_ICON, ICON);
        }
        if(TOOLTIP != null) {
            putValue(SHORT_DESCRIPTION, TOOLTIP);
        }
        if(ACCELERATOR != null) {
            putValue(ACCELERATOR_KEY, ACCELERATOR);
        }
        putValue(MNEMONIC_KEY, MNEMONIC);
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        final StandardDialog standardDialog = new StandardDialog("Bryt pakke", "Del opp en pakke til løpemeter",
                GarrevexIcons.getIcon("images/32/box_edit.png"));
            
        // An empty start number leaves the combo and the table empty until the user enters a
        // package.
        final PackageBreakerController packageBreakerController = new PackageBreakerController("");
            
        standardDialog.setView(packageBreakerController.getLayout());
       
        standardDialog.setEscapeEnabled(false);

        standardDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        
        standardDialog.addAffirmativeButton(new AbstractAction("Bryt pakke", GarrevexIcons.getIcon("images/16/split.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {

                String okPackages = "";
                String errorPackages = "";
                
                for (PackageBreakerController.PackageListBreakerObject pakke : packageBreakerController.getPackageListToBreak()) {
                    
                    // Element 0 of the result is read as the success text and element 1 as the
                    // error text; the first argument labels the package as "pakke <number>  (
                    // <merchandise id> )".
                    String[] info = TrelastUtil.brytPakke("pakke " + pakke.getPackageNumber().trim() + "  ( " + pakke.getMerchandiseId().trim() + " )",
                            pakke.getPakkeid(),pakke.getMerchandiseId(), pakke.getToStorageId(), pakke.getToLocationId());
                    
                    // Trimming before each append keeps blank results from piling up. Example:
                    // results "A", "" and "B" give "\nA", then "A\n", then "A\nB".
                    okPackages = okPackages.trim() + "\n" + info[0].trim();
                    errorPackages = errorPackages.trim() + "\n" + info[1].trim();

                }
                
                // Each section is added only when its text is non-blank. An empty row list
                // therefore gives an empty text, so no message is shown.
                String info= (okPackages.trim().equals("") ? "" : "De følgende pakke(r) er brutt fra PAK til LM:\n\n" + okPackages.trim())
                + (errorPackages.trim().equals("") ? "" : "\n\nFeil: De følgende pakke(r) kunne ikke brytes: \n\n" + errorPackages.trim());
                
                if (!info.trim().equals("")) {
                    MessageBox.createMessageBox(standardDialog, "Bryt pakke(r)", info.trim()).showDialog();
                }
                // The dialog is disposed even when some packages failed to split.
                standardDialog.dispose();
            }
        });

        standardDialog.addDefaultAbortButton("Avbryt");

        standardDialog.showDialogInCenter();
    }
}
