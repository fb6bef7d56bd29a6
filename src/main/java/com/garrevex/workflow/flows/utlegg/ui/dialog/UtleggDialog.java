/*
 * Dialog for processing one expense, built from an ExpenseBase, with a toolbar and a button row
 * laid out like the bookkeeping dialog. The toolbar's save and close actions reload the row,
 * dispose the dialog and, when the remember box is ticked, move to the next document and reopen it
 * under a document lock. The static helpers check whether an accounting year and period fall
 * before the first open period. bookkeep then either stops or, after the user overrides the period
 * warning, saves diary entries with the voucher's year and period.
 */
package com.garrevex.workflow.flows.utlegg.ui.dialog;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.db.DBService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.PeriodeWarningDialog;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.restclient.expense.models.ExpenseBase;
import com.garrevex.workflow.core.DocumentModifiedException;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.BookkeepingDialog;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * StandardDialog whose view is a ZPanel holding the toolbar. The buttons are added to the dialog's
 * affirmative and help areas.
 */
public class UtleggDialog extends StandardDialog {


    private final JButton previewPosts;
    private final JButton intoBooks;
    private final JButton intoDiary;
    private final InvoiceRow row;
    /**
     * The state of this checkbox is kept under the BookkeepingDialogShowNextDocument key, so it is
     * shared with any other box that uses the same key.
     */
    private RememberingCheckBox remember = new RememberingCheckBox("BookkeepingDialogShowNextDocument", false);
    private final InvoiceStandardAbstractGrid grid;
    private final ToolBar utleggToolbar = new ToolBar();
    private InvoiceRow editingModel;
    private ExpenseBase exBase;

