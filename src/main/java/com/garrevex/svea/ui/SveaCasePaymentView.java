/*
 * Shows the invoices, transactions, notes, event log and sent letters of one collection case in
 * two side-by-side tab groups, or a help panel when no case is selected. setSveaCase rebuilds
 * every table and both tab panes from a CaseDetailsResponse on each call, carrying over the tab
 * index the user had selected in each pane. The sent-letters table's popup menu fetches a letter
 * through the remote cases API, decodes it from Base64 into a temporary file and opens it with the
 * desktop's default application. The invoice table's popup menu renders a PDF copy of the matching
 * local invoice and uploads it to the case, and in developer mode it can also register a payment
 * of the remaining amount.
 */
package com.garrevex.svea.ui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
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
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.klargjoring.util.FakturaKopi;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.svea.SveaClient;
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

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.codec.binary.Base64;

public class SveaCasePaymentView extends ZPanel {

    /**
     * Help panel shown instead of the split pane while no case is set; it is built once, in the
     * constructor, and reused on every null call.
     */
    private JComponent noPaymentsView;
    /**
     * Holds the invoice tabs at index 0 and the case information tabs at index 1. The divider is
     * centred on the first paint rather than at construction because the width is only known once
     * the pane has been laid out; the inited flag stops later repaints from resetting a divider
     * the user has moved.
     */
    private final SplitPane splitPane = new SplitPane(1) {
        boolean inited = false;

        @Override
        protected void paintComponent(Graphics g) {
            if (!inited) {
                inited = true;
                setDividerLocation(0, getWidth() / 2);
            }
            super.paintComponent(g);
        }
    };

    /**
     * Fixed containers inside the split pane; setSveaCase swaps their contents instead of
     * replacing the split pane's children.
     */
    private final ZPanel paymentWrapper1 = new ZPanel();
    private final ZPanel paymentWrapper2 = new ZPanel();

    /**
     * Replaced by new instances on every setSveaCase call; they are kept as fields so that the
     * next call can read which tab was selected before it rebuilds them.
     */
    private TabbedPane tempTabbedPane1 = new TabbedPane("SveaCasePaymentView1");
    private TabbedPane tempTabbedPane2 = new TabbedPane("SveaCasePaymentView2");

    /**
     * Places both wrappers in the split pane, then calls setSveaCase(null) so that the view starts
     * on the help panel.
     */
    public SveaCasePaymentView(SveaStartPage startPage) {

        buildNoPaymentsView();
        splitPane.add(paymentWrapper1, 0);
        splitPane.add(paymentWrapper2, 1);
        setSveaCase(null);

    }

