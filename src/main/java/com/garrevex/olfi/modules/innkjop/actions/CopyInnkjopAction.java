/*
 * A Swing action that copies every selected purchase through OrdreUtils.kopierOrdre. It first asks
 * in a question dialog whether notes, attachments, both or neither should come along. The chosen
 * button leaves an exit value of 0 to 3 on the dialog, which is decoded into two flags used for
 * every order in the selection. Each failed copy gets its own error box and the loop carries on
 * with the rest. The action is enabled while the grid's status is 10001 or 10010.
 */
package com.garrevex.olfi.modules.innkjop.actions;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.grid.InnkjopGrid;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.KeyStroke;

/**
 * <p>This action is used for copying purchases.</p>
 * 
 * 
 */
public class CopyInnkjopAction extends AbstractAction {

    private InnkjopGrid view;

    /**
     * Create a new action for copying purchases
     */
    public CopyInnkjopAction(InnkjopGrid view) {

        this.view = view;
        putValue(Action.NAME, "Kopier innkj\u00f8pet");
        putValue(Action.SHORT_DESCRIPTION,
                "Klikk her for \u00e5 kopiere innkj\u00f8pet");
        putValue(Action.SMALL_ICON,
                GarrevexIcons.getIcon("images/16/copy.png"));

        putValue(Action.ACCELERATOR_KEY, KeyStroke.getKeyStroke(
                KeyEvent.VK_C, Toolkit.getDefaultToolkit()
                        .getMenuShortcutKeyMask()));
        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_K);
    }

    @Override
    public void actionPerformed(ActionEvent evt) {

        Model[] ordersToCopy = view.datagrid.t.getSelectedObjects();
        
        if (ordersToCopy != null && ordersToCopy.length > 0) {
            // These starting values are always overwritten from the dialog's exit value below.
            boolean includeMessages = true;
            boolean includeAttachments = true;
            
            // The local must stay effectively final because the three button actions below capture
            // it to set the exit value and dispose the dialog.
            StandardDialog<Integer> createQuestionDialogTemplate = QuestionDialogHelper
                    .createQuestionDialogTemplate(Workbench.getMainFrame(),
                            "Inkluder vedlegg og notater?", null,
                            "\u00d8nsker du \u00e5 inkludere eventuelle vedlegg og notater i kopieringen?");
            // Preset to 0 so that, unless a button changes it, both flags decode to false.
            createQuestionDialogTemplate.setExitValue(0);
            createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Begge") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createQuestionDialogTemplate.setExitValue(3);
                    createQuestionDialogTemplate.dispose();
                }
            });
            createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare vedlegg") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createQuestionDialogTemplate.setExitValue(2);
                    createQuestionDialogTemplate.dispose();
                }
            });
            createQuestionDialogTemplate.addAffirmativeButton(new AbstractAction("Bare notat") {
                @Override
                public void actionPerformed(ActionEvent e) {
                    createQuestionDialogTemplate.setExitValue(1);
                    createQuestionDialogTemplate.dispose();
                }
            });
            createQuestionDialogTemplate.addDefaultAbortButton("Ingen");
            createQuestionDialogTemplate.showDialogInCenter();
            
            // Exit value bit 1 = notes, bit 2 = attachments
            includeMessages = createQuestionDialogTemplate.getExitValue() % 2 == 1;
            includeAttachments = createQuestionDialogTemplate.getExitValue() >= 2;
            
            for (Model mod : ordersToCopy) {
                hodeObject hode = (hodeObject) mod;
                // Each copy is created with status 10001 whatever the grid's current status, and a
                // result of 0 is treated as failure.
                int result = OrdreUtils.kopierOrdre(hode,
                        10001, includeAttachments, includeMessages);
                if (result == 0) {
                    MessageBox
                            .createErrorMessageBox(
                                    Workbench.getMainFrame(),
                                    "Feil under kopiering av ordre!",
                                    "Ordren " + hode.getOrdrenr()
                                            + " ble ikke kopiert!")
                            .showDialog();
                }
            }
            // activate runs once after the whole loop, even when some copies failed.
            view.activate();
        }
    }

    @Override
    public boolean isEnabled() {
        return (view.status == 10001 || view.status == 10010);
    }
}
