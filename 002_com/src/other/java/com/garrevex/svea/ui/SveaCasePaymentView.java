/*
 * Shows the details of one case in two tab groups held in a split pane. The left group holds the
 * invoice table and the transaction lines, and the right group holds messages, the event log and
 * sent letters. setSveaCase rebuilds both tab groups from a CaseDetailsResponse on every call,
 * keeps each group's previously selected tab, and switches to a help panel when given null.
 * Right-click menus on the letter and invoice tables fetch a letter document through CasesApi and
 * open it with the desktop, or register a payment in developer mode.
 */
package com.garrevex.svea.ui;

import com.garrevex.core.Workbench;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.table.api.GarrevexTableMenuCustomizer;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.svea.SveaMessageUtil;
import com.garrevex.svea.api.CasesApi;
import com.garrevex.svea.model.CaseDetailsResponse;
import com.garrevex.svea.model.CaseGeneralDetailsModel;
import com.garrevex.svea.model.CaseLetterResponse;
import com.garrevex.svea.model.EventModel;
import com.garrevex.svea.model.InvoiceLineModel;
import com.garrevex.svea.model.InvoiceModel;
import com.garrevex.svea.model.LetterSentModel;
import com.garrevex.svea.model.NoteModel;
import com.garrevex.svea.options.SveaOptionsController;

import java.awt.Desktop;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import org.apache.commons.codec.binary.Base64;

public class SveaCasePaymentView extends ZPanel {

