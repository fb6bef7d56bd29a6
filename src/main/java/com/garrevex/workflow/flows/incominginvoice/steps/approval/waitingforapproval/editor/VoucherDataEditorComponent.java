/*
 * Edits the posting lines of an incoming invoice during approval and keeps the invoice header's
 * figures consistent with them: VAT bases and amounts, net and gross line sums, rounding, invoice
 * amount, complaint amount and amount to pay. Each line object gets a PresentationModel and a
 * VoucherDetailRow, and addUserData and removeRow keep userDataList, the model map, the row panels
 * and the gross-amount models in step. Value-change listeners on the invoice models trigger one
 * another's recalculations, and the flags pauseComplaintCalc, lineChanged, updatingInvoiceAmount
 * and init stop those chains from re-entering. Account, asset, department, dimension and
 * sales-person lists are read once per supplier into a cache that every row shares. Static helpers
 * compare the lines' VAT bases with the header's bases and build the error text.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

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
import com.garrevex.dataObjects.wf_stepObject;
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
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flow.editors.AccrualController;
import com.garrevex.workflow.flow.editors.AccrualFieldEditor;
import com.garrevex.workflow.flows.incominginvoice.options.general.GeneralWorkflowOptionsPage;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching.PurchaseMatchingSystemUtilKontering;
import com.garrevex.workflow.flows.incominginvoice.util.LineUtil;
import com.garrevex.workflow.ui.grid.InboxTableStyleProvider;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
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

import net.sf.jasperreports.engine.JasperPrint;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Serves as the RowController for its rows, which call back to add, remove and refresh lines. It
 * is also their RowSelectionListener, so the ticks on rows and on the header fill selectedRows for
 * the mass editors.
 */
public class VoucherDataEditorComponent extends WhitePanel implements RowController, RowSelectionListener {

	/**
	 * Row height in pixels. It is the scroll bar's unit and block increment, and
	 * scrollToFocusedRow uses it to estimate a row's offset (row 4 is taken to start at 100).
	 */
	public static final int rowSize = 25;
	public static final int VAT_CODE_5 = 9;
	public static final int VAT_CODE_4 = 15;
	public static final int VAT_CODE_3 = 13;
	public static final int VAT_CODE_2 = 12;
	public static final int VAT_CODE_1 = 11;

	// Hvilket felt i første rad som skal få fokus når editoren åpnes
	public enum FocusStart {
		/**
		 * Chosen by the constructor's switch. account has no case there, so choosing it makes no
		 * focus request from the switch.
		 */
		account, vatcode, project, section, activity, asset, department, user, dim1, dim2, net, gross, complaint
	}

	// Mulig forskjell på grunnlag
	public static BigDecimal allowedAmountDifference = new BigDecimal("5");
	/**
	 * Only changes to a line's net amount, account or VAT code cause a new sum. Other line
	 * properties are ignored by lineChangeDetector.
	 */
	private static final String[] lineChangeFieldDetection = new String[]{"belop", "kontoid", "mvakodeid"};

