/*
 * Shows an export job that is stored as a repository node, as a Swing panel. The constructor
 * resolves the node into a JobWrapper through JobDispatcher, and build replaces the panel's
 * content with the view from getView. getView puts together a read-only text summary of the job
 * (type, name, parent, last change, completion state, publisher and format settings), a status
 * icon, an optional error panel and a side menu from getMenu. getMenu picks its actions from the
 * job's converter, completion flag and convert type. getMenu and the menu actions read the wrapper
 * field, not getView's parameter.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.old.IDocumentViewer;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.actions.AvtaleGiroSlettemeldingAction;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.report.ui.report.EFakturaCheckJobs;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;
import com.garrevex.olfi.services.xslt.XmlToHtmlService;
import com.garrevex.olfi.tool.actions.RunExportJob;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class JobViewer extends ZPanel implements IDocumentViewer {
    /**
     * Its modifiedby and modified values feed the "last changed" line, and the node is passed to
     * the run, delete and edit actions.
     */
    private rep_nodeObject document;
	/**
	 * Stays null if JobDispatcher throws, in which case build is never reached and the panel stays
	 * empty.
	 */
	private JobWrapper wrapper = null;
	/**
	 * Null when the one-argument constructor is used; it is only handed on to the RunExportJob
	 * actions.
	 */
	private final DocumentViewer viewer;
	
	public JobViewer(rep_nodeObject document) {
		this(document, null);
	}
	
    public JobViewer(rep_nodeObject document, DocumentViewer viewer) {
	    this.document    = document;
	    this.viewer      = viewer;
	    
	    // Any exception from resolving the node or building the view is printed and swallowed, so
	    // a node that cannot be read gives an empty panel instead of a failed constructor.
	    try {
            wrapper = JobDispatcher.getJobWrapper(document);
            build(wrapper);
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

    /**
     * removeAll runs first so that a rebuild replaces the earlier view instead of adding a second
     * one beside it.
     */
    private void build(JobWrapper jobWrapper) {
        removeAll();
        add(getView(jobWrapper, document));
        updateUI();
    }
    
    /**
     * The three IDocumentViewer callbacks below do nothing for this viewer.
     */
    @Override
    public void closeDocument() {
    }

    @Override
    public void pageDown() {
    }

    @Override
    public void pageUp() {
    }
    
    /**
     * After showEditJobDialog returns, the view is rebuilt from the same wrapper object, so it
     * shows whatever the wizard changed on that object.
     */
    public void editJob(JobWrapper jobwrapper) {
        EditJobWizard.showEditJobDialog(jobwrapper, document, true);
        build(jobwrapper);
    }
    
    private JPanel getView(JobWrapper w, rep_nodeObject doc) {
        ZPanel view      = new ZPanel();
        ZPanel jobText   = new ZPanel();
        // This local shadows the field of the same name; here it is only a layout container, not
        // the JobWrapper.
        ZPanel wrapper   = new ZPanel();
        
        jobText.setBorder(BorderUtil.createRoundCornerBorder(w.getJob().getName()));
        
        // Set up as a transparent, non-editable, non-focusable text area with word wrap, so it
        // reads like a multi-line label.
        JTextArea ta = new JTextArea();
        ta.setOpaque(false);
        ta.setEditable(false);
        ta.setFocusable(false);
        ta.setLineWrap(true);
        ta.setWrapStyleWord(true);
        // Loads the seller record whose key equals the node's modifiedby id, so the summary shows
        // the name followed by the id, e.g. "Navn(42)".
        DBService db = new DBService(selgerObject.class);
        db.hente(ModelObject.DATA_EQUAL, doc.getModifiedby());
        
        String modified = ((selgerObject)db.getModel()).getNavn()+"("+doc.getModifiedby()+")";

        ExportJob job = w.getJob();

        StringBuilder stringBuilder = new StringBuilder();
        // A job without a converter gets an empty job type instead of a NullPointerException.
        stringBuilder.append("Jobbtype: ").append(job.getConverter() != null ? job.getConverter().getConvertType() : "").append("\n");
        stringBuilder.append("Jobbnavn: ").append(job.getName()).append("\n");
        stringBuilder.append(job.getDescription() != null ? job.getDescription() : "").append("\n\n");
        // Parent is shown as id and type joined by a dash, e.g. id 12 and type "k" give "Parent:
        // 12-k".
        stringBuilder.append("Parent: ").append(job.getParentId()+"-"+job.getParentType()).append("\n\n");

        stringBuilder.append("Denne jobben ble sist endret ")
                .append(DateUtil.formatDateTimeHumanReadable(doc.getModified()))
                .append(" av ")
                .append(modified);
        stringBuilder.append("\n\n");
        // The completion sentence gets the error reason only when the error header is non-empty;
        // the closing period is always added.
        stringBuilder.append("Jobben er ").append(w.getJob().isCompleted() ? "fullf\u00f8rt" : "ikke fullf\u00f8rt");

        if (w.getJob().getErrorHeader() != null && w.getJob().getErrorHeader().length() > 0) {
            stringBuilder.append(" grunnet f\u00f8lgende feil: ").append(w.getJob().getErrorHeader());
        }
        stringBuilder.append(".");
        stringBuilder.append("\r\n\r\n");

        // The format section is nested in this check, so a job without a publisher shows no format
        // group even if it has a converter.
        PublisherRecipe publisher = job.getPublisher();
        if(publisher != null) {
            stringBuilder.append("publisher: ").append(publisher.getKey()).append("\n\n");
            stringBuilder.append("Forsendelsestype: ").append(JobHelper.getPublisherName(publisher.getPublishtype())).append("\n");

            // Each known publish type lists its own settings; any other type shows only the
            // Forsendelsestype line. The constant comes first in equals so a null type does not
            // throw.
            if("email".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tTil adresse: ").append(publisher.getEmail_address()).append("\n");
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            }
            else if("file".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tKatalog: ").append(publisher.getPath()).append("\n");

                if(publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
                    stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
                }

                stringBuilder.append("\tOverskriv filer: ").append(publisher.isOverwrite() ? "Ja" : "Nei").append("\n");
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            }
            else if("ftp".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tAdresse: ").append(publisher.getAddress()).append(":").append(publisher.getPort()).append("\n");
                stringBuilder.append("\tFilbane: ").append(publisher.getPath()).append("\n");

                if(publisher.getFilename() != null && !publisher.getFilename().isEmpty()) {
                    stringBuilder.append("\tFilnavn: ").append(publisher.getFilename()).append("\n");
                }

                stringBuilder.append("\tBrukernavn: ").append(publisher.getUser()).append("\n");
                // The password itself is never written out, only Ja or Nei for whether one is set.
                stringBuilder.append("\tPassord: ").append(publisher.getPassword() != null && !publisher.getPassword().isEmpty() ? "Ja" : "Nei").append("\n");
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            }
            else if("ehfaccesspoint".equals(publisher.getPublishtype())) {
                stringBuilder.append("\tStart automatisk: ").append(publisher.isAutosend() ? "Ja" : "Nei").append("\n");
            }

            ConvertRecipe converter = job.getConverter();
            ArrayList<ConvertRecipe> subFormats = job.getSubFormats();

            if(converter != null) {
                stringBuilder.append("\nFormatgruppe: ").append(JobHelper.getGroupName(converter.getFormatGroup())).append("\n");

                // The main format is told whether sub formats exist; each sub format is then
                // printed after it with false.
                JobRecipeViewer.printFormat(converter, subFormats != null && !subFormats.isEmpty(), stringBuilder);

                if(subFormats != null) {
                    for(ConvertRecipe c : subFormats) {
                        JobRecipeViewer.printFormat(c, false, stringBuilder);
                    }
                }
            }
        }

        ta.setText(stringBuilder.toString());
        
        // A non-null error header, even an empty one, picks the red icon; otherwise a completed
        // job gets the plain check and an open job the blue one.
        String imagePath = w.getJob().getErrorHeader() != null
                ? "images/16/check_red.png"
                : w.getJob().isCompleted() ? "images/16/check.png" : "images/16/check_blue.png";
        JLabel iconLabel = new JLabel();
        iconLabel.setIcon(GarrevexIcons.getIcon(imagePath));
        ZPanel iconPanel = new ZPanel();
        iconPanel.add(iconLabel, BorderLayout.EAST);
        jobText.add(iconPanel, BorderLayout.NORTH);
        jobText.add(ta);
        
        // The one-cell grid makes jobText fill the whole cell of topWrapper.
        ZPanel topWrapper = new ZPanel(new GridLayout(1, 1));
        topWrapper.add(jobText);
        
        wrapper.add(topWrapper, BorderLayout.NORTH);
        // The menu sits on the east side of the view, beside the summary and error panels.
        view.add(getMenu(w.getJob().isCompleted()), BorderLayout.EAST);
        view.add(wrapper);
        
        // Same non-empty test as the summary text, so the error panel appears exactly when the
        // text names an error.
        if (w.getJob().getErrorHeader() != null && w.getJob().getErrorHeader().length() > 0) {
            ZPanel errorWrapper = new ZPanel();
            JPanel errorPanel   = null;
            errorWrapper.add(errorPanel = new ErrorViewer(w.getJob()), BorderLayout.NORTH);
            errorPanel.setBorder(BorderUtil.createRoundCornerBorder("Feilmelding"));
            
            wrapper.add(errorWrapper);
        }
        
        return view;
    }
    
    private JPanel getMenu(boolean completed) {
        List<Action> actions = new ArrayList<Action>();

        // A missing converter or a format group of "manual" leaves only the delete action;
        // running, editing, previewing and the type-specific actions are all built inside the two
        // guards on this check.
        if (wrapper.getJob().getConverter() != null && !wrapper.getJob().getConverter().getFormatGroup().equals("manual")) {
            // The instance initializer renames the run action to "Omkjøring" when the job is
            // already completed.
            actions.add(new RunExportJob(viewer, document) {
                {
                    if (JobViewer.this.wrapper.getJob().isCompleted()) {
                        putValue(Action.NAME, "Omkj\u00f8ring");
                    }
                }
            });
        }

        // Added outside both converter checks, so every menu has at least the delete action.
        actions.add(new DeleteNodeAction(document));
        
        if (wrapper.getJob().getConverter() != null && !wrapper.getJob().getConverter().getFormatGroup().equals("manual")) {
    
            if(wrapper.getJob().getConverter().getConvertType() != null &&
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("InvoiceToAvtaleGiro")){
                // Offered only to jobs whose convert type is "InvoiceToAvtaleGiro", compared
                // case-insensitively.
                actions.add(new AvtaleGiroSlettemeldingAction(wrapper));
            }        
            // Offered only for open jobs. Its actionPerformed saves the wrapper as processed
            // through JobDispatcher but does not rebuild this view.
            if (!wrapper.getJob().isCompleted()) {
                actions.add(new AbstractAction() {
                    {
                        putValue(AbstractAction.NAME, "Sett som fullf\u00f8rt");
                        putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/check.png"));
                        // Always true here, because the action is only created inside the
                        // not-completed branch.
                        setEnabled(!JobViewer.this.wrapper.getJob().isCompleted());
                    }
                    
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            JobDispatcher.saveProcessedJobWrapper(JobViewer.this.wrapper);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    
                });
            }
            // Every job that passed the converter checks can be edited except those of type
            // "InvoiceToAvtaleGiroSlett".
            if (!wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("InvoiceToAvtaleGiroSlett")) {
            actions.add(new AbstractAction() {
                {
                    putValue(AbstractAction.NAME, "Endre jobben");
                    putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
                }

                @Override
                public void actionPerformed(ActionEvent e) {
                    editJob(JobViewer.this.wrapper);
                }
            });
            }
            

            // The same run action as above, built with the extra true argument and labelled as a
            // preview.
            actions.add(new RunExportJob(viewer, document, true) {
                {
                    putValue(AbstractAction.NAME, "Forh\u00e5ndsvisning");
                    putValue(RunExportJob.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
                }
            });
                
                
            // HTML preview is offered only for these EHF order, despatch, purchase and catalogue
            // convert types, matched case-insensitively.
            if (wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("ehf30Desadv") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("ehf30OrderResponse") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("EhfOrder") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("EhfOrderForwarding") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("purchaseEHF") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("purchaseEHFManual") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("ehfCatalogue") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("catalogue") ||
                wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("catalog")
                ) {
                actions.add(new AbstractAction() { 
                    {
                        putValue(AbstractAction.NAME, "Forh\u00e5ndsvisning Html");
                        putValue(RunExportJob.SMALL_ICON, GarrevexIcons.getIcon("images/16/document_view.png"));
                    }
                    
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        try {
                            // Gets the converted data for the job's converter, turns the XML into
                            // HTML for the convert type and writes it to a new temp file. The file
                            // is only opened in the browser when Desktop is supported; otherwise
                            // it is written and nothing is shown. Both catch branches log at
                            // SEVERE and keep the UI running.
                            ConvertedData convertedData = ExportWorker.getSource(JobViewer.this.wrapper.getJob().getConverter(), JobViewer.this.wrapper);
                            byte[] htmlFromEhfXML = XmlToHtmlService.getHTMLFromEhfXMLForFormat(convertedData.getBytes(), JobViewer.this.wrapper.getJob().getConverter().getConvertType());
                            // Create temp file and open it in the
                            // operating system's default browser
                            File tempFile = File.createTempFile("ehf_preview_", ".html");
                            try (FileOutputStream out = new FileOutputStream(tempFile)) {
                                out.write(htmlFromEhfXML);
                            }
                            if (Desktop.isDesktopSupported()) {
                                Desktop desktop = Desktop.getDesktop();
                                desktop.browse(tempFile.toURI());
                            }
                        }
                        catch (IOException ex) {
                            Logger.getLogger(JobViewer.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        catch (Exception ex) {
                            Logger.getLogger(JobViewer.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }                           
                });
            }

            if (wrapper.getJob().getConverter().getConvertType().equalsIgnoreCase("efaktura")) {
                try {
                    // Reads the invoice number from the wrapper's source, assuming it is an
                    // EdiOrder; if the cast or the read fails, the catch below builds the check
                    // action from the whole wrapper instead.
                    int invoiceNumber = ((EdiOrder) wrapper.getSource()).getFakturanr();
                    System.err.println("invoiceNumber : " + invoiceNumber);
                    actions.add(new EFakturaCheckJobs(invoiceNumber));
                } catch (Exception e) {
                    e.printStackTrace();
                    actions.add(new EFakturaCheckJobs(wrapper));
                }
            }
        }
        // The actions reach VerticalButtonPanel, under the heading "Funksjoner", in the order they
        // were added above.
        Action[] actionArray = actions.toArray(new Action[actions.size()]);

        return new VerticalButtonPanel(actionArray, "Funksjoner");
    }
}
