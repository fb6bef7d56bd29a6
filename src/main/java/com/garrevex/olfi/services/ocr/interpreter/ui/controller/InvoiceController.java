/*
 * Connects OCR-interpreted invoice values to the editing widgets of an InvoiceView and writes the
 * user's edits back. init builds the fields from the InterpretedValues, loads the stored
 * VoucherData and any purchase already bound to the document node, and swaps the widgets into the
 * view by name. Each text change in the org number field, and each account-number selection
 * change, starts a delayed background supplier lookup; only the newest result rebuilds the
 * account, department and project pickers and fills the orgNumberInfo slot with a purchase chooser
 * or a create-supplier link. bindValues copies widget contents back, saves the purchase binding,
 * settles the voucher art from the sign of the first amount and stores the VoucherData.
 * CreateSupplierRunnable opens a supplier form prefilled from the org number and reruns the lookup
 * when that form closes.
 */
package com.garrevex.olfi.services.ocr.interpreter.ui.controller;

import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.looks.BorderStyle;
import com.jgoodies.looks.HeaderStyle;
import com.jidesoft.combobox.TableComboBox;
import com.jidesoft.swing.JideButton;
import com.standbysoft.component.date.swing.JDatePicker;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.components.idnamecombotable.IdNameRow;
import com.garrevex.gui.components.inputverifiers.OrganizationNumberInputVerifier;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.MalStore;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.innkjop.ledger.eb.LedgerEbUtil;
import com.garrevex.olfi.modules.leverandor.formLeverandor;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.project.gui.idnametable.DepartmentRow;
import com.garrevex.olfi.modules.project.gui.idnametable.ProjectRow;
import com.garrevex.olfi.modules.regnskap.idnametable.AccountRow;
import com.garrevex.olfi.modules.regnskap.idnametable.ArtRow;
import com.garrevex.olfi.modules.voucherapproval.exceptions.MissingResourceException;
import com.garrevex.olfi.modules.voucherdata.VoucherData;
import com.garrevex.olfi.modules.voucherdata.VoucherDataStorage;
import com.garrevex.olfi.modules.voucherdata.VoucherDataUtil;
import com.garrevex.olfi.services.eniro.EniroUtil;
import com.garrevex.olfi.services.ocr.OCRSettings;
import com.garrevex.olfi.services.ocr.interpreter.OCRRepositoryUtil;
import com.garrevex.olfi.services.ocr.interpreter.purchasebinding.ui.PurchaseChooserComboTable;
import com.garrevex.olfi.services.ocr.interpreter.purchasebinding.ui.PurchaseChooserModel;
import com.garrevex.olfi.services.ocr.interpreter.ui.view.InvoiceView;
import com.garrevex.olfi.services.ocr.interpreter.xml.InterpretedValues;
import com.garrevex.olfi.tool.DataFormUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.interfaces.DataView;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * State is shared between the event thread and the lookup threads; supplier, the three pickers and
 * purchaseList are only assigned inside the invokeLater block of updateCurrentView.
 */
public class InvoiceController implements ControllerType {

