/*
 * Builds a Swing editor for the coding lines of one invoice: a header row, a scrollable list of
 * VoucherDetailRow components with one per wf_att_user_dataObject line, and three sum rows with
 * net and gross totals, complaint, rounding, payment and invoice amounts. Each line sits at the
 * same index in userDataList and in dataRows. A change to belop, kontoid or mvakodeid on a line
 * runs linesChanged, which recomputes the VAT bases and amounts on the invoice bean, then the two
 * sums, then either the invoice amount or the rounding. The invoice, rounding, complaint and
 * payment holders listen to each other, and the flags init, lineChanged, updatingInvoiceAmount and
 * pauseComplaintCalc keep these listeners from feeding back into one another. A shared
 * CachedValues built by createCache supplies lookup lists to the header, rows and sum rows, while
 * static helpers compare line VAT bases with the invoice head and format the differences.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.CmsReportUtil;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.FormatHelper;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.changeListeners.wf_invoiceListener;
import com.garrevex.dataObjects.kontoObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.GarrevexModel;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.db.jData;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.NullScroll;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.idnamecombotable.DefaultIdNameRow;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.layout.VerticalFlowLayout;
import com.garrevex.gui.layout.VerticalLayout;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.regnskap.util.AccountNumberUtil;
import com.garrevex.olfi.modules.report.reportViewer;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.cache.VatTreatmentCodeToVatCodeCache;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AccrualController;
import com.garrevex.workflow.flow.editors.AccrualFieldEditor;
import com.garrevex.workflow.flows.other.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.other.util.LineUtil;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.text.JTextComponent;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Main component for data field editing. <br>
 * Contains the following parts:<br>
 * <p>
 * 1. A heading row with static labels <br>
 * <p>
 * 2. Editable lines <br>
 * <p>
 * 3. A sum row which always is visible <br>
 *
 */
public class VoucherDataEditorComponent extends WhitePanel implements RowController, RowSelectionListener {

    /**
     * Height in pixels per row that scrollToFocusedRow uses to turn a row index into a scroll
     * position; the constructor sets both scroll bar increments to the same 25.
     */
    public final static int rowSize = 25;
    public final static int VAT_CODE_5 = 9;
    public final static int VAT_CODE_4 = 15;
    public final static int VAT_CODE_3 = 13;
    public final static int VAT_CODE_2 = 12;
    public final static int VAT_CODE_1 = 11;

    /**
     * Picks which field of the first row, or the complaint amount field, the constructor focuses;
     * account, and any value without its own case in the constructor's switch, leaves focus
     * untouched.
     */
    public enum FocusStart {
        account, vatcode, project, section, activity, asset, department, user, dim1, dim2, net, gross, complaint;
    }
    /**
     * Allowed difference between calculated sum and expected document sum
     */
    public static BigDecimal allowedAmountDifference = new BigDecimal("5");
    /**
     * Property names that make lineChangeDetector recompute the sums; changes to any other
     * property of a line are ignored.
     */
    private final static String[] lineChangeFieldDetection = new String[]{"belop", "kontoid", "mvakodeid"};
    /**
     * We need to recalculate invoice sum when a user line is changing
     */
    private final PropertyChangeListener lineChangeDetector = new PropertyChangeListener() {

        // Calls linesChanged at most once per event, since the three names are distinct; while
        // init is true linesChanged returns at once.
        public void propertyChange(PropertyChangeEvent evt) {
            for (String s : lineChangeFieldDetection) {
                if (s.equals(evt.getPropertyName())) {
                    linesChanged();
                }
            }
        }
    };
    /**
     * Contains all editable rows
     */
    private final ZPanel dataRows = new ZPanel(new VerticalFlowLayout(FlowLayout.LEFT, 0, 2));
    /**
     * Wrapper around the scroll pane
     */
    private final ZPanel scrollWrapper = new ZPanel(new BorderLayout());
    /**
     * Wrapper inside scroll pane
     */
    private final ZPanel dataRowsWrapper = new ZPanel(new VerticalFlowLayout(FlowLayout.LEFT, 0, 2));
    /**
     * Scrollpane for rows (dataRows inside dataRowsWrapper inside rows)
     */
    private final NullScroll rows = new NullScroll(dataRowsWrapper, false);
    /**
     * Contains the sum rows
     */
    private final ZPanel sumComponent = new ZPanel(new VerticalFlowLayout(FlowLayout.LEFT, 0, 2));
    /**
     * Internal list of user lines
     */
    private final List<wf_att_user_dataObject> userDataList = new ArrayList<wf_att_user_dataObject>();
    /**
     * Maps between user lines and presentation models
     */
    private final Map<wf_att_user_dataObject, PresentationModel> userDataToPresentationModel = new HashMap<wf_att_user_dataObject, PresentationModel>();
    //////////////////////////////////////////////////////////////
    // Invoice row related variables
    //////////////////////////////////////////////////////////////
    final wf_documentObject document;
    /**
     * Presentation model of the invoice head; the rounding, invoice, complaint and note holders
     * are its property models, so edits in those fields go straight into the bean, and
     * calcAndUpdateLineAmounts writes the VAT bases and amounts into the same bean.
     */
    final PresentationModel<InvoiceRow> invoiceObject;
    /**
     * Cached values are shared between container and all fields
     */
    private CachedValues values;
    //////////////////////////////////////////////////////////////
    // Components
    //////////////////////////////////////////////////////////////
    /**
     * Header row static labels instance
     */
    private final VoucherDetailRowHeader voucherDetailRowHeader;
    /**
     * Currently selected rows
     */
    private final Set<VoucherDetailRow> selectedRows = new HashSet<VoucherDetailRow>();
    
	//////////////////////////////////////////////////////////////
	// Components
	//////////////////////////////////////////////////////////////
	/**
	 * Button for automatic resolving rows. Autosuggest will remove the current lines and update with suggestions.
	 */
	private final JideButton autoSuggest = new JideButton(
			new AbstractAction("Resett linjer", GarrevexIcons.getIcon("images/16/magic-wand.png")) {
				// Asks for confirmation before replacing every line; declining leaves the lines as
				// they are.
				public void actionPerformed(ActionEvent e) {
					if (QuestionDialogHelper.showQuestionMessageBox(dataRowsWrapper, "Slett data",
				"Dersom du kjører Resett linjer vil alle linjer fjernes og autogenereres fra hodegrunnlaget.\n\nØnsker du å fortsette?",
						false)) {
				// Iterates over a copy because removeRow takes each line out of userDataList;
				// allowNoRows is true so even the last line goes before the replacement is added.
				for (wf_att_user_dataObject w : new ArrayList<wf_att_user_dataObject>(userDataList)) {
					removeRow(w, true);
				}
				// Builds one suggested line from the invoice head and inserts it at index 0, which
				// creates its row and recomputes the sums.
				autoAddData();
			}
		}
	});
    /**
     * Checkbox for automatically filling in data when a project is selected
     */
    private final RememberingCheckBox projectFirstCheckBox = new RememberingCheckBox("ProjectFirstVoucherApprovel", false);
    /**
     * Combo box for replacing values for multiple rows
     */
    private final JComboBox massEdits = new JComboBox(getMassEditors().toArray());
    /**
     * Use a counter in order to be able to take focus on a row when added
     */
    private int defaultFocusRow;
    /**
     * Is the entire container editable?
     */
    boolean editable = true;
    /**
     * External listeners for added and removed rows
     */
    private final List<VoucherDataEditorComponentListener> listeners = new CopyOnWriteArrayList<VoucherDataEditorComponentListener>();
    /**
     * Button for opening / editing complaint note
     */
    private JideButton complaintNote = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/note_new.png")) {