    /**
     * With null it shows the help panel; otherwise it rebuilds both tab panes from the response.
     * The response's general details are expected to be present, because letter download and
     * invoice upload read the case number from them.
     */
    public void setSveaCase(CaseDetailsResponse caseResponse) {
        removeAll();
        if (caseResponse != null) {

            // Cleared so that the tab panes from the previous case are not left beneath the new
            // ones.
            paymentWrapper1.removeAll();
            paymentWrapper2.removeAll();

            CaseGeneralDetailsModel c = caseResponse.getGeneralDetails();

            // Read before the pane is replaced; the new pane starts without the old selection.
            int selectedIndex1 = tempTabbedPane1.getSelectedIndex();
            tempTabbedPane1 = new TabbedPane("SveaCaseFakturaTabsView");

            tempTabbedPane1.addTab("Faktura i kravet", createFakturakravTable(caseResponse.getInvoices(),c).getView());

            GarrevexTablePersistableRecipe receipeTrans = new GarrevexTablePersistableRecipe("SveaCasePaymentTable");
            GarrevexTable<InvoiceLineModel> tableTrans = GarrevexTableFactory.createTable(receipeTrans, caseResponse.getInvoiceLines(), new InvoiceLineModel());
            tempTabbedPane1.addTab("Transaksjoner", tableTrans.getView());

            final int selectedIndex2 = tempTabbedPane2.getSelectedIndex();
            tempTabbedPane2 = new TabbedPane("SveaCaseInfoTabsView");

            GarrevexTablePersistableRecipe receipeMelding = new GarrevexTablePersistableRecipe("SveaCaseMessageTable");
            GarrevexTable<NoteModel> tableMeldinger = GarrevexTableFactory.createTable(receipeMelding, caseResponse.getNotes(), new NoteModel());
            tempTabbedPane2.addTab("Meldinger", tableMeldinger.getView());

            GarrevexTablePersistableRecipe receipeHendelser = new GarrevexTablePersistableRecipe("SveaCaseEventTable");
            GarrevexTable<EventModel> tableHendelser = GarrevexTableFactory.createTable(receipeHendelser, caseResponse.getEvents(), new EventModel());
            tempTabbedPane2.addTab("Hendelseslogg", tableHendelser.getView());

            GarrevexTablePersistableRecipe receipeLetters = new GarrevexTablePersistableRecipe("SveaCaseLettersTable");
            GarrevexTable<LetterSentModel> tableLetter = GarrevexTableFactory.createTable(receipeLetters, caseResponse.getLettersSent(), new LetterSentModel());
            // The action reads the table's focused row when it is clicked, not the selection data
            // passed to the customizer.
            tableLetter.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<LetterSentModel>() {
                @Override
                public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<LetterSentModel> selectionData) {
                    menu.add(new AbstractAction("Se/hent brev",GarrevexIcons.getIcon("images/16/money_envelope.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            LetterSentModel focusedRow = tableLetter.getRowManager().getFocusedRow();
                            if(focusedRow!=null){
                                String letterGuid = focusedRow.getLetterGuid();
                                String caseNumber = caseResponse.getGeneralDetails().getCaseNumber();
                                try {
                                    CasesApi cases = new CasesApi(SveaOptionsController.getSveaClient().getApiClient());
                                    // The case number must parse as an int; a non-numeric value
                                    // throws NumberFormatException, which the outer catch logs.
                                    // The response is returned directly, so the request runs on
                                    // the Swing event thread and the UI waits for it.
                                    CaseLetterResponse caseLetterAsync = cases.getCaseLetterAsync(Integer.parseInt(caseNumber), letterGuid,  SveaOptionsController.getSveaClient().getToken());
                                    String contentString = caseLetterAsync.getContent();
                                    System.err.println("Svea brev content: " + contentString);
                                    // Empty content skips file creation and opening.
                                    if (!contentString.isEmpty()) {
                                        String ftype = ".pdf";
                                        System.out.println("caseLetterAsync.getNumber()  :" + caseLetterAsync.getNumber() );

                                        if (caseLetterAsync.getNumber().toLowerCase().endsWith(".pdf")) {
                                            ftype = ".pdf";
                                        }

                                        // The temp file name starts with the letter number and
                                        // code joined by an underscore and ends with ftype; for
                                        // example, number 1234 and code A1 give a name such as
                                        // 1234_A1 followed by random characters and .pdf.
                                        final File file = File.createTempFile(caseLetterAsync.getNumber() + "_" +caseLetterAsync.getCode() , ftype);

                                        // The letter content arrives Base64-encoded
                                        try(FileOutputStream fos = new FileOutputStream(file)) {
                                            byte[] decodedBytes = Base64.decodeBase64(contentString);
                                            fos.write(decodedBytes);
                                            System.out.println("PDF File Saved at --> " + file.getAbsolutePath());
                                        }catch(Exception eee){
                                            eee.printStackTrace();
                                        }
                                        // Opens the file with the application registered for its
                                        // type.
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
            tempTabbedPane2.addTab("Sendte brev", tableLetter.getView());

            // Restores the previous tab index, clamped to the range from 0 to tabCount-1. For
            // example, a previous index of -1 (nothing selected) becomes 0, and a previous index
            // of 5 with two tabs becomes 1.
            tempTabbedPane1.setSelectedIndex(
                    Math.min(
                            Math.max(0, selectedIndex1),
                            tempTabbedPane1.getTabCount()-1
                    )
            );
            tempTabbedPane2.setSelectedIndex(
                    Math.min(
                            Math.max(0, selectedIndex2),
                            tempTabbedPane2.getTabCount()-1
                    )
            );

            // Each container is refreshed after its content changes so that the new tables show.
            paymentWrapper1.add(tempTabbedPane1);
            paymentWrapper1.updateUI();

            paymentWrapper2.add(tempTabbedPane2);
            paymentWrapper2.updateUI();

            splitPane.updateUI();
            // The split pane is added back on each call because removeAll at the top detached it.
            add(splitPane);
        } else {
            add(noPaymentsView);
        }
        updateUI();
    }

    private void buildNoPaymentsView() {
        HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();
        helpComponentBuilder.addInformationBlock("Betalinger og saksinformasjon", "Når du velger en sak vises faktura og hendelser anngående saken her");
        noPaymentsView = helpComponentBuilder.buildPanel();
    }

    /**
     * The case details c supply the case number and customer reference used by the menu actions;
     * each action reads the table's focused row at click time.
     */
    private GarrevexTable createFakturakravTable(List<InvoiceModel> invoices, CaseGeneralDetailsModel c) {
        GarrevexTablePersistableRecipe receipe = new GarrevexTablePersistableRecipe("sveaFakturakrav");
        // The names refer to InvoiceModel properties, and the list order sets the column order.
        receipe.getVisibleColumnsInOrder().addAll(Arrays.asList("invoiceNumber", "invoiceKidNr", "invoiceDate", "invoiceDueDate", "invoiceAmount", "invoiceAmountRemaining", "interestPercent", "currency"));
        GarrevexTable<InvoiceModel> table = GarrevexTableFactory.createTable(receipe, invoices, new InvoiceModel());
        table.getFunctionManager().addGarrevexTableMenuCustomizer(new GarrevexTableMenuCustomizer<InvoiceModel>() {
            @Override
            public void populatePopupMenu(JPopupMenu menu, GarrevexTableFunctionManagerSelectionData<InvoiceModel> selectionData) {

                // Offered only in developer mode; the remaining amount is passed through
                // doubleValue into a new BigDecimal.
                if (Workbench.isDeveloperMode()) {
                    menu.add(new AbstractAction("Registrer betaling",GarrevexIcons.getIcon("images/16/money_envelope.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            InvoiceModel focusedRow = table.getRowManager().getFocusedRow();
                            if (focusedRow != null) {
                                SveaMessageUtil.registrerBetaling(c, focusedRow.getInvoiceNumber(), new BigDecimal(focusedRow.getInvoiceAmountRemaining().doubleValue()));
                            }
                        }
                    });
                }

                menu.add(new AbstractAction("Send faktura PDF til Svea",GarrevexIcons.getIcon("images/16/document.png")) {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        InvoiceModel im = table.getRowManager().getFocusedRow();
                        if(im!=null){
                            try {

                                SveaClient sveaClient = SveaOptionsController.getSveaClient();
                                String urlBase = sveaClient.getBaseApiUrl();
                                String bearerToken = sveaClient.getToken();
                                String caseNumber = c.getCaseNumber();
                                String fileName = "faktura_" + im.getInvoiceNumber() + ".pdf";

                                System.err.println("urlBase" + urlBase  + "  caseNumber  : " + caseNumber  +  " fileName  :  " + fileName  );

                                // Looks up the local invoice header whose invoice number and
                                // customer id match the focused row and the case's first customer
                                // reference; DATA_FIRST loads the first match.
                                DBService<stathodeObject> sd = new DBService<>(stathodeObject.class);
                                sd.addPersistentWhere("fakturanr", ""+im.getInvoiceNumber(), "=");
                                sd.addPersistentWhere("kundeid", ""+c.getKunderef1(), "=");
                                sd.hente(ModelObject.DATA_FIRST, null);
                                // A null dbkey means no local invoice matched, and the action then
                                // does nothing.
                                if(((ObjectDataKey) sd.getModel()).getDbkey() != null){

                                    try {
                                        JasperPrint p = FakturaKopi.getFakturakopi(sd.getModel());
                                        // A null print or a print with no pages gives no upload
                                        // and no message.
                                        if(p!=null && p.getPages().size()!=0){
                                            byte[] fileContent = reportUtil.getPdfFromReport(p);
                                            boolean sendDocumentToSveaCase = SveaMessageUtil.sendDocumentToSveaCase(urlBase, bearerToken, caseNumber, fileName, fileContent);
                                            if(sendDocumentToSveaCase){
                                                // Dialogs are shown only when not running as a
                                                // server; the upload result decides whether an info
                                                // or an error box is shown.
                                                if(!Workbench.isServer())MessageBox.createMessageBox("Documentet er sendt til Svea", fileName).showDialog();
                                            }else{
                                                if(!Workbench.isServer())MessageBox.createErrorMessageBox("Documentet ble IKKE sendt til Svea", fileName).showDialog();
                                            }
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        MessageBox.createErrorMessageBox("Feil ved henting av faktura", fileName, ex).showDialog();
                                    }
                                }
                            }catch(Exception ee){
                                ee.printStackTrace();
                                MessageBox.createErrorMessageBox("ERROR","",ee).showDialog();
                            }
                        }
                    }
                });
            }
        });
        return table;
    }
}