	private InvoiceView view;
	private InterpretedValues interpretedValues;
	private String orgNumber;
	private JTextField orgNumberField;
	/**
	 * Each combo box holds the OCR candidates; the selected item is treated as the chosen value
	 * and is written back first by setUserInterpredValues.
	 */
	private JComboBox invoiceIdField;
	private JComboBox accountNumbersField;
	private JComboBox amountsField;
	private JComboBox invoiceKidsField;
	/**
	 * Rebuilt on every applied lookup result and placed into the view under the names account,
	 * department and project.
	 */
	private IdNameComboTable account, department, project;
	private JDatePicker datesField;
	private JDatePicker dueDatesField;
	/**
	 * Result of the newest applied lookup, null when no supplier matched the org number and
	 * account number.
	 */
	private leverandorObject supplier;
	private final JLabel supplierName = new JLabel();
	private final JLabel supplierId = new JLabel();
	private final JideButton createSupplier = new JideButton();
	/**
	 * Key for VoucherDataStorage, for the purchase binding in LedgerEbUtil and, by node id, for
	 * saving interpreted values.
	 */
	private rep_nodeObject documentNode = null;
	private final OrganizationNumberInputVerifier oni = new OrganizationNumberInputVerifier(true);
	/**
	 * Assigned only when a lookup finds a supplier; while it is null bindValues skips the purchase
	 * binding entirely.
	 */
	private TableComboBox purchaseList;
	/**
	 * Purchase bound to the node when init ran, compared with the current choice in bindValues to
	 * decide whether to ask before changing it.
	 */
	private hodeObject initSelectedPurchase = null;
	private boolean editable = true;
	/**
	 * Selects how the new-supplier form is shown and which toolbar it gets.
	 */
	private boolean archiveMode;
	private VoucherData data;
	private final IdNameComboTable artTable;
	/**
	 * Generation number of lookups; a result is applied only if no later lookup was started.
	 * Example: three keystrokes start lookups 5, 6 and 7; when the results of 5 and 6 arrive the
	 * counter is already 7, so both are dropped.
	 */
	private final AtomicInteger lookupCounter = new AtomicInteger();

	public InvoiceController(InterpretedValues values, InvoiceView view, boolean editable, rep_nodeObject documentNode, boolean archiveMode, IdNameComboTable artTable) {
		this.editable = editable;
		this.view = view;
		this.documentNode = documentNode;
		// A null argument is replaced by a fresh InterpretedValues so init has an object to read
		// from and write into.
		if (values == null) {
			interpretedValues = new InterpretedValues();
		} else {
			interpretedValues = values;
		}
		this.archiveMode = archiveMode;
		this.artTable = artTable;
		// init must run last because it reads documentNode, editable, view and archiveMode set
		// above.
		init();
	}

