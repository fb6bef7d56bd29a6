/*
 * Shows one incoming invoice document in an editor tab, with a toolbar and buttons that save it,
 * preview its postings, book it to the diary or straight into accounting, or send it back for new
 * approval. The Bokfør, Til dagbok and Forhåndsvisning buttons first validate the head data
 * through allowStatusChange. Saving goes through save, which writes the editing model and reloads
 * the grid row. Both bookkeeping paths then build diary rows with AccountingUtil, check the VAT
 * period through bookkeep, and archive the document through transferToHistory. The remember check
 * box chains dialogs: selectNextDocument moves the grid selection while this dialog is still open,
 * and showSelected later locks the newly selected document and opens a fresh dialog for it.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog;

import com.jidesoft.swing.JideSplitButton;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.ResourceLockerUtil;
import com.garrevex.gui.actions.AbstractSaveAction;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.innkjop.ledger.Ingbilag;
import com.garrevex.olfi.modules.innkjop.ledger.PeriodeWarningDialog;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.util.MvaPeriodeObject;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.server.utils.ExistUtils;
import com.garrevex.workflow.core.DocumentModifiedException;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.flow.assignapproval.ShowApprovalDialogAction;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.incominginvoice.InvoiceDocumentLockerUtil;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.actions.MoveDocumentsAndSetAllUsersPassiveAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.PreRegisterApprovalAnswerLinesDialog;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.SimpleHeadDataEditor;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingException;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingObject;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.accounting.AccountingUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs.VoucherDetailsTab;
import com.garrevex.workflow.flows.incominginvoice.steps.bookkeeping.dialog.tabs.VoucherUsersTab;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.grid.InvoiceStandardAbstractGrid;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;

public class BookkeepingDialog extends StandardDialog
        implements BookkeepingInterface {

    private final Workflow workflow;
    private final wf_stepObject step;
    private final StepType stepType;
    private final wf_documentObject document;
    private final VoucherDetailsTab voucherDetailsTab;
    private final JButton previewPosts;
    private final JButton intoBooks;
    private final JButton intoDiary;
    /**
     * Grid row the dialog was opened for; it is reloaded after every save and passed to the mail,
     * print, export, history and approval actions.
     */
    private final InvoiceRow row;
    /**
     * Check box whose state is kept under its key; when it is set, every closing path selects and
     * opens the next grid row.
     */
    private RememberingCheckBox remember;
    /**
     * Grid the dialog was opened from. It may be null, in which case the remember option is not
     * shown and showSelected returns at once.
     */
    private final InvoiceStandardAbstractGrid grid;
    private final ToolBar bookkeepingtoolbar;
    /**
     * Working copy built from row in the constructor. The details tab and the feature menu edit
     * it, and AccountingUtil reads it to produce the postings.
     */
    private InvoiceRow editingModel;

    public BookkeepingDialog(final Workflow workflow, final wf_documentObject document, final wf_stepObject step, StepType stepType, InvoiceRow row,
            InvoiceStandardAbstractGrid table) {
        super("Bokfør bilag", null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"));
        this.bookkeepingtoolbar = new ToolBar();
        this.remember = new RememberingCheckBox("BookkeepingDialogShowNextDocument", false);
        this.stepType = stepType;
        this.row = row;
        this.workflow = workflow;
        this.step = step;
        this.document = document;
        grid = table;

        setRememberWindowPreferences("VoucherAnswerDialog");
        setRememberSize(true);
        setRememberLocation(true);
        // Escape does not close the dialog, so leaving goes through the toolbar, the bookkeeping
        // buttons or the abort button.
        setEscapeEnabled(false);
        getBanner().setVisible(false);
        remember.setText("Vis neste ved bokføring");

        this.editingModel = LineUtil.createEditingModel(row, false);
        voucherDetailsTab = new VoucherDetailsTab(workflow, step, stepType, document, editingModel, this);
        voucherDetailsTab.getVoucherAnswerEditor().setPreferredSize(new Dimension(1020, 700));

        // Each affirmative button runs allowStatusChange first, so a head-data error blocks the
        // action and a warning lets the user decide.
        intoBooks = new JButton(new AbstractAction("Bokfør", GarrevexIcons.getIcon("images/16/address_book.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_B);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (allowStatusChange()) {
                    transferToAccounting();
                }
            }
        });

        intoDiary = new JButton(new AbstractAction("Til dagbok", GarrevexIcons.getIcon("images/16/copy.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_T);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (allowStatusChange()) {
                    transferToDiary();
                }
            }
        });
        addAffirmativeComponent(intoBooks);
        addAffirmativeComponent(intoDiary);

        previewPosts = new JButton(new AbstractAction("Forhåndsvisning", GarrevexIcons.getIcon("images/16/view.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                if (allowStatusChange()) {
                    preview();
                }
            }
        });
        addAffirmativeComponent(previewPosts);
       

        // The split button's own action is empty; with setAlwaysDropdown it only opens the menu of
        // feature items, history and the remember option.
        JideSplitButton jideSplitButton = new JideSplitButton(new AbstractAction("Funksjoner", GarrevexIcons.getIcon("images/16/wrench.png")) {
            {
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_F);
            }

            @Override
            public void actionPerformed(ActionEvent e) {

            }

        });

        jideSplitButton.setAlwaysDropdown(true);
        addHelpComponent(jideSplitButton);
        // The feature items get the same editor and editingModel as the details tab.
        PreRegisterApprovalAnswerLinesDialog.buildFeatureButton(jideSplitButton, workflow, voucherDetailsTab.getVoucherAnswerEditor(), document, editingModel);
        jideSplitButton.addSeparator();

        jideSplitButton.add(new AbstractAction("Historikk", GarrevexIcons.getIcon("images/16/history.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                StandardDialog.createWrapperDialog(BookkeepingDialog.this, "Attestasjonshistorikk", null, GarrevexIcons.getIcon("images/16/history.png"), new Dimension(800, 600), new VoucherUsersTab(workflow, document, row)).showDialogInCenter();
            }
        });

        // The remember option is only added when there is a grid to step through.
        if (grid != null) {
            remember.setOpaque(false);
            remember.setFocusable(false);
            JPanel jPanel = new JPanel(new BorderLayout());
            jPanel.setBackground(Color.WHITE);
            jPanel.add(remember);
            jideSplitButton.add(jPanel);
            jideSplitButton.add(jPanel);
        }

        // If the save reports a concurrent modification, the error is shown and the dialog stays
        // open. With remember set, the next row is selected before dispose and opened after it.
        bookkeepingtoolbar.add(new AbstractSaveAction("", "Lagre (ALT+S)") {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    BookkeepingDialog.this.save();
                } catch (DocumentModifiedException ex) {
                    showDocumentModificationError(ex);
                    return;
                }
                if (remember.isSelected()) {
                    selectNextDocument();
                }
                BookkeepingDialog.this.dispose();
                if (remember.isSelected()) {
                    showSelected();
                }
            }
        });

        // Closes without saving; the same remember chaining applies as for save.
        bookkeepingtoolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/close.gif")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Lukk uten å lagre (ALT+Q)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_Q);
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
        bookkeepingtoolbar.addSeparator();
        bookkeepingtoolbar.add(new EmailDocumentAndAttachmentsAction(bookkeepingtoolbar, workflow, row, document)).
                setToolTipText("Send på epost (ALT+M)");
        bookkeepingtoolbar.add(new PrintDocumentAndAttachmentsAction(workflow, row, document)).
                setToolTipText("Print dokument (ALT+P)");
        
        bookkeepingtoolbar.add(new ExportDocumentAndAttachmentsToDiskAction(workflow, row, document));

        bookkeepingtoolbar.addSeparator();
        // Saves, moves the document to the workflow step of type 40 with all users set passive,
        // opens the approval-assignment dialog for this document and row, then closes.
        bookkeepingtoolbar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/voucher_refresh.png")) {
            {
                putValue(Action.SHORT_DESCRIPTION, "Ny attestasjon (ALT+A)");
                putValue(Action.MNEMONIC_KEY, KeyEvent.VK_A);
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

                List<wf_documentObject> documents = new ArrayList<>();
                documents.add(document);

                new MoveDocumentsAndSetAllUsersPassiveAction(documents, step, workflow, workflow.getWorkflowModel().getStepForStepType(40)).actionPerformed(e);

                Map<wf_documentObject, InvoiceRow> documentRows = new HashMap<>();
                documentRows.put(document, row);
                new ShowApprovalDialogAction(documentRows, false, workflow).actionPerformed(e);

                dispose();
                if (remember.isSelected()) {
                    showSelected();
                }
            }
        });

        ZPanel wrapper = new ZPanel();
        wrapper.add(bookkeepingtoolbar, BorderLayout.NORTH);
        wrapper.add(voucherDetailsTab);
        this.setView(wrapper);
        addDefaultAbortButton();

        // windowClosed fires after dispose, so the editor's viewer is released whichever path
        // closed the dialog.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                voucherDetailsTab.getVoucherAnswerEditor().disposeViewer();
            }
        });

    }

    /**
     * Maps the head editor's validation to a yes or no. ERROR shows the validation text and
     * refuses. WARN asks the user and returns the answer. Any other result allows the change.
     */
    private boolean allowStatusChange() {
        SimpleHeadDataEditor.ValidationResult validateModel = voucherDetailsTab.getVoucherAnswerEditor().getSimpleHeadEditor().validateModel();
        if (validateModel == SimpleHeadDataEditor.ValidationResult.ERROR) {
            MessageBox.createMessageBox(voucherDetailsTab, "Validering av dokument", voucherDetailsTab.getVoucherAnswerEditor().getSimpleHeadEditor().getValidationText()).showDialog();
            return false;
        } else if (validateModel == SimpleHeadDataEditor.ValidationResult.WARN) {
            return QuestionDialogHelper.showQuestionMessageBox(voucherDetailsTab, "Valdieringsfeil", "Valideringsfeil Ønsker du å fortsette:\n\n" + voucherDetailsTab.getVoucherAnswerEditor().getSimpleHeadEditor().getValidationText());
        }
        return true;
    }

    /**
     * Builds the accounting object from the unsaved editing model and the details tab's user data
     * and shows it in a PreviewDialog; nothing is saved or booked here. Any failure is shown in an
     * error box.
     */
    private void preview() {
        try {
            AccountingObject accountingObject = AccountingUtil.getAccountingObject(editingModel, voucherDetailsTab.getUserDataList());
            new PreviewDialog(this, this, accountingObject).showDialog();
        } catch (AccountingException e) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + e.getMessage(), e, false).showDialog();
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + ex.getMessage(), ex).showDialog();
        }
    }

    /**
     * Saves first and stops if the document was modified elsewhere. It then builds diary rows and
     * lets bookkeep check the period. On success it disposes the dialog, archives the document and
     * reports the voucher number.
     */
    @Override
    public void transferToDiary() {
        try {
            try {
                save();
            } catch (DocumentModifiedException ex) {
                showDocumentModificationError(ex);
                return;
            }
            List<dagbokObject> transferToDagbok = AccountingUtil.transferToDagbok(document, editingModel, voucherDetailsTab.getUserDataList());
            if (!bookkeep(transferToDagbok)) {
                return;
            }
            dispose();
            transferToHistory();
            // get(0) cannot fail here because bookkeep returns false for an empty list.
            MessageBox.createMessageBox("Dagbok lagret", "Det er opprettet dagbokstransaksjoner på din bruker med bilagsnr: '" + transferToDagbok.get(0).getBilagsnr() + "'").showDialog();
        } catch (AccountingException e) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + e.getMessage(), e, false).showDialog();
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + ex.getMessage(), ex).showDialog();
        }
    }

    /**
     * Works out the first open period as the month after the last approved VAT period, then
     * reports whether year and periode fall before it. Example: last approved year Y period 5
     * gives first free Y period 6, so Y period 5 is closed, Y period 6 is open and any year before
     * Y is closed.
     */
    public static boolean isPeriodeClosed(int year, int periode) {
        MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        int firstFreePeriode = sisteGodkjenteMomsperiode.getPeriode();
        int firstFreeYear = sisteGodkjenteMomsperiode.getAar();
        System.err.println(firstFreeYear + " " + firstFreePeriode);
        // The period is used as a 1-based month, so adding a month rolls the year. Period 12 of Y
        // becomes period 1 of Y+1.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(firstFreeYear, firstFreePeriode - 1, 1);
        gregorianCalendar.add(GregorianCalendar.MONTH, 1);
        firstFreePeriode = gregorianCalendar.get(GregorianCalendar.MONTH) + 1;
        firstFreeYear = gregorianCalendar.get(GregorianCalendar.YEAR);

        // An earlier year is always closed; within the same year, only periods below the first
        // free one are.
        boolean closedPeriode = firstFreeYear > year;
        if (closedPeriode == false) {
            if (firstFreeYear == year && firstFreePeriode > periode) {
                closedPeriode = true;
            }
        }
        return closedPeriode;
    }

    /**
     * Returns false for an empty list. When the first row's period is closed, the user picks a new
     * period in PeriodeWarningDialog, and the rows are moved and saved. When the period is open,
     * true is returned without changing or saving anything here.
     */
    public static boolean bookkeep(List<dagbokObject> transferToDagbok) {
        if (transferToDagbok.isEmpty()) {
            return false;
        }
        // Sjekk om periode er lukket
        MvaPeriodeObject sisteGodkjenteMomsperiode = regnskapUtil.getSisteGodkjenteMomsperiode();
        int firstFreePeriode = sisteGodkjenteMomsperiode.getPeriode();
        int firstFreeYear = sisteGodkjenteMomsperiode.getAar();
        // Repeats the first-free-period arithmetic of isPeriodeClosed, because the warning dialog
        // needs the values themselves.
        GregorianCalendar gregorianCalendar = new GregorianCalendar(firstFreeYear, firstFreePeriode - 1, 1);
        gregorianCalendar.add(GregorianCalendar.MONTH, 1);
        firstFreePeriode = gregorianCalendar.get(GregorianCalendar.MONTH) + 1;
        firstFreeYear = gregorianCalendar.get(GregorianCalendar.YEAR);
        // Only the first row's year and period decide whether the whole list is in a closed
        // period.
        int year = transferToDagbok.get(0).getAar();
        int periode = transferToDagbok.get(0).getPeriode();
        if (isPeriodeClosed(year, periode)) {
            Ingbilag voucher = new Ingbilag();
            voucher.setForingsaar(transferToDagbok.get(0).getAar());
            voucher.setForingsperiode(transferToDagbok.get(0).getPeriode());
            // The dialog gets the first free period and the year after the company's last closed
            // accounting year.
            PeriodeWarningDialog periodeWarningDialog = new PeriodeWarningDialog(voucher, firstFreeYear, firstFreePeriode, Workbench.getFirma().getAvsluttetregnskapsaar()+1);
            periodeWarningDialog.showDialogInCenter();
            // Only an exit value of 1337 continues; any other value aborts bookkeeping with
            // nothing saved.
            if (periodeWarningDialog.getExitValue() != 1337) {
                return false;
            }
            DBService dbService = new DBService(dagbokObject.class);
            // Rows whose art is 11 keep their original year and period. All other rows move to the
            // chosen period, and every row is saved.
            for (dagbokObject dagbok : transferToDagbok) {
                if (dagbok.getArt() != 11) {
                    dagbok.setAar(voucher.getForingsaar());
                    dagbok.setPeriode(voucher.getForingsperiode());
                }
                dbService.lagre(dagbok);
            }
        }
        return true;
    }

    public static void showDocumentModificationError(DocumentModifiedException ex) {
        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
    }

    /**
     * Same save, build and period-check sequence as transferToDiary, then posts the rows through
     * DagbokOppdatering. A failed update leaves the dialog open. On success it optionally shows
     * the voucher number with the update report, then disposes and archives.
     */
    @Override
    public void transferToAccounting() {

        try {
            try {
                save();
            } catch (DocumentModifiedException ex) {
                showDocumentModificationError(ex);
                return;
            }
            List<dagbokObject> transferToDagbok = AccountingUtil.transferToDagbok(document, editingModel, voucherDetailsTab.getUserDataList());
            if (!bookkeep(transferToDagbok)) {
                return;
            }

            final DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
            try {
                // Posts under the current user's selgerid with source "WF", using the first row's
                // voucher number.
                dagbokOppdatering.runSilent(transferToDagbok, Workbench.getUser().getSelgerid(), true, "WF", 0, transferToDagbok.get(0).getBilagsnr());
            } catch (Exception ex) {
                MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen", ex, false).showDialog();
                return;
            }
            //Sjekk om det er bokført eller ikke
            if (!transferToDagbok.isEmpty()) {
                boolean doRecordExist = ExistUtils.doRecordExist(transferToDagbok.get(0).getDagbokid(), "dagbok");
                if (doRecordExist) {
                    EntityService.del(transferToDagbok);
                    MessageBox.createErrorMessageBox("Det oppstod en feil", "Det oppstod en feil under oppdateringen").showDialog();
                    return;
                }
            }
            // Captured as final so the "Vis rapport" button can show it after this method returns.
            final JasperPrint dagboksrapport = dagbokOppdatering.getDagboksrapport();
            if (GeneralWorkflowOptionsPage.isShowVoucherIdOnBookkeeping()) {
                final ZDialog createMessageBox = MessageBox.createMessageBox("Bilaget er regnskapsført", "Det er opprettet dagbokstransaksjoner på din bruker med på bilagsnr: '" + transferToDagbok.get(0).getBilagsnr() + "'");
                createMessageBox.addHelpButton(new AbstractAction("Vis rapport", GarrevexIcons.getIcon("images/16/column-chart.png")) {
                    {
                        putValue(Action.MNEMONIC_KEY, KeyEvent.VK_V);
                    }

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        StandardDialog standardDialog = new StandardDialog("Dagboksoppdateringsrapport", null, GarrevexIcons.getIcon("images/32/column-chart.png"), true);
                        standardDialog.getBanner().setVisible(false);
                        standardDialog.addDefaultAbortButton("Lukk");
                        ZJRViewer report = new ZJRViewer(dagboksrapport);
                        standardDialog.setView(report);
                        standardDialog.setPreferredSize(new Dimension(800, 600));
                        standardDialog.showDialogInCenter();
                    }
                });
                // Turns the voucher-number notice off in the workflow options and tells the user
                // where to turn it back on.
                createMessageBox.addAffirmativeButton(new AbstractAction("Ikke vis igjen") {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        createMessageBox.dispose();
                        GeneralWorkflowOptionsPage.setShowVoucherIdOnBookkeeping(false);
                        MessageBox.createMessageBox("Vis bilagsnr", "Funksjonen kan skrues på igjen  fra\n\nFil -> Klientinnstillinger -> Dokumentflyt -> Fakturaflyt -> \"Vis bilagsnr varsel ved bokføring\"").showDialog();
                    }
                });
                createMessageBox.showDialog();
            }

            // Reached only after a successful update, so failures above keep the dialog and the
            // document in place.
            dispose();
            transferToHistory();

        } catch (AccountingException e) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + e.getMessage(), e, false).showDialog();
        } catch (Exception ex) {
            MessageBox.createErrorMessageBox("Bokføringsfeil", "Kan ikke bokføre grunnet feil:\n" + ex.getMessage(), ex).showDialog();
        }
    }

    /**
     * Archives the document in its current step. With remember set, the next row is selected
     * first, while the current row is still the selection index to step from, and it is opened
     * afterwards.
     */
    private void transferToHistory() {
        if (remember.isSelected()) {
            selectNextDocument();
        }

        workflow.getController().archiveDocument(document, step);

        if (remember.isSelected()) {
            showSelected();
        }
    }

    /**
     * If the details tab throws DocumentModifiedException, nothing is reloaded and the exception
     * reaches the caller. Otherwise row is refreshed from the database.
     */
    private void save() throws DocumentModifiedException {
        voucherDetailsTab.save();
        InvoiceApprovalDbUtil.reloadRow(row);
    }

    /**
     * Moves the selection one row down, for example from row 3 to row 4. Any exception, such as a
     * null grid, is swallowed and leaves the selection as it was.
     */
    private void selectNextDocument() {
        try {
            int selectedRow = grid.getTable().getMainTable().getSelectedRow();
            grid.getTable().getMainTable().getSelectionModel().setSelectionInterval(selectedRow + 1, selectedRow + 1);
        } catch (Exception e) {

        }
    }

    /**
     * Moves the selection one row up, but never below 0; row 0 stays at 0.
     */
    private void selectPreviousDocument() {
        int selectedRow = grid.getTable().getMainTable().getSelectedRow();
        grid.getTable().getMainTable().getSelectionModel().setSelectionInterval(Math.max(0, selectedRow - 1), Math.max(0, selectedRow - 1));
    }

    /**
     * Opens a new dialog for whatever row the grid now has selected, if it differs from this one
     * and can be locked.
     */
    private void showSelected() {
        if (grid == null) {
            return;
        }
        // Deferred with invokeLater so it runs after the current event, by which time the calling
        // path has disposed this dialog.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                InvoiceRow selectedObject = grid.getSelectedObject();

                // Identity check: if the selection did not move, for example on the last row, the
                // same document is not reopened.
                if (selectedObject == row) {
                    return;
                }

                if (selectedObject == null) {
                    return;
                }

                // Lock maintainer for the claimed document. An unexpected lock loss is only
                // printed, and a graceful one is ignored.
                ResourceLockerUtil.DefaultLockMaintainer d = new ResourceLockerUtil.DefaultLockMaintainer() {
                    @Override
                    public void lockLostUnexpectedly() {
                        System.err.println("mista lock!");
                    }

                    @Override
                    public void lockLostGracefully() {

                    }
                };

                final int documentIdToLock = selectedObject.getWf_document_id();
                wf_documentObject documentForRow = selectedObject.documentRow;
                String claimDocument = null;
                try {
                    // If the document is no longer available, the exception is logged and
                    // claimDocument stays null, so the locked-document message is shown instead.
                    claimDocument = InvoiceDocumentLockerUtil.claimDocument(documentForRow, selectedObject, d);
                } catch (InvoiceDocumentLockerUtil.DocumentNoLongerAvailableException ex) {
                    Logger.getLogger(BookkeepingDialog.class.getName()).log(Level.SEVERE, null, ex);
                }
                try {
                    if (claimDocument != null) {
                        new BookkeepingDialog(workflow, documentForRow, step, stepType, selectedObject, grid).showDialog();
                    } else {
                        InvoiceDocumentLockerUtil.createLockedErrorMessage(new int[]{documentIdToLock}).showDialog();
                    }
                } finally {
                    d.setDocumentActive(false);
                    InvoiceDocumentLockerUtil.releaseDocument(claimDocument, documentIdToLock);
                }
            }
        });
    }
}
