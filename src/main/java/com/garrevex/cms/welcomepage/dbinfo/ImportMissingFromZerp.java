/*
 * Registers an Accounting routine with a single action that runs DocumentUtil.checkAllBilag inside
 * a progress task bound to the progress dialog. It then reports the returned count in a message
 * box.
 */
package com.garrevex.cms.welcomepage.dbinfo;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;
import com.garrevex.olfi.services.fakturaweb.utils.DocumentUtil;

import javax.swing.SwingUtilities;

public class ImportMissingFromZerp extends DefaultActionRoutine {

    public ImportMissingFromZerp() {
        setGroupId("Accounting");
        setTitle("Importere elek.bilag fra zerp");
        setSubtitle("Rutine for å importere elektroniske bilag fra ZERP.");
        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");
        // The group's label repeats the subtitle, and the group holds only this one action.
        ActionGroup actionGroup = new ActionGroup("Rutine for å importere elektroniske bilag fra ZERP.",
                new AbstractSimpleProgressAction("Kjør rutine", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                setProgressText("Importerer");
                                // The count is final so the anonymous Runnable below can capture
                                // it. The message box is queued with invokeLater so it is shown on
                                // the Swing event dispatch thread after checkAllBilag has
                                // returned.
                                final int inserted = DocumentUtil.checkAllBilag();
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageBox.createMessageBox("Det ble importert " + inserted + " Bilag", "").showDialog();
                                    }
                                });
                            }
                        };
                    }
                }
        );
        // Adding the group is what makes the action available under this routine.
        addActionGroup(actionGroup
        );
    }
}