	private void init() {
		// Account, department, project and art are read from and written into this object; a new
		// empty one is used when nothing is stored for the node.
		data = VoucherDataStorage.getVoucherData(documentNode);
		if (data == null) {
			data = new VoucherData();
		}
		// Captured once here; bindValues compares the chooser's selection against this value.
		initSelectedPurchase = LedgerEbUtil.getInnkjopToEb(documentNode);
		// The link opens a progress dialog that runs CreateSupplierRunnable as its task.
		createSupplier.setAction(new AbstractAction() {

			{
				putValue(Action.NAME, "Opprett leverandør");
			}

			public void actionPerformed(ActionEvent e) {
				ZProgressDialog d = MessageBox.createProgressBar("Opprett leverandør");
				d.addTask(new CreateSupplierRunnable(d));
				d.showDialog();
			}
		});
		createSupplier.setButtonStyle(JideButton.HYPERLINK_STYLE);
		createSupplier.setForeground(Color.BLUE);
		// Read only once; every later read of the org number goes through orgNumberField.
		orgNumber = interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber();
		orgNumberField = new JTextField(orgNumber);
		// Digits only, with no period or comma, as for an organisation number.
		NumbersInputAdapter nia = new NumbersInputAdapter(orgNumberField);
		nia.setAllowPeriod(false);
		nia.setAllowComma(false);
		orgNumberField.addKeyListener(nia);
		orgNumberField.setInputVerifier(oni);

		// Every edit, including each single keystroke, starts a new lookup and re-runs the
		// verifier.
		orgNumberField.getDocument().addDocumentListener(new DocumentListener() {

			@Override
			public void insertUpdate(DocumentEvent e) {
				updateCurrentView();
				oni.verify(orgNumberField);
			}

			@Override
			public void removeUpdate(DocumentEvent e) {
				updateCurrentView();
				oni.verify(orgNumberField);
			}

			@Override
			public void changedUpdate(DocumentEvent e) {
				updateCurrentView();
				oni.verify(orgNumberField);
			}
		});

		// The candidates become the combo items; when editable, the user can also type a value
		// that was not interpreted.
		invoiceIdField = new JComboBox(interpretedValues.getInvoice().getInvoiceIds().getInvoiceID().toArray());
		invoiceIdField.setEditable(editable);
		// Only the first interpreted date is shown in each picker.
		datesField = getDateComboBox(interpretedValues.getInvoice().getInvoiceDates().getDate());
		dueDatesField = getDateComboBox(interpretedValues.getInvoice().getInvoiceDueDates().getDueDate());
		invoiceIdField.setEditable(editable);
		invoiceKidsField = new JComboBox(interpretedValues.getInvoice().getInvoiceKIDs().getKID().toArray());
		invoiceKidsField.setEditable(editable);
		amountsField = new JComboBox(interpretedValues.getInvoice().getInvoiceAmounts().getAmount().toArray());
		amountsField.setEditable(editable);
		accountNumbersField = new JComboBox(interpretedValues.getInvoice().getInvoiceAccountNumbers().getInvoiceAccNumber().toArray());
		accountNumbersField.setEditable(editable);

		// The amount editor accepts period and minus but not comma, so typed text stays parseable
		// by new BigDecimal in getComboContent; minus matters because bindValues treats a negative
		// first amount as a credit.
		nia = new NumbersInputAdapter((JTextComponent) amountsField.getEditor().getEditorComponent());
		nia.setAllowPeriod(true);
		nia.setAllowComma(false);
		nia.setInsertPeriodForComma(true);
		nia.setAllowMinus(true);
		amountsField.getEditor().getEditorComponent().addKeyListener(nia);

		// The lookup uses the account number as well as the org number, so a new selection must
		// also trigger it.
		accountNumbersField.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				updateCurrentView();
			}
		});

		// KID and bank account editors accept digits only.
		nia = new NumbersInputAdapter((JTextComponent) invoiceKidsField.getEditor().getEditorComponent());
		nia.setAllowPeriod(false);
		nia.setAllowComma(false);
		invoiceKidsField.getEditor().getEditorComponent().addKeyListener(nia);

		nia = new NumbersInputAdapter((JTextComponent) accountNumbersField.getEditor().getEditorComponent());
		nia.setAllowPeriod(false);
		nia.setAllowComma(false);
		accountNumbersField.getEditor().getEditorComponent().addKeyListener(nia);

		// Enter moves focus to the next component from each text editor.
		UiUtils.enterNextFocus(orgNumberField);
		UiUtils.enterNextFocus((JComponent) invoiceIdField.getEditor().getEditorComponent());
		UiUtils.enterNextFocus((JComponent) accountNumbersField.getEditor().getEditorComponent());
		UiUtils.enterNextFocus((JComponent) amountsField.getEditor().getEditorComponent());
		UiUtils.enterNextFocus((JComponent) invoiceKidsField.getEditor().getEditorComponent());

		// The lookup result arrives at least 250 ms later on the event thread, so
		// replaceComponents places the static fields first and the supplier-dependent slots are
		// filled afterwards.
		updateCurrentView();
		replaceComponents();
	}

	/**
	 * Every call spawns a new thread, so no lookup is ever cancelled; superseded ones still query
	 * but their results are ignored.
	 */
	private void updateCurrentView() {
		// Each change schedules its own thread, so a burst of keystrokes starts several
		// overlapping lookups; the 250 ms sleep only delays each one and does not cancel earlier
		// ones, so only the result of the most recently scheduled lookup is applied.
		final int lookup = lookupCounter.incrementAndGet();
		new Thread(new Runnable() {

			public void run() {
				try {
					Thread.sleep(250);
				} catch (InterruptedException ex) {
					Logger.getLogger(InvoiceController.class.getName()).log(Level.SEVERE, null, ex);
				}
				// This lookup runs off the event thread and reads the Swing fields directly. The
				// result is kept locally and stored in the supplier field by the invokeLater block
				// below, unless a newer lookup has been scheduled meanwhile.
				final leverandorObject found = leverandorUtil.getLeverandorByOrgnrAndAccount(orgNumberField.getText(), accountNumbersField.getSelectedItem() != null ? accountNumbersField.getSelectedItem().toString() : null);
				// The view is changed on the event dispatch thread; the generation check there
				// runs after all queued lookups have incremented the counter.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						if (lookup != lookupCounter.get()) {
							return;
						}
						supplier = found;
						// With a supplier, each picker preselects the stored VoucherData value and
						// offers the rows for that supplier id; the account preselection is the
						// stored int as text, 0 when none was chosen.
						if (supplier != null) {
							supplierName.setText(supplier.getNavn());
							supplierName.setToolTipText(supplier.getNavn());
							supplierId.setText(Integer.toString(supplier.getLeverandorid()));
							account = new IdNameComboTable(Integer.toString(data.getAccount()), AccountRow.getRows(VoucherDataUtil.getValidAccounts(), supplier.getLeverandorid()), true);
							department = new IdNameComboTable(data.getDepartment(), DepartmentRow.getRows(VoucherDataUtil.getValidDepartments(), supplier.getLeverandorid()), true);
							project = new IdNameComboTable(data.getProject(), ProjectRow.getRows(VoucherDataUtil.getValidProjects(), supplier.getLeverandorid()), true);
							// Choosing a row with a null source clears the value in data; the
							// account then falls back to 0 rather than null.
							project.addActionListener(new ActionListener() {

								public void actionPerformed(ActionEvent e) {
									if (project.getSelectedItem() != null && ((IdNameRow) project.getSelectedItem()).getSource() != null) {
										data.setProject(((IdNameRow) project.getSelectedItem()).getId());
									} else {
										data.setProject(null);
									}
								}
							});

							department.addActionListener(new ActionListener() {

								public void actionPerformed(ActionEvent e) {
									if (department.getSelectedItem() != null && ((IdNameRow) department.getSelectedItem()).getSource() != null) {
										data.setDepartment(((IdNameRow) department.getSelectedItem()).getId());
									} else {
										data.setDepartment(null);
									}
								}
							});

							account.addActionListener(new ActionListener() {

								public void actionPerformed(ActionEvent e) {
									if (account.getSelectedItem() != null && ((IdNameRow) account.getSelectedItem()).getSource() != null) {
										// The account row id must be numeric, since it is parsed
										// into the int account of VoucherData.
										data.setAccount(Integer.parseInt(((IdNameRow) account.getSelectedItem()).getId()));
									} else {
										data.setAccount(0);
									}
								}
							});
							GroupUtil.replaceComponent(view, "account", account);
							GroupUtil.replaceComponent(view, "department", department);
							GroupUtil.replaceComponent(view, "project", project);
							// The purchase label is shown and the orgNumberInfo slot gets a
							// purchase chooser for this supplier, which also enables the purchase
							// binding in bindValues.
							GroupUtil.getComponentByName(view, "purchaseText").setVisible(true);
							GroupUtil.replaceComponent(view, "orgNumberInfo", purchaseList = new PurchaseChooserComboTable(new PurchaseChooserModel(supplier.getLeverandorid())));
							createSupplier.setVisible(false);
						} else {
							// Without a supplier the pickers are built with supplier id 0 and
							// react through item listeners instead of action listeners.
							supplierName.setText("Ukjent");
							supplierId.setText("Ukjent");
							if (data != null) {
								account = new IdNameComboTable(Integer.toString(data.getAccount()), AccountRow.getRows(VoucherDataUtil.getValidAccounts(), 0), true);
								department = new IdNameComboTable(data.getDepartment(), DepartmentRow.getRows(VoucherDataUtil.getValidDepartments(), 0), true);
								project = new IdNameComboTable(data.getProject(), ProjectRow.getRows(VoucherDataUtil.getValidProjects(), 0), true);

								project.addItemListener(new ItemListener() {

									public void itemStateChanged(ItemEvent e) {
										if (project.getSelectedItem() != null && ((IdNameRow) project.getSelectedItem()).getSource() != null) {
											data.setProject(((IdNameRow) project.getSelectedItem()).getId());
										} else {
											data.setProject(null);
										}
									}
								});

								department.addItemListener(new ItemListener() {

									public void itemStateChanged(ItemEvent e) {
										if (department.getSelectedItem() != null && ((IdNameRow) department.getSelectedItem()).getSource() != null) {
											data.setDepartment(((IdNameRow) department.getSelectedItem()).getId());
										} else {
											data.setDepartment(null);
										}
									}
								});

								account.addItemListener(new ItemListener() {

									public void itemStateChanged(ItemEvent e) {
										if (account.getSelectedItem() != null && ((IdNameRow) account.getSelectedItem()).getSource() != null) {
											data.setAccount(Integer.parseInt(((IdNameRow) account.getSelectedItem()).getId()));
										} else {
											data.setAccount(0);
										}
									}
								});
								GroupUtil.replaceComponent(view, "account", account);
								GroupUtil.replaceComponent(view, "department", department);
								GroupUtil.replaceComponent(view, "project", project);
							}
							GroupUtil.getComponentByName(view, "purchaseText").setVisible(false);
							// The link becomes visible only for a non-empty org number that passes
							// the verifier; in both cases it is put into the slot, so a purchase
							// chooser from an earlier lookup is removed from the view.
							if (oni.verify(orgNumberField) && orgNumberField.getText().length() > 0) {
								createSupplier.setVisible(true);
								GroupUtil.replaceComponent(view, "orgNumberInfo", createSupplier);
							} else {
								createSupplier.setVisible(false);
								GroupUtil.replaceComponent(view, "orgNumberInfo", createSupplier);
							}
						}
					}
				});
			}
		}).start();
	}

	/**
	 * Builds a date picker bound to a new ValueHolder, selecting the first date, or nothing when
	 * the list is null or empty.
	 */
	private JDatePicker getDateComboBox(List<Date> dates) {
		JDatePicker combo = CustomComponentFactory.createDateComboBox(new ValueHolder(), "test");
		// Component 0 of the picker is cast to its combo box so Enter in its editor moves focus
		// onward.
		UiUtils.enterNextFocus((JComponent) ((JComboBox) combo.getComponent(0)).getEditor().getEditorComponent());
		if (dates != null && dates.size() > 0) {
			combo.setSelectedDate(dates.get(0));
		} else {
			combo.setSelectedDate(null);
		}
		// Look-and-feel client properties that set the header and border style.
		combo.putClientProperty("jgoodies.headerStyle", HeaderStyle.BOTH);
		combo.putClientProperty("jgoodies.windows.borderStyle", BorderStyle.SEPARATOR);
		combo.putClientProperty("Plastic.borderStyle", BorderStyle.SEPARATOR);
		return combo;
	}

	/**
	 * Slots are found by name in the view, so these names must match the component names used by
	 * InvoiceView.
	 */
	private void replaceComponents() {
		GroupUtil.replaceComponent(view, "orgNumberComboBox", orgNumberField);
		GroupUtil.replaceComponent(view, "invoiceIDComboBox", invoiceIdField);
		GroupUtil.replaceComponent(view, "dateComboBox", datesField);
		GroupUtil.replaceComponent(view, "dueDateComboBox", dueDatesField);
		GroupUtil.replaceComponent(view, "kidNumberComboBox", invoiceKidsField);
		GroupUtil.replaceComponent(view, "amountComboBox", amountsField);
		GroupUtil.replaceComponent(view, "accNumberComboBox", accountNumbersField);
		GroupUtil.replaceComponent(view, "orgNumberName", supplierName);
		GroupUtil.replaceComponent(view, "orgNumberId", supplierId);
	}

	/**
	 * Returns the selected item first, then every model item that is not the same object. Example:
	 * model [A, B, C] with B selected gives [B, A, C]; a typed value X that is not in the model
	 * gives [X, A, B, C].
	 */
	private <T> ArrayList<T> getComboContent(JComboBox box, Class<T> desiredObject) {
		ArrayList<T> comboBoxContent = new ArrayList();

		Object selectedObject = box.getSelectedItem();
		if (selectedObject != null) {
			comboBoxContent.add((T) selectedObject);
		}
		for (int i = 0; i < box.getModel().getSize(); i++) {
			Object currentObject = box.getModel().getElementAt(i);
			if (currentObject != selectedObject) {
				comboBoxContent.add((T) box.getModel().getElementAt(i));
			}
		}
		return comboBoxContent;
	}

	/**
	 * Same ordering as the generic version, but converts each non-BigDecimal item through
	 * toString; text that is not a plain number makes new BigDecimal throw NumberFormatException.
	 * Example: items ["100.00", "-25"] with "-25" selected gives [-25, 100.00].
	 */
	private ArrayList<BigDecimal> getComboContent(JComboBox box) {
		ArrayList<BigDecimal> comboBoxContent = new ArrayList();

		Object selectedObject = box.getSelectedItem();
		if (selectedObject instanceof BigDecimal) {
			comboBoxContent.add((BigDecimal) selectedObject);
		} else if (selectedObject != null) {
			comboBoxContent.add(new BigDecimal(selectedObject.toString()));
		}
		for (int i = 0; i < box.getModel().getSize(); i++) {
			Object currentObject = box.getModel().getElementAt(i);
			if (currentObject != selectedObject) {
				if (currentObject instanceof BigDecimal) {
					comboBoxContent.add((BigDecimal) currentObject);
				} else {
					comboBoxContent.add(new BigDecimal(currentObject.toString()));
				}
			}
		}
		return comboBoxContent;
	}

	/**
	 * Because the selected value comes first in each list, index 0 of every list is the user's
	 * choice; the date lists are reduced to the single picked date, which may be null.
	 */
	public void setUserInterpredValues() {
		interpretedValues.getInvoice().getOrganizationNumbers().setOrganizationNumber(orgNumberField.getText());
		interpretedValues.getInvoice().getInvoiceAccountNumbers().setInvoiceAccNumber(getComboContent(accountNumbersField, String.class));
		interpretedValues.getInvoice().getInvoiceAmounts().setAmount(getComboContent(amountsField));
		interpretedValues.getInvoice().getInvoiceIds().setInvoiceID(getComboContent(invoiceIdField, String.class));
		interpretedValues.getInvoice().getInvoiceKIDs().setKID(getComboContent(invoiceKidsField, String.class));
		interpretedValues.getInvoice().getInvoiceDates().getDate().clear();
		interpretedValues.getInvoice().getInvoiceDates().addDate(datesField.getSelectedDate());
		interpretedValues.getInvoice().getInvoiceDueDates().getDueDate().clear();
		interpretedValues.getInvoice().getInvoiceDueDates().addDueDate(dueDatesField.getSelectedDate());
	}

	public void updateView() {
		setUserInterpredValues();
	}

	/**
	 * The interpreted values are refreshed first so the amount checked below is the edited one.
	 */
	public void bindValues() {
		setUserInterpredValues();
		if (purchaseList != null) {
			try {
				// With the chooser on index 0 and an earlier binding, the user is asked whether to
				// remove it; saving null removes the binding from the node.
				if (purchaseList.getSelectedIndex() == 0 && initSelectedPurchase != null) {
					initSelectedPurchase.getHodeid();
					if (MessageBox.showQuestionMessageBox("Innkjøp", "Dette dokumentet er allerede bunnet opp til innkjøp '" + Integer.toString(initSelectedPurchase.getHodeid()) + "', Ønsker du å fjerne innkjøp fra dette dokumentet?", true)) {
						LedgerEbUtil.saveEbToInnkjop((hodeObject) null, documentNode);
					}
				} else if ((purchaseList.getSelectedItem() != initSelectedPurchase) && initSelectedPurchase != null) {
					if (MessageBox.showQuestionMessageBox("Innkjøp", "Dette dokumentet er allerede bunnet opp til innkjøp '" + Integer.toString(initSelectedPurchase.getHodeid()) + "', Ønsker du å endre innkjøp for dette dokumentet?", true)) {
						LedgerEbUtil.saveEbToInnkjop((hodeObject) purchaseList.getSelectedItem(), documentNode);
					}
				} else if (purchaseList != null && purchaseList.getSelectedItem() != null) {
					LedgerEbUtil.saveEbToInnkjop((hodeObject) purchaseList.getSelectedItem(), documentNode);
				}
			} catch (MissingResourceException ex) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil ved lagring!", "Det oppstod en feil ved lagring av elektronisk bilag.", ex).showDialog();
			}
		}
		// The art picker's selected row must be an ArtRow with a numeric id.
		int art = Integer.parseInt(((ArtRow) artTable.getSelectedItem()).getId());
		//Updates the voucher arts
		if (interpretedValues.getInvoice().getInvoiceAmounts().getAmount().size() > 0 && interpretedValues.getInvoice().getInvoiceAmounts().getAmount().get(0) != null && interpretedValues.getInvoice().getInvoiceAmounts().getAmount().get(0).compareTo(BigDecimal.ZERO) < 0) {
			if (art != OCRSettings.getInvoiceCreditArt() && art != data.getArtid()) {
				if (!QuestionDialogHelper.showQuestionMessageBox("Oppdater art", "Du har valgt en annen art enn tolkingen tilsier. Ønsker du å benytte din valgte art?")) {
					artTable.selectValue(Integer.toString(OCRSettings.getInvoiceCreditArt()));
					data.setArtid(OCRSettings.getInvoiceCreditArt());
				} else {
					data.setArtid(art);
				}
			} else {
				data.setArtid(art);
			}
		} else if (art != OCRSettings.getInvoiceArt() && art != data.getArtid()) {
			//Invoice
			if (!QuestionDialogHelper.showQuestionMessageBox("Oppdater art", "Du har valgt en annen art enn tolkingen tilsier. Ønsker du å benytte din valgte art?")) {
				artTable.selectValue(Integer.toString(OCRSettings.getInvoiceArt()));
				data.setArtid(OCRSettings.getInvoiceArt());
			} else {
				data.setArtid(art);
			}
		} else {
			data.setArtid(art);
		}
		// Stored only after the purchase binding and art are settled, so the node keeps the final
		// values.
		VoucherDataStorage.putVoucherData(data, documentNode);
	}

	/**
	 * Reruns init, which rebuilds every widget, reloads VoucherData and the bound purchase from
	 * storage, replacing unsaved changes to data; unlike the constructor, a null argument is not
	 * replaced.
	 */
	public void setInterpretedValues(InterpretedValues values) {
		interpretedValues = values;
		init();
	}

	/**
	 * Runs as a task of the progress dialog started by the create-supplier link.
	 */
	private class CreateSupplierRunnable extends ProgressRunnable {

		public CreateSupplierRunnable(ZProgressDialog... d) {
			super("Oppretter leverandør fra bilag", d);
		}

		@Override
		public void run() {
			setProgressText("Oppretter leverandør");
			// Nothing is done when the task was stopped before it started.
			if (!isStop()) {
				final StandardDialog viewerDialog = new StandardDialog(GarrevexIcons.getIcon("images/16/cabinet.png"));
				// The current edits are saved to the repository under the node id before the
				// supplier form opens.
				setUserInterpredValues();
				OCRRepositoryUtil.saveInterpretedValues(interpretedValues, documentNode.getNode_id());
				if (interpretedValues.getInvoice().getOrganizationNumbers() != null) {
					// A missing or invalid org number ends the task with an error message.
					if (interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber() == null || !OrganizationNumberInputVerifier.isValid(interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber())) {
						MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig orgnr", "'" + interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber() + "' er ikke et gyldig organisasjonsnummer!").showDialog();
					} else {
						// Every closing path of the form goes through formClosing, which reruns
						// the lookup so a newly saved supplier is found, and closes the document
						// viewer dialog.
						final formLeverandor levform = new formLeverandor() {
							@Override
							public void saveBeforeSubClose() {
								super.saveBeforeSubClose();
								formClosing();
							}

							@Override
							public void saveAndClose() {
								super.saveAndClose();
								formClosing();
							}

							@Override
							public void close() {
								super.close();
								formClosing();
							}

							@Override
							public ToolBar getnormalBar() {
								// Outside archive mode the form gets its own toolbar.
								if (!archiveMode) {
									return new ToolBar("Leverandør");
								}
								return super.getnormalBar();
							}

							private void formClosing() {
								updateCurrentView();
								viewerDialog.dispose();
							}
						};
						// Supplier details are fetched by org number; when nothing is returned a
						// new supplier with only the typed org number is used.
						leverandorObject supplier = EniroUtil.getLeverandorfromOrgnr(interpretedValues.getInvoice().getOrganizationNumbers().getOrganizationNumber());
						if (supplier == null) {
							supplier = new leverandorObject();
							supplier.setOrgnr(orgNumberField.getText());
						}
						// The template is applied to the supplier before it becomes the form's
						// model.
						MalStore.setMalOnObject(supplier);
						levform.data.setCurrentModel(supplier);
						levform.tittel = "Ny leverandør";
						// On a yes answer, the document is shown in a non-modal viewer dialog next
						// to the form; closing that dialog also closes the viewer.
						if (QuestionDialogHelper.showQuestionMessageBox("Vis bildet", "Ønsker du å vise dokumentet sammen med leverandørbildet?")) {
							final DocumentViewer viewer = new DocumentViewer(false, false);
							viewerDialog.setRememberWindowPreferences("ArchiveOCRCreateSupplier");
							viewer.openDocument(documentNode);
							viewerDialog.setView(viewer);
							viewerDialog.setModal(false);
							viewerDialog.addWindowListener(new WindowAdapter() {
								@Override
								public void windowClosed(WindowEvent e) {
									super.windowClosed(e);
									viewer.closeViewer();
								}
							});
							viewerDialog.showDialog();
						}
						// Outside archive mode the form replaces the current view; in archive mode
						// it is attached below the deepest sub form of the main dataForm, or
						// becomes the current view when the main form is not a dataForm.
						if (!archiveMode) {
							levform.addSaveAndCose();
							UpdateManager.INSTANCE.setCurrentView(levform, "Ny Leverandør");
						} else {
							DataView mainView = UpdateManager.INSTANCE.getMainForm();
							if (mainView instanceof dataForm) {
								dataForm currentForm = (dataForm) UpdateManager.INSTANCE.getMainForm();
								while (currentForm.getSubForm() != null) {
									currentForm = currentForm.getSubForm();
								}
								DataFormUtil.setSubForm(currentForm, levform, true);
							} else {
								UpdateManager.INSTANCE.setCurrentView(levform, "Leverandør");
							}
						}
					}
				} else {
					MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Ugyldig organisasjonsnummer", "Organisasjonsnummeret er ugyldig!").showDialog();
				}
			}
		}
	}
}
