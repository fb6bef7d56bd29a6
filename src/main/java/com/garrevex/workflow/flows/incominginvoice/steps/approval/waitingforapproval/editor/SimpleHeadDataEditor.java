/*
 * Builds a form for the head data of one invoice row bound through a JGoodies PresentationModel:
 * supplier, organisation number, invoice number, dates, bank account, KID, currency, payment and
 * notes. The constructor binds each field component to a named model property and wires listeners
 * that keep booking period, payment account and menu actions in step with the bean. It then places
 * the components into the form by field name before the first validation. validateModel checks the
 * bean against the workflow's exit rules for the step and colours the fields they name. OCR-read
 * alternatives appear as per-field popup menus, and toolbar buttons rerun OCR, send feedback,
 * reorder pages and open mail, print, export and purchase matching.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.sun.media.jai.codec.ImageCodec;
import com.sun.media.jai.codec.ImageDecoder;
import com.sun.media.jai.codec.MemoryCacheSeekableStream;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.cms.imagesplitter.ImageSplitterDialog;
import com.garrevex.cms.viewers.image.defaultimplementation.AbstractViewer;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.core.util.Pair;
import com.garrevex.core.util.xml.impl.CleanXMLBeanMapper;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.valutaObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.dataObjects.wf_rule_headObject;
import com.garrevex.dataObjects.wf_rule_targetObject;
import com.garrevex.dataObjects.wf_stepObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.HelpComponentBuilder;
import com.garrevex.gui.ToolbarBorder;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.statictabbedpane.NonLazyTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.components.white.WhiteScroll;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.gui.viewer.ViewerController;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.imports.valutaImport;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.ocr.OcrUtil;
import com.garrevex.olfi.services.ocr.interpreter.InterpreterUtil;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.services.ocr.interpreter.xml.OCRDocument;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.Invoice;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceAccountNumber;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDate;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceDueDate;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceId;
import com.garrevex.olfi.services.ocr.interpreter.xml.invoice.InvoiceKID;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;
import com.garrevex.olfi.view.forms.TopMenu;
import com.garrevex.server.developernotifier.Messenger;
import com.garrevex.server.developernotifier.objects.Attachment;
import com.garrevex.server.developernotifier.objects.DeveloperNotifyMessage;
import com.garrevex.workflow.core.DocumentModifiedException;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.core.WorkflowModel;
import com.garrevex.workflow.core.rule.RuleEngine;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepType;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowUtils;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.BankAccountField;
import com.garrevex.workflow.flow.editors.KidField;
import com.garrevex.workflow.flow.editors.PeriodeFieldEditor;
import com.garrevex.workflow.flow.editors.SupplierBankAccountRenderer;
import com.garrevex.workflow.flow.renderers.StringAsNoteComponentRenderer;
import com.garrevex.workflow.flows.incominginvoice.InvoiceWorkflowUtil;
import com.garrevex.workflow.flows.incominginvoice.SingleStepFieldLookup;
import com.garrevex.workflow.flows.incominginvoice.WFInvoiceOCRHook;
import com.garrevex.workflow.flows.incominginvoice.options.general.mine.MyInvoiceWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.options.ocr.OcrOptionsController;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.EmailDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.ExportDocumentAndAttachmentsToDiskAction;
import com.garrevex.workflow.flows.incominginvoice.steps.actions.PrintDocumentAndAttachmentsAction;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.PurchaseMatchingSystem;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.innkjop.InnkjopView;
import com.garrevex.workflow.flows.incominginvoice.steps.inbox.InboxUIComponent;
import com.garrevex.workflow.ui.DocumentAttachmentViewer;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.zip.DataFormatException;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.text.JTextComponent;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Simplified implementation of workflow dataForm
 */
public class SimpleHeadDataEditor extends dataForm {

