/*
 * Shows the VAT return screen: a tree of VAT periods on the left, and on the right the return for
 * the chosen period with action buttons under it. Picking a period loads the return in the
 * background. Periods after 2021, for firms without compensation, are built through VATFactory
 * into a VatFormFactory view. Older periods go through ReportGetter, which stores the loaded
 * return in the shared field cobj and then calls buildButtons. buildButtons reads cobj and the
 * selected tree node to choose which actions to offer, and each action rebuilds the buttons after
 * it runs. Extra tabs hold a two-month compensation report and a fee specification.
 */
package com.garrevex.olfi.modules.regnskap.mva;

import com.garrevex.dataObjects.utils.ModelObject;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.momsposterObject;
import com.garrevex.dataObjects.momsposter_linjeObject;
import com.garrevex.dataObjects.mvakodeObject;
import com.garrevex.dataObjects.rapporterObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.progress.CustomProgress;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.gui.viewer.ViewerFactory;
import com.garrevex.olfi.modules.altinn.AltinnUtil;
import com.garrevex.olfi.modules.altinn2.ui.AltinnView;
import com.garrevex.olfi.modules.altinn2.ui.AltinnViewController;
import com.garrevex.olfi.modules.altinn2.ui.AltinnViewController2017;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.regnskap.mva.avgiftspesifikasjon.VatSpecificationComponent;
import com.garrevex.olfi.modules.regnskap.mva.ny.Factory.VATFactory;
import com.garrevex.olfi.modules.regnskap.mva.ny.idporten.IDPortenLogin;
import com.garrevex.olfi.modules.regnskap.mva.ny.idporten.IdPortenTokens;
import com.garrevex.olfi.modules.regnskap.mva.ny.ui.VatFormFactory;
import com.garrevex.olfi.modules.regnskap.mvaPeriodeTree;
import com.garrevex.olfi.modules.regnskap.terminObject;
import com.garrevex.olfi.modules.report.ReportView;
import com.garrevex.olfi.modules.report.ZJRViewer;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.UtvalgObject;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.options.GarrevexOptionsCategory;
import com.garrevex.options.actions.ShowOptionsAction;
import com.garrevex.restclient.vat.model.DataElement;
import com.garrevex.restclient.vat.model.Instance;
import com.garrevex.skattemelding.Skattemelding.MvaMeldingDto;
import com.garrevex.skattemelding.envelope.MvaMeldingInnsending;
import com.garrevex.skattemelding.validering.Avvik;
import com.garrevex.skattemelding.validering.Avviksinformasjon;
import com.garrevex.skattemelding.validering.Avvikstype;
import com.garrevex.skattemelding.validering.Valideringsresultat;
import com.garrevex.vat.AltinnClient;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.StringWriter;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.bind.JAXB;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.lang.StringUtils;

/**
 * Form with up to three tabs; all state below belongs to the first tab, except what
 * createVatCompensationForm keeps in its own locals.
 */
public final class formMvaoms extends dataForm {
    /**
     * Scrolls the period tree; it sits on the west side of regularRoot.
     */
    private JScrollPane jScrollPane1 = new JScrollPane();
    private ReportView report;
    /**
     * Holds reportPanel in its centre and, once buildButtons has run, the button strip on its
     * south side; it is cleared and refilled each time a period is chosen.
     */
    private JPanel reportArea = null;
    /**
     * Rebuilt by every buildButtons call; when cobj is null it keeps whatever panel the previous
     * call left.
     */
    private JPanel buttonPanel = null;
    /**
     * Period tree, created in buildMenuTree; each selectable node carries a terminObject as its
     * user object.
     */
    private mvaPeriodeTree t;
    /**
     * Return for the selected period, set by ReportGetter.run before it calls buildButtons; the
     * button actions edit and save this same instance.
     */
    private momsposterObject cobj = null;
    /**
     * Receives the welcome panel, the report viewer or a VatFormFactory view, depending on the
     * selected period.
     */
    private JPanel reportPanel = new JPanel(new BorderLayout());
    private final JPanel regularRoot = new JPanel(new BorderLayout());

