/*
 * Swing view for editing the voucher data of one repository document node, with actions to save,
 * save and close, save and approve, save and send for approval, rerun OCR interpretation, send an
 * interpretation error report, and move focus to the controller's getArtid component. The
 * constructor only installs a ProgressPanel, and the loading happens in that panel's
 * initializeContent: it reads the stored VoucherData and saved interpreted OCR values, builds the
 * layout and a VoucherDataController over them, and then sets loadDone. Each action's
 * actionPerformed returns at once while loadDone is false, because voucherData and controller are
 * still null until then. Saving writes the one voucherData instance that was handed to the
 * controller back through VoucherDataStorage inside a progress dialog.
 */
package com.garrevex.olfi.modules.voucherdata.ui;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.view.AdditionalDataViewSupport;
import com.garrevex.gui.components.view.TabbedBannerView;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.server.developernotifier.Messenger;
import com.garrevex.server.developernotifier.objects.Attachment;
import com.garrevex.server.developernotifier.objects.DeveloperNotifyMessage;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/**
 * Implements both VoucherDataViewHolder and VoucherDataPersistence, and the same object is passed
 * as the last argument when the VoucherDataController is created.
 */
public class VoucherDataView extends TabbedBannerView implements VoucherDataViewHolder, VoucherDataPersistence{
    /**
     * The node whose data is edited; it keys the storage and OCR lookups, names the report
     * attachment, and its path decides whether the approval actions are enabled.
     */
    private final rep_nodeObject document;
    /**
     * Stays null until initializeContent runs, which is why MoveFocusToArt and NewInterpretation
     * must not run before loadDone.
     */
    private VoucherDataController controller;
    /**
     * Filled in initializeContent, written back by saveVoucherData and serialized to XML in the
     * feedback report.
     */
    private VoucherData voucherData = null;
    /**
     * Set only as the last step of initializeContent, after voucherData and controller exist, and
     * checked first by every action.
     */
    private boolean loadDone = false;    
    /**
     * Heavy work is deferred into the ProgressPanel below, so constructing the view does no
     * storage or OCR lookups itself.
     */
    public VoucherDataView(rep_nodeObject documentNode) {
        super("VoucherDataView");
        this.document = documentNode;
        getBannerPanel().setVisible(false);
        setPreferredSize(new Dimension(668, 125));
        setView(new ProgressPanel(){
            @Override
            public Component initializeContent() {
                // Must be assigned before the controller is built, since the controller receives
                // this same instance.
                voucherData = VoucherDataStorage.getVoucherData(document);
                VoucherDataLayout layout = new VoucherDataLayout();
                InterpretedValues interpretedValuesForDocument = OCRRepositoryUtil.getInterpretedValuesForDocument(document);
                controller = new VoucherDataController(layout, voucherData, interpretedValuesForDocument, document, VoucherDataView.this);
                // Setting this last means an action cannot see loadDone true while controller is
                // still missing.
                loadDone = true;
                return layout;
            }
        });
        
    }
    /**
     * Creates a new action on each call, bound to the given viewSupport, unlike the shared
     * single-instance actions kept in fields below.
     */
    public Action getSaveAndApproveAction(AdditionalDataViewSupport viewSupport){
        return new SaveAndApprove(viewSupport);
    }
    public Action getSaveAndSendForApprovalAction(AdditionalDataViewSupport viewSupport){
        return new SaveAndSendForApproval(viewSupport);
    }
    public Action getSaveAndCloseAction(AdditionalDataViewSupport viewSupport){
        return new SaveAndCloseInterpretation(viewSupport);
    }
    /**
     * Returns the shared instance, so the same Action object is handed out on every call.
     */
    public Action getNewInterpretationAction(){
        return newInterpretation;
    }
    public Action getSaveDataAction(){
        return saveData;
    }
    public Action getReportFeedbackAction() {
        return report;
      }
    /**
     * Runs VoucherDataStorage.putVoucherData as a task in a progress dialog; the actions here call
     * it only after loadDone, when voucherData is no longer null.
     */
    @Override
    public void saveVoucherData(){
        ZProgressDialog createProgressBar = MessageBox.createProgressBar("Lagrer");
        createProgressBar.addTask(new ProgressRunnable() {
            @Override
            public void run() {
                setProgressText("Lagrer verdier");
                VoucherDataStorage.putVoucherData(voucherData, document);
            }
        });
        createProgressBar.showDialog();
    }
    
    /**
     * Built once during field initialization, before the constructor body runs, so their getters
     * always return the same objects.
     */
    private final Action newInterpretation = new NewInterpretation();
    private final Action saveData = new SaveInterpretation();
    private final Action report   = new ReportFeedbackAction();
    private final Action moveFocusToArt = new MoveFocusToArt();

    public Action getMoveFocusToArt() {
        return moveFocusToArt;
    }