    private JComponent noPaymentsView;
    /**
     * The inited flag limits the half-width placement to the first paint, so a divider the user
     * moves later is not reset; for example, at 800 px wide the divider starts at 400.
     */
    private final SplitPane splitPane = new SplitPane(1) {
        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            // place the divider once, when the real width is known
            if (!inited) {
                inited = true;
                setDividerLocation(0, getWidth() / 2);
            }
            super.paintComponent(g);
        }

    };
    /**
     * The two wrappers stay in the split pane for the life of the view, and only their contents
     * are swapped, so the split pane itself is never rebuilt.
     */
    private final ZPanel paymentWrapper1 = new ZPanel();
    private final ZPanel paymentWrapper2 = new ZPanel();
    /**
     * Both tab panes are replaced on each non-null setSveaCase; the old instance is kept only so
     * its selected index can be read before the replacement.
     */
    private TabbedPane tempTabbedPane1 = new TabbedPane("SveaCasePaymentView1");
    private TabbedPane tempTabbedPane2 = new TabbedPane("SveaCasePaymentView2");

    public SveaCasePaymentView(SveaStartPage startPage) {
        // This must run before setSveaCase(null) below, because the null branch adds
        // noPaymentsView.
        buildNoPaymentsView();
        splitPane.add(paymentWrapper1, 0);
        splitPane.add(paymentWrapper2, 1);
        setSveaCase(null);
    }

    /**
     * Replaces the whole content: a non-null case fills both tab groups and shows the split pane,
     * and null shows the help panel instead.
     */
    public void setSveaCase(CaseDetailsResponse caseResponse) {
        // Clears the previous child so that only one of the split pane or the help panel is
        // present afterwards.
        this.removeAll();
        if (caseResponse != null) {
            paymentWrapper1.removeAll();
            paymentWrapper2.removeAll();

            CaseGeneralDetailsModel c = caseResponse.getGeneralDetails();
            int selectedIndex1 = tempTabbedPane1.getSelectedIndex();
            tempTabbedPane1 = new TabbedPane("SveaCaseFakturaTabsView");
            tempTabbedPane1.addTab("Faktura i kravet", createFakturakravTable(caseResponse.getInvoices(), c).getView());
            GarrevexTablePersistableRecipe receipeTrans = new GarrevexTablePersistableRecipe("SveaCasePaymentTable");
            GarrevexTable<InvoiceLineModel> tableTrans = GarrevexTableFactory.createTable(receipeTrans, caseResponse.getInvoiceLines(), new InvoiceLineModel());
            tempTabbedPane1.addTab("Transaksjoner", tableTrans.getView());

            int selectedIndex2 = tempTabbedPane2.getSelectedIndex();
            tempTabbedPane2 = new TabbedPane("SveaCaseInfoTabsView");

            GarrevexTablePersistableRecipe receipeMelding = new GarrevexTablePersistableRecipe("SveaCaseMessageTable");
            GarrevexTable<NoteModel> tableMeldinger = GarrevexTableFactory.createTable(receipeMelding, caseResponse.getNotes(), new NoteModel());
            tempTabbedPane2.addTab("Meldinger", tableMeldinger.getView());

            GarrevexTablePersistableRecipe receipeHendelser = new GarrevexTablePersistableRecipe("SveaCaseEventTable");
            GarrevexTable<EventModel> tableHendelser = GarrevexTableFactory.createTable(receipeHendelser, caseResponse.getEvents(), new EventModel());
            tempTabbedPane2.addTab("Hendelseslogg", tableHendelser.getView());

            GarrevexTablePersistableRecipe receipeLetters = new GarrevexTablePersistableRecipe("SveaCaseLettersTable");
            GarrevexTable<LetterSentModel> tableLetter = GarrevexTableFactory.createTable(receipeLetters, caseResponse.getLettersSent(), new LetterSentModel());
            tableLetter.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LetterSentModel>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<LetterSentModel> selectionData) {
                    // The action reads the focused row when it is clicked, not when the menu was
                    // built, so it acts on whatever row has focus at that moment.
                    menu.add(new AbstractAction("Se/hent brev", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            LetterSentModel focusedRow = tableLetter.getRowManager().getFocusedRow();
                            if (focusedRow != null) {
                                String letterGuid = focusedRow.getLetterGuid();
                                String caseNumber = caseResponse.getGeneralDetails().getCaseNumber();

                                try {
                                    CasesApi cases = new CasesApi(SveaOptionsController.getSveaClient().getApiClient());
                                    // The case number is parsed as an int; text that is not
                                    // numeric throws NumberFormatException, which the outer catch
                                    // logs, and no file is opened.
                                    CaseLetterResponse caseLetterAsync = cases.getCaseLetterAsync(Integer.parseInt(caseNumber), letterGuid, SveaOptionsController.getSveaClient().getToken());
                                    String contentString = caseLetterAsync.getContent();
                                    System.err.println("Svea brev content: " + contentString);
                                    // Empty content skips the file step and opens nothing.
                                    if (!contentString.isEmpty()) {
                                        String ftype = ".pdf";
                                        System.out.println("caseLetterAsync.getNumber()  :" + caseLetterAsync.getNumber());
                                        if (caseLetterAsync.getNumber().toLowerCase().endsWith(".pdf")) {
                                            ftype = ".pdf";
                                        }
                                        // The temp file always gets a .pdf suffix, so the desktop
                                        // picks its handler for PDF files.
                                        File file = File.createTempFile(caseLetterAsync.getNumber() + "_" + caseLetterAsync.getCode(), ".pdf");
                                        try (FileOutputStream fos = new FileOutputStream(file);) {

                                            // The letter content arrives as Base64 text and is
                                            // decoded to raw bytes before writing; a failure here
                                            // is only printed, and the code still goes on to open
                                            // the file.
                                            byte[] decodedBytes = Base64.decodeBase64(contentString);
                                            fos.write(decodedBytes);
                                            System.out.println("PDF File Saved at --> " + file.getAbsolutePath());

                                        } catch (Exception eee) {
                                            eee.printStackTrace();
                                        }

                                        // Desktop.open starts the application registered for the
                                        // file type; an IOException from it lands in the outer
                                        // catch.
                                        Desktop.getDesktop().open(file);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    Logger.getLogger(SveaCasePaymentView.class.getName()).log(Level.SEVERE, null, ex);
                                }
                            }
                        }
                    });
                }
            });
      
    tempTabbedPane2.addTab(
                    "Sendte brev", tableLetter.getView());

            // Clamps the old index into the new tab range: -1 (nothing selected) becomes 0, and an
            // old index of 5 with 3 tabs becomes 2.
            tempTabbedPane1.setSelectedIndex(Math.min(Math.max(0, selectedIndex1), tempTabbedPane1.getTabCount() - 1));
            tempTabbedPane2.setSelectedIndex(Math.min(Math.max(0, selectedIndex2), tempTabbedPane2.getTabCount() - 1));

            paymentWrapper1.add(tempTabbedPane1)
                    ;
            // updateUI makes the wrapper pick up its newly added tab pane; the split pane and this
            // panel are refreshed the same way below.
            paymentWrapper1.updateUI();
            paymentWrapper2.add(tempTabbedPane2)
                    ;
            paymentWrapper2.updateUI();
            splitPane.updateUI();

            add(splitPane);

        } else {
            add(noPaymentsView);
        }
        updateUI();
    }

    /**
     * Builds the information panel that is shown while no case is set.
     */
    private void buildNoPaymentsView() {
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addInformationBlock("Betalinger og saksinformasjon", "Når du velger en sak vises faktura og hendelser anngående saken her");
        noPaymentsView = helpComponentBuilder.buildPanel();
    }

    /**
     * Builds the invoice table with a fixed column order; c is captured so the payment action can
     * pass the case's general details along.
     */
    private GarrevexTable createFakturakravTable(List<InvoiceModel> invoices, CaseGeneralDetailsModel c) {
        GarrevexTablePersistableRecipe receipe;
        receipe = new GarrevexTablePersistableRecipe("sveaFakturakrav");
        receipe.getVisibleColumnsInOrder().addAll(Arrays.asList("invoiceNumber", "invoiceKidNr",
                "invoiceDate", "invoiceDueDate", "invoiceAmount", "invoiceAmountRemaining", "interestPercent", "currency"));
        GarrevexTable<InvoiceModel> table = GarrevexTableFactory.createTable(receipe, invoices, new InvoiceModel());
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceModel>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceModel> selectionData) {
                // The developer-mode check runs each time the menu is populated, so the entry
                // appears or disappears without rebuilding the table.
                if (Workbench.isDeveloperMode()) {
                    menu.add(new AbstractAction("Registrer betaling", GarrevexIcons.getIcon("images/16/money_envelope.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            InvoiceModel focusedRow = table.getRowManager().getFocusedRow();
                            if (focusedRow != null) {
                                // Registers a payment for the focused invoice, passing its number
                                // and its full remaining amount.
                                SveaMessageUtil.registrerBetaling(c, focusedRow.getInvoiceNumber(), new BigDecimal(focusedRow.getInvoiceAmountRemaining().doubleValue()));
                            }
                        }
                    });
                }
            }
        });
        return table;

    }

}
