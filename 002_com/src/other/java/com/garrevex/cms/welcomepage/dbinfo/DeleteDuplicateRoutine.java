/*
 * Registers an Accounting routine whose single action group holds two progress actions for the
 * voucher archive. One removes duplicate entries and the other generates HTML files for documents
 * that lack them. Each action hands its work to a ProgressRunnable bound to the progress dialog
 * and gets a count back from CmsUtil. It then queues a message box reporting that count with
 * SwingUtilities.invokeLater, because Swing dialogs must be created and shown on the event
 * dispatch thread.
 */
package com.garrevex.cms.welcomepage.dbinfo;

import com.garrevex.cms.CmsUtil;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.commonroutines.ActionGroup;
import com.garrevex.olfi.modules.commonroutines.DefaultActionRoutine;

import javax.swing.SwingUtilities;

public class DeleteDuplicateRoutine extends DefaultActionRoutine {


    public DeleteDuplicateRoutine() {
        setGroupId("Accounting");
        setTitle("Bilagsarkiv rutiner");
        setSubtitle("Diverse rutiner for bilagsarkiv");

        setLargeIconPath("images/32/address_book.png");
        setSmallIconPath("images/16/address_book.png");

        addActionGroup(new ActionGroup("Bilagsarkiv rutiner",
                new AbstractSimpleProgressAction("Slette duplikater i arkiv", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
                    @Override
                    public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                        return new ProgressRunnable(dialog) {
                            @Override
                            public void run() {
                                setProgressText("Sletter poster");
                                // The count is final so the anonymous Runnable below can capture
                                // it. It is only read after removeDuplicatesFromArchive has
                                // returned, so the message reports the finished total.
                                final int removeDuplicatesFromArchive = CmsUtil.removeDuplicatesFromArchive();
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs later on the event dispatch thread, so the dialog
                                        // appears only after the progress task's work is done.
                                        MessageBox.createMessageBox("Sletting av duplikater fullført", "Slettet " + removeDuplicatesFromArchive + " duplikater").showDialog();
                                    }
                                });
                            }
                        };
                    }
                }, new AbstractSimpleProgressAction("Generere HTML file for HEF som mangler HTML", GarrevexIcons.getIcon("images/16/arrowGreen.gif")) {
            @Override
            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        setProgressText("Sletter poster");
                        // Same pattern as the duplicate removal. The returned number is shown to
                        // the user as the count of generated HTML files.
                        final int removeDuplicatesFromArchive = CmsUtil.generateHTMLforEhfMissingHTML();
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                MessageBox.createMessageBox("Generering av HTML", "Genererte " + removeDuplicatesFromArchive+ " HTML filer").showDialog();
                            }
                        });
                    }
                };
            }
        }
        )
        );
    }

}