    /**
     * Presentation model whose bean is the invoice being edited; every field component reads and
     * writes through one of its named value models, so each name passed to getModel must be a
     * property of that bean.
     */
    private final PresentationModel<InvoiceRow> model;
    /**
     * The names of these component fields matter: replace() inserts each one into the form under
     * its upper-cased field name, and setAllFieldValid and setFieldInvalid find components the
     * same way, so renaming a field changes both its slot in the form and the rule field it
     * answers to.
     */
    private final JideButton tk1880_sok;
    private final JideButton leverandor_ny;
    private final JideButton innkjopsnr_button;
    private final JTextField orgnr;
    private final JTextField leverandorId;
    private final JTextField leverandorNavn;
    private final JTextField fakturanr;
    private final JTextField innkjopsnr;
    private final JComponent fakturadato;
    private final JComponent forfallsdato;
    private final JTextField bankkontonr;
    private final JTextField kid;
    private final IdNameJDataComboTable valutaid;
    private final JTextField valutakurs;
    private final JideButton valuta_oppdater;
    /**
     * Holds the notes tab and the VAT distribution tab, which the constructor adds as its last
     * layout step.
     */
    private final StaticTabbedPane tabs = new StaticTabbedPane("wf_head_tabs");
    private final JScrollPane notat;
    private final JTextArea actualNote;
    /**
     * Same bean as model.getBean(), taken in the constructor; many actions and listeners change it
     * directly through its setters instead of through the value models.
     */
    private final InvoiceRow objectToEdit;
    private final wf_documentObject document;
    private final wf_stepObject step;
    private final StepType stepType;
    private final Workflow workflow;
    /**
     * Lookup over objectToEdit that validateModel hands to the rule engine, so rules are evaluated
     * against the values currently being edited.
     */
    private final SingleStepFieldLookup fieldLookup;
    /**
     * The line editor and approval model shown beside this editor; purchase matching posts its
     * result into them.
     */
    private VoucherDataEditorComponent rowComponent;
    private UserApprovalModel approvalModel;
    /**
     * The wf_invoiceListener found among the bean's property change listeners, or null when none
     * is attached.
     */
    private wf_invoiceListener listener = null;
    /**
     * Text shown when the validation label is clicked; validateModel replaces it with the failing
     * rules' messages or resets it to this default.
     */
    private String validationText = "Dokumentet validerer";
    private final JLabel validation = new JLabel((Icon) null, SwingConstants.LEFT);
    /**
     * Background of an enabled text field, copied from orgnr in the constructor before any
     * colouring; setAllFieldValid uses it, or nonEditableBackground for disabled components, to
     * clear rule colours.
     */
    private final Color defaultBackground;
    private final Color nonEditableBackground;
    /**
     * Client-property key under which the OCR hint methods store the OCR background, so that
     * clearing rule colours restores that colour instead of the default one.
     */
    private final String orginalBackgroundKey = "ORGINAL_BACKGROUND";
    /**
     * Foreground for a KID, organisation number or bank account that fails its check; the validate
     * methods compare against this exact instance to know whether a field is already marked.
     */
    private final Color modulusErrorForegroundColor = new Color(128, 0, 0);
    /**
     * Lets the user pick one of the supplier's registered bank accounts and copies it onto the
     * invoice. The key listener in installBankAccountMethods also runs it on Ctrl+F while it is
     * enabled.
     */
    private final Action bankAccountFromSupplierAction = new AbstractAction("Hent fra leverandør", GarrevexIcons.getIcon("images/16/import.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            final StandardDialog accountChooserdialog = new StandardDialog(validation, "Velg konto", "Velg konto du vil oppdatere", GarrevexIcons.getIcon("images/32/question.png"), true);

            // The list comes from the supplier id currently on the invoice; with no accounts the
            // combo box is empty and nothing can be chosen.
            List<bankkonto_leverandorObject> bankAccountsForSupplier = leverandorUtil.getBankAccountsForSupplier(objectToEdit.getLeverandorid());

            final JComboBox jComboBox = new JComboBox(bankAccountsForSupplier.toArray());

            jComboBox.setRenderer(new SupplierBankAccountRenderer());

            JPanel jPanel = new JPanel(new BorderLayout());
            jPanel.add(jComboBox);
            jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
            accountChooserdialog.setView(jPanel);
            // The exit value starts at 0 and only the Bruk button raises it to the marker 1337, so
            // closing or aborting the dialog leaves the invoice untouched.
            accountChooserdialog.setExitValue(0);
            accountChooserdialog.addAffirmativeButton(new AbstractOkAction("Bruk") {

                @Override
                public void actionPerformed(ActionEvent e) {
                    Object selectedItem = jComboBox.getSelectedItem();

                    // With nothing selected the button keeps the dialog open and shows a message
                    // instead of closing.
                    if (selectedItem != null) {
                        accountChooserdialog.setExitValue(1337);
                        accountChooserdialog.dispose();
                    } else {
                        MessageBox.showMessageBox(accountChooserdialog, "Velg konto", "Du må velge en konto!");
                    }
                }
            });
            accountChooserdialog.addDefaultAbortButton();
            if ((Integer) accountChooserdialog.showDialogInCenter() == 1337) {
                bankkonto_leverandorObject selectedItem = (bankkonto_leverandorObject) jComboBox.getSelectedItem();

                // Prefers the account number and falls back to the IBAN when the chosen row has
                // none; for example a row with an empty account number but an IBAN puts the IBAN
                // into bankkontonr. The row id is stored afterwards so the invoice points at that
                // exact supplier account.
                if (selectedItem.getBankkonto() != null && !selectedItem.getBankkonto().isEmpty()) {
                    model.getModel("bankkontonr").setValue(selectedItem.getBankkonto());
                } else {
                    model.getModel("bankkontonr").setValue(selectedItem.getIban());
                }

                model.getModel("bankkonto_leverandor_id").setValue(selectedItem.getBankkonto_leverandor_id());

            }

            // Runs after both confirm and abort. Moving focus away while bankkontonr has it fires
            // the field's focus listener, which checks the new value against the supplier unless
            // that listener's halt flag is set.
            updateBankAccountActions();
            bankkontonr.revalidate();
            bankkontonr.repaint();

            if (bankkontonr.isFocusOwner()) {
                bankkontonr.transferFocus();
            }

        }
    };
    /**
     * Runs checkBankAccount, which opens BankAccountField's account selection when none of the
     * supplier's accounts matches the typed number; the bank account key listener also triggers it
     * on Ctrl+Enter while it is enabled.
     */
    private final Action bankAccountToSupplierAction = new AbstractAction("Sett til leverandør", GarrevexIcons.getIcon("images/16/export.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            checkBankAccount();
        }
    };
    /**
     * Computes the due date from the invoice date and the supplier's payment terms id through
     * OrdreUtils and writes it straight onto the bean; updateDateActions decides when this is
     * enabled, and the date fields' shortcut runs it on Ctrl+F.
     */
    private final Action calculateDueDateFromSupplierMenu = new AbstractAction("Kalkuler forfallsdato", GarrevexIcons.getIcon("images/16/calendar.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Date invoiceDate = objectToEdit.getFakturadato();
            int supplier = objectToEdit.getLeverandorid();
            int paymentTermsId = leverandorUtil.getLeverandorbetbet(supplier);

            objectToEdit.setForfallsdato(OrdreUtils.getForfallDato(invoiceDate, paymentTermsId));

            updateDateActions();
        }
    };
    /**
     * Reverse of the due-date calculation: derives the invoice date from the due date and the same
     * payment terms id, then refreshes which date actions apply.
     */
    private final Action calculateInvoiceDateFromSupplierMenu = new AbstractAction("Kalkuler fakturadato", GarrevexIcons.getIcon("images/16/calendar.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            Date dueDate = objectToEdit.getForfallsdato();
            int supplier = objectToEdit.getLeverandorid();
            int paymentTermsId = leverandorUtil.getLeverandorbetbet(supplier);

            objectToEdit.setFakturadato(OrdreUtils.getFakturaDato(dueDate, paymentTermsId));

            updateDateActions();
        }
    };
    /**
     * Opens a period editor in a modal dialog. The override of saveAndClose closes the dialog and
     * writes the chosen year and period straight onto the row, which in turn refreshes the invoice
     * date tooltip through the listeners on foringsaar and foringsperiode.
     */
    private final Action setAccountingPeriode = new AbstractAction("Sett føringsperiode", GarrevexIcons.getIcon("images/16/address_book.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            PeriodeFieldEditor periodeFieldEditor = new PeriodeFieldEditor(false) {

                @Override
                public void saveAndClose(InvoiceRow row, ValueHolder yearModel, ValueHolder periodeModel, StandardDialog dialog) {
                    dialog.dispose();
                    row.setForingsaar(yearModel.intValue());
                    row.setForingsperiode(periodeModel.intValue());
                }
            };
            StandardDialog standardDialog = new StandardDialog(UiUtils.findWindow(SimpleHeadDataEditor.this), "Endre føringsperiode", null, GarrevexIcons.getIcon("images/32/calendar.png"), true);

            // Banner and button panel are hidden, so the dialog shows only the editor component,
            // which ends the dialog itself through saveAndClose.
            standardDialog.getBanner().setVisible(false);
            standardDialog.getButtonPanel().setVisible(false);

            standardDialog.setView(periodeFieldEditor.createEditorComponent(null, document, objectToEdit, "Fakturadato", "fakturadato", standardDialog, null));
            standardDialog.showDialogInCenter();
        }
    };
    /**
     * Updates the supplier's payment terms through InvoiceFlowUtils and refreshes the date actions
     * only when that call returns true, because new terms change whether the calculated dates
     * differ from the entered ones.
     */
    private final Action changePaymentTerms = new AbstractAction("Endre betalingsbetingelser", GarrevexIcons.getIcon("images/16/calendar_preferences.png")) {

        {
            this.putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            int supplier = objectToEdit.getLeverandorid();

            if (InvoiceFlowUtils.updatePaymentTermsForSupplier(supplier, SimpleHeadDataEditor.this)) {
                updateDateActions();
            }
        }
    };
    private final ToolBar toolBar;
    private final JCheckBox paid;
    private final JComponent paymentDate;
    private final IdNameJDataComboTable paymentType;
    private JMenuItem showOCRValues;
    private final DocumentAttachmentViewer viewer;

    /**
     * Order matters here: toolBar and viewer are set before initToolbar uses them, components
     * exist before replace() places them, and installHints runs before installDateMethods so the
     * date menus already hold any OCR entry and get a separator. The first validateModel runs only
     * after replace(), when components can be found by name.
     */
    public SimpleHeadDataEditor(PresentationModel<InvoiceRow> row, wf_documentObject document, wf_stepObject step, StepType stepType, Workflow workflow, ToolBar toolBar, DocumentAttachmentViewer viewer) {
        super("", "", "forms/WF_FAKTURADETALJER_SIMPLE.jfrm");

        // A missing payment date becomes the current time before any component binds to it, so the
        // date field never starts empty.
        if (row.getBean().getPaid_date() == null) {
            row.getBean().setPaid_date(new Date());
        }

        this.document = document;
        this.step = step;
        this.stepType = stepType;
        this.workflow = workflow;
        this.viewer = viewer;
        this.toolBar = toolBar;

        // Searched on the bean before the model field is assigned; the result depends only on the
        // bean's listeners.
        this.listener = findListener(row.getBean());
        this.model = row;

        setOpaque(true);
        setBackground(Color.white);
        initToolbar();

        this.objectToEdit = row.getBean();

        this.fieldLookup = new SingleStepFieldLookup(objectToEdit);

        // Button that looks the supplier up by organisation number and creates it when absent; see
        // eniroSearch. Alt+Enter in orgnr and the orgnr menu entry click it too.
        this.tk1880_sok = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/tk.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Opprett fra Eniro");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                eniroSearch();
            }
        });
        // Button that opens the supplier form, editing the supplier in the id field or creating a
        // new one; Alt+Enter in the supplier id field clicks it.
        this.leverandor_ny = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/factory.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Editer eller opprett leverandør");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                editSupplier();
            }
        });
        // Opens the purchase view for this invoice as a dialog; outside developer mode the button
        // is disabled right below.
        this.innkjopsnr_button = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/document_view.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Koble innkjøp");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                InnkjopView innkjopView = new InnkjopView(workflow, document, objectToEdit) {

                    @Override
                    public AbstractButton addAffirmativeButton(Action action) {
                        return super.addAffirmativeButton(action);
                    }
                };

                innkjopView.showDialogInCenter();

                System.out.println("Her kommer koden!");
            }
        });

        if (!Workbench.isDeveloperMode()) {
            innkjopsnr_button.setEnabled(false);
        }

        this.orgnr = CustomComponentFactory.createTextField(model.getModel("orgnr"));
        orgnr.requestFocusInWindow();
        this.leverandorId = CustomComponentFactory.createIntegerField(model.getModel("leverandorid"));
        this.leverandorNavn = CustomComponentFactory.createTextField(model.getModel("leverandornavn"));
        this.fakturanr = CustomComponentFactory.createTextField(model.getModel("fakturanr"));
        this.innkjopsnr = CustomComponentFactory.createIntegerField(model.getModel("innkjopsnr"));
        this.fakturadato = CustomComponentFactory.createDateComboBox(model.getModel("fakturadato"), "fakturaDato");
        this.forfallsdato = CustomComponentFactory.createDateComboBox(model.getModel("forfallsdato"), "forfallsDato");
        this.paid = CustomComponentFactory.createCheckBox(model.getModel("paid"), "");
        // The purchase number is shown but skipped when moving focus by keyboard.
        this.innkjopsnr.setFocusable(false);
        this.paymentDate = CustomComponentFactory.createDateComboBox(model.getModel("paid_date"));
        // Payment account combo over the bankkonto table, preselecting the current paymenttype id
        // and writing changes back to the paymenttype property.
        this.paymentType = new IdNameJDataComboTable("bankkontoid", "navn", "bankkonto", null, false, null, Integer.toString(model.getBean().getPaymenttype()), true, model.getModel("paymenttype"));
        this.bankkontonr = CustomComponentFactory.createTextField(model.getModel("bankkontonr"));
        // Ties the payment date component to the paid checkbox through UiUtils.addEnableOnSelect.
        UiUtils.addEnableOnSelect(paid, paymentDate);
        // Runs the supplier account check when focus leaves the bank account field for another
        // component. A null opposite or the root pane sets halt instead, and focusGained clears
        // halt only when focus arrives from a real component. Trace: field to another window sets
        // halt; focus returns with a null opposite, halt stays; tabbing on to KID then skips the
        // check once.
        bankkontonr.addFocusListener(new FocusListener() {
            boolean halt = false;

            @Override
            public void focusGained(FocusEvent e) {

                if (e.getOppositeComponent() != null && !(e.getOppositeComponent() instanceof JRootPane)) {
                    halt = false;
                    return;
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
                System.err.println(e.getOppositeComponent());

                if (halt) {
                    return;
                }

                if (e.getOppositeComponent() != null && !(e.getOppositeComponent() instanceof JRootPane)) {
                    checkBankAccount();
                } else {
                    halt = true;
                }
            }
        });
        // KID field; its text is rechecked after each key release, see init.
        this.kid = CustomComponentFactory.createTextField(model.getModel("kid"));
        // Currency combo over the valuta table, preselected with the bean's valutaid and writing
        // back to it.
        this.valutaid = new IdNameJDataComboTable("VALUTAID", "NAVN", "valuta", null, false, GarrevexIcons.getIcon("images/16/money_envelope.png"), (String) model.getValue("valutaid"), false, model.getModel("valutaid"));
        // Every change of supplier recomputes the payment account through fixBankkonto,
        // overwriting whatever account was chosen before.
        model.getModel("leverandorid").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fixBankkonto();
            }
        });

        // At construction only an unset payment type (0) is filled in, so a previously stored
        // choice survives opening the editor.
        if (model.getBean().getPaymenttype() == 0) {
            fixBankkonto();
        }

        this.valutakurs = CustomComponentFactory.createBigDecimalField(model.getModel("valutakurs"));
        // Fetches the current rate for the selected currency through valutaImport, writes it into
        // valutakurs and saves the updated currency row. A missing currency is only logged, while
        // an I/O failure shows a message telling the user to check the connection.
        this.valuta_oppdater = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/refresh.png")) {

            {
                putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_V);
                putValue(AbstractAction.SHORT_DESCRIPTION, "Oppdater kurs (ALT+V)");
            }

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    String selectedId = valutaid.getSelectedId();
                    valutaObject updateCurrency = valutaImport.updateCurrency(selectedId);

                    SimpleHeadDataEditor.this.model.getModel("valutakurs").setValue(updateCurrency.getKurs());

                    EntityService.save(updateCurrency);

                } catch (NotFoundException ex) {
                    Logger.getLogger(SimpleHeadDataEditor.class.getName()).log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    MessageBox.createErrorMessageBox("Feil i kursoppdatering!", "Det oppstod en feil under oppdatering! Kontroller netttilkobling.", ex).showDialog();
                }
            }
        });
        // Note area, wrapped in a scroll pane and shown on the notes tab rather than in the form
        // grid.
        this.actualNote = CustomComponentFactory.createTextArea(model.getModel("notat"), false);
        this.notat = new JScrollPane(this.actualNote);
        this.defaultBackground = orgnr.getBackground();

        // A throwaway non-editable text field supplies the look-and-feel background for read-only
        // fields.
        JTextField jTextField = new JTextField();
        jTextField.setEditable(false);
        this.nonEditableBackground = jTextField.getBackground();

        // Keeps the booking year and period (foringsaar/foringsperiode) and the accrual start in
        // step with the invoice date. The period is the calendar month plus one, so a date in
        // March gives period 3.
        model.getModel("fakturadato").addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                // A cleared invoice date has no period to follow, so nothing is moved.
                if (evt.getNewValue() == null) {
                    return;
                }

                Calendar newInvoiceDate = Calendar.getInstance();
                newInvoiceDate.setTime((Date) evt.getNewValue());

                int newYear = newInvoiceDate.get(Calendar.YEAR);
                int newPeriode = newInvoiceDate.get(Calendar.MONTH) + 1;

                // An unset booking year or period is filled from the new date without asking.
                if (objectToEdit.getForingsaar() == 0 || objectToEdit.getForingsperiode() == 0) {
                    objectToEdit.setForingsaar(newYear);
                    objectToEdit.setForingsperiode(newPeriode);
                } else if (objectToEdit.getFakturadato() != null) {
                    final Calendar oldInvoiceDate = Calendar.getInstance();
                    Object oldValue = evt.getOldValue();

                    // Without an old date the old value is taken as the new one, so the comparison
                    // below sees no change and nothing else is moved.
                    if (evt.getOldValue() == null) {
                        oldValue = evt.getNewValue();
                    }

                    oldInvoiceDate.setTime((Date) oldValue);
                    final int oldYear = oldInvoiceDate.get(Calendar.YEAR);
                    final int oldPeriode = oldInvoiceDate.get(Calendar.MONTH) + 1;

                    // Example: old date in period 3, new date in period 4 of the same year. A
                    // booking period still at 3 follows to 4 silently; one set to something else,
                    // say 5, is moved only after the user agrees, unless the period question
                    // option is off, in which case it moves without asking.
                    if (oldYear != newYear || oldPeriode != newPeriode) {
                        if (objectToEdit.getForingsaar() == oldYear && objectToEdit.getForingsperiode() == oldPeriode) {
                            objectToEdit.setForingsaar(newYear);
                            objectToEdit.setForingsperiode(newPeriode);
                        } else if (!MyInvoiceWorkflowOptionsPage.isShowPeriodeQuestion() || QuestionDialogHelper.showQuestionMessageBox(SimpleHeadDataEditor.this, "Endre føringsperiode", "Ønsker du å endre føringsår og periode fra " + oldYear + " " + oldPeriode + " til " + newYear + " " + newPeriode + "?", false)) {
                            objectToEdit.setForingsaar(newYear);
                            objectToEdit.setForingsperiode(newPeriode);
                        }

                        // The accrual start moves only when an accrual count is above zero, its
                        // start equals the old invoice period, the accrual question option is on
                        // and the user confirms; with that option off the accrual start is left as
                        // it is.
                        int periodisering_antall = objectToEdit.getPeriodisering_antall();

                        if (periodisering_antall > 0) {
                            int periodisering_aar = objectToEdit.getPeriodisering_aar();
                            int periodisering_periode = objectToEdit.getPeriodisering_periode();

                            if (periodisering_aar == oldYear && periodisering_periode == oldPeriode && MyInvoiceWorkflowOptionsPage.isShowAccrualQuestion()) {
                                if (QuestionDialogHelper.showQuestionMessageBox(SimpleHeadDataEditor.this, "Endre periodiseringsstart", "Ønsker du å endre periodiseringsstart fra " + periodisering_aar + " " + periodisering_periode + " til " + newYear + " " + newPeriode + "?")) {
                                    objectToEdit.setPeriodisering_aar(newYear);
                                    objectToEdit.setPeriodisering_periode(newPeriode);
                                }
                            }
                        }
                    }
                }

                // After any non-null invoice date change focus goes to the due date field.
                forfallsdato.requestFocus();
            }
        });

        // Shows getForing() on the invoice date field and is refreshed whenever year or period
        // changes; setAllFieldValid skips this field's tooltip so the text is not overwritten.
        PropertyChangeListener foringTooltipListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                fakturadato.setToolTipText("Føring: " + objectToEdit.getForing());
            }
        };

        model.getModel("foringsperiode").addPropertyChangeListener(foringTooltipListener);
        model.getModel("foringsaar").addPropertyChangeListener(foringTooltipListener);

        init();
        installHints();
        installBankAccountMethods();
        installDateMethods();
        replace();
        checkIfSupplierExists(objectToEdit);
        validateModel();
        installImageReordering();
        List<TabComponentConstructor> tabList = new ArrayList<>();

        // The notes tab reuses the note scroll pane built above; the VAT tab gets a VATViewer over
        // the same presentation model.
        tabList.add(new NonLazyTabComponentConstructor("Notater", notat));
        tabList.add(new NonLazyTabComponentConstructor("Momsfordeling", new VATViewer(model)));
        tabs.initStaticTabbedPane(tabList);

        fakturadato.setToolTipText("Føring: " + objectToEdit.getForing());
    }

    /**
     * Exposes the complaint amount model so another editor can bind its own component to the same
     * bean property.
     */
    public ValueModel getComplaintModel() {

        return model.getModel("reklamasjon_belop");
    }

    /**
     * Exposes the complaint text model for the same purpose as getComplaintModel.
     */
    public ValueModel getComplaintTextModel() {

        return model.getModel("reklamasjon_notat");
    }

    /**
     * Sets paymenttype in priority order: the supplier's own account when above 0; otherwise, for
     * a valutaid that is set, not empty and not NOK in any case, rembankkontoidutland, else
     * rembankkontoidinnland, each falling back to bankkontoidfaktura when not above 0. Example:
     * supplier account 0, currency "EUR", rembankkontoidutland 0 gives bankkontoidfaktura. An
     * exception is printed and logged and leaves paymenttype as it was.
     */
    private void fixBankkonto() {
        try {
            int rembankkontoidinnland = Workbench.getFirma().getRembankkontoidinnland();
            int rembankkontoidutland = Workbench.getFirma().getRembankkontoidutland();
            int bankkontoidfaktura = Workbench.getFirma().getBankkontoidfaktura();

            boolean treff = false;
            //først leverandørid
            if (objectToEdit.getLeverandorid() != 0) {
                int bankAccountIdForSupplier = leverandorUtil.getLeverandor(objectToEdit.getLeverandorid()).getBankkontoid();

                if (bankAccountIdForSupplier > 0) {
                    model.getBean().setPaymenttype(bankAccountIdForSupplier);
                    treff = true;
                }
            }

            if (!treff) {
                //så valutaid
                if (model.getBean().getValutaid() != null && (model.getBean().getValutaid() == null || !model.getBean().getValutaid().equalsIgnoreCase("NOK") && !model.getBean().getValutaid().isEmpty())) {
                    if (rembankkontoidutland > 0) {
                        model.getBean().setPaymenttype(rembankkontoidutland);
                        treff = true;
                    } else {
                        model.getBean().setPaymenttype(bankkontoidfaktura);
                        treff = true;
                    }
                } else {
                    if (rembankkontoidinnland > 0) {
                        model.getBean().setPaymenttype(rembankkontoidinnland);
                        treff = true;
                    } else {
                        model.getBean().setPaymenttype(bankkontoidfaktura);
                        treff = true;
                    }
                }
            }

            if (!treff) {
                model.getBean().setPaymenttype(bankkontoidfaktura);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Logger.getLogger(SimpleHeadDataEditor.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Deferred with invokeLater, so it runs after events already queued, such as the focus change
     * that triggered it. It needs a supplier and a non-empty number; a negative id from the lookup
     * of the cleaned number means no match and opens BankAccountField's account selection. The
     * invoice's bank account id is then updated through wf_invoiceListener in every case.
     */
    private void checkBankAccount() {

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                if (objectToEdit.getLeverandorid() != 0 && !bankkontonr.getText().isEmpty()) {
                    String cleanBankAccountNo = BankAccountField.cleanBankAccountNo(bankkontonr.getText());
                    int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(objectToEdit.getLeverandorid(), cleanBankAccountNo);

                    if (bankAccountIdForSupplier < 0) {
                        BankAccountField.showSelectBankAccountToEdit(SimpleHeadDataEditor.this, objectToEdit.getLeverandorid(), cleanBankAccountNo);
                    }
                }

                wf_invoiceListener.updateBankAccountId(objectToEdit);
            }
        });

        // Runs immediately, before the deferred check above, so the menu state reflects the text
        // as it is now.
        updateBankAccountActions();
    }

    /**
     * Installs supplier search, key shortcuts, the validation popup and automatic revalidation;
     * called once from the constructor before replace().
     */
    private void init() {
        UiUtils.enterNextFocus(valutaid);

        // These buttons react to Enter while focused, in addition to mouse clicks and their
        // shortcuts.
        UiUtils.enterPressesWhenFocused(tk1880_sok, leverandor_ny, valuta_oppdater, innkjopsnr_button);

        //leverandor_id
        AutoSearchUtil.installDefaultAutoSearch(leverandorId, new leverandorObject(), model.getModel("leverandorid"));
        sokObject.addSearch(new DBService(leverandorObject.class), leverandorId, "leverandor", model.getModel("leverandorid"));

        validation.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                MessageBox.createMessageBox(SimpleHeadDataEditor.this, "Validering av dokument", validationText).showDialog();
            }
        });
        // Any bean property change reruns validateModel, so field colours, the status icon and the
        // bean's error and warning flags follow each edit.
        model.addBeanPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                validateModel();
            }
        });

        // The supplier name is display-only.
        makeUneditable(leverandorNavn);

        // These components stay clickable but are left out of keyboard focus traversal, keeping
        // tab order on the data fields.
        UiUtils.removeFocusableButAllowFocusFromMouse(tk1880_sok, leverandor_ny, actualNote, valutakurs, valuta_oppdater, innkjopsnr_button);

        // The first call installs the toolbar border on orgnr, so its menu exists before the
        // search entry is added.
        JPopupMenu menu = getToolbarBorderForComponent(orgnr).getMenu();

        menu.add(new AbstractAction("Søk i eniro", GarrevexIcons.getIcon("images/16/tk.png")) {

            {
                putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK));
            }

            public void actionPerformed(ActionEvent e) {
                tk1880_sok.doClick();
            }
        });

        // Alt+Enter in orgnr clicks the search button, matching the accelerator shown on the menu
        // entry above.
        orgnr.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    tk1880_sok.doClick();
                }
            }
        });

        leverandorId.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.isAltDown() && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    leverandor_ny.doClick();
                }
            }
        });

        // The KID is rechecked after each key release, deferred so the field text already includes
        // the key's effect.
        kid.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {

                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        validateKid();
                    }
                });
            }
        });

        // The organisation number is rechecked on each typed key.
        orgnr.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {

                validateOrgNr();
            }
        });
    }

    /**
     * Shared helper that shows a DocumentModifiedException, such as the one save() can throw, in
     * an error box.
     */
    public static void showDocumentModificationError(DocumentModifiedException ex) {
        MessageBox.createErrorMessageBox("Feil", ex.getMessage(), ex, false).showDialog();
    }

    public String getValidationText() {
        return validationText;
    }

    /**
     * Marks the KID with the error foreground when KidField rejects it. The original colour is
     * saved under "oldForeground" only while the field is not already marked, so repeated failures
     * never save the error colour as the original; a valid value restores the saved colour.
     * validateOrgNr and validateBankAccountNumber follow the same pattern.
     */
    private void validateKid() {
        String text = kid.getText();

        if (KidField.isInvalidKid(text)) {
            if (kid.getForeground() != modulusErrorForegroundColor) {
                kid.putClientProperty("oldForeground", kid.getForeground());
            }

            kid.setForeground(modulusErrorForegroundColor);
        } else {
            Object clientProperty = kid.getClientProperty("oldForeground");

            if (clientProperty != null) {
                kid.setForeground((Color) clientProperty);
            }
        }
    }

    /**
     * Accepts only nine characters starting with 8 or 9 that pass ModulusUtil's mod-11 check, and
     * returns whether it did. For example a number starting with 7 fails before the modulus is
     * tested, and an empty field fails on its length.
     */
    private boolean validateOrgNr() {
        String text = orgnr.getText();

        if ((text.length() != 9 || (!text.startsWith("8") && !text.startsWith("9")) || !ModulusUtil.isMod11(text))) {

            if (orgnr.getForeground() != modulusErrorForegroundColor) {
                orgnr.putClientProperty("oldForeground", orgnr.getForeground());
            }

            orgnr.setForeground(modulusErrorForegroundColor);

            return false;
        } else {
            Object clientProperty = orgnr.getClientProperty("oldForeground");

            if (clientProperty != null) {
                orgnr.setForeground((Color) clientProperty);
            }
        }

        return true;
    }

    /**
     * Checks the cleaned form of the text, the same form checkBankAccount and
     * updateBankAccountActions use, and colours the field as validateKid does.
     */
    private void validateBankAccountNumber() {
        String text = BankAccountField.cleanBankAccountNo(bankkontonr.getText());

        if (BankAccountField.isInvalidBankAccount(text)) {
            if (bankkontonr.getForeground() != modulusErrorForegroundColor) {
                bankkontonr.putClientProperty("oldForeground", bankkontonr.getForeground());
            }

            bankkontonr.setForeground(modulusErrorForegroundColor);
        } else {
            Object clientProperty = bankkontonr.getClientProperty("oldForeground");

            if (clientProperty != null) {
                bankkontonr.setForeground((Color) clientProperty);
            }
        }
    }

    /**
     * Places every component field into the form under its upper-cased field name.
     */
    private void replace() {
        // Walks this class's declared fields, private ones included through setAccessible. Nulls
        // and values that are not Components are skipped, and a failure on one field is logged
        // without stopping the rest; for example the field orgnr is placed as "ORGNR".
        for (Field f : this.getClass().getDeclaredFields()) {
            String componentName = f.getName();

            try {
                f.setAccessible(true);

                Object value = f.get(this);

                if (value != null && value instanceof Component) {
                    replaceComponent(componentName.toUpperCase(), (Component) value);
                }
            } catch (Exception ex) {
                Logger.getLogger(GroupUtil.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * The unchanged check runs first; if it throws DocumentModifiedException, nothing below runs
     * and nothing is written. Otherwise the invoice data is stored for the document through
     * InvoiceFlowDbUtil.
     */
    public void save() throws DocumentModifiedException {
        InvoiceWorkflowUtil.validateInvoiceUnchanged(document, objectToEdit);

        try {
            PropertyUtils.copyProperties(objectToEdit, objectToEdit);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        InvoiceFlowDbUtil.saveInvoiceDataForDocument(document, objectToEdit);

        objectToEdit.setDbkey(objectToEdit.getDbkey());
    }

    /**
     * Set all fields valid
     */
    public void setAllFieldValid() {
        // Only components named after the step type's fields are reset. A component with a stored
        // OCR background gets that back, others the default or read-only background by their
        // enabled state, and every tooltip becomes the field name except on fakturadato, which
        // keeps its booking tooltip.
        for (StepField f : stepType.getStepFields()) {
            JComponent component = (JComponent) this.getComponent(f.getFieldName().toUpperCase());

            if (component != null) {
                Object clientProperty = component.getClientProperty(orginalBackgroundKey);

                if (clientProperty != null) {
                    component.setBackground((Color) clientProperty);
                } else {
                    component.setBackground(component.isEnabled() ? defaultBackground : nonEditableBackground);
                }

                if (!f.getFieldName().equals("fakturadato")) {
                    component.setToolTipText(f.getFieldName());
                }
            }
        }
    }

    /**
     * Colours the component registered under the upper-cased field name with the error or warning
     * colour and puts the rule text, converted by StringAsNoteComponentRenderer with 150 passed,
     * into its tooltip. A name with no matching component is ignored.
     */
    public void setFieldInvalid(String fieldName, String hintText, boolean error) {
        JComponent component = (JComponent) this.getComponent(fieldName.toUpperCase());

        if (component != null) {
            component.setBackground(error ? InboxTableStyleProvider.ERROR_COLOR : InboxTableStyleProvider.WARN_COLOR);
            component.setToolTipText(StringAsNoteComponentRenderer.convertStringToHtml(hintText, 150));
        }
    }

    /**
     * Returns the component's ToolbarBorder, installing one on first use, so every caller adds to
     * one shared menu per component. Installing also binds Shift+Enter, while focus is inside the
     * component, to show that menu just below it.
     */
    private ToolbarBorder getToolbarBorderForComponent(final JComponent j) {
        Border border = j.getBorder();

        if (border instanceof ToolbarBorder) {
            return (ToolbarBorder) border;
        }
        final ToolbarBorder toolbarBorder = new ToolbarBorder(j);
        j.setBorder(toolbarBorder);

        j.registerKeyboardAction(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JPopupMenu menu = toolbarBorder.getMenu();

                if (menu != null) {
                    menu.show(j, 0, j.getHeight());
                }
            }
        }, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.SHIFT_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        return toolbarBorder;
    }

    /**
     * Looks a supplier record up by the invoice's organisation number through EniroUtil. No result
     * shows an error. If a supplier with that number and bank account already exists, its id is
     * used; otherwise the record gets MalStore's template values, landid "NO" and the company
     * currency, is saved, receives the invoice's bank account when one is set, and becomes the
     * invoice's supplier.
     */
    private void eniroSearch() {
        leverandorObject leverandorfromOrgnr = EniroUtil.getLeverandorfromOrgnr(objectToEdit.getOrgnr());

        if (leverandorfromOrgnr == null) {
            MessageBox.createErrorMessageBox("Feil, finner ikke leverandør", "Finner ikke en leverandør med dette orgnr:" + orgnr.getText()).showDialog();
        } else {
            int leverandorIdByOrgnr = leverandorUtil.getLeverandorIdByOrgnrAndAccount(objectToEdit.getOrgnr(), objectToEdit.getBankkontonr());

            if (leverandorIdByOrgnr != 0) {
                objectToEdit.setLeverandorid(leverandorIdByOrgnr);
            } else {
                MalStore.setMalOnObject(leverandorfromOrgnr);
                leverandorfromOrgnr.setLandid("NO");
                leverandorfromOrgnr.setValutaid(Workbench.getFirma().getValutaid());
                EntityService.save(leverandorfromOrgnr);

                if (objectToEdit.getBankkontonr() != null && !objectToEdit.getBankkontonr().isEmpty()) {
                    leverandorUtil.addBankAccountToSupplier(leverandorfromOrgnr.getLeverandorid(), objectToEdit.getBankkontonr(), false);
                }

                objectToEdit.setLeverandorid(leverandorfromOrgnr.getLeverandorid());
            }
        }
    }

    /**
     * Opens the supplier form in a modal dialog. A positive number in the supplier id field edits
     * that supplier by filtering the form on its id and loading it with neste(); "0", "-3", text
     * or any parse failure starts a new supplier. Save-and-close disposes the dialog, saves, then
     * after queued events sets the invoice's supplier id and focuses the invoice number.
     */
    private void editSupplier() {
        Window findWindow = UiUtils.findWindow(this);
        final StandardDialog dialog = new StandardDialog(findWindow, true);
        formLeverandor view = new formLeverandor() {

            @Override
            public void menuAction(String action) {
                super.menuAction(action);

                if (action.equals(TopMenu.menuButton_save_and_close)) {
                    dialog.dispose();
                    data.lagre(data.getModel());

                    final int leverandorid = ((leverandorObject) data.getModel()).getLeverandorid();

                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            objectToEdit.setLeverandorid(leverandorid);
                            fakturanr.requestFocusInWindow();
                        }
                    });
                }
            }
        };

        view.setPreferredSize(new Dimension(850, 650));

        String text = leverandorId.getText();
        boolean newSupplier = true;

        if (text != null) {
            try {
                int parseInt = Integer.parseInt(text);

                if (parseInt > 0) {
                    newSupplier = false;
                    view.data.addPersistentWhere("leverandor.leverandorid = " + parseInt);
                    view.neste();
                }
            } catch (Exception e) {
                // not a supplier id, a new supplier is created instead
            }
        }

        if (newSupplier) {
            dialog.setTitle("Ny leverandør");
            view.ny();
        } else {
            dialog.setTitle("Endre leverandør");
        }

        view.setEditBar();
        view.activate();
        dialog.setContentPane(view);
        dialog.getButtonPanel().setVisible(false);
        dialog.showDialogInCenter();
    }

    /**
     * Disables each component but keeps black text on the read-only background so the values stay
     * legible.
     */
    private void makeUneditable(JTextComponent... textComponents) {
        for (JTextComponent textComponent : textComponents) {
            textComponent.setEnabled(false);
            textComponent.setBackground(nonEditableBackground);
            textComponent.setDisabledTextColor(Color.black);
            textComponent.setForeground(Color.black);
        }
    }

    /**
     * Deferred so the focus request runs after pending events, with both calls made on orgnr.
     */
    public void requestFocusNow() {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                orgnr.requestFocusInWindow();
                orgnr.requestFocus();
            }
        });
    }

    /**
     * Outcome of validateModel, taken from the bean's error and warning flags after a run.
     */
    public enum ValidationResult {

        OK, WARN, ERROR
    };

    /**
     * Clears rule colours, then evaluates the step's exit rules twice: the non-error set as
     * warnings and the error set as errors, with different flags to RuleEngine. Each failing rule
     * marks the fields named in its indicator field; an empty value or "Ingen" marks none. The
     * status icon, validationText and bean flags then show the result, and the KID, organisation
     * number and bank account checks run last.
     */
    public ValidationResult validateModel() {
        setAllFieldValid();

        WorkflowModel workflowModel = workflow.getWorkflowModel();
        List<wf_rule_targetObject> exitRules = workflowModel.getExitRules(step);
        List<wf_rule_targetObject> warningRules = RuleEngine.filterRules(exitRules, false);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> warningsThatFail = RuleEngine.getRulesThatDoNotValidate(document, workflow, stepType, step, warningRules, fieldLookup, true, false, false, false);
        String warningMessageForDocument = RuleEngine.getErrorMessageForRules(warningsThatFail, workflow);

        for (Pair<wf_rule_headObject, wf_rule_targetObject> r : warningsThatFail) {
            String rule_indicator_field = r.getFirst().getRule_indicator_field();

            if (rule_indicator_field != null && !rule_indicator_field.isEmpty() && !rule_indicator_field.equalsIgnoreCase("Ingen")) {
                String ruleLinesAsText = RuleEngine.getRuleLinesAsText(r.getFirst(), workflowModel);

                // A bracketed indicator names several fields: "[fakturanr, kid]" loses its
                // brackets, is split on commas and trimmed to "fakturanr" and "kid", and each is
                // marked as a warning.
                if (rule_indicator_field.startsWith("[") && rule_indicator_field.endsWith("]")) {
                    for (String s : rule_indicator_field.substring(1, rule_indicator_field.length() - 1).split(",")) {
                        setFieldInvalid(s.trim(), ruleLinesAsText, false);
                    }
                } else {
                    setFieldInvalid(rule_indicator_field, ruleLinesAsText, false);
                }
            }
        }

        List<wf_rule_targetObject> errorRules = RuleEngine.filterRules(exitRules, true);
        List<Pair<wf_rule_headObject, wf_rule_targetObject>> errorsThatFail = RuleEngine.getRulesThatDoNotValidate(document, workflow, stepType, step, errorRules, fieldLookup, false, true, false, false);
        String errorMessageForDocument = RuleEngine.getErrorMessageForRules(errorsThatFail, workflow);

        for (Pair<wf_rule_headObject, wf_rule_targetObject> r : errorsThatFail) {
            String rule_indicator_field = r.getFirst().getRule_indicator_field();

            if (rule_indicator_field != null && !rule_indicator_field.isEmpty() && !rule_indicator_field.equalsIgnoreCase("Ingen")) {
                String ruleLinesAsText = RuleEngine.getRuleLinesAsText(r.getFirst(), workflowModel);

                // Same parsing as for warnings, but fields are marked as errors; since this loop
                // runs after the warning loop, a field named by both ends up in the error colour.
                if (rule_indicator_field.startsWith("[") && rule_indicator_field.endsWith("]")) {
                    for (String s : rule_indicator_field.substring(1, rule_indicator_field.length() - 1).split(",")) {
                        setFieldInvalid(s.trim(), ruleLinesAsText, true);
                    }
                } else {
                    setFieldInvalid(rule_indicator_field, ruleLinesAsText, true);
                }
            }
        }

        // Errors take precedence: the text holds the error messages, with the warning messages
        // appended after a blank line when any warnings failed too.
        if (!errorsThatFail.isEmpty()) {
            validation.setIcon(GarrevexIcons.getIcon("images/16/error.png"));
            validationText = errorMessageForDocument;
            objectToEdit.setError(true);

            if (!warningsThatFail.isEmpty()) {
                validationText += "\n\n" + warningMessageForDocument;
                objectToEdit.setWarning(true);
            }
        } else {
            if (!warningsThatFail.isEmpty()) {
                validation.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
                validationText = warningMessageForDocument;
                objectToEdit.setError(false);
                objectToEdit.setWarning(true);
            } else {
                validation.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
                validationText = "Dokumentet validerer";
                objectToEdit.setError(false);
                objectToEdit.setWarning(false);
            }
        }

        // These checks only change foreground colours and do not affect the returned result.
        validateBankAccountNumber();
        validateKid();
        validateOrgNr();

        // The result follows the flags just set; for example warnings without errors give WARN.
        if (objectToEdit.isError()) {
            return ValidationResult.ERROR;
        } else if (objectToEdit.isWarning()) {
            return ValidationResult.WARN;
        }

        return ValidationResult.OK;
    }

    public void installHints() {
        // Uses the interpreted OCR values of the first image attachment that has any; non-image
        // attachments are skipped, and with no values nothing is installed.
        List<AttachmentObject> attachmentsForDocument = WorkflowDatabaseUtil.getAttachmentsForDocument(document.getWf_document_id());
        InterpretedValues values = null;

        for (AttachmentObject attachment : attachmentsForDocument) {
            if (!FileUtil.isFileNameIndicatingImage(attachment.getNode().getName())) {
                continue;
            }

            values = OCRRepositoryUtil.getInterpretedValuesForDocument(attachment.getNode());

            if (values != null) {
                break;
            }
        }

        if (values != null) {
            Invoice invoice = values.getInvoice();

            if (invoice != null) {
                InvoiceAccountNumber invoiceAccountNumbers = invoice.getInvoiceAccountNumbers();

                if (invoiceAccountNumbers != null) {
                    ArrayList<String> invoiceAccNumber = invoiceAccountNumbers.getInvoiceAccNumber();

                    // Each hint is added only when OCR found more than one candidate; a single
                    // value gets no popup because there is nothing to choose between. The same
                    // rule applies to every field below.
                    if (invoiceAccNumber != null && invoiceAccNumber.size() > 1) {
                        addHintText(invoiceAccNumber, bankkontonr, model.getModel("bankkontonr"));
                    }
                }

                InvoiceDate invoiceDates = invoice.getInvoiceDates();

                if (invoiceDates != null) {
                    ArrayList<Date> date = invoiceDates.getDate();

                    if (date != null && date.size() > 1) {
                        addHintDate(date, fakturadato, model.getModel("fakturadato"));
                    }
                }

                InvoiceDueDate invoiceDueDates = invoice.getInvoiceDueDates();

                if (invoiceDueDates != null) {
                    ArrayList<Date> date = invoiceDueDates.getDueDate();

                    if (date != null && date.size() > 1) {
                        addHintDate(date, forfallsdato, model.getModel("forfallsdato"));
                    }
                }

                InvoiceId invoiceIds = invoice.getInvoiceIds();

                if (invoiceIds != null) {
                    ArrayList<String> invoiceAccNumber = invoiceIds.getInvoiceID();

                    if (invoiceAccNumber != null && invoiceAccNumber.size() > 1) {
                        addHintText(invoiceAccNumber, fakturanr, model.getModel("fakturanr"));
                    }
                }

                InvoiceKID invoiceKIDs = invoice.getInvoiceKIDs();

                if (invoiceKIDs != null) {
                    ArrayList<String> invoiceAccNumber = invoiceKIDs.getKID();

                    if (invoiceAccNumber != null && invoiceAccNumber.size() > 1) {
                        addHintText(invoiceAccNumber, kid, model.getModel("kid"));
                    }
                }
            }
        }
    }
    
    /**
     * Popup entry labelled with an OCR text value; choosing it writes the value into both the text
     * field and its model. A disabled field ignores it.
     */
    class SetStringValueToFieldAction extends AbstractAction {

        private String value;
        private JTextField field;
        private final AbstractValueModel fieldModel;

        SetStringValueToFieldAction(String value, JTextField field, AbstractValueModel fieldModel) {
            super(value);

            this.value = value;
            this.field = field;
            this.fieldModel = fieldModel;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!field.isEnabled()) {
                return;
            }
            
            field.setText(value.toString());
            fieldModel.setValue(value);
        }
    }
    
    /**
     * Date popup entry labelled with the readable date; choosing it sets the model and moves focus
     * on. A disabled component ignores it.
     */
    class SetValueToModelAction extends AbstractAction {

        private Object value;
        private JComponent field;
        private final ValueModel model;

        SetValueToModelAction(Object value, String valueAsText, JComponent field, ValueModel model) {
            super(valueAsText);

            this.value = value;
            this.field = field;
            this.model = model;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!field.isEnabled()) {
                return;
            }
            
            model.setValue(value);
            field.transferFocus();
        }
    }
    
    /**
     * Menu entry that opens the component's popup of OCR choices to its right, at x equal to the
     * component width; a disabled component or a missing popup does nothing.
     */
    class ShowOCRValuesForComponentAction extends AbstractAction {

        private final JComponent j;

        ShowOCRValuesForComponentAction(JComponent j) {
            super("Vis ocr alternativer", GarrevexIcons.getIcon("images/16/ocr.png"));

            // VK_UNDEFINED is zero, so the accelerator is the context-menu key without modifiers.
            putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_UNDEFINED | KeyEvent.VK_CONTEXT_MENU, 0));

            this.j = j;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (!j.isEnabled()) {
                return;
            }
            
            JPopupMenu componentPopupMenu = j.getComponentPopupMenu();

            if (componentPopupMenu != null) {
                componentPopupMenu.show(j, j.getWidth(), 0);
            }
        }
    }

    /**
     * Replaces the field's popup with one entry per value, gives the field the OCR background and
     * stores that background under orginalBackgroundKey so setAllFieldValid restores it. The
     * field's toolbar-border menu also gets an entry that opens the popup.
     */
    private void addHintText(ArrayList<String> values, final JTextField field, final AbstractValueModel fieldModel) {
        JPopupMenu jPopupMenu = new JPopupMenu();

        for (String value : values) {
            jPopupMenu.add(new SetStringValueToFieldAction(value, field, fieldModel));
        }

        field.setComponentPopupMenu(jPopupMenu);
        field.setBackground(InboxTableStyleProvider.OCR_COLOR);
        field.putClientProperty(orginalBackgroundKey, InboxTableStyleProvider.OCR_COLOR);

        getToolbarBorderForComponent(field).getMenu().add(new ShowOCRValuesForComponentAction(field));
    }

    /**
     * Date counterpart of addHintText: entries set the value model instead of the text, and the
     * same OCR background and menu entry are installed.
     */
    private void addHintDate(ArrayList<Date> values, final JComponent field, final ValueModel model) {
        JPopupMenu jPopupMenu = new JPopupMenu();

        for (Date value : values) {
            jPopupMenu.add(new SetValueToModelAction(value, DateUtil.formatDateHumanReadable(value), field, model));
        }

        field.setComponentPopupMenu(jPopupMenu);
        field.putClientProperty(orginalBackgroundKey, InboxTableStyleProvider.OCR_COLOR);
        field.setBackground(InboxTableStyleProvider.OCR_COLOR);

        getToolbarBorderForComponent(field).getMenu().add(new ShowOCRValuesForComponentAction(field));
    }

    /**
     * Exposes the VAT basis sum model so another component can bind to the same bean property.
     */
    public ValueModel getVatBasisModel() {

        return model.getModel("mva_grl_sum");
    }

    /**
     * Returns the first wf_invoiceListener among the bean's property change listeners, or null
     * when there is none.
     */
    private wf_invoiceListener findListener(InvoiceRow bean) {
        for (PropertyChangeListener p : bean.getPropertyChangeListeners()) {
            if (p instanceof wf_invoiceListener) {
                return (wf_invoiceListener) p;
            }
        }

        return null;
    }

    private void installBankAccountMethods() {
        // Account or supplier changes refresh the bank account menu actions and the border icon.
        model.getModel("bankkontonr").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateBankAccountActions();
            }
        });

        model.getModel("leverandorid").addValueChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateBankAccountActions();
            }
        });

        JPopupMenu menu = getToolbarBorderForComponent(bankkontonr).getMenu();

        menu.add(bankAccountFromSupplierAction);
        menu.add(bankAccountToSupplierAction);
        // Ctrl+Enter and Ctrl+F run the menu actions directly, but only while they are enabled;
        // passing null works because neither action reads the event. Any other key refreshes the
        // actions and revalidates the number after the key has been applied.
        bankkontonr.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {

                if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_ENTER) {
                    if (bankAccountToSupplierAction.isEnabled()) {
                        bankAccountToSupplierAction.actionPerformed(null);
                    }
                } else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_F) {
                    if (bankAccountFromSupplierAction.isEnabled()) {
                        bankAccountFromSupplierAction.actionPerformed(null);
                    }
                } else {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            updateBankAccountActions();
                            validateBankAccountNumber();
                        }
                    });
                }
            }
        });
        // Initial refresh, so the menu and icon match the values loaded into the editor.
        updateBankAccountActions();
    }

    /**
     * Keeps date calculations enabled or disabled as supplier and dates change and adds them to
     * the date fields' menus.
     */
    private void installDateMethods() {
        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                updateDateActions();
            }
        };

        model.getModel("leverandorid").addValueChangeListener(propertyChangeListener);
        model.getModel("forfallsdato").addValueChangeListener(propertyChangeListener);
        model.getModel("fakturadato").addValueChangeListener(propertyChangeListener);

        JPopupMenu invoiceDateMenu = getToolbarBorderForComponent(fakturadato).getMenu();
        JPopupMenu duedateMenu = getToolbarBorderForComponent(forfallsdato).getMenu();

        // Separators are added only when a menu already has entries, such as the OCR entry
        // installHints adds earlier in the constructor.
        if (invoiceDateMenu.getComponentCount() > 0) {
            invoiceDateMenu.addSeparator();
        }

        if (duedateMenu.getComponentCount() > 0) {
            duedateMenu.addSeparator();
        }

        invoiceDateMenu.add(calculateInvoiceDateFromSupplierMenu);
        invoiceDateMenu.add(calculateDueDateFromSupplierMenu);
        invoiceDateMenu.addSeparator();
        invoiceDateMenu.add(setAccountingPeriode);
        invoiceDateMenu.addSeparator();
        invoiceDateMenu.add(changePaymentTerms);

        duedateMenu.add(calculateDueDateFromSupplierMenu);
        duedateMenu.add(calculateInvoiceDateFromSupplierMenu);
        duedateMenu.addSeparator();
        duedateMenu.add(changePaymentTerms);

        // registerKeyboardAction with a plain listener ignores the action's enabled state, so each
        // shortcut checks isEnabled before running it.
        ActionListener dueDateShortcut = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (calculateDueDateFromSupplierMenu.isEnabled()) {
                    calculateDueDateFromSupplierMenu.actionPerformed(null);
                }
            }
        };
        ActionListener invoiceDateShortcut = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (calculateInvoiceDateFromSupplierMenu.isEnabled()) {
                    calculateInvoiceDateFromSupplierMenu.actionPerformed(null);
                }
            }
        };

        ActionListener setPeriodeShortcut = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (setAccountingPeriode.isEnabled()) {
                    setAccountingPeriode.actionPerformed(null);
                }
            }
        };

        ActionListener changePaymentTermsShortcut = new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (changePaymentTerms.isEnabled()) {
                    changePaymentTerms.actionPerformed(null);
                }
            }
        };

        fakturadato.registerKeyboardAction(dueDateShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        fakturadato.registerKeyboardAction(invoiceDateShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Ctrl+R for the booking period is bound on the invoice date only, matching the menu,
        // which offers that action only there.
        fakturadato.registerKeyboardAction(setPeriodeShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_R, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        fakturadato.registerKeyboardAction(changePaymentTermsShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        forfallsdato.registerKeyboardAction(dueDateShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_F, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        forfallsdato.registerKeyboardAction(invoiceDateShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_D, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        forfallsdato.registerKeyboardAction(changePaymentTermsShortcut, KeyStroke.getKeyStroke(KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        updateDateActions();
    }

    /**
     * No supplier disables all three actions; a supplier without payment terms (id 0) allows
     * changing terms only. With only a due date the invoice-date calculation is enabled, with only
     * an invoice date the due-date one, and the other action keeps its previous state. With both
     * dates set, both are enabled only when the computed due date exists and differs from the
     * entered one.
     */
    private void updateDateActions() {
        int supplier = objectToEdit.getLeverandorid();

        if (supplier != 0) {
            changePaymentTerms.setEnabled(true);

            int paymentTermsId = leverandorUtil.getLeverandorbetbet(supplier);

            if (paymentTermsId != 0) {
                Date invoiceDate = objectToEdit.getFakturadato();
                Date dueDate = objectToEdit.getForfallsdato();

                if (invoiceDate == null) {
                    if (dueDate != null) {
                        calculateInvoiceDateFromSupplierMenu.setEnabled(true);
                    } else {
                        calculateInvoiceDateFromSupplierMenu.setEnabled(false);
                    }
                } else if (dueDate == null) {
                    calculateDueDateFromSupplierMenu.setEnabled(true);
                } else {
                    Date calcualtedDueDate = OrdreUtils.getForfallDato(invoiceDate, paymentTermsId);
                    boolean enabled = (calcualtedDueDate != null && (dueDate.compareTo(calcualtedDueDate) != 0));
                    calculateInvoiceDateFromSupplierMenu.setEnabled(enabled);
                    calculateDueDateFromSupplierMenu.setEnabled(enabled);
                }
            } else {
                calculateInvoiceDateFromSupplierMenu.setEnabled(false);
                calculateDueDateFromSupplierMenu.setEnabled(false);
            }
        } else {
            changePaymentTerms.setEnabled(false);
            calculateInvoiceDateFromSupplierMenu.setEnabled(false);
            calculateDueDateFromSupplierMenu.setEnabled(false);
        }
    }

    /**
     * With no supplier, or a cleaned number the supplier already has, both account actions are
     * disabled and the border shows a check icon; otherwise both are enabled and the border shows
     * a warning icon. The border is installed on first call if needed.
     */
    private void updateBankAccountActions() {
        Integer i = (Integer) model.getModel("leverandorid").getValue();
        ToolbarBorder toolbarBorderForComponent = getToolbarBorderForComponent(bankkontonr);

        if (i == null || i == 0) {
            bankAccountToSupplierAction.setEnabled(false);
            bankAccountFromSupplierAction.setEnabled(false);
            toolbarBorderForComponent.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
        } else {
            String bankAccount = BankAccountField.cleanBankAccountNo(bankkontonr.getText());

            if (leverandorUtil.isBankAccountValidForSupplier(i, bankAccount)) {
                bankAccountToSupplierAction.setEnabled(false);
                bankAccountFromSupplierAction.setEnabled(false);
                toolbarBorderForComponent.setIcon(GarrevexIcons.getIcon("images/16/check.png"));
            } else {
                bankAccountToSupplierAction.setEnabled(true);
                bankAccountFromSupplierAction.setEnabled(true);
                toolbarBorderForComponent.setIcon(GarrevexIcons.getIcon("images/16/warning.png"));
            }
        }
    }

    /**
     * Fills in the supplier id only when it is 0 and an organisation number is present, using the
     * supplier found for that number and bank account; a lookup result of 0 leaves the invoice
     * unchanged, and a null object is ignored.
     */
    public static void checkIfSupplierExists(wf_invoiceObject object) {
        if (object == null) {
            return;
        }

        int leverandorid = object.getLeverandorid();

        if (leverandorid == 0) {
            String orgnr1 = object.getOrgnr();

            if ((orgnr1 != null) && !orgnr1.isEmpty()) {
                int leverandorIdByOrgnrAndAccount = leverandorUtil.getLeverandorIdByOrgnrAndAccount(orgnr1, object.getBankkontonr());

                if (leverandorIdByOrgnrAndAccount != 0) {
                    object.setLeverandorid(leverandorIdByOrgnrAndAccount);
                }
            }
        }
    }

    /**
     * Each toolbar action here overrides isEnabled to return the developer-mode or OCR setting at
     * every call, so their state never needs to be set explicitly.
     */
    private void initToolbar() {
        toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/ocr_refresh.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Tolk vist dokument");
            }

            @Override
            public boolean isEnabled() {
                return Workbench.isDeveloperMode() || Workbench.isOcr();
            }

            public void actionPerformed(ActionEvent e) {
                final AttachmentObject attachment = viewer.getDisplayedAttachment();

                if (attachment != null) {
                    final ZProgressDialog progressDialog = MessageBox.createProgressBar("Tolking");
                    progressDialog.addTask(new ProgressRunnable(progressDialog) {
                        @Override
                        public void run() {
                            try {
                                setProgressText("Tolker tekst");
                                // Passes -1 where the page action below passes the current page
                                // index.
                                String documentText = OcrUtil.interpretDocument(-1, attachment.getNode());
                                setProgressText("Tolker faktura");
                                OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(documentText, attachment.getNode());
                                setProgressText("Oppdaterer bilde");

                                // Interpreted values are copied onto the invoice, then
                                // installHints rebuilds the popups for the new candidates; any
                                // failure is reported in the progress dialog.
                                WFInvoiceOCRHook.transferInterpretedDataToInvoice(ocrDocument.getInterpretedValues(), objectToEdit);

                                installHints();
                            } catch (Exception ex) {
                                addErrorMessage("Det oppstod et problem under tolkingen", ex);
                            }
                        }
                    });
                    progressDialog.showDialog();
                }
            }
        });

        // Page OCR and the OCR text view need the attachment viewer, so they are added only when
        // one was given.
        if (viewer != null) {
            toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/ocr_page.png")) {

                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Kjør ocr på viste side");
                }

                @Override
                public boolean isEnabled() {
                    return Workbench.isDeveloperMode() || Workbench.isOcr();
                }

                public void actionPerformed(ActionEvent e) {
                    final AttachmentObject attachment = viewer.getDisplayedAttachment();

                    if (attachment != null) {
                        final ZProgressDialog progressDialog = MessageBox.createProgressBar(UiUtils.findWindow(SimpleHeadDataEditor.this), "Tolking");
                        progressDialog.addTask(new ProgressRunnable(progressDialog) {
                            @Override
                            public void run() {
                                try {
                                    ViewerController viewerController = viewer.getViewer();
                                    viewerController.getCurrentNode();
                                    int pageIndex = viewerController.getCurrentPage();

                                    // The page index is zero-based and shown one-based: index 0
                                    // reads "side: 1".
                                    setProgressText("Tolker tekst fra side: " + (pageIndex + 1));

                                    String documentText = OcrUtil.interpretDocument(pageIndex, attachment.getNode());

                                    setProgressText("Tolker faktura på side " + (pageIndex + 1));

                                    OCRDocument ocrDocument = InterpreterUtil.interpretInvoiceDocument(documentText, attachment.getNode());

                                    setProgressText("Oppdaterer bilde");

                                    WFInvoiceOCRHook.transferInterpretedDataToInvoice(ocrDocument.getInterpretedValues(), objectToEdit);

                                    installHints();
                                } catch (Exception ex) {
                                    addErrorMessage("Det oppstod et problem under tolkingen", ex);
                                }
                            }
                        });

                        progressDialog.showDialog();
                    }
                }
            });

            toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/font.png")) {

                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Vis ocrtekst");
                }

                @Override
                public boolean isEnabled() {
                    return Workbench.isDeveloperMode() || Workbench.isOcr();
                }

                public void actionPerformed(ActionEvent e) {
                    final AttachmentObject attachment = viewer.getDisplayedAttachment();

                    if (attachment != null) {
                        rep_nodeObject node = attachment.getNode();
                        StandardDialog standardDialog = new StandardDialog(SimpleHeadDataEditor.this, "OCR Tekst", node.getName() + " (" + node.getNode_id(), GarrevexIcons.getIcon("images/32/document_pinned.png"), true);
                        // Shows the stored OCR text read-only; the dialog remembers its size and
                        // location under "ocrTextFlowWindow".
                        JTextArea multilineLabel = new JTextArea(OcrUtil.getOCRText(attachment.getNode().getNode_id()));

                        multilineLabel.setEditable(false);
                        multilineLabel.setBackground(Color.WHITE);

                        standardDialog.setView(new WhiteScroll(multilineLabel));
                        standardDialog.setPreferredSize(new Dimension(1000, 700));
                        standardDialog.setRememberWindowPreferences("ocrTextFlowWindow");
                        standardDialog.setRememberLocation(true);
                        standardDialog.setRememberSize(true);
                        standardDialog.addDefaultAbortButton();
                        standardDialog.showDialogInCenter();
                    }
                }
            });

        }

        toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/ocr_preferences.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Tolkingsoppsett");
            }

            @Override
            public boolean isEnabled() {
                return Workbench.isDeveloperMode() || Workbench.isOcr();
            }

            public void actionPerformed(ActionEvent e) {
                StandardDialog standardDialog = new StandardDialog(SimpleHeadDataEditor.this, "Ocr oppsett", "Still innstillinger for ocr tolking mot leverandør", GarrevexIcons.getIcon("images/32/ocr_preferences.png"), true);

                // The OCR options are opened for the organisation number currently typed in orgnr.
                standardDialog.setView(new OcrOptionsController(orgnr.getText()));
                standardDialog.addDefaultAbortButton("Lukk");
                standardDialog.setHelpURL("https://help.example/document/ocr-options");
                standardDialog.showDialogInCenter();
            }

        });

        // Sends OCR interpretation feedback with the document image, OCR text, interpretation and
        // registered invoice data attached.
        toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

            {
                putValue(AbstractAction.SHORT_DESCRIPTION, "Tolkingstilbakemelding");
            }

            @Override
            public boolean isEnabled() {
                return Workbench.isDeveloperMode() || Workbench.isOcr();
            }

            public void actionPerformed(ActionEvent e) {
                RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("showWFOCRReportHelp", false, false, false, true, "Ikke vis igjen");

                // The help dialog is shown first unless its remembered "Ikke vis igjen" box was
                // checked earlier.
                if (!rememberingCheckBox.isSelected()) {
                    StandardDialog standardDialog = new StandardDialog(SimpleHeadDataEditor.this, "Tolkingstilbakemelding", "Viste du?", GarrevexIcons.getIcon("images/32/help2.png"), true);
                    HelpComponentBuilder helpComponentBuilder = new HelpComponentBuilder();

                    helpComponentBuilder.addInformationBlock("Alternative verdier", "I felter som har lyseblå bakgrunn finnes det flere alternative verdier. Du kan se alternativene via høyre musetast eller kontekstknappen på tastaturet.");
                    helpComponentBuilder.addInformationBlock("Trekk fra eller legg til moms", "I beløpsfelter kan du legge til eller trekke fra moms for verdien via tannhjulsmenyen eller snarvei (CTRL+T / CTRL+M) når du står i feltet det er en feil på.");
                    helpComponentBuilder.addInformationBlock("Kalkuler forfalls/fakturadato", "Du kan kalkulere forfalls/fakturadato i datofeltene via tannhjulsmenyen eller snarvei (CTRL+F / CTRL+D) dersom det ikke stemmer med betalingsopplysningene på leverandøren.");
                    helpComponentBuilder.addInformationBlock("Endre betalingsbetingelser", "Du kan oppdatere betalingsbetingelsene til en leverandør fra tannhjulsmenyen eller via snarvei (CTRL+E) på datofeltene.");
                    helpComponentBuilder.addInformationBlock("Vis kalkulator", "Du kan vise en kalkulator via tannhjulsmenyen eller snarvei (CTRL+K) i alle beløpsfelter.");
                    JComponent buildPanel = helpComponentBuilder.buildPanel();

                    buildPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
                    standardDialog.setPreferredSize(new Dimension(640, 480));
                    standardDialog.setView(buildPanel);
                    standardDialog.addDefaultAbortButton("Lukk");
                    standardDialog.addHelpComponent(rememberingCheckBox);
                    rememberingCheckBox.setFocusable(false);
                    standardDialog.showDialogInCenter();
                }

                final AttachmentObject attachment = InvoiceFlowDbUtil.getOCRAttachment(document);

                // Feedback needs both an OCR attachment and stored OCR text for it; either missing
                // shows an error and nothing else happens.
                if (attachment == null) {
                    MessageBox.createErrorMessageBox("Ikke tolkbar", "Dette er ikke en faktura OCR kan kjøres på!").showDialog();
                } else {
                    String text = OcrUtil.getOCRText(attachment.getNode().getNode_id());

                    if (text == null) {
                        MessageBox.createErrorMessageBox("Ikke tolket", "Dokumentet er ikke tolket!").showDialog();
                    } else {
                        final StandardDialog standardDialog = new StandardDialog(toolBar, "Tolkingstilbakemelding", "Kryss av feltene med feil", GarrevexIcons.getIcon("images/logos/logo_32x32.png"), true);
                        final JPanel wrapper = new JPanel(new VerticalLayout(2, VerticalLayout.LEFT, VerticalLayout.TOP));
                        final JCheckBox amount = new JCheckBox("Beløp");
                        final JCheckBox id = new JCheckBox("Fakturanr");
                        final JCheckBox date = new JCheckBox("Fakturadato");
                        final JCheckBox dueDate = new JCheckBox("Forfallsdato");
                        final JCheckBox kid = new JCheckBox("KID");
                        final JCheckBox account = new JCheckBox("Bankkontonr");
                        final JCheckBox organization = new JCheckBox("Orgnr");
                        final JTextArea jTextArea = new JTextArea("");

                        jTextArea.setPreferredSize(new Dimension(300, 200));
                        UiUtils.enterNextFocus(amount, id, date, dueDate, kid, account, organization);
                        wrapper.add(amount);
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
                                JCheckBox[] boxes = new JCheckBox[]{amount, id, date, dueDate, kid, account, organization};
                                List<String> errorFields = new ArrayList<>();

                                for (JCheckBox c : boxes) {
                                    if (c.isSelected()) {
                                        errorFields.add(c.getText());
                                    }
                                }

                                // At least one checkbox must be ticked; otherwise an error is
                                // shown and the checklist dialog stays open.
                                if (errorFields.isEmpty()) {
                                    MessageBox.createErrorMessageBox("Velg felt", "Du må velge felt(er) med tolkingsfeil").showDialog();
                                } else {
                                    final ZProgressDialog dialog = MessageBox.createProgressBar("Generer og sender melding");

                                    // The checklist closes before the report task starts, so the
                                    // progress dialog is the only one left.
                                    standardDialog.dispose();
                                    dialog.addTask(new ProgressRunnable(dialog) {
                                        @Override
                                        public void run() {
                                            setMaximumProgress(8);
                                            setProgressText("Henter bilde");

                                            byte[] image = null;

                                            try {
                                                image = CmsDbTools.getBinaryFromDocument(attachment.getNode());
                                            } catch (DataFormatException ex) {
                                                // Corrupt image data stops the task with a
                                                // RuntimeException.
                                                throw new RuntimeException("Data is corrupted!");
                                            }

                                            addProgress();
                                            setProgressText("Henter tekst");
                                            addProgress();
                                            setProgressText("Henter tolking");

                                            InterpretedValues interpretedValuesForDocument = OCRRepositoryUtil.getInterpretedValuesForDocument(attachment.getNode());

                                            // A document without stored interpretation is reported
                                            // with an empty InterpretedValues.
                                            if (interpretedValuesForDocument == null) {
                                                interpretedValuesForDocument = new InterpretedValues();
                                            }

                                            String interpretation = new CleanXMLBeanMapper().writeXML(interpretedValuesForDocument);

                                            addProgress();
                                            setProgressText("Henter bilagsverdier");

                                            String registeredData = new CleanXMLBeanMapper().writeXML(objectToEdit);

                                            addProgress();
                                            setProgressText("Henter selskapsinformasjon");

                                            String companyData = new CleanXMLBeanMapper().writeXML(SystemProperties.getCompanyInformation());

                                            addProgress();

                                            String user = new CleanXMLBeanMapper().writeXML(SystemProperties.getUserInformation());

                                            addProgress();
                                            setProgressText("Henter lisensinformasjon");

                                            String license = new CleanXMLBeanMapper().writeXML(SystemProperties.getLicenseDescriptor());

                                            setProgressText("Sender melding");

                                            StringBuilder builder = new StringBuilder();
                                            String currentDate = FormatHelper.SORTABLE_DATE_TIME_THREADED_INSTANCE.get().format(new Date());

                                            // The report body lists the checked fields, the
                                            // comment and the interpretation, license, company and
                                            // user XML.
                                            builder.append("Tolingsrapport generert ").append(currentDate).append("\r\n\r\n");
                                            builder.append("Felter med feil:\r\n").append(Arrays.toString(errorFields.toArray())).append("\r\n\r\n");
                                            builder.append("Kommentar:\r\n").append(jTextArea.getText()).append("\r\n\r\n");
                                            builder.append("tolking:\r\n").append(interpretation).append("\r\n\r\n");
                                            builder.append("lisens:\r\n").append(license).append("\r\n\r\n");
                                            builder.append("Selskap:\r\n").append(companyData).append("\r\n\r\n");
                                            builder.append("Bruker:\r\n").append(user).append("\r\n\r\n");

                                            DeveloperNotifyMessage dnm = new DeveloperNotifyMessage(builder.toString(), "Bilagstolking tilbakemelding " + currentDate);
                                            List<Attachment> attachments = dnm.getAttachments();

                                            // Image, OCR text, interpretation and registered data
                                            // go as separate attachments alongside the body.
                                            attachments.add(new Attachment(attachment.getNode().getName(),image));
                                            attachments.add(new Attachment("ocrtekst.txt",text.getBytes()));
                                            attachments.add(new Attachment("tolking.txt",interpretation.getBytes()));
                                            attachments.add(new Attachment("bilagsdata.txt",registeredData.getBytes()));

                                            // Only a delivery I/O failure is reported as an error;
                                            // success ends with a thank-you message.
                                            try {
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
                            }
                        });
                        standardDialog.addDefaultAbortButton();
                        standardDialog.showDialogInCenter();
                    }
                }

            }
        });
    }

    /**
     * Adds the page reorder button when the document has exactly one attachment whose name
     * indicates an image, then always adds mail, print, export and purchase matching buttons.
     */
    private void installImageReordering() {
        final List<AttachmentObject> attachmentsForDocument = workflow.getController().getAttachmentsForDocument(document);

        if (attachmentsForDocument.size() == 1 && FileUtil.isFileNameIndicatingImage(attachmentsForDocument.get(0).getNode().getName())) {
            JButton reorderPages = toolBar.add(new AbstractAction("", GarrevexIcons.getIcon("images/16/sort_descending.png")) {

                {
                    putValue(AbstractAction.SHORT_DESCRIPTION, "Endre siderekkefølge (Alt + R)");
                    putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_R);
                }

                public void actionPerformed(ActionEvent e) {
                    try {
                        byte[] binaryFromDocument = CmsDbTools.getBinaryFromDocument(attachmentsForDocument.get(0).getNode());
                        List<BufferedImage> pages = new ArrayList<>();
                        // The image is decoded as TIFF through JAI; pages that are not already
                        // BufferedImages are converted through AbstractViewer.
                        ImageDecoder decoder = ImageCodec.createImageDecoder("tiff", new MemoryCacheSeekableStream(new ByteArrayInputStream(binaryFromDocument)), null);
                        int numPages = decoder.getNumPages();

                        for (int i = 0; i < numPages; i++) {
                            RenderedImage renderedImage = decoder.decodeAsRenderedImage(i);
                            BufferedImage bufferedImage;

                            if (renderedImage instanceof BufferedImage) {
                                bufferedImage = (BufferedImage) renderedImage;
                            } else {
                                bufferedImage = AbstractViewer.convertRenderedImage(renderedImage);
                            }
                            pages.add(bufferedImage);
                        }

                        // A single page has nothing to reorder, so an error is shown instead of
                        // the splitter.
                        if (pages.size() < 2) {
                            MessageBox.createErrorMessageBox("Endre sider", "Dokumentets sider kan ikke endres!").showDialog();
                        } else {
                            new ImageSplitterDialog(pages.toArray(new BufferedImage[pages.size()]), true, 0) {

                                @Override
                                public void splitPages(List<List<BufferedImage>> documentsWithPages) {
                                    try {
                                        List<BufferedImage> get = documentsWithPages.get(0);
                                        byte[] createDocument = InboxUIComponent.createDocument(get);

                                        CmsDbTools.saveCmsNode(attachmentsForDocument.get(0).getNode(), createDocument);
                                        dispose();
                                    } catch (IOException ex) {
                                        Logger.getLogger(SimpleHeadDataEditor.class.getName()).log(Level.SEVERE, null, ex);
                                    }

                                }
                            }.showDialog();
                        }
                    } catch (Exception ex) {
                        Logger.getLogger(SimpleHeadDataEditor.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            reorderPages.setFocusable(false);
        }

        // Mail, print and export buttons show only their icon and stay out of keyboard focus.
        JButton add = toolBar.add(new EmailDocumentAndAttachmentsAction(this,workflow,objectToEdit,document));
        add.setText("");
        add.setFocusable(false);

        add = toolBar.add(new PrintDocumentAndAttachmentsAction(workflow,objectToEdit,document));
        add.setText("");
        add.setFocusable(false);

        add = toolBar.add(new ExportDocumentAndAttachmentsToDiskAction(workflow,objectToEdit,document));
        add.setText("");
        add.setFocusable(false);

        add = toolBar.add(new AbstractAction("Innkjøpsmatching", GarrevexIcons.getIcon("images/16/voucher_preferences.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // A fresh matching system is built for the invoice on each click.
                PurchaseMatchingSystem matching = new PurchaseMatchingSystem(objectToEdit);
                StandardDialog dialog = matching.createDialog();
                // The posting button needs the line editor and approval model of the editor this
                // head belongs to.
                if (rowComponent != null && approvalModel != null) {
                    matching.setKonteringButtonAction(rowComponent, approvalModel, workflow, step);
                }
                dialog.showDialog();
            }
        });
        add.setText("");
        add.setToolTipText("Innkjøpsmatching");
        add.setFocusable(false);

    }

    /**
     * Called after construction; until both setters have run, purchase matching opens without the
     * posting action.
     */
    public void setRowComponent(VoucherDataEditorComponent rowComponent) {
        this.rowComponent = rowComponent;
    }

    public void setApprovalModel(UserApprovalModel approvalModel) {
        this.approvalModel = approvalModel;
    }
}
