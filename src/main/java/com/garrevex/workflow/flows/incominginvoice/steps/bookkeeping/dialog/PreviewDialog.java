/*
 * Shows a modal preview of the postings an accounting object would produce. It has three tabs, for
 * account postings, ledger postings and journal entries, and can hand off to a parent bookkeeping
 * interface. The tab tables read their rows through the private getters, which delegate to the
 * accounting object given at construction. When a parent is supplied, two extra buttons call back
 * into it to post or to move the data to the journal.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kontoposterObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;

public class PreviewDialog extends StandardDialog {

    private final TabbedPane tabbedPane = new TabbedPane("PreviewDialog");
    /**
     * Source of every row shown in the tabs; it must be non-null before any table asks for its
     * rows.
     */
    private AccountingObject ao = null;
    /**
     * Callback target for the post and journal buttons; when it is null those buttons are not
     * created and the dialog is view-only.
     */
    private BookkeepingInterface bkd = null;

    /**
     * Creates the preview dialog
     *
     * @param parent The parent dialog
     * @param parentComponent The parent component
     * @param ao The accounting object to post
     */
    public PreviewDialog(BookkeepingInterface parent, Component parentComponent, AccountingObject ao) {
        super(parentComponent, "Bokføringsforhåndsvisning", "", GarrevexIcons.getIcon("images/32/address_book.png"), true);
        this.ao = ao;
        bkd = parent;
        // The banner is hidden so the tabbed tables take up the dialog's space.
        getBanner().setVisible(false);
        // The key ties the saved window location and size to this preview, so they are restored
        // the next time it opens.
        setRememberWindowPreferences("wf_diaryPreview");
        setRememberLocation(true);
        setRememberSize(true);

        tabbedPane.enableOneNoteColors();
        tabbedPane.setPreferredSize(new Dimension(800, 600));

        // Each table returns a new ArrayList copy of the accounting object's list, so the table
        // does not hold that list instance itself.
        tabbedPane.addTab("Kontoposter", GarrevexIcons.getIcon("images/16/address_book2.png"), new BeanTable<kontoposterObject>("wf_diaryPreview_konto", new kontoposterObject()) {
            public List<kontoposterObject> initializeRows() {
                return new ArrayList<kontoposterObject>(getKontoObjects());
            }
        });

        tabbedPane.addTab("Reskontroposter", GarrevexIcons.getIcon("images/16/deprecation.png"), new BeanTable<reskontroposterObject>("wf_diaryPreview_reskontro", new reskontroposterObject()) {
            public List<reskontroposterObject> initializeRows() {
                return new ArrayList<reskontroposterObject>(getReskoObjects());
            }
        });

        tabbedPane.addTab("Dagbok", GarrevexIcons.getIcon("images/16/address_book.png"), new BeanTable<dagbokObject>("wf_diaryPreview_dagbok", new dagbokObject()) {
            public List<dagbokObject> initializeRows() {
                return new ArrayList<dagbokObject>(getDagbokObjects());
            }
        });
        // The abort button is always added, even when no parent is given.
        this.addDefaultAbortButton();
        if (bkd != null) {
            this.addAffirmativeButton(new AbstractAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The dialog is disposed before the posting runs, so it is already closed when
                    // transferToAccounting does its work.
                    dispose();
                    bkd.transferToAccounting();
                }
            });

            this.addAffirmativeButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/copy.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Unlike the post button, this action leaves the dialog open.
                    bkd.transferToDiary();
                }
            });
        }
        this.setView(tabbedPane);
    }

    /**
     * Get dagbok objects
     *
     * @return list of dagbok objects
     */
    private List<dagbokObject> getDagbokObjects() {
        // Delegates to the accounting object, so a null accounting object fails here with a
        // NullPointerException.
        return ao.getDagboeker();
    }

    /**
     * Get reskontro objects
     *
     * @return list of reskontro objects to view
     */
    private List<reskontroposterObject> getReskoObjects() {
        return ao.getReskontroposter();
    }

    /**
     * Get konto objects
     *
     * @return list of konto objects to view
     */
    private List<kontoposterObject> getKontoObjects() {
        return ao.getKontoposter();
    }

}