    /**
     * Builds the tree before anything else, because t stays null until buildMenuTree has run and
     * the next steps add it to the scroll pane.
     */
    public formMvaoms() {
        super(forms_2.getForm(forms_2.form_mvaoms), new DBService(mvakodeObject.class), forms_2.form_mvaoms,
              forms_2.form_mvaoms);
        setBackground(Color.white);
        regularRoot.removeAll();
        regularRoot.setBackground(Color.white);
        reportPanel.setBackground(Color.white);
        getToolBar().setVisible(false);
        buildMenuTree();

        //now add it to the control
        jScrollPane1.getViewport().add(t);
        jScrollPane1.setPreferredSize(new Dimension(150, 150));

        reportArea = new JPanel(new BorderLayout(0, 0));
        regularRoot.add(reportArea);
        regularRoot.add(jScrollPane1, BorderLayout.WEST);
        reportArea.add(reportPanel, BorderLayout.CENTER);

        // Placeholder shown until a period is selected and the tree listener replaces the panel's
        // contents.
        reportPanel.add(new MVAWelcome());

        final TabbedPane tabbedPane = new TabbedPane("formMvaoms");
        this.hovedpanel.add(tabbedPane);
        tabbedPane.addTab("MVA melding", GarrevexIcons.getIcon("images/16/paragraph.png"), regularRoot);
        // The compensation tab is only created for firms flagged for VAT compensation; that same
        // flag also sends post-2021 periods down the older report path in the tree listener.
        if (Workbench.getFirma().getMva_kompensasjon()) {
            tabbedPane.addTab("Momskompensasjon", GarrevexIcons.getIcon("images/16/deprecation.png"),
                              createVatCompensationForm());
        }
        // A failure while building the specification tab is printed, and the form opens without
        // that tab.
        try {
            tabbedPane.addTab("Avgiftspesifikasjon", GarrevexIcons.getIcon("images/16/report.png"),
                              new VatSpecificationComponent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the action strip for the selected period from the state of cobj and the selected
     * terminObject, then puts it on the south side of reportArea. Only one of Godkjenn, Send via
     * altinn or Hent kvittering is offered, checked in that order. For example, an approved period
     * that has not been sent shows Send via altinn. Ny innlevering and Hent status are added
     * whenever cobj is set.
     */
    private void buildButtons() {
        boolean hasButtons = false;
        try {
            // Clearing reportArea drops the previous strip; reportPanel is put back so the loaded
            // report stays visible.
            reportArea.removeAll();
            reportArea.add(reportPanel);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            ArrayList<Action> buttons = new ArrayList<>();
            // Throws if nothing is selected or the node holds something other than a terminObject;
            // the outer catch then sets an empty panel.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) t.getLastSelectedPathComponent();

            terminObject termin = (terminObject) node.getUserObject();

            if (cobj != null) {
                // The Altinn setting picks a three-step flow (approve, send, fetch receipt);
                // without it only approval is offered.
                if (AltinnUtil.isUseAltinn()) {
                    // Approval is offered only for an unapproved return whose period passes
                    // MvaUtil.isTerminGodkjent, or for an extra period, which skips that check.
                    if (!cobj.getGodkjent() &&
                        (MvaUtil.isTerminGodkjent(termin.getAar(), termin.getTermin()) || termin.isExtra())) {
                        hasButtons = true;
                        buttons.add(new AbstractAction("Godkjenn") {
                            {
                                putValue(SHORT_DESCRIPTION, "Godkjenn terminoppgaven");
                            }

                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                // The flag is set on the shared cobj before saving, so both save
                                // paths below store it as approved.
                                formMvaoms.this.cobj.setGodkjent(true);
                                DBService data = new DBService(momsposterObject.class);

                                // Returns for 2017 and later ask for a report comment and go
                                // through godkjennOgLagre2017; earlier years save straight away.
                                if (formMvaoms.this.cobj.getAar() > 2016) {
                                    String defaultComment = "";
                                    // Prefills the comment when any of the four listed SAF-T codes
                                    // occurs in the return; otherwise the box starts empty.
                                    if (MvaUtil.isSaftCodeUsed(formMvaoms.this.cobj, "88", "89", "K88", "K89")) {
                                        defaultComment = "Avgift er beregnet med 10 % av grunnlaget.";
                                    }
                                    String showTextInputBox =
                                        InputBox.showTextInputBox("Kommentar", "Angi kommentar til rapporten",
                                                                  defaultComment);
                                    // The comment is stored against the return's id before the
                                    // return itself is saved.
                                    MvaUtil.saveComment(formMvaoms.this.cobj.getMomsposterid(), showTextInputBox);
                                    data.lagre(formMvaoms.this.cobj);
                                    MvaUtil.godkjennOgLagre2017(formMvaoms.this.cobj, termin);
                                } else {
                                    data.lagre(formMvaoms.this.cobj);
                                    MvaUtil.godkjennOgLagre(formMvaoms.this.cobj, termin);
                                }
                                // Marking the tree node approved first means the rebuild that
                                // follows sees termin.isGodkjent() as true, so the next step's
                                // button replaces Godkjenn.
                                fixTreeStatus();
                                buildButtons();
                            }
                        });
                    } else if (!cobj.getAltinnsendt() && termin.isGodkjent()) {
                        hasButtons = true;
                        buttons.add(new AbstractAction("Send via altinn") {
                            {
                                putValue(SHORT_DESCRIPTION, "Lever oppgaven til altinn");
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/altinnlogo.png"));
                            }

                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                StandardDialog dialog = new StandardDialog("Altinn",
                                                                           "Rapportering av moms til skattetaten",
                                                                           GarrevexIcons.getIcon("images/32/skatteetaten.png"),
                                                                           true);
                                AltinnView sendView = new AltinnView();
                                // Returns for 2017 and later use AltinnViewController2017; earlier
                                // ones use the older controller, which takes the same view, return
                                // and dialog.
                                if (formMvaoms.this.cobj.getAar() > 2016) {
                                    new AltinnViewController2017(sendView, formMvaoms.this.cobj, dialog);
                                } else {
                                    new AltinnViewController(sendView, formMvaoms.this.cobj, dialog);
                                }
                                dialog.setView(sendView);
                                dialog.showDialogInCenter();
                                // Rebuilds after the dialog call so the strip reflects any sent or
                                // receipt flags the controller set on cobj.
                                buildButtons();
                                fixTreeStatus();
                            }
                        });
                    } else if (!cobj.getAltinnreceipt() && termin.isGodkjent()) {
                        hasButtons = true;
                        buttons.add(new AbstractAction("Hent kvittering") {
                            {
                                putValue(SHORT_DESCRIPTION, "Lever oppgaven til altinn");
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll.png"));
                            }

                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                StandardDialog dialog = new StandardDialog("Altinn", "Hent kvittering for momsrapport",
                                                                           GarrevexIcons.getIcon("images/32/skatteetaten.png"),
                                                                           true);
                                AltinnView sendView = new AltinnView();
                                // Fetching the receipt always goes through the older controller,
                                // whatever the year.
                                new AltinnViewController(sendView, formMvaoms.this.cobj, dialog);
                                dialog.setView(sendView);
                                dialog.showDialogInCenter();
                                buildButtons();
                                fixTreeStatus();
                            }
                        });
                    }
                } else {
                    // Without Altinn, the approval check reads year and period from cobj rather
                    // than from the tree node.
                    if (!cobj.getGodkjent() &&
                        (MvaUtil.isTerminGodkjent(cobj.getAar(), cobj.getTermin()) || termin.isExtra())) {
                        hasButtons = true;
                        buttons.add(new AbstractAction("Godkjenn", GarrevexIcons.getIcon("images/24/check.png")) {
                            {
                                putValue(SHORT_DESCRIPTION, "Godkjenn terminoppgaven");
                            }

                            @Override
                            public void actionPerformed(ActionEvent evt) {
                                formMvaoms.this.cobj.setGodkjent(true);
                                if (formMvaoms.this.cobj.getAar() > 2016) {
                                    String defaultComment = "";
                                    if (MvaUtil.isSaftCodeUsed(formMvaoms.this.cobj, "88", "89", "K88", "K89")) {
                                        defaultComment = "Avgift er beregnet med 10 % av grunnlaget.";
                                    }
                                    String showTextInputBox =
                                        InputBox.showTextInputBox("Kommentar", "Angi kommentar til rapporten",
                                                                  defaultComment);
                                    MvaUtil.saveComment(formMvaoms.this.cobj.getMomsposterid(), showTextInputBox);
                                    data.lagre(formMvaoms.this.cobj);
                                    MvaUtil.godkjennOgLagre2017(formMvaoms.this.cobj, termin);
                                } else {
                                    data.lagre(formMvaoms.this.cobj);
                                    MvaUtil.godkjennOgLagre(formMvaoms.this.cobj, termin);
                                }
                                fixTreeStatus();
                                buildButtons();
                            }
                        });
                    }
                }
                // Both delivery actions below are added for every loaded return, so hasButtons is
                // true whenever cobj is set.
                hasButtons = true;
                // First writes the envelope and the return to temporary XML files and opens them.
                // It then asks for an ID-porten login, and in the login callback validates,
                // uploads and finalises the return through AltinnClient.
                buttons.add(new AbstractAction("Ny innlevering") {
                    {
                        putValue(SHORT_DESCRIPTION, "Lever oppgaven til skatteetaten");
                        putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        String mvaoppgave = null;

                        try {
                            // If building or writing the preview files fails, the failure is
                            // logged and the login step still runs.
                            MvaMeldingInnsending createEnvelope =
                                VATFactory.createEnvelope(termin.getTermin(), termin.getAar());
                            StringWriter sw = new StringWriter();
                            JAXB.marshal(createEnvelope, sw);
                            String xmlString = sw.toString();

                            File tempFile = FileUtil.getTempFile("Envelope_" + UUID.randomUUID().toString() + ".xml");
                            FileUtil.writeString(tempFile, xmlString);
                            FileUtil.executeFile(tempFile);
                            MvaMeldingDto createMvaMelding = VATFactory.createMvaMelding(createEnvelope, termin);
                            StringWriter sw1 = new StringWriter();
                            JAXB.marshal(createMvaMelding, sw1);
                            String xmlString1 = sw1.toString();
                            // Removes the ns2 namespace prefix that JAXB writes, both where it is
                            // declared and where it is used on elements.
                            xmlString1 = xmlString1.replaceAll(":ns2", "");
                            xmlString1 = xmlString1.replaceAll("ns2:", "");
                            mvaoppgave = xmlString1;

                            File tempFile1 = FileUtil.getTempFile("Melding_" + UUID.randomUUID().toString() + ".xml");
                            FileUtil.writeString(tempFile1, xmlString1);
                            FileUtil.executeFile(tempFile1);

                        } catch (Exception ex) {
                            Logger.getLogger(formMvaoms.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        // Everything inside getResult runs only when the login dialog reports
                        // tokens back; the envelope and return are built afresh there rather than
                        // reused from the preview step.
                        IDPortenLogin i = new IDPortenLogin(UpdateManager.mainFrame()) {
                            @Override
                            public void getResult(IdPortenTokens s) {
                                try {

                                    // The callback validates, looks up an instance, uploads the
                                    // envelope and then the return, finalises, waits ten seconds
                                    // and then reads status and feedback for the instance id it
                                    // read first.
                                    AltinnClient v = VATFactory.getAltinnClient();
                                    MvaMeldingInnsending createEnvelope =
                                        VATFactory.createEnvelope(termin.getTermin(), termin.getAar());
                                    MvaMeldingDto createMvaMelding = VATFactory.createMvaMelding(createEnvelope, termin);
                                    // Validation deviations are only printed, and the upload below
                                    // runs whatever the result.
                                    Valideringsresultat validate = v.validate(createMvaMelding);
                                    Avvikstype avvikVedMeldingslevering = validate.getAvvikVedMeldingslevering();
                                    validate.getAvvikVedMeldingslevering();
                                    if (avvikVedMeldingslevering == Avvikstype.INGEN_AVVIK) {
                                        System.out.println("Alt er bra!!!");
                                    } else {
                                        List<Avvik> avvik = validate.getAvvik();
                                        for (Avvik a : avvik) {
                                            List<Avviksinformasjon> avviksinformasjon = a.getAvviksinformasjon();
                                            for (Avviksinformasjon b : avviksinformasjon) {
                                                System.out.println(b.getBegrunnelse() + " " + b.getDetaljer());
                                            }

                                        }
                                    }

                                    Instance instance = v.getInstance("910151797");
                                    String id = instance.getId();

                                    instance = v.uploadMvaMeldingInnsending(createEnvelope);
                                    instance = v.uploadMvaMelding(createMvaMelding);

                                    FileUtil.getBytesFromFile(new File("c:\\tmp\\pdf.pdf"));

                                    instance = v.finalizeProcess();
                                    instance = v.finalizeProcess();
                                    Thread.sleep(10000);
                                    boolean updatedStatus = v.isUpdatedStatus(id);
                                    System.out.println("updatedStatus: " + updatedStatus);
                                    Instance feedback = v.getFeedback(id);
                                    System.out.println(feedback);

                                    System.out.println("InstanceID: " + id);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Any failure in the delivery chain is printed and then shown
                                    // to the user in an error box.
                                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Innlevering feilet",
                                                                     "Det oppstod et problem med \u00e5 levere mva-meldingen", ex).showDialog();
                                    System.out.println("Da har vi logget på  ");
                                }
                            }
                        };
                        i.setVisible(true);

                    }
                });
                // After an ID-porten login, checks a fixed instance for updated status and fetches
                // its feedback, saving every attached data element to a temporary file and opening
                // it.
                buttons.add(new AbstractAction("Hent status") {
                    {
                        putValue(AbstractAction.SHORT_DESCRIPTION, "Lever oppgaven til skatteetaten");
                        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/scroll.png"));
                    }

                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        String GUID = "50190534/913b67fb-d017-4c8c-bb57-14f9da8d21a0";
                        System.out.println("Henter for " + GUID);

                        IDPortenLogin i = new IDPortenLogin(UpdateManager.mainFrame()) {
                            @Override
                            public void getResult(IdPortenTokens s) {
                                try {
                                    AltinnClient v = VATFactory.getAltinnClient();
                                    boolean updatedStatus =
                                        v.isUpdatedStatus("50190534/913b67fb-d017-4c8c-bb57-14f9da8d21a0");
                                    if (updatedStatus) {
                                        System.out.println("Vi har fått status!");
                                    } else {
                                        System.out.println("Vi har IKKE fått status!");
                                    }

                                    Instance feedback =
                                        v.getFeedback("50190534/913b67fb-d017-4c8c-bb57-14f9da8d21a0");
                                    List<DataElement> data1 = feedback.getData();
                                    for (DataElement dataElement : data1) {
                                        System.out.println(dataElement.getFilename());
                                        System.out.println(dataElement.getDataType());
                                        // The file name joins the element id and its file name,
                                        // each cut down by fileNameOnly so neither can carry
                                        // folders into the temp path.
                                        File tempFile =
                                            FileUtil.getTempFile(fileNameOnly(dataElement.getId()) + "_" +
                                                                 fileNameOnly(dataElement.getFilename()));
                                        // Each attachment is downloaded through the element's apps
                                        // self link.
                                        byte[] apps = v.getAttachment(dataElement.getSelfLinks().getApps());

                                        FileUtil.writeBytes(tempFile, apps);
                                        FileUtil.executeFile(tempFile);

                                    }
                                    System.out.println(feedback);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                System.out.println("Da har vi logget på  ");
                            }
                        };
                        i.setVisible(true);


                    }
                });

                // Copies the actions into an array, in the order they were added, because
                // HorizontalButtonPanel takes an Action array.
                Action[] list = new Action[buttons.size()];
                list = buttons.toArray(list);

                buttonPanel = new HorizontalButtonPanel(list, true, true);
            } else {
                System.err.println("cobj er null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure above, an empty panel stands in so the code below still has a panel
            // to place.
            buttonPanel = new ZPanel();

        }
        // Wraps the buttons on the left so the settings link can sit on the right of the same
        // strip.
        JPanel temp = new ZPanel();
        temp.add(buttonPanel, BorderLayout.WEST);
        buttonPanel.setBorder(new EmptyBorder(3, 3, 3, 3));


        // The Altinn settings shortcut is shown only with a valid Altinn licence and at least one
        // action button.
        if (AltinnUtil.isLicenseOk() && hasButtons) {
            JPanel temp2 = new ZPanel();
            temp.add(temp2 = new ZPanel(), BorderLayout.EAST);
            JideButton jb;
            temp2.add(jb = new JideButton());
            jb.setIcon(GarrevexIcons.getIcon("images/24/preferences.png"));
            jb.setButtonStyle(JideButton.HYPERLINK_STYLE);
            jb.setToolTipText("Altinn Innstillinger");
            jb.addActionListener(new ShowOptionsAction(GarrevexOptionsCategory.ACCOUNTING, "Altinn", true));
        }

        // The strip goes under reportPanel, which buildButtons put back in the centre above.
        reportArea.add(temp, BorderLayout.SOUTH);
        reportArea.updateUI();
    }

    /**
     * Keeps only the last name element as java.io.File parses it, and passes null through;
     * "docs/a.pdf" gives "a.pdf".
     */
    private static String fileNameOnly(String name) {
        return name == null ? null : new File(name).getName();
    }

    /**
     * Marks the selected period as approved in the tree and repaints. It is used after the
     * approve, send and receipt actions; with no selection it does nothing, and any error, such as
     * a node holding something other than a terminObject, is ignored.
     */
    private void fixTreeStatus() {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) t.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        try {
            terminObject termin = (terminObject) node.getUserObject();
            // This only changes the in-memory tree node; the stored approval is done by MvaUtil in
            // the actions.
            termin.setGodkjent(true);
            updateUI();
        } catch (Exception e) {
        }
    }

    /**
     * Creates the period tree, expands the recent years and installs the selection listener that
     * loads a period's return. It then puts the tree into the scroll pane.
     */
    private void buildMenuTree() {
        GregorianCalendar calendar = new GregorianCalendar();
        // lastYear is the current calendar year minus one, so both last year and this year are
        // expanded.
        calendar.add(Calendar.YEAR, -1);

        int lastYear = calendar.get(Calendar.YEAR);

        // Expand nodes which correspond to last year or later
        t = new mvaPeriodeTree();
        TreeModel model = t.getModel();
        mvaPeriodeTree.OutlineNode node = (mvaPeriodeTree.OutlineNode) model.getRoot();
        // Walks the year nodes from last to first, so expanding a row never shifts the row numbers
        // of the nodes still to be handled; row i is used for child i-1, which lines up when the
        // root is row 0.
        for (int i = node.getChildCount(); i > 0; i--) {
            TreeNode childNode = node.getChildAt(i - 1);
            String year = childNode.toString();
            try {
                int yearAsInt = Integer.parseInt(year);
                if (yearAsInt >= lastYear) {
                    // Labels that are not whole numbers throw and are skipped by the empty catch.
                    t.expandRow(i);
                }
            } catch (Throwable t) {

            }

        }

        t.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        t.addMouseListener(t); //add mouselistener
        // On each new selection, clears the right side and loads the chosen period: through
        // VATFactory for periods after 2021 when the firm has no compensation, otherwise through
        // ReportGetter.
        t.addTreeSelectionListener(new TreeSelectionListener() {
            @Override
            public void valueChanged(final TreeSelectionEvent e) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) t.getLastSelectedPathComponent();
                if (node == null) {
                    return;
                }
                try {
                    final terminObject t = (terminObject) node.getUserObject();
                    // This t is the selected terminObject and hides the tree field within the
                    // listener.
                    if (t.getAar() > 2021 && !Workbench.getFirma().getMva_kompensasjon()) {
                        final ZProgressDialog createProgressBar = MessageBox.createProgressBar("\u00c5pner MVA Termin");

                        // The VATFactory work runs as a task of the progress dialog; failures are
                        // shown in that dialog instead of being thrown.
                        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
                            @Override
                            public void run() {
                                try {
                                    // reportArea is cleared as well, so the previous period's
                                    // buttons disappear; this path never calls buildButtons.
                                    reportPanel.removeAll();
                                    reportArea.removeAll();
                                    reportArea.add(reportPanel);

                                    CustomProgress cp = new CustomProgress(reportPanel);
                                    cp.setSize(reportPanel.getSize());
                                    MvaMeldingInnsending createEnvelope =
                                        VATFactory.createEnvelope(t.getTermin(), t.getAar());
                                    String egenref = VATFactory.getEgenref(createEnvelope);

                                    // A period that already has its own reference, or is marked
                                    // manual, shows the return as it was submitted instead of
                                    // recalculating it.
                                    if (egenref != null || t.isManual()) {
                                        MvaMeldingInnsending innsendtEnvelope = VATFactory.getInnsendtEnvelope(createEnvelope);
                                        MvaMeldingDto innsendtMelding = VATFactory.getInnsendtMelding(createEnvelope);
                                        cp.start(new Runnable[]{new VatFormFactory(innsendtMelding, innsendtEnvelope, t,
                                                                                   reportPanel)});

                                    } else {

                                        // No submission yet: builds a new return from the envelope
                                        // and period and shows it for editing.
                                        MvaMeldingDto createMvaMelding = VATFactory.createMvaMelding(createEnvelope, t);
                                        cp.start(new Runnable[]{new VatFormFactory(createMvaMelding, createEnvelope, t,
                                                                                   reportPanel)});

                                    }
                                } catch (Exception e) {
                                    createProgressBar.addErrorMessage("MVA Termin feilet", e);
                                }

                            }
                        });
                        createProgressBar.showDialog();
                        regularRoot.updateUI();
                    } else {
                        // Older path: clears the previous content and loads the return in the
                        // background through ReportGetter, which also builds the buttons when
                        // done.
                        formMvaoms.this.reportArea.removeAll();
                        formMvaoms.this.reportArea.add(reportPanel);

                        formMvaoms.this.reportPanel.removeAll();
                        formMvaoms.this.report = new ReportView();

                        CustomProgress cp = new CustomProgress(reportPanel);
                        cp.setSize(reportPanel.getSize());
                        cp.start(new Runnable[]{new ReportGetter(t)});

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        // Replaces any earlier tree in the scroll pane with the one just built.
        jScrollPane1.getViewport().removeAll();
        jScrollPane1.getViewport().add(t);
    }

    /**
     * Loads the return for one period into cobj, shows it as a JasperReports print in reportPanel,
     * then calls buildButtons, which needs cobj to be set first.
     */
    private class ReportGetter implements Runnable {
        terminObject t;

        public ReportGetter(terminObject t) {
            this.t = t;
        }

        @Override
        public void run() {
            try {
                // Overwrites the shared cobj; buildButtons and the button actions all read this
                // value.
                cobj = MvaUtil.hentOppgave(t);
                // Years before 2017 use the older report layout; later years use the 2017 layout
                // with rate lines.
                if (t.getAar() < 2017) {


                    JasperPrint pp = MvaUtil.getMvaReport(t, cobj);

                    ViewerController documentViewer = ViewerFactory.createViewer("formMvaoms");
                    documentViewer.setEditAllowed(false);
                    documentViewer.setCloseAllowed(false);
                    documentViewer.addDefaultViewerCustomizers();
                    documentViewer.viewObject("omsetningsoppgave - " + t + ".jrxml", pp);
                    reportPanel.removeAll();

                    reportPanel.add(documentViewer.getViewerComponent());
                    regularRoot.updateUI();
                } else {
                    reportPanel.removeAll();
                    try {
                        List<momsposter_linjeObject> generateStdGrlSatsList;
                        // An approved return shows its saved lines from momsposter_linje; an
                        // unapproved one has its lines generated from the ledger for that year and
                        // period.
                        if (cobj.getGodkjent()) {
                            generateStdGrlSatsList =
                                    EntityService.getAll(momsposter_linjeObject.class, "momsposter_linje.MOMSPOSTERID = " +
                                                         cobj.getMomsposterid());

                        } else {
                            // Unapproved returns show freshly calculated lines, so the figures
                            // follow ledger changes until approval.
                            generateStdGrlSatsList = MvaUtil.generateStdGrlSatsList(t.getAar(), t.getTermin());
                        }


                        // If building or viewing the 2017 report fails, the error is printed and
                        // an ErrorPanel takes the viewer's place.
                        JasperPrint rep = MvaUtil.getMvaReport2017(t, cobj, generateStdGrlSatsList);
                        ViewerController documentViewer = ViewerFactory.createViewer("formMvaoms");
                        documentViewer.setEditAllowed(false);
                        documentViewer.setCloseAllowed(false);
                        documentViewer.addDefaultViewerCustomizers();
                        documentViewer.viewObject("omsetningsoppgave - " + t + ".jrxml", rep);
                        reportPanel.add(documentViewer.getViewerComponent());


                    } catch (Exception e) {
                        e.printStackTrace();
                        reportPanel.add(new ErrorPanel(e));
                    }
                    // Revalidates and repaints so the new viewer or error panel is laid out and
                    // drawn.
                    reportPanel.revalidate();
                    reportPanel.repaint();

                }
                // Runs on both report paths; a JRException from either path skips this call and is
                // shown in an error box.
                buildButtons();

            } catch (JRException ex) {
                MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Rapportfeil",
                                                 "Det oppstod et problem med \u00e5 hente mva rapport", ex).showDialog();
            }
        }
    }

    /**
     * Builds the compensation tab: a year combo and a list of two-month periods on the left, and
     * on the right the two compensation reports for the chosen year and period, joined into one
     * print.
     */
    private Component createVatCompensationForm() {
        // Sets the divider once, on the first paint, when the pane has been laid out; later paints
        // leave the user's divider position alone.
        final SplitPane splitPane = new SplitPane(1) {

            boolean inited = false;

            @Override
            protected void paintComponent(
                    final Graphics g) {
                if (!inited) {

                    setDividerLocation(0, 175);
                    inited = true;
                }
                super.paintComponent(g);
            }
        };


        JPanel westWrapper = new JPanel(new BorderLayout());
        JPanel viewerWrapper = new JPanel(new BorderLayout());


        splitPane.add(westWrapper);
        splitPane.add(viewerWrapper);

        // The combo lists the years found in kontoposter; getReport reads its selection each time
        // a period is picked.
        final JComboBox createYearCombo = createYearCombo();
        westWrapper.add(createYearCombo, BorderLayout.NORTH);
        // Month names come from the default locale; only the first twelve entries are used.
        String[] months = new DateFormatSymbols().getMonths();
        List<PeriodeElement> periodes = new ArrayList<>();
        // Each period covers two consecutive months
        for (int i = 0; i < 12; i++) {
            // The post-increment puts zero-based month pairs in each element: i=0 gives (0,1,
            // January, February), then the loop step moves i to 2, so six elements are made,
            // ending with (10,11).
            periodes.add(new PeriodeElement(i++, i, StringUtils.capitalize(months[i - 1]),
                                            StringUtils.capitalize(months[i])));
        }


        // The list shows each element's toString, for example "1. January - February"; the
        // installed searchable finds items by that text.
        final JList periodeList = new JList(periodes.toArray());
        westWrapper.add(new JScrollPane(periodeList));
        SearchableUtils.installSearchable(periodeList);
        periodeList.addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Rebuilds the viewer only when the selection has settled, so a single click does
                // not run the reports more than once.
                if (!e.getValueIsAdjusting()) {
                    viewerWrapper.removeAll();
                    ZJRViewer zjrViewer =
                        new ZJRViewer(getReport((PeriodeElement) periodeList.getSelectedValue()));

                    viewerWrapper.add(zjrViewer);
                    viewerWrapper.updateUI();
                }


            }

            private JasperPrint getReport(PeriodeElement periodeElement) {
                // Turns zero-based months into the one-based accounting periods used by the
                // filter; element (2,3) selects periods 3 to 4.
                int startPeriode = periodeElement.getStartPeriode() + 1;

                int endPeriode = periodeElement.getEndPeriode() + 1;

                // With an empty combo this is null and the year filter gets null bounds.
                Integer year = (Integer) createYearCombo.getSelectedItem();
                reportQue q = new reportQue();
                System.out.println("År: " + year);

                reportViewer v = new reportViewer();
                JasperPrint jp = null;
                try {
                    UtvalgObject u = new UtvalgObject();
                    u.setTablename("kontoposter");


                    // The same year is used as both bounds, so only postings in that accounting
                    // year match.
                    u.setFraTilVerdier("foringsaar", year, year);
                    u.setFraTilVerdier("foringsperiode", startPeriode, endPeriode);

                    DBService s = new DBService(rapporterObject.class);
                    rapporterObject b;
                    // Loads the report definition named omsetningsoppgave_kompensasjon and adds
                    // its default filter to the selection.
                    s.hente(ModelObject.DATA_EQUAL, "omsetningsoppgave_kompensasjon");
                    b = (rapporterObject) s.getModel();
                    u.getDefaultWhere().add(b.getDefaultwhere());
                    jp = v.vis(b, u);
                    q.addReport(jp, null, 1);


                    s = new DBService(rapporterObject.class);
                    s.hente(ModelObject.DATA_EQUAL, "Avgiftsspesifikasjon_kompensasjon");
                    b = (rapporterObject) s.getModel();
                    // The first report's default filter is removed so the second report runs with
                    // only its own, on the same year and period bounds.
                    u.getDefaultWhere().clear();
                    u.getDefaultWhere().add(b.getDefaultwhere());
                    jp = v.vis(b, u);
                    q.addReport(jp, null, 1);
                    // Both pages are returned as one print, compensation return first and then the
                    // specification.
                    return q.getReport();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // Reached only after a failure; jp then holds the first report if it was made, or
                // null.
                return jp;
            }
        });


        if (UiUtils.isJavaFxAvailable()) {
        }

        return splitPane;
    }