    @Override
    public VoucherDataView getVoucherDataView() {
        return this;
    }
   
    /**
     * Saves, asks the view support to hide the additional data with a "showNext" command, and then
     * approves the document as the current user.
     */
    class SaveAndApprove extends AbstractAction{
        private final AdditionalDataViewSupport vSupport;

        public SaveAndApprove(AdditionalDataViewSupport vSupport) {
            super("Lagre og godkjenn",GarrevexIcons.getIcon("images/16/voucher_ok.png"));
            putValue(SHORT_DESCRIPTION,"Lagre og godkjenn (ALT + G)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_G);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt G"));
            this.vSupport=vSupport;
        }
        @Override
        public boolean isEnabled() {
            // Enabled only for documents whose path starts with the inbox prefix; being an
            // override, it is computed each time it is queried rather than stored.
            return document.getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            saveVoucherData();
            // With a null vSupport the action still saves and approves, but nothing is hidden.
            if(vSupport!=null)
            vSupport.hideAdditionalData(new AdditionalDataViewSupport.HideCommand("showNext"));
            
            // The approval action is invoked directly with a null event, so it must not depend on
            // the event.
            new ApproveDocumentWithCurrentUser(document).actionPerformed(null);
        }
    }
    /**
     * Reuses the approval dialog action for this document, adding a save and a hide before the
     * dialog opens.
     */
    class SaveAndSendForApproval extends OpenVoucherApprovalDialogAction{
        private final AdditionalDataViewSupport vSupport;

        public SaveAndSendForApproval(AdditionalDataViewSupport vSupport) {
            // The outer document is passed to the superclass, so the dialog always targets the
            // node this view edits.
            super(document);
            putValue(SHORT_DESCRIPTION,"Lagre og send til attestasjon (ALT + D)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_D);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt D"));
            this.vSupport=vSupport;
        }
        @Override
        public boolean isEnabled() {
            return document.getPath().startsWith("/garrevexRoot/garrevexClient/garrevexInbox");
        }
        @Override
        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            // Saving comes before super.actionPerformed so the approval dialog works on data
            // already written.
            saveVoucherData();
            if(vSupport!=null)
            vSupport.hideAdditionalData(new AdditionalDataViewSupport.HideCommand("showNext"));
            // Passes on the original event, unlike SaveAndApprove, which calls its approval action
            // with null.
            super.actionPerformed(e);
        }
    }

    /**
     * Plain save; also the base class for SaveAndCloseInterpretation, which inherits its save
     * behaviour.
     */
    class SaveInterpretation extends AbstractAction {
        SaveInterpretation() {
            super("Lagre bilagsdata",GarrevexIcons.getIcon("images/16/disk_blue.png"));
            
            putValue(SHORT_DESCRIPTION, "Lagre bilagsdata (ALT + L)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_L);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt L"));
        }

        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            saveVoucherData();
        }
    }
    /**
     * Keeps the parent's save logic but replaces name, icon, tooltip, mnemonic and accelerator, so
     * it is bound to Alt+S instead of Alt+L.
     */
    class SaveAndCloseInterpretation extends SaveInterpretation {
        private final AdditionalDataViewSupport vSupport;

        public SaveAndCloseInterpretation(AdditionalDataViewSupport vSupport) {
            super();
            putValue(AbstractAction.NAME, "Lagre og lukk");
            putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/save_close.png"));
            putValue(SHORT_DESCRIPTION, "Lagre og lukk (ALT + S)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_S);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt S"));
            this.vSupport=vSupport;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            // The parent also checks loadDone, so the check above mainly keeps the hide from
            // running before load.
            super.actionPerformed(e);
            if(vSupport!=null)
            vSupport.hideAdditionalData(new AdditionalDataViewSupport.HideCommand("showNext"));
        }

    }

    /**
     * Reruns OCR on the document and replaces the form values with the new interpretation; enabled
     * only while Workbench.isOcr() is true.
     */
    class NewInterpretation extends AbstractAction {
        NewInterpretation() {
            super("Ny tolking",GarrevexIcons.getIcon("images/16/voucher_refresh.png"));
            putValue(SHORT_DESCRIPTION, "Ny tolking (ALT + T)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_T);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt T"));
        }
        @Override
        public boolean isEnabled() {
          return Workbench.isOcr();
        }

        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            ZProgressDialog dialog = MessageBox.createProgressBar("Tolker dokument");
            dialog.addTask(new ProgressRunnable(dialog){

                @Override
                public void run() {
                    // Two steps: fetching OCR text from the server, then interpreting it and
                    // saving the result.
                    setMaximumProgress(2);
                    String text = null;
                    setProgressText("Henter inn OCR tolking");
                    setProgressText("Ingen ocr tolking i databasen, kobler til OCR server");
                    // Only IOException ends the task here; the other failures are reported and the
                    // task goes on to the interpretation step with whatever text holds.
                    try {
                        text = OcrUtil.interpretDocument(-1,document);
                    } catch (IOException ex) {
                        addErrorMessage("Kunne ikke koble til OCR server:",ex);
                        return;
                    } catch (DataFormatException ex) {
                        addErrorMessage("Korrupt data",ex);
                    } catch (ServerErrorException ex) {
                        addErrorMessage("Feil i OCR server "+ex.getMessage(),ex);
                    } catch (IllegalArgumentException ex){
                        addErrorMessage("Ugyldig filtype",ex);
                    } catch (Exception ex){
                        addErrorMessage(ex.getMessage(),ex);
                    }
                    addProgress();
                    setProgressText("Tolker tekst med Garrevex faktura tolk");
                    try {
                        OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(text, document);
                        // A null result skips saving and the form update, so the second progress
                        // step is not counted.
                        if(ocrDocument!=null){
                            addProgress();
                            setProgressText("Lagrer tolking");
                            // The new values are stored for the node before they are pushed into
                            // the controller, so the repository and the form receive the same
                            // InterpretedValues.
                            OCRRepositoryUtil.saveInterpretedValues(ocrDocument.getInterpretedValues(), document.getNode_id());
                            controller.setDataFromOCR(ocrDocument.getInterpretedValues());
                            controller.fixFocus();
                        }
                    } catch (IOException ex) {
                        addErrorMessage("Kunne ikke koble til tolkingsserver: "+ex.getLocalizedMessage(), ex);
                        ex.printStackTrace();
                    }
                }
            });
            dialog.showDialog();
        }
    }

    /**
     * Shows a dialog with seven field checkboxes and a comment box, then sends a developer
     * notification with the document, its OCR text, the interpretation and the voucher data
     * attached.
     */
    class ReportFeedbackAction extends AbstractAction {
        public ReportFeedbackAction() {
          super("Tolkingsrapport",GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
          putValue(SHORT_DESCRIPTION, "Send rapport (ALT + I)");
          putValue(MNEMONIC_KEY, KeyEvent.VK_I);
          putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt I"));
        }

        @Override
        public boolean isEnabled() {
          return Workbench.isOcr();
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            StandardDialog standardDialog = new StandardDialog(VoucherDataView.this, "Tolkingstilbakemelding",
                                                               "Kryss av feltene med feil",
                                                               GarrevexIcons.getIcon("images/logos/logo_32x32.png"), true);
            JPanel wrapper = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, 3));
            final JCheckBox tAmount = new JCheckBox("Beløp");
            final JCheckBox id = new JCheckBox("Fakturanr");
            final JCheckBox date = new JCheckBox("Fakturadato");
            final JCheckBox dueDate = new JCheckBox("Forfallsdato");
            final JCheckBox kid = new JCheckBox("KID");
            final JCheckBox account = new JCheckBox("Bankkontonr");
            final JCheckBox organization = new JCheckBox("Orgnr");
            final JTextArea jTextArea = new JTextArea("");
            UiUtils.enterNextFocus(new Component[]{tAmount,id,date,dueDate,kid,account,organization});
            wrapper.add(tAmount);
            wrapper.add(id);
            wrapper.add(date);
            wrapper.add(dueDate);
            wrapper.add(kid);
            wrapper.add(account);
            wrapper.add(organization);
            wrapper.add(new JLabel("Kommentar:"));
            wrapper.add(new JScrollPane(jTextArea));
            
            standardDialog.setView(wrapper);
            
            standardDialog.addAffirmativeButton(new AbstractOkAction() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The array order fixes the order of field labels in the report, for example
                    // ticking KID and Beløp gives "[Beløp, KID]".
                    final JCheckBox[] boxes = {tAmount,id,date,dueDate,kid,account,organization};
                    final List<String> errorFields = new ArrayList<String>();
                    for(JCheckBox c : boxes){
                        if(c.isSelected())errorFields.add(c.getText());
                    }
                    // At least one box must be ticked; otherwise an error box is shown and nothing
                    // is sent.
                    if(errorFields.isEmpty()){
                        MessageBox.createErrorMessageBox("Velg felt", "Du må velge felt det er tolkingsfeil i").showDialog();
                        return;
                    }
                    ZProgressDialog dialog = MessageBox.createProgressBar("Generer og sender melding");
                    dialog.addTask(new ProgressRunnable(dialog){

                        @Override
                        public void run() {
                            // Each collection step below calls addProgress as it finishes, and the
                            // last call comes only after a successful send.
                            setMaximumProgress(8);
                            setProgressText("Henter bilde");
                            // Starts as an empty array, and keeps that value when the read throws
                            // DataFormatException.
                            byte[] image = new byte[0];
                            try {
                                image = CmsDbTools.getBinaryFromDocument(document);
                            } catch (DataFormatException ex) {
                                
                            }
                            addProgress();
                            
                            setProgressText("Henter tekst");
                            final String text = OcrUtil.getOCRText(document.getNode_id());
                            addProgress();
                                
                            setProgressText("Henter tolking");
                            InterpretedValues interpretedValuesForDocument = OCRRepositoryUtil.getInterpretedValuesForDocument(document);
                            // A document with no stored interpretation gets an empty
                            // InterpretedValues, so the XML writer always gets an object.
                            if (interpretedValuesForDocument == null) {
                                interpretedValuesForDocument = new InterpretedValues();
                            }
                            // Used both in the message body and as the tolking.txt attachment.
                            final String interpretation = new CleanXMLBeanMapper().writeXML(interpretedValuesForDocument);
                            addProgress();
                            
                            setProgressText("Henter bilagsverdier");
                            // The voucher data goes only into the bilagsdata.txt attachment, not
                            // into the message body.
                            String registeredData = new CleanXMLBeanMapper().writeXML(voucherData);
                            addProgress();
                            
                            setProgressText("Henter selskapsinformasjon");
                            String companyData = new CleanXMLBeanMapper().writeXML(SystemProperties.getCompanyInformation());
                            addProgress();
                            
                            final String user = new CleanXMLBeanMapper().writeXML(SystemProperties.getUserInformation());
                            addProgress();
                            
                            setProgressText("Henter lisensinformasjon");
                            String license = new CleanXMLBeanMapper().writeXML(SystemProperties.getLicenseDescriptor());
                          
                            
                            setProgressText("Sender melding");
                            
                            // Body sections are separated by blank lines using CRLF: timestamp
                            // heading, field labels, user comment, interpretation, license,
                            // company and user XML.
                            StringBuilder builder = new StringBuilder();
                            // One timestamp is used both in the body heading and in the message
                            // subject.
                            final String currentDate = FormatHelper.SORTABLE_DATE_TIME_THREADED_INSTANCE.get().format(new Date());
                            builder.append("Tolkingsrapport generert ").append(currentDate).append("\r\n\r\n");
                            builder.append("Felter med feil:\r\n").append(Arrays.toString(errorFields.toArray())).append("\r\n\r\n");
                            builder.append("Kommentar:\r\n").append(jTextArea.getText()).append("\r\n\r\n");
                            builder.append("tolking:\r\n").append(interpretation).append("\r\n\r\n");
                            builder.append("lisens:\r\n").append(license).append("\r\n\r\n");
                            builder.append("Selskap:\r\n").append(companyData).append("\r\n\r\n");
                            builder.append("Bruker:\r\n").append(user).append("\r\n\r\n");
                            
                            final DeveloperNotifyMessage dnm = new DeveloperNotifyMessage(builder.toString(), "Bilagstolking tilbakemelding "+currentDate);
                            List<Attachment> attachments = dnm.getAttachments();
                            // The first attachment is the document binary under the document's own
                            // name; the text attachments use String.getBytes, the platform default
                            // charset.
                            attachments.add(new Attachment(document.getName(), image));
                            attachments.add(new Attachment("ocrtekst.txt", text.getBytes()));
                            attachments.add(new Attachment("tolking.txt", interpretation.getBytes()));
                            attachments.add(new Attachment("bilagsdata.txt", registeredData.getBytes()));
                            try {
                                // Only a successful delivery adds the final progress step and the
                                // completion message; an IOException is shown as a network error
                                // instead.
                                Messenger.deliverNotify(dnm);
                                addProgress();
                                addCompletionMessage("Rapporten er sent.\r\nTakk for ditt samarbeid.");
                            } catch (IOException ex) {
                                addErrorMessage("Kunne ikke sende tilbakemelding grunnet nettverksfeil!", ex);
                            }
                        }
                    });
                    
                    dialog.showDialog();
                    
                }
            });
            // Besides the OK action, the dialog gets a default abort button and opens centred.
            standardDialog.addDefaultAbortButton();
            standardDialog.showDialogInCenter();
        }
    }
    /**
     * Moves keyboard focus to the component returned by the controller's getArtid, bound to Alt+F.
     */
    class MoveFocusToArt extends AbstractAction {
        MoveFocusToArt() {
            super("Flytt fokus til bilagsart",GarrevexIcons.getIcon("images/16/transform.png"));
            putValue(SHORT_DESCRIPTION, "Flytt fokus til bilagsart (ALT + F)");
            putValue(MNEMONIC_KEY, KeyEvent.VK_F);
            putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke("alt F"));
        }
        public void actionPerformed(ActionEvent e) {
            if(!loadDone)return;
            // The null check repeats the loadDone guard, since controller is assigned just before
            // loadDone is set.
            if(controller!=null)controller.getArtid().requestFocusInWindow();
            
        }
    }    

}
