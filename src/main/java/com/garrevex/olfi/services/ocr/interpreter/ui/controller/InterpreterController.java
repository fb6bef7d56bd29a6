/*
 * Wires an OCR interpretation editor to its data: it puts its own document-type combo, close
 * button and voucher-art table into named slots of the editor view. It then builds the
 * interpretation panel with a side column of action buttons. The shared InterpretedValues object
 * flows both ways: controllers push it into the views with updateView and pull user edits back
 * with bindValues before it is saved to the repository under the document node's id. The chosen
 * art is kept in VoucherDataStorage for the same node, and re-running interpretation replaces the
 * invoice and payment parts of the shared values and refreshes every controller.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.controller;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.exceptions.ServerErrorException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.bilagsartObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.gui.components.ZButtonPanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.VerticalButtonPanel;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser;
import com.garrevex.olfi.modules.voucherapproval.actions.OpenVoucherApprovalDialogAction;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.ui.CloseOCRListener;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.InterpreterEditor;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.InvoiceView;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.OtherView;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.PaymentView;
import com.garrevex.olfi.services.ocr.interpreter.xml.DocumentType;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDebugResult;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.SpringLayout;

public class InterpreterController {
    
    /**
     * The side button column last built by setOcrIPanel; the feedback alert uses it as its anchor
     * component.
     */
    private JComponent buttonPanel;
    
    /**
     * Listeners told by fireCloseEvent; in archive mode that happens when the close button is
     * released.
     */
    private final List<CloseOCRListener> closeListeners = new ArrayList<CloseOCRListener>();
    
    /**
     * Editor whose named child components are swapped out by replaceComponents and setOcrIPanel.
     */
    private final InterpreterEditor view;
    /**
     * Shared by this class and every registered controller; init replaces it with an empty
     * instance when none or no document type is given, and then hands the new one to each
     * controller.
     */
    private InterpretedValues values;
    private final InvoiceView invoiceView;
    private final PaymentView paymentView;
    private final OtherView otherView;
    /**
     * Offers all three document types; its selection is copied into values and decides which
     * sub-view setOcrIPanel shows.
     */
    private final JComboBox documentType = new JComboBox(new DocumentType[]{DocumentType.INVOICE, DocumentType.PAYMENT, DocumentType.OTHER});
    private final rep_nodeObject documentNode;
    /**
     * Each entry gets the same values object and is driven through updateView, bindValues and
     * setInterpretedValues; the constructor registers only an invoice controller.
     */
    private final List<ControllerType> controllers = new ArrayList<ControllerType>();
    /**
     * May be null; when present it runs after an approving save instead of refreshing the views.
     */
    private final Action openNextDocument;
    private final JideButton close = new JideButton();
    /**
     * Rows are built once from VoucherDataUtil.getValidArts(); fixArt selects rows by their id
     * string.
     */
    private final IdNameComboTable art = new IdNameComboTable(null, ArtRow.getRows(VoucherDataUtil.getValidArts()));
    
    /**
     * Decides whether the close button is shown and whether the side panel offers approval and
     * attestation actions as well as save and re-interpret.
     */
    private final boolean archiveMode;

    /**
     * The named slots must be replaced before init, because init and setOcrIPanel configure and
     * select in the combo, close button and art table that are now in the view. After init the
     * type combo and its label are hidden, so the type stays whatever init chose unless code
     * changes the combo.
     */
    public InterpreterController(final InterpreterEditor view, 
                                 InterpretedValues values, 
                                 Action openNextDocument, 
                                 final rep_nodeObject documentNode, 
                                 boolean archiveMode) {
        this.view = view;
        this.values = values;
        this.openNextDocument = openNextDocument;
        invoiceView = new InvoiceView();
        paymentView = new PaymentView();
        otherView = new OtherView();
        
        // The same art table instance is passed to the invoice controller, so both work on one
        // selection.
        controllers.add(new InvoiceController(values, invoiceView, true, documentNode, archiveMode, art));
                  
        this.documentNode = documentNode;
        
        this.archiveMode = archiveMode;
        
        replaceComponents();
        
        init();
        
        documentType.setVisible(false);
        GroupUtil.getComponentByName(view, "labelForDocumentType").setVisible(false);
                
    }
    
    /**
     * Chooses the initial document type, builds the first panel, styles the close button and only
     * then attaches the art listener. Because of that order, the art selection made by the first
     * fixArt does not trigger a write from the listener. Later type changes do.
     */
    private void init() {
        // Selecting here happens before the combo's item listener is added, so no panel rebuild
        // fires yet; setOcrIPanel(true) below builds it once.
        if (values != null && values.getDocumentType() != null) {
            documentType.setSelectedItem(values.getDocumentType());
        } else {
            // With no usable input values, a fresh empty object is created and pushed to every
            // controller so they do not keep the null or typeless instance passed to their
            // constructors.
            values = new InterpretedValues();
            for (ControllerType t : controllers) {
                t.setInterpretedValues(values);
                t.updateView();
            }
        }
        // Only SELECTED events rebuild the panel, so the DESELECTED event of the previous item
        // does not cause a second rebuild.
        documentType.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    setOcrIPanel(false);
                }
            }
        });
        setOcrIPanel(true);
        
        if (archiveMode) {
            close.setIcon(GarrevexIcons.getIcon("images/16/close.gif"));
            close.setButtonStyle(JideButton.TOOLBAR_STYLE);
            close.setFocusable(false);
            // The close event is tied to mouse release rather than an action listener, so it
            // reacts to the mouse only and not to keyboard activation.
            close.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    fireCloseEvent();
                }
            });
        } else {
            // Outside archive mode the close button stays in the view but is hidden.
            close.setVisible(false);
        }
        
        close.setText("");
        
        // Whenever the user picks another art, the bilagsart id of the chosen row is written to
        // the node's voucher data, creating that data if none is stored yet.
        art.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    VoucherData d = VoucherDataStorage.getVoucherData(documentNode);
                    if (d == null) {
                        d = new VoucherData();
                    }
                    // A null selection leaves the stored voucher data untouched.
                    if (art.getSelectedItem() != null) {
                        d.setArtid(((bilagsartObject) ((IdNameRow) art.getSelectedItem()).getSource()).getBilagsartid());
                        VoucherDataStorage.putVoucherData(d, documentNode);
                    }
                }
            }
        });
    }
    
    /**
     * Each call looks up a child by name in the view and puts the given component in its place.
     */
    private void replaceComponents() {
        GroupUtil.replaceComponent(view, "documentType", documentType);
        GroupUtil.replaceComponent(view, "close", close);
        GroupUtil.replaceComponent(view, "art", art);
    }
      
    
    public boolean removeCloseOCRListener(CloseOCRListener o) {
        return closeListeners.remove(o);
    }

    /**
     * Iterates the live ArrayList, so a listener that adds or removes listeners inside closeEvent
     * would make the loop throw ConcurrentModificationException.
     */
    public void fireCloseEvent() {
        for (CloseOCRListener l : closeListeners) {
            l.closeEvent();
        }
    }

    public boolean addCloseOCRListener(CloseOCRListener e) {
        return closeListeners.add(e);
    }

    
    /**
     * Rebuilds the interpretation area for the currently selected type: invoice and payment each
     * get their own view, and any other type falls back to the other view. A new side button
     * column is also created on each call, so the buttonPanel field always points at the one that
     * is shown.
     */
    private void setOcrIPanel(boolean init) {
        // Copying the type first matters: fixArt and the view choice below both read it from
        // values, not from the combo.
        values.setDocumentType((DocumentType) documentType.getSelectedItem());
        fixArt(init);
        JPanel wrapper = new ZPanel();
        if (values.getDocumentType() == DocumentType.INVOICE) {
            wrapper.add(invoiceView);
        } else if (values.getDocumentType() == DocumentType.PAYMENT) {
            wrapper.add(paymentView);
        } else {
            wrapper.add(otherView);
        }
        // Assigning the field inside the call keeps the feedback alert anchored to the column that
        // is actually displayed.
        wrapper.add(buttonPanel = getVeritcalButtonPanel(), BorderLayout.EAST);
        
        GroupUtil.replaceComponent(view, "ocriPanel", wrapper);
        // The view is refreshed so the replaced slot is laid out and painted again.
        view.updateUI();
    }
    
    /**
     * Makes the art table and the stored voucher data agree. A stored non-zero art id wins and is
     * selected. When the id is 0, a default is chosen from OCRSettings by document type and
     * amount, and then saved.
     */
    private void fixArt(boolean init) {        
        VoucherData d = VoucherDataStorage.getVoucherData(documentNode);
        if (d == null)
            d = new VoucherData();
        // An art id of 0 counts as "no art chosen yet", both for stored data and for newly created
        // data.
        if (d.getArtid() == 0) {
            if (values.getDocumentType() == DocumentType.INVOICE) {
                // Invoices use the first amount only. For example, a first amount of 1250.00
                // compares above zero and selects the invoice art. An amount of -300.00, or
                // exactly 0, selects the credit art. An empty amount list also falls back to the
                // invoice art.
                if (values.getInvoice().getInvoiceAmounts().getAmount().size() > 0) {
                    if (values.getInvoice().getInvoiceAmounts().getAmount().get(0).compareTo(BigDecimal.ZERO) > 0) {
                        art.selectValue(Integer.toString(OCRSettings.getInvoiceArt()));
                    } else {
                        art.selectValue(Integer.toString(OCRSettings.getInvoiceCreditArt()));
                    }
                } else {
                    art.selectValue(Integer.toString(OCRSettings.getInvoiceArt()));
                }
            } else if (values.getDocumentType() == DocumentType.PAYMENT) {
                art.selectValue(Integer.toString(OCRSettings.getPaymentArt()));
            }                                
            // For types other than invoice and payment, no default is selected, so whatever row is
            // currently selected is what gets stored. The row id is parsed as an int.
            d.setArtid(Integer.parseInt(((IdNameRow) art.getSelectedItem()).getId()));
            VoucherDataStorage.putVoucherData(d, documentNode);
        } else {
            // The art listener is attached after the first call, so during init this selection
            // writes nothing. Later calls may re-store the same id through the listener.
            art.selectValue(Integer.toString(d.getArtid()));
        }
    }
    
    
    /**
     * Builds a debug report that compares the first value of each invoice field as entered by the
     * user with the one the interpreter produced. For each field a flag is set only when at least
     * one side has a value. It is true only if both sides have one and they are equal; when both
     * sides are empty the flag is not set at all. The raw OCR text is attached as well.
     */
    private InvoiceDebugResult buildReport(Invoice interpretedValues, Invoice userEnteredValues, String ocrText) {
        InvoiceDebugResult result = new InvoiceDebugResult();
        result.setUserInput(userEnteredValues);
        result.setInterpretedInput(interpretedValues);
        result.setOcrText(ocrText);
        
        // The organisation number is a single value, not a list, so a null stands for "absent". An
        // interpreted object with no organisation numbers counts as a mismatch when the user
        // entered one.
        if (userEnteredValues.getOrganizationNumbers().getOrganizationNumber() != null) {
            if (interpretedValues.getOrganizationNumbers() != null) {
                result.setCorrectOrganizationNumber(userEnteredValues.getOrganizationNumbers().getOrganizationNumber().equals(interpretedValues.getOrganizationNumbers().getOrganizationNumber()));
            } else {
                result.setCorrectOrganizationNumber(false);
            }
        } else if (interpretedValues.getOrganizationNumbers() != null) {
            result.setCorrectOrganizationNumber(false);
        }
        
        // Only element 0 is compared. For example, user accounts [A, B] and interpreted [A] give
        // true, while interpreted [B, A] gives false.
        if (userEnteredValues.getInvoiceAccountNumbers().getInvoiceAccNumber().size() > 0) {
            if (interpretedValues.getInvoiceAccountNumbers().getInvoiceAccNumber().size() > 0) {
                result.setCorrectAccount(userEnteredValues.getInvoiceAccountNumbers().getInvoiceAccNumber().get(0).equals(interpretedValues.getInvoiceAccountNumbers().getInvoiceAccNumber().get(0)));
            } else {
                result.setCorrectAccount(false);
            }
        } else if (interpretedValues.getInvoiceAccountNumbers().getInvoiceAccNumber().size() > 0) {
            result.setCorrectAccount(false);
        }
        
        if (userEnteredValues.getInvoiceAmounts().getAmount().size() > 0) {
            if (interpretedValues.getInvoiceAmounts().getAmount().size() > 0) {
                result.setCorrectAmount(userEnteredValues.getInvoiceAmounts().getAmount().get(0).equals(interpretedValues.getInvoiceAmounts().getAmount().get(0)));
            } else {
                result.setCorrectAmount(false);
            }
        } else if (interpretedValues.getInvoiceAmounts().getAmount().size() > 0) {
            result.setCorrectAmount(false);
        }
        
        // For both date fields, a list whose first entry is null is treated like an empty list, so
        // only a non-null first date takes part in the comparison.
        if (userEnteredValues.getInvoiceDates().getDate().size() > 0 && userEnteredValues.getInvoiceDates().getDate().get(0) != null) {
            if (interpretedValues.getInvoiceDates().getDate().size() > 0 && interpretedValues.getInvoiceDates().getDate().get(0) != null) {
                result.setCorrectInvoiceDate(userEnteredValues.getInvoiceDates().getDate().get(0).equals(interpretedValues.getInvoiceDates().getDate().get(0)));
            } else {
                result.setCorrectInvoiceDate(false);
            }
        } else if (interpretedValues.getInvoiceDates().getDate().size() > 0 && interpretedValues.getInvoiceDates().getDate().get(0) != null) {
            result.setCorrectInvoiceDate(false);
        }
        
        if (userEnteredValues.getInvoiceDueDates().getDueDate().size() > 0 && userEnteredValues.getInvoiceDueDates().getDueDate().get(0) != null) {
            if (interpretedValues.getInvoiceDueDates().getDueDate().size() > 0 && interpretedValues.getInvoiceDueDates().getDueDate().get(0) != null) {
                result.setCorrectDueDate(userEnteredValues.getInvoiceDueDates().getDueDate().get(0).equals( interpretedValues.getInvoiceDueDates().getDueDate().get(0)));
            } else {
                result.setCorrectDueDate(false);
            }
        } else if (interpretedValues.getInvoiceDueDates().getDueDate().size() > 0 && interpretedValues.getInvoiceDueDates().getDueDate().get(0) != null) {
            result.setCorrectDueDate(false);
        }
        
        if (userEnteredValues.getInvoiceIds().getInvoiceID().size() > 0) {
            if (interpretedValues.getInvoiceIds().getInvoiceID().size() > 0) {
                result.setCorrectInvoiceID(userEnteredValues.getInvoiceIds().getInvoiceID().get(0).equals(interpretedValues.getInvoiceIds().getInvoiceID().get(0)));
            } else {
                result.setCorrectInvoiceID(false);
            }
        } else if (interpretedValues.getInvoiceIds().getInvoiceID().size() > 0) {
            result.setCorrectInvoiceID(false);
        }
        
        if (userEnteredValues.getInvoiceKIDs().getKID().size() > 0) {
            if (interpretedValues.getInvoiceKIDs().getKID().size() > 0) {
                result.setCorrectKID(userEnteredValues.getInvoiceKIDs().getKID().get(0).equals(interpretedValues.getInvoiceKIDs().getKID().get(0)));
            } else {
                result.setCorrectKID(false);
            }
        } else if (interpretedValues.getInvoiceKIDs().getKID().size() > 0) {
            result.setCorrectKID(false);
        }
        
        
        return result;
    }
    
    /**
     * Copies the user's edits into values through every controller and marks the values as
     * user-approved. The first time values are saved and are not yet approved, with debug enabled,
     * it also sends a comparison report.
     */
    private void setValues() {
        boolean sendReport = false;
        Invoice interpretedValues = new Invoice();
        // The snapshot must be taken before bindValues runs, because binding overwrites values'
        // invoice with the user's edits; without the copy the report would compare the edits with
        // themselves.
        if (!values.isUserApproved() && OCRSettings.isDebugEnabled()) {
            sendReport = true;
            try {
                // If the copy fails for any reason, the report is dropped but the save goes on.
                interpretedValues = Invoice.copy(values.getInvoice());
            } catch (Throwable e) {
                e.printStackTrace();
                sendReport = false;
            }
        }
        // Setting the flag before binding means later saves of the same values never send another
        // report.
        values.setUserApproved(true);
        for (ControllerType type : controllers) {
            type.bindValues();
        }
        // The report pairs the snapshot with the freshly bound invoice and the OCR text fetched
        // for the node, and is sent through InvoiceDebugRunnable.sendResultSilent.
        if (sendReport) {
                InvoiceDebugResult result = buildReport(interpretedValues, values.getInvoice(), OcrUtil.getOCRText(documentNode.getNode_id()));
                InvoiceDebugRunnable.sendResultSilent(result, true);
        }
    }
    
    /**
     * Pushes the current values back into every controller's view, for example after a save that
     * did not move to the next document.
     */
    private void updateValues() {
        for (ControllerType type : controllers) {
            type.updateView();
        }
    }
    
    /**
     * Runs a new interpretation for the node inside a progress dialog. It gets the OCR text,
     * asking the OCR server when none is returned. It then interprets the text as an invoice,
     * saves the result and copies its invoice and payment parts into values. The document type and
     * other fields of values are kept.
     */
    private void newInterpretation() {
        ZProgressDialog dialog = MessageBox.createProgressBar("Tolker dokument");
        dialog.addTask(new ProgressRunnable(new ProgressWorker[]{dialog}) {

            @Override
            public void run() {
                // Four progress steps: after the stored-text lookup, after the server call or its
                // skip, after a non-null interpretation, and after saving.
                setMaximumProgress(4);
                // The stored OCR text for the node is removed first, so the getOCRText call below
                // cannot return the text that was removed.
                OcrUtil.removeOCRText(documentNode.getNode_id());         
                setProgressText("Henter inn OCR tolking");
                String text = OcrUtil.getOCRText(documentNode.getNode_id());                     
                addProgress();
                // A null text means nothing is stored. The document is then sent to the OCR server
                // with -1 as the first argument.
                if (text == null) {                    
                    setProgressText("Ingen ocr tolking i databasen, kobler til OCR server");
                    try {
                        text = OcrUtil.interpretDocument(-1, documentNode);                        
                    } catch (IOException ex) {
                        // Only a connection failure ends the task here. The other failures below
                        // are reported, but the task goes on to interpret whatever text it holds,
                        // which may still be null.
                        addErrorMessage("Kunne ikke koble til OCR server:", ex);
                        return;
                    } catch (DataFormatException ex) {
                        addErrorMessage("Korrupt data", ex);
                    } catch (ServerErrorException ex) {
                        addErrorMessage("Feil i OCR server " + ex.getMessage(), ex);
                    } catch (IllegalArgumentException ex) {
                        addErrorMessage("Ugyldig filtype", ex);
                    } catch (Exception ex) {
                        addErrorMessage(ex.getMessage(), ex);
                    }
                    addProgress();
                } else {
                    addProgress();
                }
                setProgressText("Tolker tekst med Garrevex faktura tolk");
                try {
                    
                    // When interpretation returns null, values is left unchanged and only the
                    // first two progress steps are counted.
                    OCRDocument document = InterpreterUtil.interpretInvoiceDocument(text, documentNode);
                    if (document != null) {
                        addProgress();
                        setProgressText("Lagrer tolking");
                        OCRRepositoryUtil.saveInterpretedValues(document.getInterpretedValues(), documentNode.getNode_id());
                        InterpretedValues interpretedValues = document.getInterpretedValues();
                        // Only the invoice and payment are copied from the new result; the
                        // repository already got the full interpreted values.
                        values.setInvoice(interpretedValues.getInvoice());
                        values.setPayment(interpretedValues.getPayment());
                        addProgress();
                    }
                    
                } catch (IOException ex) {
                    addErrorMessage("Kunne ikke koble til tolkingsserver:");
                    return;
                }
            }
        });
        dialog.showDialog();
        // After the dialog returns, every controller gets values again and redraws, also when the
        // task ended early and values are unchanged.
        for (ControllerType t : controllers) {
            t.setInterpretedValues(values);
            t.updateView();
        }
        
    }
    
    /**
     * Saves the user's current edits for the node and can also approve it. It then either opens
     * the next document, when one is supplied and approval was asked for, or refreshes the views.
     * Binding through setValues must happen before saving, or the repository would get the values
     * as they were before the user's changes.
     */
    public void saveInterpretData(boolean approve) {
        setValues();
        OCRRepositoryUtil.saveInterpretedValues(values, documentNode.getNode_id());
        VoucherData d = VoucherDataStorage.getVoucherData(documentNode);         
        if (approve) {
            // Approval goes through the same action class as the approve buttons. Here it is
            // called with a synthetic event whose source is this controller.
            new ApproveDocumentWithCurrentUser(documentNode).actionPerformed(new ActionEvent(this, 0, "j"));
        }
        // The art id is taken from the bilagsart object behind the selected row and set on the
        // voucher data fetched above.
        d.setArtid(((bilagsartObject) ((IdNameRow) art.getSelectedItem()).getSource()).getBilagsartid());
        // Approving without a next-document action, or plain saving, falls through to refreshing
        // the views.
        if (openNextDocument != null && approve) {
            openNextDocument.actionPerformed(new ActionEvent(this, 1, ""));
        } else {
            updateValues();
        }
    }
    
    
    /**
     * Builds the side column from two stacked button groups. The first group has four actions in
     * archive mode (save and approve, save then send to attestation, save, re-interpret) and two
     * otherwise (save, re-interpret). The second group always holds the feedback report and an
     * information box.
     */
    public JComponent getVeritcalButtonPanel() {
        VerticalButtonPanel vbp;                    
        if (archiveMode) {
            vbp = new VerticalButtonPanel("Funksjoner", new Action[] {
                        new com.garrevex.olfi.modules.voucherapproval.actions.ApproveDocumentWithCurrentUser("Lagre og Godkjenn", documentNode) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    saveInterpretData(true);
                                }  
                        },
                        new OpenVoucherApprovalDialogAction(documentNode) {
                            {
                                putValue(NAME, "Send til attestasjon");          
                                putValue(SHORT_DESCRIPTION, "Lagrer verdiene og send til attestasjon");
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_gear.png"));
                            }
                            
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveInterpretData(false);
                                // Saving runs first, so the attestation dialog opened by the
                                // parent action sees the values that were just stored.
                                super.actionPerformed(e);
                            }
                            
                        },
                        new AbstractAction() {
                            {
                                putValue(NAME, "Lagre tolking");          
                                putValue(SHORT_DESCRIPTION, "Lagrer verdiene knyttet opp mot dokumentet");
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveInterpretData(false);
                            }
                        },
                        new AbstractAction() {
                            {
                                putValue(NAME, "Ny tolking");        
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_refresh.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                newInterpretation();
                            }
                        }
            });
        } else {
            vbp = new VerticalButtonPanel("Funksjoner", new Action[] { 
                        new AbstractAction() {

                            {
                                putValue(NAME, "Lagre tolking");          
                                putValue(SHORT_DESCRIPTION, "Lagrer verdiene knyttet opp mot dokumentet");
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                saveInterpretData(false);
                            }
                        },
                        new AbstractAction() {
                            {
                                putValue(NAME, "Ny tolking");        
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_refresh.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                newInterpretation();
                            }
                        }
            });
        }
        
        ZPanel wrapper = new ZPanel(new SpringLayout());
        wrapper.add(vbp);
        
        if (!OCRSettings.isDebugEnabled()) {
        }
                
        // The report action opens the debug dialog with the current invoice and the node's OCR
        // text.
        wrapper.add(new VerticalButtonPanel("Tilbakemelding", new Action[] { 
                        new AbstractAction() {
                            {
                                putValue(NAME, "Tolkingsrapport");          
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/logo_16x16.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                int result = new InvoiceDebugController(values.getInvoice(), OcrUtil.getOCRText(documentNode.getNode_id())).showDialog();
                                // A result code of 1000 is treated as "report submitted": a short
                                // alert shows at the side column, and this action is disabled so
                                // the same panel cannot send again until setOcrIPanel builds a new
                                // column.
                                if (result == 1000) {                                   
                                    SimpleAlert.showAlert("Takk for hjelpen", buttonPanel, 1000);
                                    setEnabled(false);
                                }
                            }
                        },
                        new AbstractAction() {
                            {
                                putValue(NAME, "Informasjon");          
                                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/help2.png"));
                            }
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                MessageBox.createMessageBox("OCR-Tolk tilbakemelding",
                                                            "Vi ønsker din hjelp",
                                                            "For å tilby en god løsning trenger vi tilbakemelding fra våre brukere. Vi ønsker at brukere sender inn fakturaer som er både KORREKT og feil-tolket.\n\nDe korrekt tolkede fakturaene brukes som forsikring mot at nye endringer ødelegger for gamle tolkinger, mens de som er rapport som feil brukes for å forbedre tolken.\n\nDet er mulig å skru på automatisk innsendelse av tolkingsrapporter fra:\n\nInnstillinger -> Arkiv -> OCR / Tolking -> \"Automatisk send inn tolkingsrapporter\".\n\nDenne funksjonen sender en rapport første gangen brukeren trykker på lagre verdier, og gir oss rapport om du manuelt endret noen verdier.")
                                                .showDialog();
                            }
                        }
            }));
        // Lays out the two groups as a grid of two rows and one column with 1-pixel padding and
        // spacing.
        SpringUtilities.makeCompactGrid(wrapper, 2, 1, 1, 1, 1, 1);
        return wrapper;
    }
    
    /**
     * Builds a separate horizontal button bar with save-and-approve, save and re-interpret, wired
     * to the same methods as the side column. The local variable shadows the buttonPanel field, so
     * building this bar never changes the alert anchor.
     */
    public Component getButtonPanel() {
        ZButtonPanel buttonPanel = new ZButtonPanel();
        buttonPanel.addButton(new JButton(new ApproveDocumentWithCurrentUser("Lagre og Godkjenn", documentNode) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    saveInterpretData(true);
                }  
        }), "AFFIRMATIVE");
        buttonPanel.addButton(new JButton(new AbstractAction() {
            {
                putValue(NAME, "Lagre tolking");          
                putValue(SHORT_DESCRIPTION, "Lagrer verdiene knyttet opp mot dokumentet");
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/disk_blue.png"));
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                saveInterpretData(false);
            }
        }), "AFFIRMATIVE");
        buttonPanel.addButton(new JButton(new AbstractAction() {
            {
                putValue(NAME, "Ny tolking");        
                putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/voucher_refresh.png"));
            }
            @Override
            public void actionPerformed(ActionEvent e) {
                newInterpretation();
            }
        }), "ALTERNATIVE");
        return buttonPanel;
    }
}