    public UtleggDialog(ExpenseBase exBase) {
        super("Behandle utlegg", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.exBase = exBase;
        // The row starts as an empty InvoiceRow. save and the editing model both work on this
        // instance.
        this.row = new InvoiceRow();
        this.grid = null;

        // Size and location are stored under the UtleggAnswerDialog key and restored the next time
        // the dialog opens.
        setRememberWindowPreferences("UtleggAnswerDialog");
        setRememberSize(true);
        setRememberLocation(true);
        // Escape does nothing, so the dialog closes only through its own actions or the abort
        // button.
        setEscapeEnabled(false);
        getBanner().setVisible(false);

        remember.setText("Vis neste ved bokføring");

        editingModel = LineUtil.createEditingModel(this.row, false);
        intoBooks = new JButton(new AbstractAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_B);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                System.err.println("??????");
            }
        });

        intoDiary = new JButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/copy.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_T);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                System.err.println("YYYYYY");
            }
        });

        addAffirmativeComponent(intoBooks);
        addAffirmativeComponent(intoDiary);

        previewPosts = new JButton(new AbstractAction("Forhåndsvisning", GarrevexIcons.getIcon("images/16/view.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_F);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                preview();
            }
        });
        addAffirmativeComponent(previewPosts);

        // The split button always opens its dropdown. Its own action is empty, so clicking it only
        // shows the menu.
        final JideSplitButton jideSplitButton = new JideSplitButton(new AbstractAction("Funksjoner", GarrevexIcons.getIcon("images/16/wrench.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_F);
            }

            @Override
            public void actionPerformed(ActionEvent e) {

            }
        });
        jideSplitButton.setAlwaysDropdown(true);
        addHelpComponent(jideSplitButton);
        jideSplitButton.addSeparator();

        // The remember checkbox is placed in the dropdown only when a grid is present.
        if (grid != null) {
            remember.setOpaque(false);
            remember.setFocusable(false);
            JPanel jPanel = new JPanel(new BorderLayout());
            jPanel.setBackground(Color.WHITE);
            jPanel.add(remember);
            jideSplitButton.add(jPanel);
            jideSplitButton.add(jPanel);
        }

        // Save flow: if save throws DocumentModifiedException, the error is shown and the dialog
        // stays open. Otherwise the next row is selected before dispose, so showSelected
        // afterwards opens that row.
        utleggToolbar.add(new AbstractSaveAction("", "Lagre (ALT+S)") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    save();
                } catch (DocumentModifiedException ex) {
                    showDocumentModificationError(ex);
                    return;
                }
                if (remember.isSelected()) {
                    selectNextDocument();
                }
                dispose();
                if (remember.isSelected()) {
                    showSelected();
                }
            }
        });

        // Closes without calling save, but otherwise follows the same next-document steps as the
        // save action.
        utleggToolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/close.gif")) {
            {
                putValue(SHORT_DESCRIPTION, "Lukk uten å lagre (ALT+Q)");
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_Q);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (remember.isSelected()) {
                    selectNextDocument();
                }
                dispose();
                if (remember.isSelected()) {
                    showSelected();
                }
            }
        });

        utleggToolbar.addSeparator();
        utleggToolbar.addSeparator();
        // Runs the same steps as the save action: save, then advance, dispose and reopen when
        // remember is ticked.
        utleggToolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_refresh.png")) {
            {
                putValue(SHORT_DESCRIPTION, "Ny attestasjon (ALT+A)");
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_A);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    save();
                } catch (DocumentModifiedException ex) {
                    showDocumentModificationError(ex);
                    return;
                }
                if (remember.isSelected()) {
                    selectNextDocument();
                }
                dispose();
                if (remember.isSelected()) {
                    showSelected();
                }
            }
        });

        ZPanel wrapper = new ZPanel();
        wrapper.add(utleggToolbar, BorderLayout.NORTH);
        setView(wrapper);
        addDefaultAbortButton();

        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {

            }
        });
    }

    private void preview() {
        try {
            System.err.println("fgregregreg");
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + ex.getMessage(), ex).showDialog();
        }
    }

    /**
     * @return TRUE if the period is closed
     */
    public static boolean isPeriodeClosed(int year, int periode) {
        // Returns true when year/periode comes before the first open period, which is the month
        // after the last approved VAT period.
        MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        int firstFreePeriode = sisteGodkjenteMomsperiode.getPeriode();
        int firstFreeYear = sisteGodkjenteMomsperiode.getAar();
        System.err.println(firstFreeYear + " " + firstFreePeriode);
        // GregorianCalendar months are zero-based, hence periode - 1. Adding one month rolls the
        // year over: period 12 of year Y becomes period 1 of year Y+1.
        GregorianCalendar calendar = new GregorianCalendar(firstFreeYear, firstFreePeriode - 1, 1);
        calendar.add(Calendar.MONTH, 1); // First free!
        firstFreePeriode = calendar.get(Calendar.MONTH) + 1;
        firstFreeYear = calendar.get(Calendar.YEAR);
        // A year before the first open year is always closed. In the same year, a period below the
        // first open period is closed. For example, with the first open period at 3 of year Y,
        // periods 1 and 2 of Y are closed and period 3 is open.
        boolean closedPeriode = firstFreeYear > year;
        if (!closedPeriode && firstFreeYear == year) {
            if (firstFreePeriode > periode) {
                closedPeriode = true;
            }
        }
        return closedPeriode;
    }

    /**
     * @return FALSE if the list is empty or the user does not override a closed period
     */
    public static boolean bookkeep(List<dagbokObject> transferToDagbok) {
        // An empty list is reported as not booked before any lookup is made.
        if (transferToDagbok.isEmpty()) {
            return false;
        }
        /**
         * Beregn siste åpne regnskapsperiode.
         */
        MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        // Repeats the first-open-period calculation from isPeriodeClosed, because those values are
        // needed here for the warning dialog.
        int firstFreePeriode = sisteGodkjenteMomsperiode.getPeriode();
        int firstFreeYear = sisteGodkjenteMomsperiode.getAar();
        GregorianCalendar calendar = new GregorianCalendar(firstFreeYear, firstFreePeriode - 1, 1);
        calendar.add(Calendar.MONTH, 1); // First free!
        firstFreePeriode = calendar.get(Calendar.MONTH) + 1;
        firstFreeYear = calendar.get(Calendar.YEAR);

        /*
         * Bruk år og periode fra første post.
         */
        int year = transferToDagbok.get(0).getAar();
        // Only the first entry's year and period decide whether the whole batch hits a closed
        // period.
        int periode = transferToDagbok.get(0).getPeriode();

        // Sjekk om perioden er avsluttet!
        if (isPeriodeClosed(year, periode)) {
            // The voucher carries the batch's year and period into the warning dialog. After the
            // dialog it is read back for the year and period to write.
            Ingbilag voucher = new Ingbilag();
            voucher.setForingsaar(transferToDagbok.get(0).getAar());
            voucher.setForingsperiode(transferToDagbok.get(0).getPeriode());
            // Dvs. en akutt advarsel

            PeriodeWarningDialog periodeWarningDialog = new PeriodeWarningDialog(voucher, firstFreeYear, firstFreePeriode, Workbench.getFirma().getAvsluttetregnskapsaar() + 1);

            periodeWarningDialog.showDialogInCenter();

            // Kun 1337 (overstyr perioden) fortsetter bokføringen
            if (periodeWarningDialog.getExitValue() != 1337) {
                // Any other exit value leaves the entries unsaved and reports false.
                return (false);
            }

            // Det skal legges inn i Dagbok.
            DBService dbService = new DBService(dagbokObject.class);

            // Entries are saved one at a time through a single DBService.
            for (dagbokObject object : transferToDagbok) {
                // Sett år/periode
                if (object.getArt() != 11) {
                    // Entries with art 11 keep their own year and period. All other entries take
                    // the voucher's values.
                    object.setAar(voucher.getForingsaar());
                    object.setPeriode(voucher.getForingsperiode());
                }

                dbService.lagre(object);
            }

        }
        // When the period is open, nothing is written in this method and true is returned.
        return (true);
    }


    /**
     * Static, so other code can show the same error box for a DocumentModifiedException.
     */
    public static void showDocumentModificationError(DocumentModifiedException ex) {
        MessageBox.createErrorMessageBox(
                "Feil",
                ex.getMessage(), ex, false).showDialog();
    }

    /**
     * Same next-document steps as the toolbar actions, but without saving or disposing.
     */
    private void transferToHistory() {
        if (remember.isSelected()) {
            selectNextDocument();
        }
        if (remember.isSelected()) {
            showSelected();
        }
    }

    /**
     * Reloads the row through InvoiceApprovalDbUtil. A DocumentModifiedException from the reload
     * propagates to the caller, which then keeps the dialog open.
     */
    private void save() throws DocumentModifiedException {
        InvoiceApprovalDbUtil.reloadRow(row);
    }

    /**
     * Moves the table selection one row down. Any exception is swallowed, and the selection stays
     * as it was.
     */
    private void selectNextDocument() {
        try {
            final int selectedRow = grid.getTable().getMainTable().getSelectedRow();
            grid.getTable().getMainTable().getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
        } catch (Exception e) {
        }
    }

    /**
     * Moves the selection one row up and clamps at 0. With no selection (row -1), the first row is
     * selected.
     */
    private void selectPreviousDocument() {
        final int selectedRow = grid.getTable().getMainTable().getSelectedRow();
        grid.getTable().getMainTable().getSelectionModel().setSelectionInterval(Math.max(0, selectedRow - 1), Math.max(0, selectedRow - 1));
    }

    /**
     * Opens a new dialog for the row selected in the grid, after claiming that row's document
     * lock. It does nothing without a grid.
     */
    private void showSelected() {
        if (grid == null) {
            return;
        }
        // Deferred with invokeLater so it runs after the current dialog's dispose has been
        // processed.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                final InvoiceRow selectedObject = grid.getSelectedObject();
                // Skips the case where the selection did not change or nothing is selected.
                if (selectedObject != row && selectedObject != null) {
                    // Callback for lock events. Losing the lock unexpectedly is only logged to
                    // stderr.
                    ResourceLockerUtil.DefaultLockMaintainer lockMaintainer = new ResourceLockerUtil.DefaultLockMaintainer() {
                        @Override
                        public void lockLostUnexpectedly() {
                            System.err.println("mista lock!");
                        }

                        @Override
                        public void lockLostGracefully() {

                        }
                    };

                    final int documentIdToLock = selectedObject.getWf_document_id();
                    final wf_documentObject documentForRow = selectedObject.documentRow;
                    String lockId = null;
                    try {
                        // If the document is no longer available, the exception is logged and
                        // lockId stays null, so the locked-error message is shown instead of a
                        // dialog.
                        lockId = InvoiceDocumentLockerUtil.claimDocument(documentForRow, selectedObject, lockMaintainer);
                    } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                        Logger.getLogger(BookkeepingDialog.class.getName()).log(Level.SEVERE, null, ex);
                    }
                    try {
                        if (lockId != null) {
                            // The new dialog is built from the same exBase as this one.
                            new UtleggDialog(exBase).showDialog();
                        } else {
                            InvoiceDocumentLockerUtil.createLockedErrorMessage(documentIdToLock).showDialog();
                        }
                    } finally {
                        // Runs when showDialog returns or throws. It deactivates the maintainer
                        // and releases the claim for the document, even when lockId is null
                        // because the claim failed.
                        lockMaintainer.setDocumentActive(false);
                        InvoiceDocumentLockerUtil.releaseDocument(lockId, documentIdToLock);
                    }
                }
            }
        });
    }


}
