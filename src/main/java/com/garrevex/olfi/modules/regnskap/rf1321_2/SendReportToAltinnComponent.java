/*
 * Shows the yearly rf1321 report in a viewer and builds a side menu of routines for it: locking
 * and unlocking the report, sending it through an Altinn dialog, mailing or exporting the full
 * report together with its XML and one PDF per organization row, printing, writing the XML to a
 * chosen file, and sending letters to each contractor by printer or email. The constructor keeps
 * the report object and its rows, and every routine reads from them. The export, mail, XML and
 * letter routines each regenerate their PDFs or XML through
 * IndependentContractorReportingComponent and DataService. The report's history flag is saved with
 * EntityService whenever it changes, and it decides at construction which Altinn and lock actions
 * the menu offers.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.altinn2.dataobjects.exception.AltinnException;
import com.garrevex.altinn2.lto401.Melding;
import com.garrevex.altinn2.rf1321.FormShipmentFactory;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.StringUtils;
import com.garrevex.dataObjects.rf1321Object;
import com.garrevex.db.old.EntityService;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.ErrorDialogHelper;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.menu.VerticalMenusWrapper;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.actions.SetSignatureAction;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.export.MailUtil;
import com.garrevex.olfi.modules.regnskap.rf1321_2.altinn.ui.AltinnView;
import com.garrevex.olfi.modules.regnskap.rf1321_2.altinn.ui.AltinnViewController;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;

import generated.InformasjonOmInnsender;
import generated.InnsendersKontaktinformasjon;
import generated.Innsending;
import generated.InnsendtInformasjon;
import generated.MAGVedleggsskjema22062012M;
import generated.Oppgavetype;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;

public class SendReportToAltinnComponent extends OverlayPanel {

    /**
     * The viewer is keyed "report". Its component is wrapped by root, and printReport later sends
     * it a bus command, so the viewer must exist before root and the menu.
     */
    private final ViewerController createViewer = ViewerFactory.createViewer("report");
    private final VerticalMenusWrapper root = new VerticalMenusWrapper(createViewer.getViewerComponent());
    /**
     * Every routine in this component is added to this one collapsible menu on the right side of
     * root.
     */
    private final CollapsibleMenu routinesMenu = root.getRightMenu().createCollapsibleMenu("sracRoutines", "Rutiner", GarrevexIcons.getIcon("images/24/wrench.png"));
    /**
     * The report entity whose history, altinn, shipment reference and reporting user fields the
     * lock, unlock and Altinn routines change and save.
     */
    private final rf1321Object reportSource;
    /**
     * Rows shown in the report. Each one yields its own supplier PDF, keyed by its orgnr, in the
     * export, mail and letter routines, and all of them go into the generated Melding.
     */
    private final List<OrganizationRow> sourceRows;

    public SendReportToAltinnComponent(final rf1321Object reportOptions, List<OrganizationRow> rows) {
        this.reportSource = reportOptions;
        this.sourceRows = rows;
        setContentPane(root);
        createViewer.addDefaultViewerCustomizers();

        // The viewer name is built from the report year with a .jrpxml suffix. The full report
        // shown here is built with the rows passed in, not only from the report object.
        String reportName = "rf1321_"+reportSource.getAar()+".jrpxml";
        createViewer.viewObject(reportName, IndependentContractorReportingComponent.generateFullReportWithLines(reportOptions,rows));


        // The lock state is read once, here. The menu is not rebuilt after a later lock or unlock,
        // so its actions keep matching the state the component was opened with.
        if (!reportOptions.getHistory()) {
            routinesMenu.addMenuAction(new AbstractAction("Send til Altinn", GarrevexIcons.getIcon("images/16/altinnlogo.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Sending is attempted only after the user confirms locking. Declining the
                    // lock question means nothing is sent. Unlike the locked-state Altinn action,
                    // this branch does not call close() after a successful send.
                    if (setAsHistory()) {
                        if (sendToAltinn()) {
                        }
                    }
                }
            });

            routinesMenu.addMenuAction(new AbstractAction("Lås/Godkjenn", GarrevexIcons.getIcon("images/16/lock.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only locks the report. The result is not used for anything further.
                    if (setAsHistory()) {
                    }
                }
            });
        } else {
            routinesMenu.addMenuAction(new AbstractAction("Altinn", GarrevexIcons.getIcon("images/16/altinnlogo.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // sendToAltinn returns the report's altinn flag as read after the dialog, so
                    // close() runs only when that flag ended up true.
                    if (sendToAltinn()) {
                        close();
                    }
                }
            });

            routinesMenu.addMenuAction(new AbstractAction("Lås opp", GarrevexIcons.getIcon("images/16/lock_open.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // close() runs only when the user confirmed the unlock and the cleared report
                    // was saved.
                    if (undoHistory()) {
                        close();
                    }
                }
            });
        }
        routinesMenu.addMenuAction(new AbstractAction("På Mail", GarrevexIcons.getIcon("images/16/mail.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                sendReportViaEmail();
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("Til Mappe", GarrevexIcons.getIcon("images/16/export.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The start folder comes from the client store key rf1321folder with no default.
                // The folder the user picks is not written back to that key.
                File file = FilePathManager.getClientStore().getFile("rf1321folder", null);
                final JFileChooser jFileChooser = new JFileChooser(file);
                jFileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                if (jFileChooser.showSaveDialog(root) == JFileChooser.APPROVE_OPTION) {
                    ZProgressDialog dialog = MessageBox.createProgressBar("Eksporterer rapporter");
                    dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/export.png"));
                    dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/export.png"));
                    dialog.addTask(new ProgressRunnable(dialog) {
                        @Override
                        public void run() {
                            setProgressText("Generer data");
                            try {
                                // Output always goes into an rf1321 subfolder of the chosen
                                // directory. mkdirs creates it if it is missing and leaves an
                                // existing one in place.
                                final File folder = new File(jFileChooser.getSelectedFile(), "rf1321");
                                folder.mkdirs();
                                exportDataToFolder(folder);
                                // The folder is opened on the desktop before the completion
                                // message is queued on the Swing event thread. A failure to open
                                // it lands in the catch below, just like a failure while
                                // generating.
                                Desktop.getDesktop().open(folder);
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        MessageBox.createMessageBox("Ferdig", "Data er eksportert til: " + folder.getAbsolutePath()).showDialog();
                                    }
                                });
                            } catch (Exception ex) {
                                // Any failure during generation, writing or opening the folder is
                                // reported with its message and the exception.
                                MessageBox.createErrorMessageBox(root, "Feil", "Det oppstod en feil under generering av data:" + ex.getMessage(), ex).showDialog();
                            }
                        }
                    });
                    dialog.showDialog();
                }
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("Print", GarrevexIcons.getIcon("images/16/printer.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                printReport();
            }
        });

        // Opens the accounting options with Altinn selected, presumably where the Altinn settings
        // used by the send routine are kept.
        routinesMenu.addMenuAction(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Altinn", true));
        routinesMenu.setEmphasized(true);
        routinesMenu.addMenuAction(new AbstractAction("Brev til oppdragstaker", GarrevexIcons.getIcon("images/16/mail_attachment.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                sendLetter();
            }
        });
        routinesMenu.addMenuAction(new AbstractAction("Eksporter XML", GarrevexIcons.getExternalFileTypeIcon("xml",false)) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    toXml();
                } catch (Exception e1) {
                    // Every exception from toXml, including ones from generating the Melding, is
                    // shown under the same basic-data error title with only its message.
                    ErrorDialogHelper.showErrorMessageBox("Feil i grunndata", e1.getMessage());
                }
            }
        });


    }

    /**
     * Asks the user to confirm, warning that a locked report can no longer be changed. On yes, it
     * marks the report as history, records the current user's selgerid as reporter and saves it.
     * Returns false without touching the report when the user declines.
     */
    private boolean setAsHistory() {
        if (QuestionDialogHelper.showQuestionMessageBox(root, "Lås rapport","Ønsker du å låse rapporten?\n\nIngen endringer er tillat etter en rapport er låst!")) {
            reportSource.setHistory(true);
            reportSource.setReported_by_user(Workbench.getUser().getSelgerid());
            EntityService.save(reportSource);
            return true;
        }
        return false;
    }

    /**
     * Writes three kinds of files into the folder: rf1321_<year>.pdf from the full report,
     * rf1321_<year>.xml from the Melding encoded as UTF-8, and one <orgnr>.pdf per source row. Two
     * rows with the same orgnr target the same file name. Any failure stops the remaining files
     * and is passed to the caller.
     */
    private void exportDataToFolder(File folder) throws Exception {
        String reportName = "rf1321_"+reportSource.getAar();
        JasperPrint generateFullReport = IndependentContractorReportingComponent.generateFullReport(reportSource);
        byte[] pdfFromReport = reportUtil.getPdfFromReport(generateFullReport);
        FileUtil.writeBytes(new File(folder, reportName+".pdf"), pdfFromReport);

        // The XML is built from the same Melding the Altinn send uses, from the current company,
        // the report and its rows, so the exported file matches what would be submitted.
        Melding createMelding = DataService.generateMelding(Workbench.getFirma(), reportSource, sourceRows);
        String generateXmlForForm = FormShipmentFactory.generateXmlForForm(createMelding);
        FileUtil.writeBytes(new File(folder, reportName+".xml"), generateXmlForForm.getBytes("UTF-8"));

        for (OrganizationRow row : sourceRows) {
            JasperPrint generateSupplierReport = IndependentContractorReportingComponent.generateSupplierReport(reportSource, row.getRfLineObject());
            byte[] pdfFromSupplier = reportUtil.getPdfFromReport(generateSupplierReport);
            FileUtil.writeBytes(new File(folder, row.getOrgnr()+".pdf"), pdfFromSupplier);
        }

    }

    /**
     * Builds the same set of files as exportDataToFolder, but as attachments in an email composer
     * instead of on disk. The composer is shown only after every attachment has been generated.
     * Any exception goes to an error box, and then no composer appears.
     */
    private void sendReportViaEmail() {
        try {
            EmailComposerController emailComposerController = new EmailComposerController("report",false);
            emailComposerController.addDefaultAttachmentAdders();
            emailComposerController.addDNDFileDrop();

            String reportName = "rf1321_"+reportSource.getAar();
            JasperPrint generateFullReport = IndependentContractorReportingComponent.generateFullReport(reportSource);
            byte[] pdfFromReport = reportUtil.getPdfFromReport(generateFullReport);
            emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(reportName+".pdf", pdfFromReport));

            Melding createMelding = DataService.generateMelding(Workbench.getFirma(), reportSource, sourceRows);
            String generateXmlForForm = FormShipmentFactory.generateXmlForForm(createMelding);
            emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(reportName+".xml", generateXmlForForm.getBytes("UTF-8")));

            for (OrganizationRow row : sourceRows) {
                JasperPrint generateSupplierReport = IndependentContractorReportingComponent.generateSupplierReport(reportSource, row.getRfLineObject());
                byte[] pdfFromSupplier = reportUtil.getPdfFromReport(generateSupplierReport);
                emailComposerController.getEmailMessageController().addAttachment(new EmailAttachment(row.getOrgnr()+".pdf", pdfFromSupplier));
            }

            emailComposerController.showComposer(true);
        } catch (Exception e) {
            MessageBox.createErrorMessageBox(this, "Rapportfeil", e.getMessage(), e).showDialog();

        }
    }


    /**
     * Reverses a lock after confirmation. It clears the history and altinn flags, drops the
     * shipment reference and sets the batch id to 0 through AltinnViewController, then saves. The
     * warning tells the user that everything will have to be sent again after this.
     */
    private boolean undoHistory() {
        if (QuestionDialogHelper.showQuestionMessageBox(root, "Lås opp rapport","Ønsker du å låse opp rapporten?\n\nDette medfører alle endringer vil måtte sendes på ny!")) {
            reportSource.setHistory(false);
            reportSource.setAltinn(false);
            reportSource.setShipmentreference(null);
            AltinnViewController.setBatchId(reportSource, 0);
            EntityService.save(reportSource);
            return true;
        }
        return false;
    }

    /**
     * First makes sure the current user has a usable mobile number and an email address, prompting
     * for any that is missing. It then builds the submitter form and the Melding and hands both to
     * an AltinnView dialog. The result is the report's altinn flag after the dialog, so success is
     * whatever the AltinnViewController left on the report.
     */
    private boolean sendToAltinn() {
        boolean revalidate = false;
        if (Workbench.getUser().getMobil() == null || Workbench.getUser().getMobil().isEmpty()) {
            String mobilInput = InputBox.showTextInputBoxSingleLine(root, "Grunndata", "For å levere denne oppgaven kreves ditt mobilnummer", "");
            if (mobilInput != null) {
                Workbench.getUser().setMobil(mobilInput);
                revalidate = true;
            }
        } else {
            // The length check counts only the digits that extractNumbers returns. For example, a
            // stored value that yields 16 digits fails the check (more than 15), and the user is
            // prompted again.
            String mobil = StringUtils.extractNumbers(Workbench.getUser().getMobil());
            if (mobil.length()<7||mobil.length()>15) {
                String mobilInput = InputBox.showTextInputBoxSingleLine(root, "Grunndata", "For å levere denne oppgaven kreves ditt mobilnummer være mellom 7 og 17 tall. Formattering ikke tillatt.", "");
                if (mobilInput != null) {
                    Workbench.getUser().setMobil(mobilInput);
                    revalidate = true;
                }
            }
        }

        if (Workbench.getUser().getEmail() == null || Workbench.getUser().getEmail().isEmpty()) {
            // The variable is reused from the mobile prompts but holds the email entered here. A
            // cancelled prompt returns null and leaves the stored email unchanged.
            String mobilInput = InputBox.showTextInputBoxSingleLine(root, "Grunndata", "For å levere denne oppgaven kreves din epost", "");
            if (mobilInput != null) {
                Workbench.getUser().setEmail(mobilInput);
                revalidate = true;
            }
        }

        // When any value was entered, the user is saved and the whole method runs again, so the
        // new values go through the same checks. For example, a mobile entry that yields 5 digits
        // leads to another prompt, and the loop repeats until the values pass or a prompt is
        // cancelled.
        if (revalidate) {
            EntityService.save(Workbench.getUser());
            return sendToAltinn();
        }

        try {
            // The form's data format id, provider and version are fixed values set on every
            // submission.
            MAGVedleggsskjema22062012M form = new MAGVedleggsskjema22062012M();
            form.setDataFormatId("3806");
            form.setDataFormatProvider("SERES");
            form.setDataFormatVersion("31641");
            InformasjonOmInnsender informasjonOmInnsender = new InformasjonOmInnsender();
            InnsendersKontaktinformasjon innsendersKontaktinformasjon = new InnsendersKontaktinformasjon();
            innsendersKontaktinformasjon.setNavn(Workbench.getUser().getNavn());
            // Both the phone number and the SMS notification number are the digits extracted from
            // the user's mobile field, so formatting characters in the stored value never reach
            // the form.
            innsendersKontaktinformasjon.setTelefonnummer(StringUtils.extractNumbers(Workbench.getUser().getMobil()));
            innsendersKontaktinformasjon.setVarselEpostadresse(Workbench.getUser().getEmail());
            innsendersKontaktinformasjon.setVarselSMSMobilnummer(StringUtils.extractNumbers(Workbench.getUser().getMobil()));

            informasjonOmInnsender.setInnsendersKontaktinformasjon(innsendersKontaktinformasjon);
            form.setInformasjonOmInnsender(informasjonOmInnsender);


            InnsendtInformasjon innsendtInformasjon = new InnsendtInformasjon();
            Innsending innsending = new Innsending();

            Oppgavetype oppgavetype = new Oppgavetype();
            // The task type is fixed to payments to self-employed business operators, which is the
            // only type this component submits.
            oppgavetype.setOppgavetype("Betalinger_naeringsdrivende");

            innsending.setOppgavetype(oppgavetype);
            innsendtInformasjon.setInnsending(innsending);
            form.setInnsendtInformasjon(innsendtInformasjon);

            Melding meldingFromVedlegg = DataService.generateMelding(Workbench.getFirma(), reportSource, sourceRows);
            StandardDialog dialog = new StandardDialog("Altinn innsending", null, GarrevexIcons.getIcon("images/32/altinnlogo.png"));
            AltinnView altinnView = new AltinnView();
            // The controller is created for its side effects on the view, dialog and report. No
            // reference is kept, because its work is done inside the dialog.
            new AltinnViewController(altinnView, form, meldingFromVedlegg, reportSource, dialog);
            dialog.setView(altinnView);
            dialog.showDialogInCenter();
            // The report is saved after the dialog whether or not the submission succeeded, so any
            // state the controller set on it is stored.
            EntityService.save(reportSource);
            return reportSource.getAltinn();
        } catch (Exception e1) {
            // Errors while building the form or running the dialog are shown, and the method then
            // returns false.
            MessageBox.createErrorMessageBox(root, "Feil", "Det oppstod en feil: " + e1.getMessage(), e1).showDialog();

        }
        return false;
    }

    /**
     * Called by the locked-state Altinn and unlock actions after they succeed. It is empty here,
     * so subclasses can override it to react.
     */
    protected void close() {

    }

    private void printReport() {
        // Printing goes through the viewer's bus command rather than through JasperPrintManager,
        // so it prints the document already shown in the viewer.
        createViewer.fireBusCommand("printDocument", "", null);
    }


    private void toXml() throws Exception {
        // The last XML target is remembered in the network store under icrXML and defaults to
        // rapport.xml in the user's home folder. The chosen path is stored before the XML is
        // generated, so it is kept even if generation fails.
        File file = FilePathManager.getNetworkStore().getFile("icrXML",
                new File(FilePathManager.getUserHomeFolder(), "rapport.xml"));
        JFileChooser jFileChooser = new JFileChooser();
        jFileChooser.setSelectedFile(file);
        if (jFileChooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
            file = jFileChooser.getSelectedFile();
            FilePathManager.getNetworkStore().setFile("icrXML", file);
            Melding vedlegg = DataService.generateMelding(Workbench.getFirma(),
                    reportSource, sourceRows);
            try {
                // Only an AltinnException from XML generation is caught and printed here. Other
                // exceptions, from writing or opening the file or from generateMelding above,
                // propagate to the menu action's error dialog.
                String xml = FormShipmentFactory.generateXmlForForm(vedlegg);
                FileUtil.writeBytes(file, xml.getBytes("UTF-8"));
                // Opens the written file with the system's handler for it, so the user sees the
                // XML right away.
                FileUtil.executeFile(file);
            } catch (AltinnException e) {
                e.printStackTrace();
            }
        }
    }


    private void sendLetter() {
        // The recipe lists the visible columns in order and makes only the two send flags and the
        // email address editable, so the user picks per organization how its letter goes out.
        GarrevexTablePersistableRecipe recipe=  new GarrevexTablePersistableRecipe("IndependentContractorLetterType");
        recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("leverandorid","orgnr","navn","sendPrinter","sendEmail","email"));
        recipe.getEditableColumns().addAll(Arrays.asList("sendPrinter","sendEmail","email"));
        // Each source row is wrapped in a letter row. The table edits these wrappers, and the send
        // loop later reads and clears their flags.
        List<OrganizationLetterRow> rows = new ArrayList<>(sourceRows.size());
        for (OrganizationRow line : sourceRows) {
            rows.add(new OrganizationLetterRow(line));
        }
        GarrevexTable<OrganizationLetterRow> createTable = GarrevexTableFactory.createTable(recipe, rows,new OrganizationLetterRow());
        StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(this, "Brev", GarrevexIcons.getIcon("images/32/mail_forward.png"), new Dimension(800, 600), createTable.getView());
        createWrapperDialog.addAffirmativeButton(new AbstractOkAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                boolean email = false;

                // The email text is asked for only when at least one row has sendEmail set. When
                // no row does, title and body stay null, and sendMail is never called for any row.
                for (OrganizationLetterRow row : rows) {
                    if (row.isSendEmail()) {
                        email = true;
                        break;
                    }
                }
                String emailTitle;
                String emailBody;
                if (email) {

                    InputDialog createInputBox = InputBox.createInputBox("Epostmelding");
                    JTextField title= new JTextField("Årsoppgave "+ reportSource.getAar()+" - innrapportering av betalinger til selvstendig næringsdrivende");
                    UiUtils.enterNextFocus(title);
                    JTextArea body= new JTextArea("Vedlagt finner du oversikt over betalinger som er registrert utbetalt til din bedrift og rapportert Altinn.\nInnrapporteringen gjelder selvstendig næringsdrivende uten fast forretningssted.\n\n"+ SetSignatureAction.getSignatureForLoggedInUser());
                    body.setColumns(70);

                    createInputBox.addInputField("Tittel", title);

                    createInputBox.addInputField("Tekst", new JScrollPane(body));

                    // 3 is the affirmative result of the input dialog
                    if (createInputBox.showDialog()!=ZDialog.OK) {
                        // Cancelling the text dialog stops the whole process before any letter is
                        // printed or mailed.
                        MessageBox.createMessageBox("Avbrutt","Prossessen ble avbrutt, ingen brev sendt!").showDialog();
                        return;
                    }
                    emailTitle = title.getText();
                    emailBody = body.getText();

                } else {
                    emailTitle = null;
                    emailBody = null;
                }

                ZProgressDialog dialog = MessageBox.createProgressBar("Sender brev");
                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/mail_forward.png"));
                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/mail_forward.png"));
                dialog.addTask(new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        StringBuilder report= new StringBuilder();
                        int ok = 0;
                        int errors =0;
                        for (OrganizationLetterRow row : rows) {
                            setProgressText("Behandler leverandør: "+row.getNavn());
                            // Rows with neither flag set are skipped without adding to the report
                            // text, so when no row is flagged the completion message is not shown
                            // at all.
                            if (row.isSendEmail()||row.isSendPrinter()) {
                                report.append("\nStarter med "+row.getOrgnr()+" - "+row.getNavn());
                                // The supplier report is generated outside the inner try blocks. A
                                // failure while converting it to PDF skips both deliveries for
                                // that row and is logged in the report text without adding to the
                                // error count.
                                JasperPrint generateSupplierReport = IndependentContractorReportingComponent.generateSupplierReport(reportSource, row.getRfLineObject());
                                try {
                                    byte[] report1 = reportUtil.getPdfFromReport(generateSupplierReport);
                                    try {
                                        // Printing and emailing each have their own try, so one
                                        // failing does not stop the other. Each flag is cleared
                                        // only after its delivery succeeds, so pressing OK again
                                        // retries only what failed or was not done.
                                        if (row.isSendPrinter()) {
                                            report.append("\n Sender rapport til printer");
                                            sendPrinter(row, generateSupplierReport);
                                            row.setSendPrinter(false);
                                            // The counter tracks deliveries, not rows. For
                                            // example, a row sent to both printer and email adds 2
                                            // to ok, and a row whose print fails but whose email
                                            // succeeds adds 1 to errors and 1 to ok.
                                            ok++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        report.append("\n  Feil:"+e.getMessage()+"");
                                        errors++;
                                    }
                                    try {
                                        if (row.isSendEmail()) {
                                            report.append("\n Sender rapport til "+row.getEmail());
                                            sendMail(row, emailTitle, emailBody, report1);
                                            row.setSendEmail(false);
                                            ok++;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        report.append("\n  Feil:"+e.getMessage()+"");
                                        errors++;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    report.append("\n Feil:"+e.getMessage()+"");
                                }
                            }
                        }
                        if (report.length()>0) {
                            report.append("\n\nAntall OK: "+ok);
                            report.append("\nAntall Feil: "+ errors);
                            // The collected log, with the totals for successes and failures, is
                            // handed to the progress dialog as its completion message.
                            addCompletionMessage(report.toString());
                        }
                    }


                    // Every supplier PDF is attached under the same name, rf1321.pdf, and sent to
                    // the row's email address with the title and body entered earlier.
                    final void sendMail(OrganizationLetterRow row,String emailTitle, String emailBody, byte[] report) throws Exception  {
                        ArrayList<Pair<String, byte[]>> attatchments= new ArrayList<>();
                        attatchments.add(new Pair<>("rf1321.pdf",report));
                        MailUtil.sendMailWithAttatchments(row.getEmail(), null, null, emailTitle, emailBody, attatchments.toArray(new Pair[attatchments.size()]));
                    }

                    // The second argument to JasperPrintManager.printReport is false, so the
                    // report goes to the default printer without a print dialog.
                    final void sendPrinter(OrganizationLetterRow row, JasperPrint report) throws JRException {
                        JasperPrintManager.printReport(report,false);
                    }
                });
                dialog.showDialog();
                // The table columns are resized after the progress dialog, once the loop has
                // cleared the flags for the deliveries that succeeded.
                createTable.resizeColumns();
            }
        });
        createWrapperDialog.showDialogInCenter();
    }
}