        public void actionPerformed(ActionEvent e) {
            // The input box starts with the current note; a null result leaves the note unchanged,
            // while any other text replaces it and the note listener restyles the button.
            String showTextInputBox = InputBox.showTextInputBox(UiUtils.findWindow(rows), "Reklamasjonsnotat", "Fyll inn notat til reklamasjonen", null, (String) complaintNoteHolder.getValue());
            if (showTextInputBox != null) {
                complaintNoteHolder.setValue(showTextInputBox);
            }
        }
    });
    /**
     * Button for printing note
     */
    private JideButton complaintPrintNote = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/printer.png")) {

        public void actionPerformed(ActionEvent e) {
            // Printing needs a note with at least one non-blank character; otherwise only a
            // message box is shown.
            if (complaintNoteHolder.getValue() == null || ((String) complaintNoteHolder.getValue()).trim().isEmpty()) {
                MessageBox.createMessageBox("Mangler notat", "Dokumentet har ikke noe reklamasjonsnotat!").showDialog();
            } else {
                printComplaint();
            }
        }
    });
    /**
     * Created in the constructor, where its action captures document and invoiceObject;
     * updateAccrualLook restyles it to show whether an accrual is set.
     */
    private JideButton accrualButton;
    //////////////////////////////////////////////////////////////
    // Calculated holders
    //////////////////////////////////////////////////////////////
    /**
     * Holders for values amount rows
     */
    private final List<ValueModel> amountWithVatModels = new ArrayList<ValueModel>();
    /**
     * Sum of all amounts without VAT (netamount)<br>
     * <p>
     * <strong>Note!</strong> This must always be used in a read-only mode, the only one updating this must be VoucherDataEditorComponent
     */
    private final ValueModel sumWithoutVAT = new ValueHolder(BigDecimal.ZERO);
    /**
     * Sum of all amounts with VAT (grossamount) <br>
     * <p>
     * <strong>Note!</strong> This must always be used in a read-only mode, the only one updating this must be VoucherDataEditorComponent
     */
    private final ValueModel sumWithVAT = new ValueHolder(BigDecimal.ZERO);
    /**
     * Input from complaint note textfield
     */
    private final ValueModel complaintNoteHolder;
    /**
     * Flag during complaint and payment amount recalculation
     */
    private boolean pauseComplaintCalc = false;
    /**
     * Flag during line changes
     */
    private boolean lineChanged = false;
    /**
     * Flag during invoice update
     */
    private boolean updatingInvoiceAmount = false;
    /**
     * Holder for invoice value
     */
    private final ValueModel invoiceAmountHolder;
    /**
     * Holder for rounding value
     */
    private final ValueModel roundingHolder;
    /**
     * Holder for complaint value
     */
    private final ValueModel complaintAmountHolder;
    /**
     * Holder for payment amount - this is invoice minus complaint
     */
    private final ValueModel paymentAmountHolder;
    /**
     * Complaint amount textfield
     */
    private final JFormattedTextField complaintAmountField;
    /**
     * Rounding amount textfield
     */
    private final JFormattedTextField roundingField;
    /**
     * Payment amount textfield
     */
    private final JFormattedTextField toPayField;
    /**
     * Invoice field amount textfield
     */
    private final JFormattedTextField invoiceField;
    
    /**
     * True while the component is being constructed, line changes are not recalculated
     */
    private boolean init = true;
    
    /**
     * When true, linesChanged keeps the invoice amount fixed and moves the difference into the
     * rounding holder instead of recomputing the invoice amount from the lines.
     */
    private boolean roundingAmountBufferMode = false;
    /**
     * All fields which might be modified by user, included in enabling/disabling features.
     */
    private final JComponent[] editableFields;
    
    /**
     * Main instance
     *
     * @param document
     * @param invoiceObject
     */
    public VoucherDataEditorComponent(final wf_documentObject document,
            final PresentationModel<InvoiceRow> invoiceObject, List<wf_att_user_dataObject> linesToEdit) {
        // Delegates with FocusStart.account, which sets no initial focus.
        this(FocusStart.account, document, invoiceObject, linesToEdit);
    }
    
    public ValueModel getRoundingHolder() {
        // Exposes the oresavrunding model; setting it from outside runs the rounding listener,
        // which recomputes the invoice and payment amounts.
        return roundingHolder;
    }
    
    public VoucherDataEditorComponent(FocusStart focusStart, final wf_documentObject document,
            final PresentationModel<InvoiceRow> invoiceObject, List<wf_att_user_dataObject> linesToEdit) {
        super(new BorderLayout());
        this.document = document;
        this.invoiceObject = invoiceObject;
        // These holders are the bean's own property models, so rounding and invoice amount are
        // read from and written to the invoice row directly.
        roundingHolder = invoiceObject.getModel("oresavrunding");
        invoiceAmountHolder = invoiceObject.getModel("fakturabelop");
        
        // Setup hodegrunnlaget
        complaintAmountHolder = invoiceObject.getModel("reklamasjon_belop");
        complaintNoteHolder = invoiceObject.getModel("reklamasjon_notat");
        // The payment amount is not a bean property; it lives only here and is derived as
        // fakturabelop minus reklamasjon_belop, or used to derive the complaint.
        paymentAmountHolder = new ValueHolder(BigDecimal.ZERO);
        // Editing the complaint recomputes the payment; pauseComplaintCalc keeps the payment
        // listener from recomputing the complaint in turn. Example: invoice 1000 and complaint 200
        // give payment 800.
        complaintAmountHolder.addValueChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                if (pauseComplaintCalc) {
                    return;
                }
                try {
                    pauseComplaintCalc = true;
                    updatePaymentAmount();
                } finally {
                    pauseComplaintCalc = false;
                }
            }
        });
        // Editing the payment recomputes the complaint as invoice minus payment, so with invoice
        // 1000 a payment of 700 sets the complaint to 300; the same flag stops the complaint
        // listener from recomputing the payment.
        paymentAmountHolder.addValueChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                if (pauseComplaintCalc) {
                    return;
                }
                try {
                    pauseComplaintCalc = true;
                    updateComplaintAmount();
                } finally {
                    pauseComplaintCalc = false;
                }
            }
        });
        complaintNoteHolder.addValueChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                // Keeps the note button icon in step with whether a note exists.
                updateComplaintNoteIcon();
            }
        });
        invoiceAmountHolder.addValueChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                // A user edit of the invoice amount, recognised by updatingInvoiceAmount being
                // false, keeps the typed value and pushes the difference from the lines into the
                // rounding. Example: line gross sum 999.60 and a typed amount of 1000 give
                // rounding 0.40.
                if (!updatingInvoiceAmount) {
                    //save
                    BigDecimal invoiceAmount = (BigDecimal) invoiceAmountHolder.getValue();
                    calcAndUpdateLineAmounts();
                    BigDecimal lineAmount = (BigDecimal) sumWithVAT.getValue();
                    // lineChanged makes the rounding listener return early, so it does not call
                    // updateInvoiceAmount and overwrite the amount just typed.
                    lineChanged = true;
                    try {
                        roundingHolder.setValue(invoiceAmount.subtract(lineAmount));
                    } finally {
                        lineChanged = false;
                    }
                }
                // Runs for both user and internal changes, so the payment always follows the
                // invoice amount with the complaint kept.
                updatePaymentAmount();
            }
        });
        roundingHolder.addValueChangeListener(new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                // A user edit of the rounding recomputes the invoice amount as line gross sum plus
                // rounding, then the payment; rounding changes written by linesChanged or the
                // invoice listener set lineChanged and are skipped here.
                if (lineChanged) {
                    return;
                }
                updateInvoiceAmount();
                try {
                    // Pausing stops the payment listener from writing the complaint back while the
                    // payment is derived from it.
                    pauseComplaintCalc = true;
                    updatePaymentAmount();
                } finally {
                    pauseComplaintCalc = false;
                }

            }
        });
        // Each field is bound to its holder, so typing writes the holder and fires the listeners
        // above.
        complaintAmountField = CustomComponentFactory.createBigDecimalField(complaintAmountHolder);
        UiUtils.removeFocusableButAllowFocusFromMouse(complaintAmountField);
        
        roundingField = CustomComponentFactory.createBigDecimalField(roundingHolder);
        UiUtils.removeFocusableButAllowFocusFromMouse(roundingField);
        
        toPayField = CustomComponentFactory.createBigDecimalField(paymentAmountHolder);
        UiUtils.removeFocusableButAllowFocusFromMouse(toPayField);
        
        invoiceField = CustomComponentFactory.createBigDecimalField(invoiceAmountHolder);
        UiUtils.removeFocusableButAllowFocusFromMouse(invoiceField);
        UiUtils.deriveAndSetFontStyle(Font.BOLD, invoiceField);
        
        // The dialog edits the accrual fields of the invoice bean; the overridden saveToDb has an
        // empty body.
        accrualButton = new JideButton(new AbstractAction() {
            
            {
                putValue(Action.SHORT_DESCRIPTION, "Periodisering");
            }
            
            public void actionPerformed(ActionEvent e) {
                final AccrualFieldEditor periodeFieldEditor = new AccrualFieldEditor() {
                    
                    @Override
                    public void saveToDb(InvoiceRow row) {
                    }
                };
                final StandardDialog standardDialog = new StandardDialog(VoucherDataEditorComponent.this, "Endre periodisering", null, GarrevexIcons.getIcon("images/32/calendar_preferences.png"), true);
                standardDialog.getBanner().setVisible(false);
                final JComponent createEditorComponent = (JComponent) periodeFieldEditor.createEditorComponent(null, document, invoiceObject.getBean(), "periodisering", "periodisering", standardDialog, null);
                standardDialog.setView(createEditorComponent);
                // The OK button exists only while the component is editable; in read-only mode the
                // dialog offers just the abort button.
                if (editable) {
                    standardDialog.addAffirmativeButton(new AbstractOkAction() {
                        
                        public void actionPerformed(ActionEvent e) {
                            AccrualController accrualController = (AccrualController) createEditorComponent.getClientProperty("AccrualController");
                            // The dialog is disposed only when save returns true; otherwise it
                            // stays open with the entered values.
                            if (periodeFieldEditor.save(invoiceObject.getBean(), (AccrualController) createEditorComponent.getClientProperty("AccrualController"), standardDialog)) {
                                standardDialog.dispose();
                            }
                        }
                    });
                }
                standardDialog.addDefaultAbortButton();
                standardDialog.showDialogInCenter();
                // Queued with invokeLater so the button style is recomputed from the bean's
                // accrual fields after the dialog call has run.
                SwingUtilities.invokeLater(new Runnable() {
                    
                    public void run() {
                        updateAccrualLook();
                    }
                });
            }
        });
        /*
         * Build cache of values shared by the header, the rows and the sum rows
         */
        values = createCache(invoiceObject.getBean().getLeverandorid());
        /*
         * Compose layout
         */
        voucherDetailRowHeader = new VoucherDetailRowHeader(values);
        // Registers for selection events from the header; rowSelected handles a null row by
        // selecting or clearing every row.
        voucherDetailRowHeader.addRowSelectionListener(this);
        add(voucherDetailRowHeader, BorderLayout.NORTH);
        // The scroll pane takes the centre between the fixed header at the top and the sum rows at
        // the bottom, so only the lines scroll.
        scrollWrapper.add(rows);
        add(scrollWrapper);
        add(sumComponent, BorderLayout.SOUTH);
        /*
         * All of the following must have the same width as grid
         */
        ((VerticalFlowLayout) sumComponent.getLayout()).setMaximizeOtherDimension(true);
        ((VerticalFlowLayout) dataRowsWrapper.getLayout()).setMaximizeOtherDimension(true);
        ((VerticalFlowLayout) dataRows.getLayout()).setMaximizeOtherDimension(true);
        /*
         * Configure rows
         */
        // top and bottom border only
        rows.setBorder(new MatteBorder(1, 0, 1, 0, Color.DARK_GRAY));
        // scrollpane increment 25px for every line
        rows.getVerticalScrollBar().setUnitIncrement(25);
        // A block scroll also moves one 25-pixel row, matching rowSize.
        rows.getVerticalScrollBar().setBlockIncrement(25);
        // No horizontal scrollbars
        rows.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        /*
         *  Put the rows into a plain panel inside the scroll wrapper
         */
        ZPanel centerStretcher = new ZPanel();
        // dataRows goes into a plain panel inside dataRowsWrapper, the scroll pane's view;
        // removeRow and the index lookups read rows by position from dataRows.
        centerStretcher.add(dataRows);
        dataRowsWrapper.add(centerStretcher);
        /*
         * Prepare for massedits
         */
        massEdits.setRenderer(new DefaultListCellRenderer() {
            
            // Shows each MassEditor by its getName; the empty selection renders with the default
            // text.
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

                if (value != null) {
                    MassEditor m = (MassEditor) value;
                    this.setText(m.getName());
                }
                return this;
            }

        });
        // Starts with no selection so the combo acts as a menu of actions rather than holding a
        // value.
        massEdits.setSelectedItem(null);
        massEdits.addActionListener(new ActionListener() {
            
            public void actionPerformed(ActionEvent e) {

                // save
                MassEditor selectedItem = (MassEditor) massEdits.getSelectedItem();
                //reset
                massEdits.setSelectedItem(null);
                // The selection was read and then cleared so the same editor can be picked again;
                // clearing fires this listener once more with null, which returns here.
                if (selectedItem == null) {
                    return;
                }
                // Mass edits act only on rows ticked through their selection checkbox.
                if (selectedRows.isEmpty()) {
                    MessageBox.createMessageBox(sumComponent, "Velg rad", "Du må velge rader via avhuking til venstre").showDialog();
                } else {
                    // Copying the set gives getEditor and executeEdit one fixed list; OK applies
                    // the edit and closes the dialog, while leaving any other way applies nothing.
                    List<VoucherDetailRow> arrayList = new ArrayList<VoucherDetailRow>(selectedRows);
                    final JComponent editor = selectedItem.getEditor(arrayList);
                    final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(massEdits, "Velg verdi", "Velg ny verdi for radene under", GarrevexIcons.getIcon("images/32/edit.png"), null, editor);
                    createWrapperDialog.addAffirmativeButton(new AbstractOkAction() {
                        
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            selectedItem.executeEdit(arrayList, editor, VoucherDataEditorComponent.this);
                            createWrapperDialog.dispose();
                        }
                    });
                    createWrapperDialog.showDialogInCenter();
                }
            }
        });
        // In project mode the checkbox drives setProjectFirst; outside it the checkbox is hidden
        // and forced off, so a remembered ticked state cannot apply.
        if (values.isProject()) {
            // project view, so apply project behavior
            projectFirstCheckBox.setText("Hent konto fra prosjekt");
            projectFirstCheckBox.addActionListener(new ActionListener() {
                
                public void actionPerformed(ActionEvent e) {
                    setProjectFirst(projectFirstCheckBox.isSelected());
                }
            });
            projectFirstCheckBox.setFocusable(false);
        } else {
            // not project view, so disable project behavior and hide the apply project first checkbox
            projectFirstCheckBox.setVisible(false);
            projectFirstCheckBox.setSelected(false);
            setProjectFirst(false);
        }
        /*
         * Add sumcomponent under the dataRow component
         */
        buildSumComponent();
        /*
         * If no lines, add a suggested line
         */
        if (linesToEdit.isEmpty()) {
            // A document with no lines gets one suggested line built from the invoice head.
            autoAddData();
        } else {
            for (wf_att_user_dataObject data : linesToEdit) {
                // Appending with -1 keeps the given order; linesChanged does nothing yet because
                // init is still true.
                addUserData(data, -1);
            }
        }
        /*
         * If project apply project behavior
         */
        setProjectFirst(projectFirstCheckBox.isSelected());
        /*
         * Update appearance
         */
        updateComplaintNoteIcon(); // icon and color 
        formatButton(autoSuggest);
        formatButton(complaintNote);
        formatButton(accrualButton);
        // Remove focus from components 
        massEdits.setFocusable(false);
        complaintPrintNote.setFocusable(false);
        updateAccrualLook();
        // With init still true, the sums are computed here once all rows exist: line amounts
        // first, then the invoice amount as line gross sum plus rounding, then the payment.
        calcAndUpdateLineAmounts();
        updateInvoiceAmount();
        updatePaymentAmount();

        // Initial focus only targets the first row or the complaint field; each case goes through
        // initiateFocus, which skips null or disabled fields.
        if (dataRows.getComponentCount() > 0) {
            VoucherDetailRow firstRow = (VoucherDetailRow) dataRows.getComponent(0);
            switch (focusStart) {
                case project:
                    initiateFocus(firstRow.prosjekt);
                    break;
                case section:
                    initiateFocus(firstRow.avsnitt);
                    break;
                case activity:
                    initiateFocus(firstRow.aktivitet);
                    break;
                case asset:
                    initiateFocus(firstRow.anleggsmiddel);
                    break;
                case department:
                    initiateFocus(firstRow.avdeling);
                    break;
                case user:
                    initiateFocus(firstRow.ansatt);
                    break;
                case dim1:
                    initiateFocus(firstRow.dimensjon1);
                    break;
                case dim2:
                    initiateFocus(firstRow.dimensjon2);
                    break;
                case net:
                    initiateFocus(firstRow.belop);
                    break;
                case gross:
                    initiateFocus(firstRow.belopWithVat);
                    break;
                case complaint:
                    initiateFocus(complaintAmountField);
                    break;
                case vatcode:
                    initiateFocus(firstRow.getVatCode());
                    break;
                case account:
                default:
                // nothing
            }
        }
        // From here on, line edits run linesChanged.
        init = false;
        // The fields setEditable toggles: text fields become read-only and the note button is
        // disabled.
        editableFields = new JComponent[]{invoiceField, complaintAmountField, roundingField, toPayField, complaintNote};
    }
    
    private void initiateFocus(final JComponent i) {
        // Focus is requested on a later event-queue pass so the row is in the component tree by
        // then; the field is made focusable before requestFocusInWindow so the request can take
        // effect.
        if (i != null && i.isEnabled()) {//no autofocus on disabled components
            SwingUtilities.invokeLater(new Runnable() {
                
                public void run() {
                    System.out.println("fokus nå!");
                    i.setFocusable(true);
                    i.requestFocusInWindow();
                }
            });
        }
    }
    
    /**
     * Called when all rows are recreated, for ex because of a soft refresh
     *
     * @param currentRow
     * @param currentIndex
     */
    public void refreshModelAndRows(final wf_att_user_dataObject currentRow, final int currentIndex) {
        // The cache is rebuilt first, so the recreated rows use fresh lookup lists.
        values = createCache(invoiceObject.getBean().getLeverandorid());
        // The snapshot keeps the line objects and their order; all rows are removed, even the
        // last, and re-added at the end in the same order, so each line keeps its index.
        final List<wf_att_user_dataObject> keySet = new ArrayList<wf_att_user_dataObject>(userDataList);
        /*
         * remove
         */
        for (wf_att_user_dataObject w : keySet) {
            removeRow(w, true);
        }
        /*
         *  Insert again - ensure index matches the previous
         */
        for (wf_att_user_dataObject data : keySet) {
            addUserData(data, -1);
        }
        // Focus is restored later, after the rebuilt rows are in place; currentRow is found by its
        // position in the snapshot and currentIndex picks a child component inside that row.
        if (currentRow != null && currentIndex > -1) {
            SwingUtilities.invokeLater(new Runnable() {
                
                public void run() {
                    JComponent component = (JComponent) dataRows.getComponent(keySet.indexOf(currentRow));
                    component.getComponents()[currentIndex].requestFocusInWindow();
                }
            });
        }
    }

    public boolean isRoundingAmountBufferMode() {
        return roundingAmountBufferMode;
    }

    public void setRoundingAmountBufferMode(boolean roundingAmountBufferMode) {
        // Switched by callers to choose how linesChanged balances the invoice amount against the
        // rounding.
        this.roundingAmountBufferMode = roundingAmountBufferMode;
    }
    
    private void printComplaint() {
        try {
            reportViewer rep = new reportViewer();
            // The invoice is saved before the report runs, so the report, selected by this
            // wf_invoice_id, reads the stored invoice after this save; the printed result is then
            // archived for the invoice. Report errors are logged and nothing is archived.
            EntityService.save((GarrevexModel) invoiceObject.getBean());
            JasperPrint print = rep.vis("Reklamasjonsbrev", "where wf_invoice.wf_invoice_id=" + invoiceObject.getBean().getWf_invoice_id(), 0, new parameters());
            CmsReportUtil.archiveReklamasjonsRapport(print, (wf_invoiceObject) invoiceObject.getBean());
        } catch (JRException ex) {
            Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Updates icon and color of note icon
     */
    private void updateComplaintNoteIcon() {
        String value = (String) complaintNoteHolder.getValue();
        // A null or empty note shows the new-note icon in toolbar style; any other text shows the
        // note icon in toolbox style and marks the button selected.
        if (value == null || value.isEmpty()) {
            // No reklamasjons note
            complaintNote.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
            complaintNote.setButtonStyle(JideButton.TOOLBAR_STYLE);
        } else {
            complaintNote.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
            complaintNote.setButtonStyle(JideButton.TOOLBOX_STYLE);
            complaintNote.setSelected(true);
        }
        
    }

    /**
     * Method for updating rounding amount
     */
    private void updateRoundingAmount() {
        // Buffer mode: the invoice amount stays and rounding becomes invoice minus line gross sum,
        // e.g. 1000.00 − 1099.60 = −99.60; linesChanged, the only caller, sets lineChanged so the
        // rounding listener does not recompute the invoice.
        roundingHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).subtract((BigDecimal) sumWithVAT.getValue()));
        
    }

    /**
     * Updates the invoiceAmount without firing invoiceChange
     */
    private void updateInvoiceAmount() {
        // Guards against re-entry while an invoice amount update is already in progress.
        if (updatingInvoiceAmount) {
            return;
        }
        // Refreshes sumWithVAT before it is read below.
        calcAndUpdateLineAmounts();
        // Marks the write as internal, so the invoice listener does not turn the new value back
        // into a rounding change.
        updatingInvoiceAmount = true;
        try {
            BigDecimal lineAmount = (BigDecimal) sumWithVAT.getValue();
            BigDecimal rounding = (BigDecimal) roundingHolder.getValue();
            // Invoice amount = line gross sum + rounding, rounded half-up to two decimals, e.g.
            // 999.604 + 0.40 = 1000.004 becomes 1000.00.
            invoiceAmountHolder.setValue(lineAmount.add(rounding).setScale(2, RoundingMode.HALF_UP));
        } finally {
            updatingInvoiceAmount = false;
        }

    }
    
    private void updatePaymentAmount() {
        // Payment = fakturabelop − reklamasjon_belop; both holders must hold non-null BigDecimal
        // values.
        BigDecimal fakturabelop = (BigDecimal) invoiceAmountHolder.getValue();
        BigDecimal complaint = (BigDecimal) complaintAmountHolder.getValue();
        paymentAmountHolder.setValue(fakturabelop.subtract(complaint));
    }
    
    private void updateComplaintAmount() {
        // Inverse of updatePaymentAmount: complaint = fakturabelop − payment.
        BigDecimal fakturabelop = (BigDecimal) invoiceAmountHolder.getValue();
        BigDecimal paymentAmount = (BigDecimal) paymentAmountHolder.getValue();
        complaintAmountHolder.setValue(fakturabelop.subtract(paymentAmount));
    }
    
    private void updateAccrualLook() {
        // Highlighted when the invoice is spread over more than one period, or over a single
        // period whose year or period differs from the posting year and period; e.g. antall 1 with
        // periodisering_periode 4 and foringsperiode 3 is highlighted, while antall 1 with year
        // and period both equal is not.
        if (invoiceObject.getBean().getPeriodisering_antall() > 1
                || (invoiceObject.getBean().getPeriodisering_antall() == 1
                && (invoiceObject.getBean().getPeriodisering_aar() != invoiceObject.getBean().getForingsaar() || invoiceObject.getBean().getPeriodisering_periode() != invoiceObject.getBean().getForingsperiode()))) {
            accrualButton.setButtonStyle(JideButton.TOOLBOX_STYLE);
            accrualButton.setSelected(true);
            accrualButton.setIcon(GarrevexIcons.getIcon("images/16/calendar_preferences.png"));
        } else {
            accrualButton.setButtonStyle(JideButton.TOOLBAR_STYLE);
            accrualButton.setIcon(GarrevexIcons.getIcon("images/16/calendar.png"));
        }
        accrualButton.revalidate();
        accrualButton.repaint();
        
    }
    
    /**
     * Validating MVA pr MVA treatment code on invoice head level mot user line level
     *
     * @param userDataList
     * @param invoiceObject
     * @return
     */
    public static Pair<Boolean, Map<Integer, BigDecimal>> validateVatAmount(List<wf_att_user_dataObject> userDataList, wf_invoiceObject invoiceObject) {
        // Note - the MVABEHANDLINGSKODE is what to map
        Map<Integer, BigDecimal> calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows = calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows(userDataList);
        // Line amounts summed per treatment code are merged per VAT code, then compared with the
        // head bases for VAT codes 1 to 6.
        Map<Integer, BigDecimal> transformtVatTreatmentCodeToVatCode = transformVatTreatmentCodeToVatCode(calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows);
        Map<Integer, BigDecimal> getVatBasisFromInvoiceDocument = getVatBasisFromInvoiceDocument(invoiceObject);
        boolean vatError = false;
        Map<Integer, BigDecimal> vatCodeErrors = new HashMap<Integer, BigDecimal>();
        // Only the head's six codes are checked. A code passes when both sides are the same
        // reference, or one side is null and the other is zero; equal values held in different
        // objects pass through the compareTo check below.
        for (Integer i : getVatBasisFromInvoiceDocument.keySet()) {
            BigDecimal vatFromHead = getVatBasisFromInvoiceDocument.get(i);
            BigDecimal vatFromCodeInLine = transformtVatTreatmentCodeToVatCode.get(i);
            if (vatFromHead == vatFromCodeInLine || (vatFromHead == null && vatFromCodeInLine.compareTo(BigDecimal.ZERO) == 0) || (vatFromCodeInLine == null && vatFromHead.compareTo(BigDecimal.ZERO) == 0)) {
                continue;
            }
            if (vatFromHead == null || vatFromCodeInLine == null) {
                // Missing one of them
                vatError = true;
                BigDecimal diff = vatCodeErrors.get(i);
                if (diff == null) {
                    diff = vatFromHead != null ? vatFromHead : vatFromCodeInLine;
                } else {
                    diff = diff.add((vatFromHead != null ? vatFromHead : vatFromCodeInLine));
                }
                vatCodeErrors.put(i, diff);
            } else {
                // Both present and unequal: the difference is head minus lines, e.g. 1000 − 800 =
                // 200, so a negative value means the lines exceed the head.
                if (vatFromHead.compareTo(vatFromCodeInLine) != 0) {
                    vatError = true;
                    BigDecimal diff = vatCodeErrors.get(i);
                    if (diff == null) {
                        diff = vatFromHead.subtract(vatFromCodeInLine);
                    } else {
                        diff = diff.subtract(vatFromHead.subtract(vatFromCodeInLine));
                    }
                    vatCodeErrors.put(i, diff);
                }
            }
        }
        // The flag is true exactly when the map has an entry, since every put goes together with
        // setting vatError.
        return new Pair<Boolean, Map<Integer, BigDecimal>>(vatError, vatCodeErrors);
    }

    /**
     * Add a row copied from the template at the given index.
     */
    private void addRow(int index, wf_att_user_dataObject template, boolean useAmountFromTemplate) {
        // A new entity receives the template's properties through bean copying; a copy failure is
        // only logged, leaving the new line partly filled.
        wf_att_user_dataObject wf_att_user_data = EntityService.newObject(wf_att_user_dataObject.class);
        try {
            PropertyUtils.copyProperties(wf_att_user_data, template);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.WARNING, null, ex);
        }
        // Clearing dbkey and setting the id to 0 keeps the copy from carrying the template's
        // identity.
        wf_att_user_data.setDbkey(null);
        wf_att_user_data.setWf_att_user_data_id(0);
        // By default the copy starts with belop zero, so adding it leaves the totals unchanged
        // until an amount is entered.
        if (!useAmountFromTemplate) {
            wf_att_user_data.setBelop(BigDecimal.ZERO);
        }
        addUserData(wf_att_user_data, index);
    }

    /**
     * Applies the switchboard button behavior to all rows
     *
     * @param selected
     */
    private void setProjectFirst(boolean selected) {
        // The header and every existing row get the same setting; rows added later take it from
        // the checkbox in addRowAtIndex.
        voucherDetailRowHeader.setProjectFirstInput(selected);
        /*
         * Set in all dataRows
         */
        for (Component c : dataRows.getComponents()) {
            ((VoucherDetailRow) c).setProjectFirstInput(selected);
        }
    }

    /**
     * Adds a new row, either on top, just below current row or at the very end - depending on the index.
     *
     * @param pm
     * @param findex
     */
    private void addRowAtIndex(final PresentationModel pm, final wf_att_user_dataObject userData, final int findex) {
        // A negative index means append; addUserData used the same index for userDataList, so both
        // lists stay aligned.
        int index = findex;
        if (index < 0) {
            index = dataRows.getComponentCount();
        }
        // The row receives the belop model from the line's presentation model, which addUserData
        // stores in the map before this call, plus the shared rounding holder, the cache and this
        // component as its controller.
        final VoucherDetailRow voucherDetailRow = new VoucherDetailRow(
                (wf_invoiceObject) invoiceObject.getBean(),
                userDataToPresentationModel.get(userData).getModel("belop"),
                roundingHolder,
                values, userData, this);
        // From here on, edits to belop, kontoid or mvakodeid on the line recompute the sums.
        userData.addPropertyChangeListener(lineChangeDetector);
        ValueModel withVat = voucherDetailRow.getAmountWithVat();
        // The row's gross model joins the list before linesChanged, so the new row counts in
        // sumWithVAT.
        amountWithVatModels.add(withVat);
        linesChanged();
        voucherDetailRow.addRowSelectionListener(this);
        voucherDetailRow.setEditable(editable);
        // switchboard
        voucherDetailRow.setProjectFirstInput(projectFirstCheckBox.isSelected());
        // addRowAfter sets defaultFocusRow to the insert position, so a row added after the
        // current row takes focus.
        if (defaultFocusRow == index) {
            voucherDetailRow.takeFocus();
        }
        // Inserted at the same index as its line in userDataList; notifyLastRow then marks only
        // the final row as last.
        dataRows.add(voucherDetailRow, index);
        // update 
        notifyLastRow();
        final int addedIndex = index;
        // Listeners hear of the new row on a later event-queue pass, after the current event
        // finishes.
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                fireRowAdded(userData, addedIndex);
            }
        });
        PropertyChangeListener accountVatTypeListener = new PropertyChangeListener() {
            
            // Looks up the account's MVABEHANDLINGSKODE on each change of kontoid or mvakodeid. A
            // non-zero code that differs from the line's mvakodeid colours the VAT field and sets
            // a tooltip; a zero code or a match resets it to white, and an account without a row
            // leaves the field as it was.
            public void propertyChange(PropertyChangeEvent evt) {
                // Here we add determinator for coloring the vat field if the vattype is not allowed from the account behavior.
                try {
                    jData sql = new jData();
                    try {
                        /*
                         * Check if there is a specific vat type set for this account
                         */
                        ResultSet rs = sql.queryPreparedStatment("select MVABEHANDLINGSKODE from konto where kontoid = ? limit 1", new Object[]{userData.getKontoid()});
                        if (rs.first()) {
                            int selectedValue = rs.getInt("MVABEHANDLINGSKODE");
                            if (selectedValue != 0 && userData.getMvakodeid() != selectedValue) {
                                voucherDetailRow.vatCode.setBackground(InboxTableStyleProvider.NB_COLOR);
                                voucherDetailRow.vatCode.setToolTipText("Konto " + userData.getKontoid() + " forventer momstype " + selectedValue);
                            } else {
                                voucherDetailRow.vatCode.setBackground(Color.WHITE);
                                voucherDetailRow.vatCode.setToolTipText("");
                            }
                        }
                    } finally {
                        // The query handle is closed even when reading fails; SQL errors are
                        // logged and the colouring stays as it was.
                        sql.close();
                    }
                } catch (SQLException ex) {
                    Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                }
            }
        };
        
        pm.getModel("kontoid").addPropertyChangeListener(accountVatTypeListener);
        pm.getModel("mvakodeid").addPropertyChangeListener(accountVatTypeListener);
        // Called once with a null event so a loaded line shows the right colour at once; the
        // listener never reads its event.
        accountVatTypeListener.propertyChange(null);
        /*
         * Disable netto field for vat codes 41-44 and 76-79
         */
        PropertyChangeListener nettoDisabledByVatTypeListneer = new PropertyChangeListener() {
            
            public void propertyChange(PropertyChangeEvent evt) {
                int currentCode = userData.getMvakodeid();
                // The net amount field is disabled for treatment codes 41 to 44 and 76 to 79
                // inclusive, e.g. 43 disables it and 45 enables it; this runs once now and on
                // every mvakodeid change.
                boolean disableNetto = (currentCode >= 41 && currentCode <= 44) || (currentCode >= 76 && currentCode <= 79);
                voucherDetailRow.belop.setEnabled(!disableNetto);
            }
        };
        pm.getModel("mvakodeid").addPropertyChangeListener(nettoDisabledByVatTypeListneer);
        nettoDisabledByVatTypeListneer.propertyChange(null);
    }

    /**
     * Send notification to listeners
     *
     * @param userData
     */
    private void fireRowAdded(wf_att_user_dataObject userData, int index) {
        // Iterates a CopyOnWriteArrayList, so a listener may add or remove listeners during
        // notification without disturbing this loop.
        for (VoucherDataEditorComponentListener c : listeners) {
            c.rowAdded(userData, index);
        }
    }

    /**
     * send notification to listeners
     *
     * @param userData
     */
    private void fireRowRemoved(wf_att_user_dataObject userData, int index) {
        // Listeners get the index the line had before it was removed.
        for (VoucherDataEditorComponentListener c : listeners) {
            c.rowRemoved(userData, index);
        }
    }

    /**
     * Add user data line
     *
     * @param userData
     * @param index
     */
    public void addUserData(wf_att_user_dataObject userData, int index) {
        // One presentation model per line, stored so addRowAtIndex and removeRow can find it by
        // the line object.
        PresentationModel<wf_att_user_dataObject> presentationModel = new PresentationModel<wf_att_user_dataObject>(userData);
        // List and map change together under the list's lock, the same lock
        // calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows takes when given this list.
        synchronized (userDataList) {
            if (index >= 0) {
                userDataList.add(index, userData);
            } else {
                userDataList.add(userData);
            }
            userDataToPresentationModel.put(userData, presentationModel);
        }
        addRowAtIndex(presentationModel, userData, index);
    }

    /**
     * Create cached values
     *
     * @return
     */
    public static CachedValues createCache(int supplierId) {
        // Builds a fresh cache on each call; the header, rows and sum rows of one component share
        // it, and refreshModelAndRows replaces it.
        CachedValues values = new CachedValues();
        /*
         * Accounts
         */
        values.getAllAccounts().addAll(EntityService.getAll(kontoObject.class, "konto.ATTESTASJON=1"));
        // Used accounts for the supplier are matched to the loaded accounts by kontoid; an account
        // the ATTESTASJON=1 query did not load is skipped, and each used account adds only its
        // first match.
        List<AccountNumberUtil.AccountUse> usedAccounts = AccountNumberUtil.getUsedAccounts(supplierId, true, true);
        for (AccountNumberUtil.AccountUse p : usedAccounts) {
            for (kontoObject k : values.getAllAccounts()) {
                if (k.getKontoid() == p.getAccountId()) {
                    values.getUsedAccounts().add(k);
                    break;
                }
            }

        }
        /*
         * Assets
         */
        jData sql = new jData();
        try {
            /*
             * Inactive assets only if allowed in the workflow options
             */
            if (GeneralWorkflowOptionsPage.isAllowPassiveAsset()) {
                // Whether passive assets appear follows the workflow option; each row passes
                // ANLEGGSREGISTERID twice and NAVN.
                sql.query("select ANLEGGSREGISTERID, NAVN from anleggsregister");
            } else {
                sql.query("select ANLEGGSREGISTERID, NAVN from anleggsregister where passiv = 0");
            }
            if (sql.gotoFirst()) {
                do {
                    values.getAssets().add(new DefaultIdNameRow(sql.getPropertyString("ANLEGGSREGISTERID"), sql.getPropertyString("ANLEGGSREGISTERID"), sql.getPropertyString("NAVN")));
                } while (sql.gotoNext());
            }
        } finally {
            // Each query handle is closed in its own finally block, so a failing query is still
            // closed before the exception leaves the method.
            sql.close();
        }
        jData sql1 = new jData();
        try {
            /*
             * Inactive departments only if allowed in the workflow options
             */
            sql1.query("select AVDELINGID, NAVN from avdeling" + (GeneralWorkflowOptionsPage.isAllowPassiveDepartments() ? " " : " where passiv = 0"));
            // Departments: the blank suffix keeps passive ones when the option allows them,
            // otherwise only rows with passive = 0 are read.
            if (sql1.gotoFirst()) {
                do {
                    values.getDepartments().add(new DefaultIdNameRow(sql1.getPropertyString("AVDELINGID"), sql1.getPropertyString("AVDELINGID"), sql1.getPropertyString("NAVN")));
                } while (sql1.gotoNext());
            }
        } finally {
            sql1.close();
        }
        jData sql2 = new jData();
        try {
            /*
             * Do not select inactive, it is not relevant
             */
            sql2.query("select DIMENSJON1ID, NAVN from dimensjon1 where passiv = 0");
            // Both dimension lists exclude passive rows whatever the workflow options say.
            if (sql2.gotoFirst()) {
                do {
                    values.getDimension1().add(new DefaultIdNameRow(sql2.getPropertyString("DIMENSJON1ID"), sql2.getPropertyString("DIMENSJON1ID"), sql2.getPropertyString("NAVN")));
                } while (sql2.gotoNext());
            }
        } finally {
            sql2.close();
        }
        jData sql3 = new jData();
        try {
            /*
             * Do not select inactive, it is not relevant
             */
            sql3.query("select DIMENSJON2ID, NAVN from dimensjon2 where passiv = 0");
            if (sql3.gotoFirst()) {
                do {
                    values.getDimension2().add(new DefaultIdNameRow(sql3.getPropertyString("DIMENSJON2ID"), sql3.getPropertyString("DIMENSJON2ID"), sql3.getPropertyString("NAVN")));
                } while (sql3.gotoNext());
            }
        } finally {
            sql3.close();
        }
        jData sql4 = new jData();
        try {
            /*
             * Only sales persons
             */
            sql4.query("select SELGERID, NAVN from selger where selger = 1");
            // Only rows with selger = 1 enter the sales person list.
            if (sql4.gotoFirst()) {
                do {
                    values.getSalesPerson().add(new DefaultIdNameRow(sql4.getPropertyString("SELGERID"), sql4.getPropertyString("SELGERID"), sql4.getPropertyString("NAVN")));
                } while (sql4.gotoNext());
            }
        } finally {
            sql4.close();
        }
        return values;
    }
    
    private void removeRow(final wf_att_user_dataObject rowToRemove) {
        // Keeps at least one line: with one line left the call does nothing.
        removeRow(rowToRemove, false);
    }

    /**
     * Removes the specific row
     *
     * @param rowToRemove
     */
    private void removeRow(final wf_att_user_dataObject rowToRemove, boolean allowNoRows) {
        // allowNoRows true lets reset and refresh remove the last line as well.
        if (!allowNoRows && userDataList.size() == 1) {
            return;
        }
        // The lookup uses equals on the line; because dataRows holds the rows in the same order as
        // userDataList, the same index finds the row component.
        int index = userDataList.indexOf(rowToRemove);
        if (index >= 0) {

            synchronized (userDataList) {
                VoucherDetailRow component = (VoucherDetailRow) dataRows.getComponent(index);
                // Undoes the registrations made in addRowAtIndex for the component, selection
                // listener, selected set, presentation model, line listener and gross model, so
                // the removed line no longer counts in the sums.
                dataRows.remove(component);
                component.removeRowSelectionListener(this);
                selectedRows.remove(component);
                PresentationModel removedModel = userDataToPresentationModel.remove(rowToRemove);
                rowToRemove.removePropertyChangeListener(lineChangeDetector);
                amountWithVatModels.remove(component.getAmountWithVat());
                userDataList.remove(rowToRemove);
                // Sums are recomputed after the line and its gross model have left the lists, and
                // the new last row is marked.
                linesChanged();
                // must update last row
                notifyLastRow();
            }

        }
        // Notification is deferred to a later event-queue pass and carries the index found before
        // removal.
        SwingUtilities.invokeLater(new Runnable() {
            
            public void run() {
                fireRowRemoved(rowToRemove, index);
            }
        });
    }

    /**
     * Called when values or rows changes in order to update header, sum and validity controls
     */
    public void linesChanged() {
        // Skipped while the constructor builds rows; the constructor computes the sums once at its
        // end.
        if (init) {
            return;
        }
        // lineChanged keeps the rounding listener from recomputing the invoice amount when buffer
        // mode writes the rounding.
        lineChanged = true;
        try {
            calcAndUpdateLineAmounts();
            // Buffer mode keeps the invoice amount and changes the rounding; otherwise the
            // rounding stays and the invoice amount follows. Example with rounding 0.40 and line
            // gross rising from 999.60 to 1099.60: normal mode gives invoice 1100.00, buffer mode
            // keeps 1000.00 and sets rounding to −99.60.
            if (roundingAmountBufferMode) {
                updateRoundingAmount();
            } else {
                updateInvoiceAmount();
            }
            /*
             * Update tooltips
             */
            JFormattedTextField grossField = sumRow.getGrossField();
            JFormattedTextField netField = sumRow.getNetField();
            if (grossField != null) {
                grossField.setToolTipText(buildVatTooltip());
            }
            if (netField != null) {
                netField.setToolTipText(buildVatTooltip());
            }
        } finally {
            lineChanged = false;
        }
    }
    
    /**
     * Recomputes the VAT bases and amounts in the invoice bean from the lines, then the net and
     * gross sums. The flag marks any invoice amount change made while the bean is updated as
     * internal, so the invoice listener does not treat it as a user edit.
     */
    private Pair<BigDecimal, BigDecimal> calcAndUpdateLineAmounts() {
        BigDecimal withoutVat = BigDecimal.ZERO;
        updatingInvoiceAmount = true;
        try {
            InvoiceRow bean = invoiceObject.getBean();
            // All six bases are reset so each call sums from scratch; with no lines they stay zero
            // and both sums become zero.
            bean.setMva_1_grl(BigDecimal.ZERO);
            bean.setMva_2_grl(BigDecimal.ZERO);
            bean.setMva_3_grl(BigDecimal.ZERO);
            bean.setMva_4_grl(BigDecimal.ZERO);
            bean.setMva_5_grl(BigDecimal.ZERO);
            bean.setMva_6_grl(BigDecimal.ZERO);
            for (wf_att_user_dataObject key : userDataList) {
                int mvakodeid = key.getMvakodeid();
                BigDecimal belop = key.getBelop();
                withoutVat = withoutVat.add(belop);

                // The line's treatment code maps to a VAT code; 0 and 5 both add to basis 5, and a
                // VAT code outside 0 to 6 adds to no basis but still counts in the net sum.
                Integer vatCodeForTreatmentCode = getVatCodeForTreatmentCode(mvakodeid);
                switch (vatCodeForTreatmentCode) {
                    case 0:
                        bean.setMva_5_grl(bean.getMva_5_grl().add(belop));
                        break;
                    case 1:
                        bean.setMva_1_grl(bean.getMva_1_grl().add(belop));
                        break;
                    case 2:
                        bean.setMva_2_grl(bean.getMva_2_grl().add(belop));
                        break;
                    case 3:
                        bean.setMva_3_grl(bean.getMva_3_grl().add(belop));
                        break;
                    case 4:
                        bean.setMva_4_grl(bean.getMva_4_grl().add(belop));
                        break;
                    case 5:
                        bean.setMva_5_grl(bean.getMva_5_grl().add(belop));
                        break;
                    case 6:
                        bean.setMva_6_grl(bean.getMva_6_grl().add(belop));
                        break;
                }
                // VAT amounts are computed for bases 1, 2, 3 and 6 only, and are recomputed after
                // every line, so the values left after the last line are kept. Example: basis 1 of
                // 1000 at 25 percent gives mva_1_belop 250.00.
                BigDecimal vatSum = BigDecimal.ZERO;
                /*
                 * VatCode 1
                 */

                BigDecimal vatAmount = calcVatAmount(bean.getMva_1_grl(), bean.getMva_1_prosent());
                bean.setMva_1_belop(vatAmount);
                vatSum = vatSum.add(vatAmount);
                /*
                 * VatCode 2
                 */
                vatAmount = calcVatAmount(bean.getMva_2_grl(), bean.getMva_2_prosent());
                bean.setMva_2_belop(vatAmount);
                vatSum = vatSum.add(vatAmount);
                /*
                 * VatCode 3
                 */
                vatAmount = calcVatAmount(bean.getMva_3_grl(), bean.getMva_3_prosent());
                bean.setMva_3_belop(vatAmount);
                vatSum = vatSum.add(vatAmount);
                /*
                 * VatCode 6
                 */
                vatAmount = calcVatAmount(bean.getMva_6_grl(), bean.getMva_6_prosent());
                bean.setMva_6_belop(vatAmount);
                vatSum = vatSum.add(vatAmount);

                wf_invoiceListener.calcVatTotal(bean);
            }

        } finally {
            updatingInvoiceAmount = false;
        }
        // The net sum is the plain sum of belop over all lines.
        sumWithoutVAT.setValue(withoutVat);
        BigDecimal withVat = BigDecimal.ZERO;
        // Sum of the amounts with VAT from all rows
        for (ValueModel m : amountWithVatModels) {
            BigDecimal value = (BigDecimal) m.getValue();
            withVat = withVat.add(value);
        }
        sumWithVAT.setValue(withVat);
        return new Pair<BigDecimal, BigDecimal>(withoutVat, withVat);
    }
    
    /**
     * Builds an HTML table with one row per VAT basis: codes 1, 2, 3 and 6 show percent, basis and
     * VAT amount, while 4 and 5 show only their basis. A null or zero value leaves its cell empty,
     * so an unused code shows just its label.
     */
    private String buildVatTooltip() {
        InvoiceRow bean = invoiceObject.getBean();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("<html>");
        stringBuilder.append("<STYLE TYPE='text/css'>");
        stringBuilder.append("table{border:0;padding:3px;margin:0;}");
        stringBuilder.append("th{color:black;background:silver;}");
        stringBuilder.append("</STYLE>");
        stringBuilder.append("<table>");
        /*
         * Header
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<th>Momstype</th>");
        stringBuilder.append("<th>Grunnlag</th>");
        stringBuilder.append("<th>MVA beløp</th>");
        stringBuilder.append("</tr>");
        /*
         * Mva 1
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<td>MVA " + bean.getMva_1_prosent() + "%</td>");
        stringBuilder.append("<td align=\"right\">");
        BigDecimal get = bean.getMva_1_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_1_belop();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        /*
         * Mva 2
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<td>MVA " + bean.getMva_2_prosent() + "%</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_2_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_2_belop();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        /*
         * Mva 3
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<td>MVA " + bean.getMva_3_prosent() + "%</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_3_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_3_belop();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        /*
         * Mva 6
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<td>MVA " + bean.getMva_6_prosent() + "%</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_6_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_6_belop();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        /*
         * Mva 4
         */
        stringBuilder.append("<tr>");
        // The basis 4 and 5 rows use fixed labels and leave the VAT amount cell empty.
        stringBuilder.append("<td>Fritt kjøp (0.00%)</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_4_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        /*
         * Mva 5
         */
        stringBuilder.append("<tr>");
        stringBuilder.append("<td>Avgiftsfritt</td>");
        stringBuilder.append("<td align=\"right\">");
        get = bean.getMva_5_grl();
        if (get != null && get.signum() != 0) {
            stringBuilder.append(FormatHelper.formatDecimal(get));
        }
        stringBuilder.append("</td>");
        stringBuilder.append("<td align=\"right\">");
        stringBuilder.append("</td>");
        stringBuilder.append("</tr>");
        stringBuilder.append("</table>");
        stringBuilder.append("</html>");
        return stringBuilder.toString();
    }

    /**
     * GrossNetSumRow
     */
    private GrossNetSumRow sumRow;
    
    /**
     * Builds the sum rows shown below the data rows.
     */
    private void buildSumComponent() {
        /*
         * First row with net and gross sums
         */
        sumRow = new GrossNetSumRow(invoiceObject.getBean(), values);
        // The three sum rows go in top to bottom: net and gross sums with the tools, then
        // complaint, note button and rounding, then payment and invoice amount; getSumRows returns
        // their count.
        sumComponent.add(sumRow);
        /*
         * Second component for reklamasjon
         */
        AbstractVoucherDetailSumRow abstractVoucherDetailSumRow2 = new AbstractVoucherDetailSumRow(invoiceObject.getBean(), values) {
            
            @Override
            protected void buildLeftPart(JPanel leftPart, int totalWidth, int height, int singleComponentWidth) {
                // The complaint row reuses the fields built in the constructor, so the listeners
                // wired there react to what is typed here.
                JLabel jLabel = new JLabel("Reklamasjon: ");
                jLabel.setPreferredSize(new Dimension(80, 22));
                leftPart.add(jLabel);
                complaintAmountField.setPreferredSize(new Dimension(100, height));
                leftPart.add(complaintAmountField);
                leftPart.add(complaintNote);
            }
            
            @Override
            protected JComponent createNetPlaceHolder(int width, int height) {
                return new JLabel("Øresavrunding: ");
            }
            
            @Override
            protected JComponent createGrossPlaceHolder(int width, int height) {
                return roundingField;
            }
            
            @Override
            protected void buildRightPart(JPanel rightPart, int singleComponentWidth) {
            }
        };
        sumComponent.add(abstractVoucherDetailSumRow2);
        AbstractVoucherDetailSumRow abstractVoucherDetailSumRow3 = new AbstractVoucherDetailSumRow(invoiceObject.getBean(), values) {
            
            @Override
            protected void buildLeftPart(JPanel leftPart, int totalWidth, int height, int singleComponentWidth) {
                // The last row pairs the derived payment amount on the left with the bold invoice
                // amount field on the right.
                JLabel jLabel = new JLabel("Å betale: ");
                jLabel.setPreferredSize(new Dimension(80, 22));
                leftPart.add(jLabel);
                toPayField.setPreferredSize(new Dimension(100, height));
                UiUtils.removeFocusableButAllowFocusFromMouse(toPayField);
                leftPart.add(toPayField);
            }
            
            @Override
            protected JComponent createNetPlaceHolder(int width, int height) {
                JLabel jLabel = new JLabel("Fakturabeløp: ");
                UiUtils.deriveAndSetFontStyle(Font.BOLD, jLabel);
                return jLabel;
            }
            
            @Override
            protected JComponent createGrossPlaceHolder(int width, int height) {
                return invoiceField;
            }
            
            @Override
            protected void buildRightPart(JPanel rightPart, int singleComponentWidth) {
            }
        };
        sumComponent.add(abstractVoucherDetailSumRow3);
    }
    
    private void formatButton(JideButton button) {
        // Tool buttons get hyperlink style and no keyboard focus.
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);
    }
    
    public List<wf_att_user_dataObject> getUserDataList() {

        // Returns the live list, not a copy, in the same order as the displayed rows.
        return userDataList;
    }
    
    private void notifyLastRow() {
        // Only the final row gets true; called after each insert and removal because either can
        // change which row is last.
        for (int i = 0; i < dataRows.getComponentCount(); i++) {
            ((VoucherDetailRow) dataRows.getComponent(i)).setLastRow(i == dataRows.getComponentCount() - 1);
        }
    }
    
    public int getRowCount() {
        return dataRows.getComponentCount();
    }
    
    public void scrollToFocusedRow() {
        /* 
         * Scroll to posision of focused row
         */
        int targetValue = Math.min(defaultFocusRow * rowSize, rows.getVerticalScrollBar().getMaximum());
        int currentValue = rows.getVerticalScrollBar().getValue();
        int height = rows.getViewport().getHeight();
        if (targetValue < currentValue || targetValue > currentValue + height) {
            rows.getVerticalScrollBar().setValue(Math.min(defaultFocusRow * rowSize, rows.getVerticalScrollBar().getMaximum()));
        }
    }

    public int getSumRows() {
        return sumComponent.getComponentCount();
    }
    
    public boolean addVoucherDataEditorComponentListener(VoucherDataEditorComponentListener listener) {
        // Listeners live in a CopyOnWriteArrayList; adding the same listener twice registers it
        // twice.
        return listeners.add(listener);

    }
    
    public boolean removeVoucherDataEditorComponentListener(Object e) {
        return listeners.remove(e);
    }
    
    public void addRowAfter(VoucherDetailRow row) {
        // Uses the current row's own line as template, so the new line copies its fields with
        // belop zero.
        addRowAfter(row, row.getModel());
    }

    @Override
    public void addRowAfter(VoucherDetailRow currentRow, wf_att_user_dataObject newRowTemplate) {
        addRowAfter(currentRow, newRowTemplate, false);
    }

    @Override
    public void addRowAfter(VoucherDetailRow currentRow, wf_att_user_dataObject newRowTemplate, boolean useAmountFromTemplate) {
        // The counter is incremented before the comparison, so it ends one past the current row's
        // position; if the row is not found it equals the row count and the new line is appended.
        // Example: with three rows and the second as current, index is 2 and the new line becomes
        // the third.
        int index = 0;
        for (Component c : dataRows.getComponents()) {
            index++;
            if (c == currentRow) {
                break;
            }
        }
        // Setting defaultFocusRow first makes addRowAtIndex give the new row focus.
        defaultFocusRow = index;
        addRow(index, newRowTemplate, useAmountFromTemplate);
    }
    
    public void removeRow(VoucherDetailRow row) {
        // Removes by the row's line; the last remaining line is kept.
        removeRow(row.getModel());
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        // Text fields become read-only and other controls disabled; the accrual button stays
        // active and, when opened read-only, simply shows no OK button.
        this.editable = editable;
        for (Component c : dataRows.getComponents()) {
            ((VoucherDetailRow) c).setEditable(editable);
        }
        autoSuggest.setEnabled(editable);
        massEdits.setEnabled(editable);
        for (JComponent e : editableFields) {
            if (e instanceof JTextComponent) {
                ((JTextComponent) e).setEditable(editable);
            } else {
                e.setEnabled(editable);
            }
        }
        
    }

    /**
     * Map from vat treatment code to vat code
     *
     * @param vatBaseAmountForTreatmentCode
     * @return
     */
    private static Map<Integer, BigDecimal> transformVatTreatmentCodeToVatCode(Map<Integer, BigDecimal> vatBaseAmountForTreatmentCode) {
        // Merges treatment-code sums that map to the same VAT code; e.g. two treatment codes with
        // 300 and 200 that both map to VAT code 1 give 500 under code 1.
        Map<Integer, BigDecimal> vatCodeBaseAmountMap = new HashMap<Integer, BigDecimal>();
        for (Integer i : vatBaseAmountForTreatmentCode.keySet()) {
            Integer vatCode = getVatCodeForTreatmentCode(i);
            BigDecimal vatBaseAmount = vatCodeBaseAmountMap.get(vatCode);
            if (vatBaseAmount == null) {
                vatBaseAmount = vatBaseAmountForTreatmentCode.get(i);
            } else {
                vatBaseAmount = vatBaseAmount.add(vatBaseAmountForTreatmentCode.get(i));
            }
            vatCodeBaseAmountMap.put(vatCode, vatBaseAmount);
        }
        return vatCodeBaseAmountMap;
    }

    /**
     * Returns a map with the vat treatment code (mvakodeid) as key and the sum of the line amounts as value
     *
     * @param userDataList
     * @return
     */
    private static Map<Integer, BigDecimal> calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows(List<wf_att_user_dataObject> userDataList) {
        // Sums belop per mvakodeid; the lock is the list itself, matching addUserData when this
        // component's list is passed in.
        Map<Integer, BigDecimal> m = new HashMap<Integer, BigDecimal>();
        synchronized (userDataList) {
            for (wf_att_user_dataObject d : userDataList) {
                int mvakodeid = d.getMvakodeid();
                BigDecimal belop = d.getBelop();
                BigDecimal get = m.get(mvakodeid);
                if (get == null) {
                    get = belop;
                } else {
                    get = get.add(belop);
                }
                m.put(mvakodeid, get);
            }
        }
        return m;
    }

    /**
     * From the vat treatment code, find vat code 1, 2, 3, 4, 5, 6
     *
     * @param i
     * @return
     */
    private static Integer getVatCodeForTreatmentCode(Integer i) {
        // The mapping comes from a shared singleton cache, so validation and the bean bases use
        // the same lookup.
        return VatTreatmentCodeToVatCodeCache.getInstance().get(i);
    }

    /**
     * Get VAT basis for the invoice header as map of VAT code to basis amount
     *
     * @param invoiceObject
     * @return
     */
    private static Map<Integer, BigDecimal> getVatBasisFromInvoiceDocument(wf_invoiceObject invoiceObject) {
        // Keys 1 to 6 are always present, but a value is null when the head has no basis for that
        // code.
        Map<Integer, BigDecimal> m = new HashMap<Integer, BigDecimal>();
        m.put(1, invoiceObject.getMva_1_grl());
        m.put(2, invoiceObject.getMva_2_grl());
        m.put(3, invoiceObject.getMva_3_grl());
        m.put(4, invoiceObject.getMva_4_grl());
        m.put(5, invoiceObject.getMva_5_grl());
        m.put(6, invoiceObject.getMva_6_grl());
        return m;
    }

    /**
     * Gets name and percent from mvtype
     *
     * @param vatCode
     * @return
     */
    public static String getVatName(int vatCode) {
        // Returns navn followed by the percent in parentheses, e.g. a row with prosent 25 gives
        // the name then (25%), and a fixed text when no mvakode row matches.
        jData sql = new jData();
        try {
            sql.query("select navn, prosent from mvakode where mvakodeid = " + vatCode);
            if (sql.gotoFirst()) {
                return sql.getPropertyString("navn") + " (" + sql.getPropertyBigDecimal("prosent") + "%)";
            } else {
                return "Ukjent";
            }
        } finally {
            sql.close();
        }
    }

    /**
     * Get expected amount for specified vat code
     *
     * @param vatCode
     * @param invoiceObject
     * @return
     */
    public static BigDecimal getExpectedVatAmount(int vatCode, wf_invoiceObject invoiceObject) {
        // Returns the head's basis for VAT codes 1 to 6 and zero for any other code.
        switch (vatCode) {
            case 1:
                return invoiceObject.getMva_1_grl();
            case 2:
                return invoiceObject.getMva_2_grl();
            case 3:
                return invoiceObject.getMva_3_grl();
            case 4:
                return invoiceObject.getMva_4_grl();
            case 5:
                return invoiceObject.getMva_5_grl();
            case 6:
                return invoiceObject.getMva_6_grl();
            default:
                return BigDecimal.ZERO;
        }
    }

    /**
     * Creates warning text based on vat warning package
     *
     * @param vatDifferences
     * @return
     */
    public static String buildVatErrorMessage(Map<Integer, BigDecimal> vatDifferences, wf_invoiceObject invoiceObject) {
        // An empty map gives null rather than an empty string.
        if (vatDifferences.isEmpty()) {
            return null;
        }
        StringBuilder b = new StringBuilder();
        DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
        for (int i : vatDifferences.keySet()) {
            // Each entry starts with a line break, so the text begins with one; the difference is
            // shown as an absolute value in #,##0.00, so a head-minus-lines value of −200 shows as
            // 200.00.
            b.append("\n").append(i).append(" - ").append(getVatName(i)).append(": ").append("Forventet momsgrunnlag: ").append(decimalFormat.format(getExpectedVatAmount(i, invoiceObject))).append(" Differanse: ").append(decimalFormat.format(vatDifferences.get(i).abs()));
        }
        return b.toString();
    }

    /**
     * Use auto suggestion to add lines
     */
    private void autoAddData() {
        // The suggestion goes in at index 0, so with existing lines it becomes the first row.
        addUserData(LineUtil.generateSuggestedLine((wf_invoiceObject) invoiceObject.getBean()), 0);
    }
    
    /**
     * A null row stands for all rows: every row's checkbox is set or cleared and the selected set
     * follows; for a single row only the set is updated.
     */
    public void rowSelected(VoucherDetailRow row, boolean select) {
        if (select) {
            if (row == null) {
                for (int i = 0; i < dataRows.getComponentCount(); i++) {
                    VoucherDetailRow component = ((VoucherDetailRow) dataRows.getComponent(i));
                    component.setSelected(true);
                    selectedRows.add(component);
                }
            } else {
                selectedRows.add(row);
            }
        } else {
            if (row == null) {
                for (int i = 0; i < dataRows.getComponentCount(); i++) {
                    VoucherDetailRow component = ((VoucherDetailRow) dataRows.getComponent(i));
                    component.setSelected(false);
                    selectedRows.remove(component);
                }
            } else {
                selectedRows.remove(row);
            }
        }
    }
    
    public List<MassEditor> getMassEditors() {
        // Runs during field initialisation for the massEdits combo, before the constructor body;
        // the editors read values and invoiceObject only inside getEditor, which is called after
        // construction.
        List<MassEditor> massEditors = new ArrayList<MassEditor>();
        massEditors.add(
                new MassEditor() {
                    
                    public String getName() {
                        return "Endre momstype";
                    }
                    
                    public JComponent getEditor(List<VoucherDetailRow> selectedRows) {
                        // The panel holds the VAT type combo as child 0, which executeEdit reads
                        // back.
                        final IdNameComboTable createVatTypeComponent = VatTypeFactory.createVatTypeComponent();
                        JPanel jPanel = new JPanel(new BorderLayout());

                        jPanel.add(createVatTypeComponent);
                        jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
                        jPanel.setPreferredSize(new Dimension(300, 65));
                        return jPanel;
                    }
                    
                    public void executeEdit(List<VoucherDetailRow> selectedRows, JComponent massEditorEditor, VoucherDataEditorComponent component) {
                        // Loop through and make the change
                        for (VoucherDetailRow s : selectedRows) {
                            try {
                                s.getVatCode().selectValue(((IdNameComboTable) (massEditorEditor).getComponent(0)).getSelectedId());
                            } catch (NotFoundException ex) {
                                Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
        );
        massEditors.add(
                new MassEditor() {
                    
                    public String getName() {
                        return "Endre konto";
                    }
                    
                    public JComponent getEditor(List<VoucherDetailRow> selectedRows) {
                        // The account combo is seeded with the first selected row's line; child 0
                        // of the panel is the combo and child 1 the checkbox, the positions
                        // executeEdit relies on.
                        AccountsComboBox accountsComboBox = new AccountsComboBox(values, VoucherDataEditorComponent.this, invoiceObject.getBean().getLeverandorid(), selectedRows.get(0).getModel());
                        JPanel jPanel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
                        jPanel.add(accountsComboBox);
                        RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfLineUpdateVatCode", false, "Oppdater mvakode fra konto");
                        rememberingCheckBox.setFocusable(false);
                        jPanel.add(rememberingCheckBox);
                        jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
                        jPanel.setPreferredSize(new Dimension(300, 75));
                        return jPanel;
                    }
                    
                    public void executeEdit(List<VoucherDetailRow> selectedRows, JComponent massEditorEditor, VoucherDataEditorComponent component) {
                        for (VoucherDetailRow s : selectedRows) {
                            try {
                                AccountsComboBox a = (AccountsComboBox) (massEditorEditor).getComponent(0);
                                JCheckBox j = (JCheckBox) (massEditorEditor).getComponent(1);
                                // The old mvakodeid is saved before the account changes and
                                // written back unless the checkbox is ticked, so by default only
                                // the account changes on each row.
                                int oldmvaCode = s.getModel().getMvakodeid();
                                s.getKonto().selectValue(a.getSelectedId());
                                if (!j.isSelected()) {//restore vatcode
                                    s.getVatCode().selectValue(Integer.toString(oldmvaCode));
                                }
                            } catch (NotFoundException ex) {
                                Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }
                }
        );
        return massEditors;

    }
    
    /**
     * Contract between the mass edit combo and its actions: getEditor builds the input panel, and
     * executeEdit reads the chosen values back from that same panel and applies them to each
     * selected row.
     */
    public interface MassEditor {
        
        public String getName();

        /**
         * Get gui representing the input required for this mass edit. To endure the input works the component must store the value modifiers in its
         * components.
         *
         * @param selectedRows
         * @return
         */
        public JComponent getEditor(List<VoucherDetailRow> selectedRows);

        /**
         * Iterate over the rows and make the required changes
         *
         * @param selectedRows
         * @param component
         */
        public void executeEdit(List<VoucherDetailRow> selectedRows, JComponent massEditorEditor, VoucherDataEditorComponent component);
    }

    /**
     * Calculate and round avg for mva
     */
    private BigDecimal calcVatAmount(BigDecimal basis, BigDecimal vatPercentage) {
        // Null or zero percent gives zero VAT; otherwise basis × percent / 100 is rounded half-up
        // to two decimals, e.g. 333.33 at 25 gives 83.3325, then 83.33. Dividing by 100 always
        // terminates, so the exact divide cannot throw.
        if (vatPercentage == null || vatPercentage.signum() == 0) {
            return BigDecimal.ZERO;
        }
        return basis.multiply(vatPercentage).divide(new BigDecimal(100)).setScale(2, RoundingMode.HALF_UP);
    }
    
    /**
     * First sum row: mass edit combo, reset button and project checkbox on the left, read-only net
     * and gross sums in the middle, and the VAT details and accrual buttons on the right.
     */
    private class GrossNetSumRow extends AbstractVoucherDetailSumRow {
        /**
         * Net sum field
         */
        private JFormattedTextField netField;
        /**
         * Gross sum field
         */
        private JFormattedTextField grossField;
        
        public GrossNetSumRow(InvoiceRow row, CachedValues cache) {
            super(row, cache);
        }

        /**
         * @return the netField
         */
        public JFormattedTextField getNetField() {
            return netField;
        }

        /**
         * @return the grossField
         */
        public JFormattedTextField getGrossField() {
            return grossField;
        }
        
        @Override
        protected void buildLeftPart(JPanel leftPart, int totalWidth, int height, int singleComponentWidth) {
            JLabel jLabel = new JLabel("Masseendring: ");
            jLabel.setPreferredSize(new Dimension(80, 22));
            leftPart.add(jLabel);
            massEdits.setPreferredSize(new Dimension(100, 22));
            leftPart.add(massEdits);
            leftPart.add(autoSuggest);
            leftPart.add(projectFirstCheckBox);
        }
        
        @Override
        protected JComponent createNetPlaceHolder(int width, int height) {
            // Bound to sumWithoutVAT, which only calcAndUpdateLineAmounts writes; read-only, with
            // the VAT table as tooltip, refreshed by linesChanged.
            netField = CustomComponentFactory.createBigDecimalField(sumWithoutVAT);
            netField.setEditable(false);
            netField.setToolTipText(buildVatTooltip());
            UiUtils.removeFocusableButAllowFocusFromMouse(netField);
            return netField;
        }
        
        @Override
        protected JComponent createGrossPlaceHolder(int width, int height) {
            // Bound to sumWithVAT, the sum of the rows' gross models, with the same read-only
            // setup and tooltip.
            grossField = CustomComponentFactory.createBigDecimalField(sumWithVAT);
            grossField.setEditable(false);
            grossField.setToolTipText(buildVatTooltip());
            UiUtils.removeFocusableButAllowFocusFromMouse(grossField);
            return grossField;
        }
        
        @Override
        protected void buildRightPart(JPanel rightPart, int singleComponentWidth) {
            final JideButton jideButton = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/view.png")) {
                
                public void actionPerformed(ActionEvent e) {
                    // Shows the same HTML table as the tooltips, built fresh on each click.
                    StandardDialog.createWrapperDialog(rows, "Grunnlag", null, GarrevexIcons.getIcon("images/32/money2.png"), null, new JLabel(buildVatTooltip()), true).showDialogInCenter();
                }
            });
            jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
            jideButton.setFocusable(false);
            rightPart.add(jideButton);
            // The accrual button built in the constructor sits at the right end of this row.
            rightPart.add(accrualButton);
        }
    }
}