    /**
     * Lists each distinct posting year in kontoposter and preselects the current year.
     */
    private JComboBox createYearCombo() {

        List<Integer> years = new ArrayList<>();
        jData sql = new jData();
        try {
            // Reads the years; the finally block closes the query whether or not reading succeeds.
            sql.query("select distinct FORINGSAAR from kontoposter");
            if (sql.gotoFirst()) {
                do {
                    years.add(sql.getPropertyint("FORINGSAAR"));
                } while (sql.gotoNext());
            }
        } finally {
            sql.close();
        }

        JComboBox jComboBox = new JComboBox(years.toArray());
        // Date.getYear counts from 1900, so adding 1900 gives the calendar year; if that year is
        // not in the list, the selection stays as it was.
        jComboBox.setSelectedItem(new Date().getYear() + 1900);
        return jComboBox;
    }

    /**
     * Two consecutive zero-based months and their display names, as shown in the compensation
     * list.
     */
    private static class PeriodeElement {
        private final int startPeriode;
        private final int endPeriode;
        private final String startPeriodeName;
        private final String endPeriodeName;

        public PeriodeElement(int startPeriode, int endPeriode, String startPeriodeName, String endPeriodeName) {
            this.startPeriode = startPeriode;
            this.endPeriode = endPeriode;
            this.startPeriodeName = startPeriodeName;
            this.endPeriodeName = endPeriodeName;
        }

        public int getEndPeriode() {
            return endPeriode;
        }

        public String getEndPeriodeName() {
            return endPeriodeName;
        }

        public int getStartPeriode() {
            return startPeriode;
        }

        public String getStartPeriodeName() {
            return startPeriodeName;
        }

        @Override
        public String toString() {
            // Numbers pairs by their first month: (0,1) shows as 1, (2,3) as 2, and (10,11) as 6.
            return (startPeriode / 2) + 1 + ". " + startPeriodeName + " - " + endPeriodeName;
        }
    }


}