	/**
	 * One shared instance is registered on every line object in addRowAtIndex. removeRow removes
	 * this same reference, which is why it is a field and not created per row. The names in the
	 * array are distinct, so one event calls linesChanged at most once.
	 */
	private final PropertyChangeListener lineChangeDetector = new PropertyChangeListener() {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			for (String s : lineChangeFieldDetection) {
				if (s.equals(evt.getPropertyName())) {
					linesChanged();
				}
			}
		}
	};

	/**
	 * Holds one VoucherDetailRow per line, in the same order as userDataList. removeRow relies on
	 * that order when it looks a row up with getComponent(index).
	 */
	private final ZPanel dataRows = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 2));
	private final ZPanel scrollWrapper = new ZPanel(new BorderLayout());
	private final ZPanel dataRowsWrapper = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 2));
	/**
	 * Scroll pane around the wrapper. The rows sit inside a stretcher panel in dataRowsWrapper, so
	 * they stack from the top.
	 */
	private final NullScroll rows = new NullScroll(dataRowsWrapper, false);
	private final ZPanel sumComponent = new ZPanel(new VerticalFlowLayout(VerticalFlowLayout.TOP, 0, 2));
	/**
	 * Line objects in display order. Additions and removals synchronize on this list, and the
	 * static base calculation locks the list it is given.
	 */
	private final List<wf_att_user_dataObject> userDataList = new ArrayList<wf_att_user_dataObject>();
	/**
	 * addRowAtIndex reads the "belop" model from this map when it builds the row, so addUserData
	 * must put the entry before the row is built.
	 */
	private final Map<wf_att_user_dataObject, PresentationModel> userDataToPresentationModel = new HashMap<wf_att_user_dataObject, PresentationModel>();
	private GrossNetSumRow sumRow;
	/**
	 * Replaced by refreshModelAndRows. Rows built before a refresh keep the instance they were
	 * given.
	 */
	private CachedValues values;
	/**
	 * After confirmation, removes every line with allowNoRows set, since otherwise the last line
	 * would be kept, and then inserts one suggested line at index 0. It loops over a copy because
	 * removeRow changes userDataList.
	 */
	private final JideButton autoSuggest = new JideButton(new AbstractAction("Resett linjer",
			GarrevexIcons.getIcon("images/16/magic-wand.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (QuestionDialogHelper.showQuestionMessageBox(dataRowsWrapper, "Slett data",
					"Dersom du kjører Resett linjer vil alle linjer fjernes og autogenereres fra hodegrunnlaget.\n\nØnsker du å fortsette?",
					false)) {
				for (wf_att_user_dataObject w : new ArrayList<wf_att_user_dataObject>(userDataList)) {
					removeRow(w, true);
				}
				autoAddData();

			}
		}
	});
	private final RememberingCheckBox projectFirstCheckBox = new RememberingCheckBox("ProjectFirstVoucherApprovel",
			false);
	/**
	 * Filled while fields are initialized, before the constructor body runs. The editors read
	 * invoiceObject and values only inside their callbacks, so this is possible.
	 */
	private final JComboBox massEdits = new JComboBox<>(getMassEditors().toArray());
	final wf_documentObject document;
	final PresentationModel<InvoiceRow> invoiceObject;
	/**
	 * Set by addRowAfter to the index of the row it inserts. A row added at this index takes
	 * focus, and scrollToFocusedRow scrolls to it. It starts at 0, so the first row added at index
	 * 0, for example by autoAddData, takes focus.
	 */
	private int defaultFocusRow;
	/**
	 * Passed to each new row and applied to all rows by setEditable.
	 */
	boolean editable = true;
	/**
	 * A copy-on-write list, so a listener can add or remove listeners while rowAdded or rowRemoved
	 * is being delivered.
	 */
	private final List<VoucherDataEditorComponentListener> listeners = new CopyOnWriteArrayList<VoucherDataEditorComponentListener>();
	private final VoucherDetailRowHeader voucherDetailRowHeader;
	/**
	 * Rows ticked by the user. removeRow drops a row from this set when the row is removed.
	 */
	private final Set<VoucherDetailRow> selectedRows = new HashSet<VoucherDetailRow>();
	/**
	 * Opens a text box prefilled with the current note. A cancelled box returns null and leaves
	 * the note unchanged, while an empty answer is stored.
	 */
	private JideButton complaintNote = new JideButton(new AbstractAction("",
			GarrevexIcons.getIcon("images/16/note_new.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			String showTextInputBox = InputBox.showTextInputBox(UiUtils.findWindow(rows), "Reklamasjonsnotat",
					"Fyll inn notat til reklamasjonen", null, (String) complaintNoteHolder.getValue());
			if (showTextInputBox != null) {
				complaintNoteHolder.setValue(showTextInputBox);
			}
		}
	});
	/**
	 * Prints only when the note holds non-blank text, and otherwise shows a message.
	 */
	private JideButton complaintPrintNote = new JideButton(new AbstractAction("",
			GarrevexIcons.getIcon("images/16/printer.png")) {
		@Override
		public void actionPerformed(ActionEvent e) {
			if (complaintNoteHolder.getValue() == null || ((String) complaintNoteHolder.getValue()).trim().isEmpty()) {
				MessageBox.createMessageBox("Mangler notat", "Dokumentet har ikke noe reklamasjonsnotat!")
						.showDialog();
				return;
			}
			printComplaint();
		}
	});
	/**
	 * Created in the constructor, because its action uses the constructor's document parameter.
	 */
	private JideButton accrualButton;
	/**
	 * One gross-amount model per row. calcAndUpdateLineAmounts adds them up to get sumWithVAT, so
	 * the gross sum comes from the rows and not from the invoice bean.
	 */
	private final List<ValueModel> amountWithVatModels = new ArrayList<ValueModel>();
	/**
	 * Net and gross line sums, bound to the read-only fields of GrossNetSumRow.
	 */
	private final ValueModel sumWithoutVAT = new ValueHolder(BigDecimal.ZERO);
	private final ValueModel sumWithVAT = new ValueHolder(BigDecimal.ZERO);
	private final ValueModel complaintNoteHolder;
	
	/**
	 * The complaint-amount and payment-amount listeners each set the other value. While this flag
	 * is true, both listeners return at once, which ends the cycle after one step.
	 */
	private boolean pauseComplaintCalc = false; // To avoid stack overflows
	/**
	 * Set while linesChanged and the invoice-amount listener write the rounding. The rounding
	 * listener then skips its own recalculation of the invoice amount.
	 */
	private boolean lineChanged = false;//Do not update rounding if a line was changed
	/**
	 * Set while calcAndUpdateLineAmounts and updateInvoiceAmount run. The invoice-amount listener
	 * then does not turn the change back into a new rounding, and updateInvoiceAmount does not
	 * call itself again.
	 */
	private boolean updatingInvoiceAmount = false; //Stop stackoverflow
	private final ValueModel invoiceAmountHolder;
	private final ValueModel roundingHolder;
	private final ValueModel vat3percentHolder;
	private final ValueModel complaintAmountHolder;
	/**
	 * Amount to pay. Unlike the other holders it is not bound to an invoice property; it is always
	 * derived from invoice amount minus complaint amount.
	 */
	private final ValueModel paymentAmountHolder;
	
	private final JFormattedTextField invoiceField;
	private final JFormattedTextField complaintAmountField;
	private final JFormattedTextField roundingField;
	private final JFormattedTextField toPayField;

	/**
	 * True until the constructor ends. While it is true, linesChanged does nothing, so adding the
	 * first rows causes no recalculation per row; the constructor does one full calculation
	 * afterwards.
	 */
	private boolean init = true;
	/**
	 * Switched together by setEditable. Text fields are made read-only, and the note button is
	 * disabled.
	 */
	private final JComponent[] editableFields;

	public VoucherDataEditorComponent(wf_documentObject document, PresentationModel<InvoiceRow> invoiceObject,
			List<wf_att_user_dataObject> linesToEdit) {
		this(FocusStart.account, document, invoiceObject, linesToEdit);
	}

	public ValueModel getRoundingHolder() {
		return roundingHolder;
	}

	/**
	 * The order matters. First the holders and their listeners are set up, then the fields, the
	 * cache and the sum rows, which must exist before lines arrive. Then the lines are loaded, and
	 * only after that are the sums calculated and focus set. At the end init is cleared.
	 */
	public VoucherDataEditorComponent(FocusStart focusStart, wf_documentObject document,
			PresentationModel<InvoiceRow> invoiceObject, List<wf_att_user_dataObject> linesToEdit) {
		super(new BorderLayout());
		this.document = document;
		this.invoiceObject = invoiceObject;

		roundingHolder = invoiceObject.getModel("oresavrunding");
		invoiceAmountHolder = invoiceObject.getModel("fakturabelop");
		complaintAmountHolder = invoiceObject.getModel("reklamasjon_belop");
		complaintNoteHolder = invoiceObject.getModel("reklamasjon_notat");
		vat3percentHolder = invoiceObject.getModel("mva_3_prosent");
		// A local holder that starts at zero. It gets its first real value from
		// updatePaymentAmount at the end of the constructor.
		paymentAmountHolder = new ValueHolder(BigDecimal.ZERO);
		// When the complaint amount changes, the amount to pay becomes invoice minus complaint.
		// For example, invoice 1000 and complaint 200 give 800 to pay.
		complaintAmountHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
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

		// The reverse direction: when the amount to pay is edited, the complaint becomes invoice
		// minus payment. For example, invoice 1000 and 750 to pay give a complaint of 250.
		paymentAmountHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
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
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateComplaintNoteIcon();
			}
		});

		// When the invoice amount is set from outside updateInvoiceAmount, the line sums are
		// recalculated and the difference goes into rounding. For example, invoice 1000.00 against
		// a gross line sum of 999.60 gives a rounding of 0.40. The amount to pay is updated in
		// both cases.
		invoiceAmountHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (!updatingInvoiceAmount) {
					BigDecimal invoiceAmount = (BigDecimal) invoiceAmountHolder.getValue();

					calcAndUpdateLineAmounts();
					BigDecimal lineAmount = (BigDecimal) sumWithVAT.getValue();

					// Keeps the rounding listener from turning the new rounding back into an
					// invoice amount.
					lineChanged = true;
					
					try{
						roundingHolder.setValue(invoiceAmount.subtract(lineAmount));
					} finally {
						lineChanged = false;
					}
				}

				updatePaymentAmount();
			}
		});

		// A changed rate for header basis 3 changes that basis's VAT amount. Totals are therefore
		// recalculated and, if there are any rows, all rows are rebuilt.
		vat3percentHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				updateInvoiceAmount();

				linesChanged();

				if (dataRows.getComponentCount() > 0) {
					refreshModelAndRows(null, -1);
				}
			}
		});

		// An edit of the rounding by the user gives a new invoice amount, which is lines plus
		// rounding. The amount to pay then changes while the complaint stays the same.
		roundingHolder.addValueChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				if (!lineChanged) {
					updateInvoiceAmount();
					
					// hold reklamasjonsbeløpet fast mens beløp å betale oppdateres
					pauseComplaintCalc = true;
					try{
						updatePaymentAmount();
					} finally {
						pauseComplaintCalc = false;
					}
				}
			}
		});

		complaintAmountField = CustomComponentFactory
				.createBigDecimalField(complaintAmountHolder);
		UiUtils.removeFocusableButAllowFocusFromMouse(complaintAmountField);

		roundingField = CustomComponentFactory
				.createBigDecimalField(roundingHolder);
		UiUtils.removeFocusableButAllowFocusFromMouse(roundingField);

		toPayField = CustomComponentFactory
				.createBigDecimalField(paymentAmountHolder);
		UiUtils.removeFocusableButAllowFocusFromMouse(toPayField);

		invoiceField = CustomComponentFactory
				.createBigDecimalField(invoiceAmountHolder);
		UiUtils.removeFocusableButAllowFocusFromMouse(invoiceField);
		UiUtils.deriveAndSetFontStyle(Font.BOLD,invoiceField);

		accrualButton = new JideButton(new AbstractAction() {
			{
				putValue(SHORT_DESCRIPTION, "Periodisering");
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				// Saving is left empty here, so the dialog only changes the accrual fields on the
				// invoice bean.
				AccrualFieldEditor periodeFieldEditor = new AccrualFieldEditor() {
					@Override
					public void saveToDb(InvoiceRow row) {
						// vi har ingen egen IP vi vil oppdatere
					}
				};
				StandardDialog standardDialog = new StandardDialog(VoucherDataEditorComponent.this,
						"Endre periodisering", null, GarrevexIcons.getIcon("images/32/calendar_preferences.png"), true);
				standardDialog.getBanner().setVisible(false); // ikke så fin i
																// en dialog
				final JComponent createEditorComponent = (JComponent) periodeFieldEditor.createEditorComponent(null,
						document, invoiceObject.getBean(), "periodisering", "periodisering", standardDialog, null);

				standardDialog.setView(createEditorComponent);
				// Read-only editors get only the abort button, so accrual changes cannot be saved.
				if (editable) {
					standardDialog.addAffirmativeButton(new AbstractOkAction() {
						@Override
						public void actionPerformed(ActionEvent e) {

							AccrualController a = (AccrualController) createEditorComponent
									.getClientProperty("AccrualController");

							// The dialog stays open when save returns false.
							if (periodeFieldEditor.save(
									invoiceObject.getBean(),
									(AccrualController) createEditorComponent
											.getClientProperty("AccrualController"),
									standardDialog)) {
								standardDialog.dispose();
							}
						}
					});
				}

				standardDialog.addDefaultAbortButton();

				standardDialog.showDialogInCenter();
				// oppdater knappen etter at dialogen er ferdig
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						updateAccrualLook();
					}
				});
			}
		});

		// Lookup lists for the invoice's supplier. The header and every row share this cache.
		values = createCache(invoiceObject.getBean().getLeverandorid());

		voucherDetailRowHeader = new VoucherDetailRowHeader(values);
		voucherDetailRowHeader.addRowSelectionListener(this);
		add(voucherDetailRowHeader, BorderLayout.NORTH);

		scrollWrapper.add(rows);
		add(scrollWrapper);
		add(sumComponent, BorderLayout.SOUTH);
		((VerticalFlowLayout) sumComponent.getLayout()).setMaximizeOtherDimension(true);
		((VerticalFlowLayout) dataRowsWrapper.getLayout()).setMaximizeOtherDimension(true);
		((VerticalFlowLayout) dataRows.getLayout()).setMaximizeOtherDimension(true);
		rows.setBorder(new MatteBorder(1, 0, 1, 0, Color.DARK_GRAY));

		rows.getVerticalScrollBar().setUnitIncrement(rowSize);
		rows.getVerticalScrollBar().setBlockIncrement(rowSize);
		rows.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

		ZPanel centerStretcher = new ZPanel();
		centerStretcher.add(dataRows);
		dataRowsWrapper.add(centerStretcher);

		// Shows each editor's name. For null, when nothing is selected, the default rendering
		// stays.
		massEdits.setRenderer(new DefaultListCellRenderer() {

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
				if (value != null) {
					MassEditor m = (MassEditor) value;
					setText(m.getName());
				}
				return this;
			}
		});
		// No editor is selected at the start, so the box works like a menu.
		massEdits.setSelectedItem(null);
		massEdits.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				final MassEditor selectedItem = (MassEditor) massEdits.getSelectedItem();
				// Clearing the selection at once lets the same editor be chosen again. The action
				// event this causes comes back with null and returns at the check below.
				massEdits.setSelectedItem(null);

				if (selectedItem == null) {
					return;
				}
				if (selectedRows.isEmpty()) {
					MessageBox
							.createMessageBox(sumComponent, "Velg rad", "Du må velge rader via avhuking til venstre")
							.showDialog();
					return;
				}
				// A snapshot of the selection, so later ticks do not change the rows the dialog
				// will edit.
				final List<VoucherDetailRow> arrayList = new ArrayList<VoucherDetailRow>(selectedRows);
				final JComponent editor = selectedItem.getEditor(arrayList);
				final StandardDialog createWrapperDialog = StandardDialog.createWrapperDialog(massEdits, "Velg verdi",
						"Velg ny verdi for radene under", GarrevexIcons.getIcon("images/32/edit.png"), null, editor);

				createWrapperDialog.addAffirmativeButton(new AbstractOkAction() {

					@Override
					public void actionPerformed(ActionEvent e) {
						selectedItem.executeEdit(arrayList, editor, VoucherDataEditorComponent.this);
						createWrapperDialog.dispose();
					}
				});
				createWrapperDialog.showDialogInCenter();
			}
		});

		// The "account from project" choice is offered only when the cache reports projects.
		// Otherwise it is hidden and forced off on the header and the rows.
		if (values.isProject()) {

			projectFirstCheckBox.setText("Hent konto fra prosjekt");
			projectFirstCheckBox.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					setProjectFirst(projectFirstCheckBox.isSelected());

				}
			});
			projectFirstCheckBox.setFocusable(false);
		} else {
			projectFirstCheckBox.setVisible(false);
			projectFirstCheckBox.setSelected(false);
			setProjectFirst(false);
		}

		buildSumComponent();

		// A document without lines starts with one line suggested from the header.
		if (linesToEdit.isEmpty()) {

			autoAddData();

		} else {

			for (wf_att_user_dataObject data : linesToEdit) {
				addUserData(data, -1);
			}

		}
		setProjectFirst(projectFirstCheckBox.isSelected());// slik at fokus
															// settes riktig
		updateComplaintNoteIcon(); // sette rikitg i knappen

		formatButton(autoSuggest);
		formatButton(complaintNote);
		formatButton(accrualButton);

		massEdits.setFocusable(false);
		complaintPrintNote.setFocusable(false);
		updateAccrualLook();

		// init is still true, so no recalculation has run yet. This is the first full calculation:
		// line sums, then invoice amount as lines plus rounding, then amount to pay.
		calcAndUpdateLineAmounts(); // kalkulerer alt
		updateInvoiceAmount();
		updatePaymentAmount(); 

		// Moves focus to the field chosen by focusStart in the first row. complaint focuses the
		// complaint field in the sum area instead.
		if (dataRows.getComponentCount() > 0) {
			VoucherDetailRow firstRow = (VoucherDetailRow) dataRows.getComponent(0);
			switch (focusStart) {
			case vatcode:
				initiateFocus(firstRow.getVatCode());
				break;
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
			}
		}
		// From here on, every line change recalculates the sums.
		init = false;
		editableFields = new JComponent[] { invoiceField, complaintAmountField, roundingField,
				toPayField, complaintNote };
	}

	/**
	 * Ignores null or disabled components. The request is queued on the event thread, so it runs
	 * after the component has been laid out.
	 */
	private void initiateFocus(final JComponent focusComponent) {
		if (focusComponent != null && focusComponent.isEnabled()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					 System.out.println("fokus nå!");
					focusComponent.setFocusable(true);
					focusComponent.requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * Henter nye verdier, fjerner alle rader og legger dem til på ny.
	 * 
	 * @param currentRow
	 *            - raden som skal få fokus igjen
	 * @param currentIndex
	 *            - kolonne index (konto = 0, osv)
	 */
	@Override
	public void refreshModelAndRows(final wf_att_user_dataObject currentRow, final int currentIndex) {
		// Reloads the cache, then removes and adds again every line from a copy of the list in the
		// same order, so every row is rebuilt with the new lookups. currentIndex is the index of a
		// child component inside the row. The focus request is deferred until the new rows exist.
		values = createCache(invoiceObject.getBean().getLeverandorid());

		final List<wf_att_user_dataObject> keySet = new ArrayList<wf_att_user_dataObject>(userDataList);
		for (wf_att_user_dataObject w : keySet) {
			removeRow(w, true);
		}
		for (wf_att_user_dataObject data : keySet) {
			addUserData(data, -1);
		}
		if (currentRow != null && currentIndex > -1) {
			SwingUtilities.invokeLater(new Runnable() {

				@Override
				public void run() {
					JComponent component = (JComponent) dataRows.getComponent(keySet.indexOf(currentRow));
					component.getComponents()[currentIndex].requestFocusInWindow();
				}
			});
		}
	}

	/**
	 * When true, line changes go into the rounding and the invoice amount stays fixed. When false,
	 * the invoice amount follows the lines.
	 */
	private boolean roundingAmountBufferMode = false;

	@Override
	public boolean isRoundingAmountBufferMode() {
		return roundingAmountBufferMode;
	}

	public void setRoundingAmountBufferMode(boolean roundingAmountBufferMode) {
		this.roundingAmountBufferMode = roundingAmountBufferMode;
	}

	/**
	 * The invoice is saved before the report runs, so the report query, filtered by this invoice's
	 * id, reads the current note and amounts. The printed letter is then archived with the
	 * invoice. Any failure is only logged.
	 */
	private void printComplaint() {
		try {

			reportViewer rep = new reportViewer();

			EntityService.save((GarrevexModel) invoiceObject.getBean());
			JasperPrint print = rep.vis("Reklamasjonsbrev",
					"where wf_invoice.wf_invoice_id=" + invoiceObject.getBean().getWf_invoice_id(), 0, new parameters());

			CmsReportUtil.archiveReklamasjonsRapport(print, (wf_invoiceObject) invoiceObject.getBean());

		} catch (Exception ex) {
			Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * A note with text shows the filled icon and a selected toolbox style. A missing or empty note
	 * shows the "new note" icon.
	 */
	private void updateComplaintNoteIcon() {
		String value = (String) complaintNoteHolder.getValue();
		if (value != null && !value.isEmpty()) {

			complaintNote.setIcon(GarrevexIcons.getIcon("images/16/note.png"));
			complaintNote.setButtonStyle(JideButton.TOOLBOX_STYLE);
			complaintNote.setSelected(true);
		} else {
			complaintNote.setIcon(GarrevexIcons.getIcon("images/16/note_new.png"));
			complaintNote.setButtonStyle(JideButton.TOOLBAR_STYLE);
		}
	}

	/**
	 * Oppdaterer øresavrundingen ut fra fakturabeløp og linjesum.
	 */
	private void updateRoundingAmount() {
		roundingHolder.setValue(((BigDecimal) invoiceAmountHolder.getValue()).subtract((BigDecimal) sumWithVAT
				.getValue()));
	}

	/**
	 * Oppdaterer fakturabeløpet ut fra linjesum og øresavrunding.
	 */
	private void updateInvoiceAmount() {
		// Returns when it is re-entered while an invoice update is already running.
		if (updatingInvoiceAmount) {
			return;
		}
		calcAndUpdateLineAmounts();
		updatingInvoiceAmount = true;
		try{
			BigDecimal lineAmount = (BigDecimal) sumWithVAT.getValue();
			BigDecimal rounding = (BigDecimal) roundingHolder.getValue();
			invoiceAmountHolder.setValue(lineAmount.add(rounding).setScale(2, RoundingMode.HALF_UP));
		} finally {
			updatingInvoiceAmount = false;
		}
	}

	/**
	 * Oppdaterer beløp å betale
	 */
	private void updatePaymentAmount() {
		BigDecimal fakturabelop = (BigDecimal) invoiceAmountHolder.getValue();
		BigDecimal complaint = (BigDecimal) complaintAmountHolder.getValue();
		// Payment = invoice − complaint, so invoice 1200 and complaint 0 give 1200 to pay.
		paymentAmountHolder.setValue(fakturabelop.subtract(complaint));
	}

	/**
	 * Oppdaterer reklamasjonsbeløpet
	 */
	private void updateComplaintAmount() {
		BigDecimal fakturabelop = (BigDecimal) invoiceAmountHolder.getValue();
		BigDecimal paymentAmount = (BigDecimal) paymentAmountHolder.getValue();
		complaintAmountHolder.setValue(fakturabelop.subtract(paymentAmount));
	}

	private void updateAccrualLook() {
		// Highlighted when the invoice is spread over more than one period, or over one period
		// that differs from the posting year or period. For example, one period in period 3
		// against posting period 2 is highlighted. In every other case the plain calendar icon
		// shows.
		if (invoiceObject.getBean().getPeriodisering_antall() > 1
				|| (invoiceObject.getBean().getPeriodisering_antall() == 1 && (invoiceObject.getBean()
						.getPeriodisering_aar() != invoiceObject.getBean().getForingsaar() || invoiceObject.getBean()
						.getPeriodisering_periode() != invoiceObject.getBean().getForingsperiode()))) {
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
	 * Validerer det gitte grunnlaget mot listen over momskoder med momsgrunnlag
	 * og returnerer om det er en differanse, sammen med differansen per momskode.
	 */
	public static Pair<Boolean, Map<Integer, BigDecimal>> validateVatAmount(List<wf_att_user_dataObject> userDataList,
			wf_invoiceObject invoiceObject) {
		// Konverter valgte momskoder til vanlige momskoder

		Map<Integer, BigDecimal> userSelectedBasisWithVatCodeConverted = calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows(userDataList);
		Map<Integer, BigDecimal> vatSelectedWithConvertedVatCodes = transformVatTreatmentCodeToVatCode(userSelectedBasisWithVatCodeConverted);

		Map<Integer, BigDecimal> invoiceDocumentBasis = getVatBasisFromInvoiceDocument(invoiceObject);

		// valider linene mot den eksisterende forventningen
		boolean vatError = false;
		Map<Integer, BigDecimal> vatCodeErrors = new HashMap<Integer, BigDecimal>();
		for (Integer i : invoiceDocumentBasis.keySet()) {
			BigDecimal invoiceDocumentValue = invoiceDocumentBasis.get(i);
			BigDecimal userInputVatBasis = vatSelectedWithConvertedVatCodes.get(i);
			// A reference comparison, so it matches when both values are null.
			if (invoiceDocumentValue == userInputVatBasis) {
				// korrekt, likhet (null = null)
				continue;
			} else if ((invoiceDocumentValue == null && userInputVatBasis.compareTo(BigDecimal.ZERO) == 0)
					|| (userInputVatBasis == null && invoiceDocumentValue.compareTo(BigDecimal.ZERO) == 0)) {
				// korrekt, 0 = null
				continue;
			} else if (invoiceDocumentValue == null || userInputVatBasis == null) {
				// Den ene er null
				vatError = true;
				BigDecimal diff = vatCodeErrors.get(i);
				if (diff == null) {
					// When only one side has a value, that value is the difference. Its sign is
					// the header's when the header has it, and the lines' when the lines have it.
					diff = invoiceDocumentValue != null ? invoiceDocumentValue : userInputVatBasis;
					// ikke null
				} else {
					diff = diff.add(invoiceDocumentValue != null ? invoiceDocumentValue : userInputVatBasis);
				}
				vatCodeErrors.put(i, diff);
				continue;

			} else if (invoiceDocumentValue.compareTo(userInputVatBasis) == 0) {
				// korrekt, begge forskjellige fra null
			} else { // Differanse

				vatError = true;
				BigDecimal diff = vatCodeErrors.get(i);
				if (diff == null) {
					diff = invoiceDocumentValue.subtract(userInputVatBasis);
				} else {
					diff = diff.subtract(invoiceDocumentValue.subtract(userInputVatBasis));
				}
				vatCodeErrors.put(i, diff);

			}
		}
		return new Pair<Boolean, Map<Integer, BigDecimal>>(Boolean
				.valueOf(vatError), vatCodeErrors);
	}

	/**
	 * Kopierer en eksisterende linje og setter den inn på gitt indeks.
	 * 
	 * @param index
	 *            indeksen den nye linjen settes inn på
	 * @param template
	 *            linjen som kopieres
	 * @param useAmountFromTemplate
	 *            om beløpet skal kopieres, ellers settes det til 0
	 */
	private void addRow(int index, wf_att_user_dataObject template, boolean useAmountFromTemplate) {

		// Copies every property of the template, then clears the key and id, so the copy counts as
		// a new line and not as the template's record. If copying fails, it is logged and the
		// partly copied line is still added.
		wf_att_user_dataObject wf_att_user_data = EntityService.newObject(wf_att_user_dataObject.class);
		try {
			PropertyUtils.copyProperties(wf_att_user_data, template);
		} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
			Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.WARNING, null, ex);
		}
		wf_att_user_data.setDbkey(null);
		wf_att_user_data.setWf_att_user_data_id(0);
		if (!useAmountFromTemplate) {
			wf_att_user_data.setBelop(BigDecimal.ZERO);
		}
		addUserData(wf_att_user_data, index);
	}

	private void setProjectFirst(boolean selected) {
		// Applied to the header and every current row. addRowAtIndex gives new rows the checkbox
		// state.
		voucherDetailRowHeader.setProjectFirstInput(selected);
		for (Component c : dataRows.getComponents()) {
			((VoucherDetailRow) c).setProjectFirstInput(selected);
		}
	}
	
	private void addRowAtIndex(PresentationModel pm, final wf_att_user_dataObject userData, int findex) {
		
		// A negative index appends after the last row.
		final int index = findex < 0 ? dataRows.getComponentCount() : findex;
		
		final VoucherDetailRow voucherDetailRow = new VoucherDetailRow((wf_invoiceObject) invoiceObject.getBean(),
				userDataToPresentationModel.get(userData).getModel("belop"), roundingHolder, values,
				userData, this);
		
		// Links the line's amount, account and VAT code to the sums. removeRow detaches this
		// listener again.
		userData.addPropertyChangeListener(lineChangeDetector);

		ValueModel withVat = voucherDetailRow.getAmountWithVat();
		
		amountWithVatModels.add(withVat);

		// Includes the new row's gross amount in the totals. It does nothing while the constructor
		// is still loading lines.
		linesChanged();

		voucherDetailRow.addRowSelectionListener(this);
		voucherDetailRow.setEditable(editable);
		voucherDetailRow.setProjectFirstInput(projectFirstCheckBox.isSelected());

		// If this row is the requested default focus row, let it take focus.
		if (defaultFocusRow == index) {
			voucherDetailRow.takeFocus();
		}
		
		// Inserted at the same index that addUserData used in userDataList, which keeps both in
		// the same order.
		dataRows.add(voucherDetailRow, index);
		notifyLastRow();
		int addedIndex = index;
		// Listeners hear of the new row later, on the event thread, with the index it was added
		// at.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				fireRowAdded(userData, addedIndex);
			}
		});
		
		// om konto og mvakode endres
		PropertyChangeListener accountVatTypeListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					try (jData sql = new jData();) {
						// konto & mvakode
						String query = "select MVABEHANDLINGSKODE from konto where kontoid = ? limit 1";
						Object[] params = new Object[] {userData.getKontoid()};
						ResultSet rs  = sql.queryPreparedStatment(query, params);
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
					}
				} catch (SQLException ex) {
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		};
		
		pm.getModel("kontoid").addPropertyChangeListener(accountVatTypeListener);
		pm.getModel("mvakodeid").addPropertyChangeListener(accountVatTypeListener);
		accountVatTypeListener.propertyChange(null);	
		
		// For accounts that require a department, a non-blank default department from the account
		// is written into the line when the line's department differs, and the field is marked.
		// Otherwise the mark is cleared. For accounts without that flag, the field is left as it
		// is.
		PropertyChangeListener accountAvdelingListener = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				try {
					try (jData sql = new jData();) {
						// konto & avdeling
						String query = "select DEFAULTAVDELING from konto where kontoid = ? and TVAVDELING=1 limit 1";
						Object[] params = new Object[] {userData.getKontoid()};
						ResultSet rs  = sql.queryPreparedStatment(query, params);
						if (rs.first()) {
							String defaultAvdeling = rs.getString("DEFAULTAVDELING");

								// sett tvungen avdeling fra kontoen
								if (defaultAvdeling != null && !defaultAvdeling.trim().isEmpty() &&
									(userData.getAvdelingid() == null ||
									 !userData.getAvdelingid().equals(defaultAvdeling)
									 )) {
									System.err.println("Setter tvungen avdeling  : " + defaultAvdeling);
									userData.setAvdelingid(defaultAvdeling);
									voucherDetailRow.avdeling.setBackground(InboxTableStyleProvider.NB_COLOR);
									voucherDetailRow.avdeling.setToolTipText("Konto " + userData.getKontoid() + " forventer avdeling " + defaultAvdeling);
								} else {
									voucherDetailRow.avdeling.setBackground(Color.WHITE);
									voucherDetailRow.avdeling.setToolTipText("");
								}

						} 
					}
				} catch (SQLException ex) {
					Logger.getLogger("sql").log(Level.SEVERE, null, ex);
				}
			}
		};
		
		pm.getModel("kontoid").addPropertyChangeListener(accountAvdelingListener);
		pm.getModel("avdelingid").addPropertyChangeListener(accountAvdelingListener);
		accountAvdelingListener.propertyChange(null);	
		
		// Re-evaluated on each VAT code change and once at creation, so the net field is locked or
		// unlocked for the line's current code.
		PropertyChangeListener nettoDisabledByVatTypeListneer = new PropertyChangeListener() {
			
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				int currentCode = userData.getMvakodeid();
				// 41-44 og 76-79: nettobeløpet kan ikke endres
				 boolean disableNetto = (currentCode >= 41 && currentCode <= 44) || (currentCode >= 76 && currentCode <= 79); 
				 voucherDetailRow.belop.setEnabled(!disableNetto);
			}
		};

		pm.getModel("mvakodeid").addPropertyChangeListener(nettoDisabledByVatTypeListneer);
		nettoDisabledByVatTypeListneer.propertyChange(null);
	}

	private void fireRowAdded(final wf_att_user_dataObject userData, final int index) {
		for (VoucherDataEditorComponentListener c : listeners) {
			c.rowAdded(userData, index);
		}
	}

	private void fireRowRemoved(final wf_att_user_dataObject userData, final int index) {
		for (VoucherDataEditorComponentListener c : listeners) {
			c.rowRemoved(userData, index);
		}
	}

	/**
	 * The line goes into the list and the map under the list lock. The map entry must exist before
	 * addRowAtIndex builds the row. A negative index appends.
	 */
	public void addUserData(wf_att_user_dataObject userData, int index) {
		PresentationModel<wf_att_user_dataObject> presentationModel = new PresentationModel<wf_att_user_dataObject>(
				userData);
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
	 * Siden cachet ikke skal holde på referanser til UI eller objekter må
	 * cachet være statisk
	 * 
	 * @param supplierId
	 *            - leverandøren som brukte kontoer hentes for
	 */
	public static CachedValues createCache(int supplierId) {
		CachedValues values = new CachedValues();
		values.getAllAccounts().addAll(EntityService.getAll(kontoObject.class, "konto.ATTESTASJON=1"));
		
		List<AccountNumberUtil.AccountUse> usedAccounts = AccountNumberUtil.getUsedAccounts(supplierId, true, true);
		for (AccountNumberUtil.AccountUse p : usedAccounts) {
			for (kontoObject k : values.getAllAccounts()) {
				if (k.getKontoid() == p.getAccountId()) {
					values.getUsedAccounts().add(k);
					break;
				}
			}
		}

		
		try (jData sql = new jData();) {
			if (GeneralWorkflowOptionsPage.isAllowPassiveAsset()) {
				sql.query("select ANLEGGSREGISTERID, NAVN from anleggsregister");
			} else {
				sql.query("select ANLEGGSREGISTERID, NAVN from anleggsregister where passiv = 0");
			}
			if (sql.gotoFirst()) {
				do {
					values.getAssets().add(new DefaultIdNameRow(sql.getPropertyString("ANLEGGSREGISTERID"),
							sql.getPropertyString("ANLEGGSREGISTERID"),sql.getPropertyString("NAVN")));
				} while (sql.gotoNext());
			}

		}

		try (jData sql = new jData();) {
			sql.query("select AVDELINGID, NAVN from avdeling"
					+ ((GeneralWorkflowOptionsPage.isAllowPassiveDepartments()) ? " " : " where passiv = 0"));
			if (sql.gotoFirst()) {
				do {
					values.getDepartments().add(new DefaultIdNameRow(sql.getPropertyString("AVDELINGID"),
							sql.getPropertyString("AVDELINGID"), sql.getPropertyString("NAVN")));
				} while (sql.gotoNext());
			}
		}

		try (jData sql = new jData();) {
			sql.query("select DIMENSJON1ID, NAVN from dimensjon1 where passiv = 0");
			if (sql.gotoFirst()) {
				do {
					values.getDimension1().add(new DefaultIdNameRow(sql.getPropertyString("DIMENSJON1ID"),
							sql.getPropertyString("DIMENSJON1ID"),sql.getPropertyString("NAVN")));
				} while (sql.gotoNext());
			}
		}

		try (jData sql = new jData();) {
			sql.query("select DIMENSJON2ID, NAVN from dimensjon2 where passiv = 0");
			if (sql.gotoFirst()) {
				do {
					values.getDimension2().add(new DefaultIdNameRow(sql.getPropertyString("DIMENSJON2ID"),
							sql.getPropertyString("DIMENSJON2ID"), sql.getPropertyString("NAVN")));
				} while (sql.gotoNext());
			}
		}

		try (jData sql = new jData();) {
			sql.query("select SELGERID, NAVN from selger where selger = 1");
			if (sql.gotoFirst()) {
				do {
					values.getSalesPerson().add(new DefaultIdNameRow(sql.getPropertyString("SELGERID"), sql
							.getPropertyString("SELGERID"), sql.getPropertyString("NAVN")));
				} while (sql.gotoNext());
			}
		}

		return values;
	}

	/**
	 * Keeps at least one line: removing the only line does nothing.
	 */
	public void removeRow(wf_att_user_dataObject rowToRemove) {
		removeRow(rowToRemove, false);
	}

	public void removeRow(final wf_att_user_dataObject rowToRemove, final boolean allowNoRows) {
		// vi må alltid ha en
		if (allowNoRows == false && userDataList.size() == 1) {
			return;
		}
		// The list index is also the index of the row panel, since both are kept in the same
		// order.
		final int index = userDataList.indexOf(rowToRemove);
		if (index >= 0) {
			synchronized (userDataList) {
				VoucherDetailRow component = (VoucherDetailRow) dataRows.getComponent(index);
				dataRows.remove(component);
				component.removeRowSelectionListener(this);
				selectedRows.remove(component);
				PresentationModel removedModel = userDataToPresentationModel.remove(rowToRemove);

				rowToRemove.removePropertyChangeListener(lineChangeDetector);
				amountWithVatModels.remove(component.getAmountWithVat());
				userDataList.remove(rowToRemove);
				linesChanged();
				notifyLastRow();
			}
		}
		// Listeners are told later, on the event thread, with the index the line had before it was
		// removed.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				fireRowRemoved(rowToRemove, index);
			}
		});
	}
	
	/**
	 * The same removal as removeRow, but listeners are told right away on the calling thread.
	 */
	public void removeRowPrivate(final wf_att_user_dataObject rowToRemove, final boolean allowNoRows) {
		// vi må alltid ha en
		if (allowNoRows == false && userDataList.size() == 1) {
			return;
		}
		final int index = userDataList.indexOf(rowToRemove);
		if (index >= 0) {
			synchronized (userDataList) {
				VoucherDetailRow component = (VoucherDetailRow) dataRows.getComponent(index);
				dataRows.remove(component);
				component.removeRowSelectionListener(this);
				selectedRows.remove(component);
				PresentationModel removedModel = userDataToPresentationModel.remove(rowToRemove);

				rowToRemove.removePropertyChangeListener(lineChangeDetector);
				amountWithVatModels.remove(component.getAmountWithVat());
				userDataList.remove(rowToRemove);
				linesChanged();
				notifyLastRow();
			}
		}
		fireRowRemoved(rowToRemove, index);
	}
	
	/**
	 * Kalkulerer ny sum og oppdaterer evt. UI
	 */
	public void linesChanged() {
		if (init) {
			return;
		}
		lineChanged = true;
		
		try {
			calcAndUpdateLineAmounts();
			if (roundingAmountBufferMode) {
				updateRoundingAmount();
			} else {
				updateInvoiceAmount();
			}
			
			JFormattedTextField grossField = sumRow.getGrossField();
			JFormattedTextField netField = sumRow.getNetField();
			// oppdater tooltip med momsgrunnlaget
			if (grossField!=null) {
				grossField.setToolTipText(buildVatTooltip());
			}
			if (netField!=null) {
				netField.setToolTipText(buildVatTooltip());
			}
		} finally{
			lineChanged = false;
		}
	}

	/**
	 * Oppdaterer momsgrunnlag og momsbeløp på fakturaen ut fra linjene, og
	 * summene med og uten mva.
	 */
	private Pair<BigDecimal, BigDecimal> calcAndUpdateLineAmounts() {
		BigDecimal withoutVat = BigDecimal.ZERO;
		updatingInvoiceAmount = true;
		try{
			InvoiceRow bean = invoiceObject.getBean();
			bean.setMva_1_grl(BigDecimal.ZERO);
			bean.setMva_2_grl(BigDecimal.ZERO);
			bean.setMva_3_grl(BigDecimal.ZERO);
			bean.setMva_4_grl(BigDecimal.ZERO);
			bean.setMva_5_grl(BigDecimal.ZERO);
			bean.setMva_6_grl(BigDecimal.ZERO);
			
			for (wf_att_user_dataObject i : userDataList) {
				int mvakodeid = i.getMvakodeid();
				BigDecimal belop = i.getBelop();
				withoutVat = withoutVat.add(belop);
	
				Integer converToSatsId = getVatCodeForTreatmentCode(mvakodeid);
				switch (converToSatsId) {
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
		
				// VAT amounts for bases 1, 2, 3 and 6 are recalculated after each line, so the
				// values left after the last line hold. Bases 4 and 5 get no VAT amount. With no
				// lines, the amounts are not recalculated.
				BigDecimal vatSum = BigDecimal.ZERO;
				BigDecimal vatAmount = calcVatAmount(bean.getMva_1_grl(),bean.getMva_1_prosent());
				bean.setMva_1_belop(vatAmount);
				vatSum = vatSum.add(vatAmount);
				
				vatAmount = calcVatAmount(bean.getMva_2_grl(),bean.getMva_2_prosent());
				bean.setMva_2_belop(vatAmount);
				vatSum = vatSum.add(vatAmount);
				
				vatAmount = calcVatAmount(bean.getMva_3_grl(),bean.getMva_3_prosent());
				bean.setMva_3_belop(vatAmount);
				vatSum = vatSum.add(vatAmount);
				
				vatAmount = calcVatAmount(bean.getMva_6_grl(),bean.getMva_6_prosent());
				bean.setMva_6_belop(vatAmount);
				vatSum = vatSum.add(vatAmount);
				
				wf_invoiceListener.calcVatTotal(bean); // Set the totals also on the bean
			}
		} finally {
			updatingInvoiceAmount = false;
		}
		// The gross sum comes from the rows' own gross models, not from basis plus VAT on the
		// bean.
		sumWithoutVAT.setValue(withoutVat);
		BigDecimal withVat = BigDecimal.ZERO;
		for (ValueModel m : amountWithVatModels) {
			BigDecimal value = (BigDecimal) m.getValue();
			withVat = withVat.add(value);
		}

		sumWithVAT.setValue(withVat);
		return new Pair<BigDecimal, BigDecimal>(withoutVat, withVat);
	}
	
	/**
	 * An HTML table of basis and VAT per header code, used as a tooltip and in the view dialog.
	 * Null or zero amounts leave the cell blank. The free-purchase and exempt rows show only a
	 * basis.
	 */
	private String buildVatTooltip(){
		InvoiceRow bean = invoiceObject.getBean();

		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append("<html>");
		stringBuilder.append("<STYLE TYPE='text/css'>");
		stringBuilder.append("table{border:0;padding:3px;margin:0;}");
		stringBuilder.append("th{color:black;background:silver;}");
		stringBuilder.append("</STYLE>");
		stringBuilder.append("<table>");
		stringBuilder.append("<tr>");
		stringBuilder.append("<th>Momstype</th>");
		stringBuilder.append("<th>Grunnlag</th>");
		stringBuilder.append("<th>MVA beløp</th>");
		stringBuilder.append("</tr>");

		stringBuilder.append("<tr>");
		stringBuilder.append("<td>MVA " + bean.getMva_1_prosent() + "%</td>");
		stringBuilder.append("<td align=\"right\">");
		BigDecimal amount = bean.getMva_1_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");
		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_1_belop();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");
		stringBuilder.append("</tr>");

		stringBuilder.append("<tr>");
		stringBuilder.append("<td>MVA " + bean.getMva_2_prosent() + "%</td>");
		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_2_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");

		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_2_belop();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");
		stringBuilder.append("</tr>");

		stringBuilder.append("<tr>");
		stringBuilder.append("<td>MVA " + bean.getMva_3_prosent() + "%</td>");
		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_3_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");

		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_3_belop();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");
		stringBuilder.append("</tr>");
		stringBuilder.append("<tr>");
		stringBuilder.append("<td>MVA " + bean.getMva_6_prosent() + "%</td>");
		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_6_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");

		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_6_belop();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");
		stringBuilder.append("</tr>");
		
		stringBuilder.append("<tr>");
		stringBuilder.append("<td>Fritt kjøp (0.00%)</td>");
		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_4_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
		}
		stringBuilder.append("</td>");

		stringBuilder.append("<td align=\"right\">");
		stringBuilder.append("</td>");
		stringBuilder.append("</tr>");

		stringBuilder.append("<tr>");
		stringBuilder.append("<td>Avgiftsfritt</td>");

		stringBuilder.append("<td align=\"right\">");
		amount = bean.getMva_5_grl();
		if (amount != null && amount.signum() != 0) {
			stringBuilder.append(FormatHelper.formatDecimal(amount));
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
	 * Builds three rows in order: line sums with the mass-edit controls, complaint with rounding,
	 * and amount to pay with the invoice amount. The fields must already exist, which is why the
	 * constructor creates them first.
	 */
	private void buildSumComponent() {
		sumRow = new GrossNetSumRow(invoiceObject.getBean(),values);
		sumComponent.add(sumRow);
		
		AbstractVoucherDetailSumRow abstractVoucherDetailSumRow2 = new AbstractVoucherDetailSumRow(invoiceObject.getBean(),values) {

			@Override
			protected void buildLeftPart(JPanel leftPart, int totalWidth, int height, int singleComponentWidth) {

				JLabel jLabel = new JLabel("Reklamasjon: ");
				jLabel.setPreferredSize(new Dimension(80, 22));
				leftPart.add(jLabel);
				complaintAmountField
					.setPreferredSize(new Dimension(100, height));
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
		
		
		AbstractVoucherDetailSumRow abstractVoucherDetailSumRow3 = new AbstractVoucherDetailSumRow(invoiceObject.getBean(),values) {

			@Override
			protected void buildLeftPart(JPanel leftPart, int totalWidth, int height, int singleComponentWidth) {

				JLabel jLabel = new JLabel("Å betale: ");
				jLabel.setPreferredSize(new Dimension(80, 22));
				leftPart.add(jLabel);
				toPayField
					.setPreferredSize(new Dimension(100, height));

				UiUtils.removeFocusableButAllowFocusFromMouse(toPayField);
				leftPart.add(toPayField);

			}

			@Override
			protected JComponent createNetPlaceHolder(int width, int height) {
				JLabel jLabel = new JLabel("Fakturabeløp: ");
				UiUtils.deriveAndSetFontStyle(Font.BOLD,jLabel);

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
		button.setButtonStyle(JideButton.HYPERLINK_STYLE);
		button.setFocusable(false);
	}

	public List<wf_att_user_dataObject> getUserDataList() {
		return userDataList;
	}

	private void notifyLastRow() {
		// Only the bottom row gets the last-row flag. This runs after every add and remove, since
		// either can change which row is last.
		for (int i = 0; i < dataRows.getComponentCount(); i++) {
			((VoucherDetailRow) dataRows.getComponent(i)).setLastRow(i == dataRows.getComponentCount() - 1);
		}
	}

	public int getRowCount() {
		return dataRows.getComponentCount();
	}

	public void scrollToFocusedRow() {
		// The target is defaultFocusRow × rowSize, capped at the scroll maximum. It scrolls only
		// when the target is outside the visible band. For example, row 10 gives 250; with the
		// view at 0 and a height of 200, it scrolls to 250.
		int value = Math.min(defaultFocusRow * rowSize, rows.getVerticalScrollBar().getMaximum()),
				value1 = rows.getVerticalScrollBar().getValue(), height = rows.getViewport().getHeight();
		if (value < value1 || value > value1 + height) {
			rows.getVerticalScrollBar().setValue(Math.min(defaultFocusRow * rowSize,
					rows.getVerticalScrollBar().getMaximum()));
		}
	}

	public int getSumRows() {
		return sumComponent.getComponentCount();
	}

	public boolean addVoucherDataEditorComponentListener(VoucherDataEditorComponentListener listener) {
		return listeners.add(listener);
	}

	public boolean removeVoucherDataEditorComponentListener(Object e) {
		return listeners.remove(e);
	}

	@Override
	public void addRowAfter(VoucherDetailRow row) {
		addRowAfter(row, row.getModel());
	}

	@Override
	public void addRowAfter(VoucherDetailRow currentRow, wf_att_user_dataObject newRowTemplate) {
		addRowAfter(currentRow, newRowTemplate, false);

	}

	@Override
	public void addRowAfter(VoucherDetailRow currentRow, wf_att_user_dataObject newRowTemplate, boolean useAmountFromTemplate) {
		
		// index is raised before the comparison, so it ends one past currentRow. For rows A, B, C
		// with B current, it gives 2. If the row is not found, it equals the row count, which
		// appends.
		int index = 0;
		for (Component c : dataRows.getComponents()) {
			index++;
			if (c == currentRow) {
				break;
			}
		}
		// Makes the new row take focus when addRowAtIndex inserts it.
		defaultFocusRow = index;
		addRow(index, newRowTemplate, useAmountFromTemplate);
	}

	@Override
	public void removeRow(VoucherDetailRow row) {
		removeRow(row.getModel());
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		// Applied to the current rows. addRowAtIndex gives new rows the same state.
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
	 * Transfer the sum of the line basis into the VatCode used by the headers
	 * basis. Base number for basis
	 * 
	 * @param vatBaseAmountForTreatmentCode
	 *            Basis value of the given vat treatment code defined in the
	 *            agresso codes onto the accounts.
	 */
	private static Map<Integer, BigDecimal> transformVatTreatmentCodeToVatCode(
			Map<Integer, BigDecimal> vatBaseAmountForTreatmentCode) {
		
		Map<Integer, BigDecimal> vatCodeBaseAmountMap = new HashMap<Integer, BigDecimal>();

		for (Integer i : vatBaseAmountForTreatmentCode.keySet()) {
			// Finn vatCoden for codens vat-type
			Integer vatCode = getVatCodeForTreatmentCode(i);

			// Hent inn basisen i den nye løsningen
			BigDecimal vatBaseAmount = vatCodeBaseAmountMap.get(vatCode);

			// sjkekk for null values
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
	 * Sjekk alle transaksjonslinjene for forventet momsgrunnlag.
	 * 
	 * @param userDataList
	 *            Liste over bruker data som er lagt til
	 * @return Map med basisen mappet til momsbehandlingskoder.
	 */
	private static Map<Integer, BigDecimal> calculateVatBaseAmountForAllVatTreatmentCodesInUserDataRows(List<wf_att_user_dataObject> userDataList) {
		Map<Integer, BigDecimal> baseAmountByTreatmentCode = new HashMap<Integer, BigDecimal>();
		synchronized (userDataList) {
			for (wf_att_user_dataObject d : userDataList) {
				int mvakodeid = d.getMvakodeid();
				BigDecimal belop = d.getBelop();

				BigDecimal get = baseAmountByTreatmentCode.get(mvakodeid);
				if (get == null) {
					get = belop;
				} else {
					get = get.add(belop);
				}
				baseAmountByTreatmentCode.put(mvakodeid, get);
			}
		}
		return baseAmountByTreatmentCode;
	}

	private static Integer getVatCodeForTreatmentCode(Integer i) {
		return VatTreatmentCodeToVatCodeCache.getInstance().get(i);
	}

	/**
	 * Henter momsgrunnlaget fra fakturahodet.
	 * 
	 * @param invoiceObject
	 *            Vår beste blikk på hodedokumentets grunnlag.
	 * @return Basis gruppert etter tilhørende vat code for denne basisen.
	 */
	private static Map<Integer, BigDecimal> getVatBasisFromInvoiceDocument(wf_invoiceObject invoiceObject) {
		Map<Integer, BigDecimal> basisByVatCode = new HashMap<Integer, BigDecimal>();
		basisByVatCode.put(1, invoiceObject.getMva_1_grl());
		basisByVatCode.put(2, invoiceObject.getMva_2_grl());
		basisByVatCode.put(3, invoiceObject.getMva_3_grl());
		basisByVatCode.put(4, invoiceObject.getMva_4_grl());
		basisByVatCode.put(5, invoiceObject.getMva_5_grl());
		basisByVatCode.put(6, invoiceObject.getMva_6_grl());

		return basisByVatCode;
	}

	/**
	 * Returns "name (percent%)" for a known code and "Ukjent" when the code has no row.
	 */
	public static String getVatName(int vatCode) {
		try (jData sql = new jData();) {
			sql.query("select navn, prosent from mvakode where mvakodeid = " + vatCode);
			if (sql.gotoFirst()) {
				return sql.getPropertyString("navn") + " (" + sql.getPropertyBigDecimal("prosent") + "%)";
			} else {
				return "Ukjent";
			}
		}
	}

	/**
	 * Codes outside 1–6 give zero.
	 */
	public static BigDecimal getExpectedVatAmount(int vatCode, wf_invoiceObject invoiceObject) {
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
		}
		return BigDecimal.ZERO;
	}

	/**
	 * Returns null when there are no differences. Otherwise there is one line per code, each
	 * starting with a newline, showing the header basis and the absolute difference. The sign is
	 * therefore lost: 50 short and 50 over read the same.
	 */
	public static String buildVatErrorMessage(Map<Integer, BigDecimal> vatDifferences, wf_invoiceObject invoiceObject) {
		if (vatDifferences.isEmpty()) {
			return null;
		}
		StringBuilder b = new StringBuilder();

		DecimalFormat decimalFormat = new DecimalFormat("#,##0.00");
		for (int i : vatDifferences.keySet()) {
			b.append("\n").append(i).append(" - ").append(getVatName(i)).append(": Forventet momsgrunnlag: ")
					.append(decimalFormat.format(getExpectedVatAmount(i, invoiceObject))).append(" Differanse: ")
					.append(decimalFormat.format(vatDifferences.get(i).abs()));
		}
		return b.toString();
	}

	/**
	 * Legger til en foreslått linje generert fra fakturahodet.
	 */
	private void autoAddData() {
		// The suggested line goes in at index 0. Since defaultFocusRow starts at 0, it takes focus
		// when the editor opens.
		addUserData(LineUtil.generateSuggestedLine((wf_invoiceObject) invoiceObject.getBean()), 0);
	}

	/**
	 * Replaces the lines with the posting generated from the purchases matched to the invoice, and
	 * hands the new lines to the approval model. The lines are read on the calling thread and the
	 * rows are rebuilt on the event thread. When nothing is generated the lines are kept.
	 */
	public void updateAccountListFromInnkjopKontering(final UserApprovalModel approvalModel, Workflow workflow, wf_stepObject step) {
		// The posting is generated before anything is queued, so the rows are changed only after
		// it has been fully built.
		final List<wf_att_user_dataObject> lines = PurchaseMatchingSystemUtilKontering.generateKonteringFromInnkjop((wf_invoiceObject) invoiceObject.getBean());
		if (lines.isEmpty()) {
			return;
		}
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				for (wf_att_user_dataObject w : new ArrayList<wf_att_user_dataObject>(userDataList)) {
					removeRow(w, true);
				}
				for (wf_att_user_dataObject line : lines) {
					addUserData(line, -1);
				}
				// The approval model receives a copy, so later row changes do not change its list.
				approvalModel.setLines(new ArrayList<wf_att_user_dataObject>(userDataList));
			}
		});
	}

	public void setAutoSuggestVisible() {
		autoSuggest.setVisible(true);
	}

	@Override
	public void rowSelected(VoucherDetailRow row, boolean select) {
		if (select) {
			if (row == null) {
				for (int i = 0; i < dataRows.getComponentCount(); i++) {
					VoucherDetailRow component = (VoucherDetailRow) dataRows.getComponent(i);
					component.setSelected(true);
					selectedRows.add(component);
				}
			} else {
				selectedRows.add(row);
			}
		} else {
			if (row == null) {
				for (int i = 0; i < dataRows.getComponentCount(); i++) {
					VoucherDetailRow component = (VoucherDetailRow) dataRows.getComponent(i);
					component.setSelected(false);
					selectedRows.remove(component);
				}
			} else {
				selectedRows.remove(row);
			}
		}
	}

	/**
	 * Builds two mass editors. Each executeEdit reads its panel's children by position, so the
	 * order in which getEditor adds them must stay the same.
	 */
	public List<MassEditor> getMassEditors() {
		List<MassEditor> massEditors = new ArrayList<MassEditor>();

		MassEditor s = new MassEditor() {

			@Override
			public void executeEdit(List<VoucherDetailRow> selectedRows, final JComponent massEditorEditor,
					VoucherDataEditorComponent component) {
				// Selects the chosen VAT code on each row. A code a row cannot show is logged, and
				// the remaining rows still get it.
				for (VoucherDetailRow s : selectedRows) {
					try {
						s.getVatCode()
								.selectValue(((IdNameComboTable) massEditorEditor.getComponent(0)).getSelectedId());
					} catch (NotFoundException ex) {
						Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}

			@Override
			public String getName() {
				return "Endre momstype";
			}

			@Override
			public JComponent getEditor(List<VoucherDetailRow> selectedRows) {
				ValueModel date = invoiceObject.getModel("fakturadato");

				Date d = (Date) date.getValue();

				Calendar c = Calendar.getInstance();
				c.setTime(d);

				int year = c.get(Calendar.YEAR);
				// The VAT types offered depend on the invoice date's year and month, with
				// Calendar's month counted from zero.
				IdNameComboTable createVatTypeComponent = VatTypeFactory.createVatTypeComponent(year, c.get(Calendar.MONTH));
				JPanel jPanel = new JPanel(new BorderLayout());
				jPanel.add(createVatTypeComponent);
				jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
				jPanel.setPreferredSize(new Dimension(300, 65));
				return jPanel;
			}
		};
		massEditors.add(s);
		MassEditor t = new MassEditor() {

			@Override
			public void executeEdit(List<VoucherDetailRow> selectedRows, JComponent massEditorEditor,
					VoucherDataEditorComponent component) {
				for (VoucherDetailRow s : selectedRows) {
					try {
						AccountsComboBox a = (AccountsComboBox) massEditorEditor.getComponent(0);
						JCheckBox j = (JCheckBox) massEditorEditor.getComponent(1);
						// The line's VAT code is read before the account changes. Unless the
						// checkbox is ticked, that code is selected again after the new account is
						// selected.
						int oldmvaCode = s.getModel().getMvakodeid();
						s.getKonto().selectValue(a.getSelectedId());
						if (!j.isSelected()) {
							s.getVatCode().selectValue(Integer.toString(oldmvaCode));
						}
					} catch (NotFoundException ex) {
						Logger.getLogger(VoucherDataEditorComponent.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			}

			@Override
			public String getName() {
				return "Endre konto";
			}

			@Override
			public JComponent getEditor(List<VoucherDetailRow> selectedRows) {
				// Uses the first selected row's line as context. The massEdits action never opens
				// this editor with an empty selection.
				AccountsComboBox accountsComboBox = new AccountsComboBox(values, VoucherDataEditorComponent.this,
						invoiceObject.getBean().getLeverandorid(), selectedRows.get(0).getModel());
				JPanel jPanel = new JPanel(new VerticalLayout(2, VerticalLayout.BOTH, VerticalLayout.TOP));
				jPanel.add(accountsComboBox);

				RememberingCheckBox rememberingCheckBox = new RememberingCheckBox("wfLineUpdateVatCode", false,
						"Oppdater mvakode fra konto");
				rememberingCheckBox.setFocusable(false);

				jPanel.add(rememberingCheckBox);
				jPanel.setBorder(new EmptyBorder(20, 20, 20, 20));
				jPanel.setPreferredSize(new Dimension(300, 75));
				return jPanel;

			}
		};
		massEditors.add(t);
		return massEditors;
	}

	private BigDecimal calcVatAmount(BigDecimal basis, BigDecimal vatPercentage) {
		// A null or zero rate gives zero, so a null basis is not read in that case.
		if (vatPercentage == null || vatPercentage.signum() == 0) {
			return BigDecimal.ZERO;
		}
		// Basis × rate / 100, rounded half up to two decimals. For example, 999.99 at 25 gives
		// 249.9975, which becomes 250.00.
		return basis.multiply(vatPercentage).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP);
	}

	/**
	 * The first sum row. It shows the net and gross line sums and holds the mass-edit, reset and
	 * project controls. Its fields are created when the base class asks for the placeholders, and
	 * linesChanged reads them through the getters to refresh the tooltips.
	 */
	private class GrossNetSumRow extends AbstractVoucherDetailSumRow {
		private JFormattedTextField netField;
		private JFormattedTextField grossField;

		public GrossNetSumRow(InvoiceRow row, CachedValues values) {
			super(row,values);
		}

		public JFormattedTextField getNetField() {
			return netField;
		}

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

		@SuppressWarnings("serial")
		@Override
		protected JComponent createNetPlaceHolder(int width, int height) {
			netField = CustomComponentFactory.createBigDecimalField(sumWithoutVAT);
			netField.setEditable(false);
			netField.setToolTipText(buildVatTooltip());
			UiUtils.removeFocusableButAllowFocusFromMouse(netField);

			return netField;

		}

		@Override
		protected JComponent createGrossPlaceHolder(int width, final int height) {

			grossField = CustomComponentFactory.createBigDecimalField(sumWithVAT);
			grossField.setEditable(false);
			grossField.setToolTipText(buildVatTooltip());
			UiUtils.removeFocusableButAllowFocusFromMouse(grossField);
			return grossField;

		}

		@Override
		protected void buildRightPart(JPanel rightPart, int singleComponentWidth) {
			// Opens the same VAT table as the tooltip in a dialog.
			JideButton jideButton = new JideButton(new AbstractAction("",GarrevexIcons.getIcon("images/16/view.png")) {
				@Override
				public void actionPerformed(ActionEvent e) {
					StandardDialog.createWrapperDialog(rows, "Grunnlag", null, GarrevexIcons.getIcon("images/32/money2.png"),null,new JLabel(buildVatTooltip()),true).showDialogInCenter();
				}
			});
			jideButton.setButtonStyle(JideButton.HYPERLINK_STYLE);
			jideButton.setFocusable(false);
			rightPart.add(jideButton);
			// The accrual button is placed here, at the right of the first sum row.
			rightPart.add(accrualButton);
		}
	}

	/**
	 * One entry in the mass-edit box. getEditor builds the input panel, and executeEdit applies
	 * its value to each chosen row after the user confirms.
	 */
	public interface MassEditor {
		String getName();

		/**
		 * Create the editor component.
		 * 
		 * @param selectedRows
		 *            - For creation impacted rows is sent in. Do not base live editing on this as the rows may be removed
		 */
		JComponent getEditor(List<VoucherDetailRow> selectedRows);

		/**
		 * Trigger editing of fields.
		 * @param selectedRows rows to edit
		 * @param massEditorEditor editor from getEditor passed back
		 * @param component voucher component
		 */
		void executeEdit(List<VoucherDetailRow> selectedRows, JComponent massEditorEditor,
				VoucherDataEditorComponent component);
	}

}
