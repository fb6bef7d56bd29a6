/*
 * Shows a customer's purchase history for a date range beside a stock status pane, and turns the
 * chosen quantities into new lines on the parent order form. setSelection is the only method that
 * writes the current customer, the dates and the table, and it rebuilds the whole view. The
 * constructor, the selection button and the per-customer buttons all go through it. Customer
 * buttons reuse the last dates while switching customer. Selecting a row pushes its item id to the
 * stock pane, and the affirmative action reads every row, adds lines through the parent's DAO and
 * closes the dialog.
 */
package com.garrevex.olfi.modules.ordre.orderhistory;

import com.garrevex.gui.dialog.ZDialog;
import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.modules.ordre.subforms.SubformVarelinje;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.JFormattedTextField;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OrderHistoryDialog extends StandardDialog {

	/**
	 * Used only to format the two dates in the banner subtitle.
	 */
	private final SimpleDateFormat sdf = new SimpleDateFormat("dd/MM--yyyy");

	/**
	 * Last applied selection. The customer buttons read the dates to keep the range when switching
	 * customer, and the selection dialog reads all three to prefill its fields.
	 */
	private int lastSelectionCustomer;
	private Date lastSelectionFromDate;
	private Date lastSelectionToDate;
	/**
	 * Replaced on each setSelection, so the row listener and addToOrder act on the table now on
	 * screen; values held in a replaced table are not carried over.
	 */
	private OrderHistoryComponent currentTable;

	private final SubformVarelinje parent;

	/**
	 * Now minus one year through Calendar.add, keeping the time of day; a 29 February start lands
	 * on 28 February.
	 */
	private static Date calulateOneYearBack() {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.YEAR, -1);
		return cal.getTime();
	}

	public OrderHistoryDialog(SubformVarelinje parent, int initalCustomer, List<Integer> alternateCustomers) {
		this(parent, initalCustomer, calulateOneYearBack(), new Date(), alternateCustomers);
	}

	public OrderHistoryDialog(SubformVarelinje parent, int initalCustomer, Date fromDate, Date toDate, List<Integer> alternateCustomers) {
		super("Ordrehistorikk", "Finn varer tidligere kj\u00f8pt av kunde", GarrevexIcons.getIcon("images/32/table_selection_row.png"));
		this.parent = parent;
		addOtherButton(new AbstractAction("Utvalg", GarrevexIcons.getIcon("images/16/funnel.png")) {
			{
				putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_U);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				showSelection();
			}
		});
		addDefaultAbortButton();
		// Builds the first table and view from the constructor's arguments before the affirmative
		// button is added.
		setSelection(initalCustomer, fromDate, toDate);
		addAffirmativeButton(new AbstractAction("Legg til ordre", GarrevexIcons.getIcon("images/16/add.png")) {
			{
				putValue(AbstractAction.MNEMONIC_KEY, KeyEvent.VK_O);
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				addToOrder();
			}
		});

		// Mnemonics count up from 1: the initial customer takes 1 and alternates take 2 onward.
		// The check runs after each button is added, so the alternate that gets key 6 is the last.
		// That allows at most five alternates and six customer buttons in all.
		if (alternateCustomers != null) {
			int mnemonicKey = KeyEvent.VK_1;
			final int firstMnemonicKey = mnemonicKey;
			addHelpButton(new AbstractAction(initalCustomer + " - " + RecordNameUtil.getKundenavn(initalCustomer)) {
				{
					putValue(AbstractAction.MNEMONIC_KEY, firstMnemonicKey);
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					setSelection(initalCustomer, lastSelectionFromDate, lastSelectionToDate);
				}
			});
			mnemonicKey++;
			for (Integer i : alternateCustomers) {
				final int loopMnemonicKey = mnemonicKey;
				addHelpButton(new AbstractAction(i + " - " + RecordNameUtil.getKundenavn(i)) {
					{
						putValue(AbstractAction.MNEMONIC_KEY, loopMnemonicKey);
					}

					@Override
					public void actionPerformed(ActionEvent e) {
						setSelection(i, lastSelectionFromDate, lastSelectionToDate);
					}
				});
				mnemonicKey++;
				if (loopMnemonicKey > KeyEvent.VK_5) {
					break;
				}
			}
		}


		setPreferredSize(new Dimension(1000, 600));
	}

	/**
	 * Limits picking to the span from the first day of 2000 to the last day of 2040. The time of
	 * day comes from the current clock.
	 */
	public DateExComboBox createDateExCombo(Date selectedDate) {
		DefaultDateModel model = new DefaultDateModel();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2040);
		// The actual maximum day of year for 2040 is 366 because it is a leap year, so this lands
		// on its last day.
		calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
		model.setMaxDate(calendar);

		calendar.set(Calendar.YEAR, 2000);
		calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMinimum(Calendar.DAY_OF_YEAR));
		model.setMinDate(calendar);

		DateExComboBox dateExComboBox = new DateExComboBox(model);
		Calendar selectedDateAsCalender = Calendar.getInstance();
		selectedDateAsCalender.setTime(selectedDate);
		dateExComboBox.setCalendar(selectedDateAsCalender);
		// With no "none" button the combo always holds a date, so setSelection gets non-null dates
		// from the picker.
		dateExComboBox.setShowNoneButton(false);

		dateExComboBox.setLocale(Locale.getDefault());
		return dateExComboBox;
	}

	private void showSelection() {
		InputDialog createInputBox = InputBox.createInputBox("Bytt utvalg");

		createInputBox.getBannerPanel().setSubtitle("Endring av utvalg sletter tabellvalg");
		// Seeded with the current customer. The integer field and the customer search are both
		// bound to this holder, and its int value is read back on confirm.
		ValueHolder valueHolder = new ValueHolder(lastSelectionCustomer);

		JFormattedTextField createIntegerField = CustomComponentFactory.createIntegerField(valueHolder);
		sokObject.addSearch(new DBService(kundeObject.class), createIntegerField, "kunde", valueHolder);

		DateExComboBox from = createDateExCombo(lastSelectionFromDate);
		DateExComboBox to = createDateExCombo(lastSelectionToDate);
		createInputBox.addInputField("Kunde", createIntegerField);
		createInputBox.addInputField("Fra dato", from);
		createInputBox.addInputField("Til dato", to);

		// 3 is the dialog's affirmative result
		if (createInputBox.showDialog() == ZDialog.OK) {
			// Any other dialog result leaves the previous selection and table in place.
			setSelection(valueHolder.intValue(), from.getDate(), to.getDate());
		}
	}

	private void setSelection(int customer, Date fromDate, Date toDate) {
		lastSelectionCustomer = customer;
		lastSelectionFromDate = fromDate;
		lastSelectionToDate = toDate;

		getBanner().setSubtitle("Kunde: " + customer + " - " + RecordNameUtil.getKundenavn(customer) + " fra: " + (sdf.format(fromDate)) + " til: " + (sdf.format(toDate)));

		// A new table, split pane and stock pane are built on every call, and setView swaps them
		// in, so nothing from the previous table survives.
		currentTable = new OrderHistoryComponent(customer, fromDate, toDate, false);
		SplitPane pane = new SplitPane(JSplitPane.HORIZONTAL_SPLIT);
		OverlayPanel overlayPanel = new OverlayPanel(pane);
		pane.add(currentTable);
		final LagerStatusTabbedPane table = new LagerStatusTabbedPane(overlayPanel);
		pane.add(table);
		// The history table gets 70 percent of the width at first, and the stock pane gets the
		// rest.
		pane.setInitalDividerLocationPercentages(new int[]{70});

		// Single selection makes the focused row the only item whose stock is shown.
		currentTable.getTable().getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		currentTable.getTable().getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {

			@Override
			public void valueChanged(ListSelectionEvent e) {

				OrderHistoryObject selectedObject = currentTable.getTable().getRowManager().getFocusedRow();

				table.setvarenr(selectedObject.getMerchandiseId());

			}
		});

		setView(overlayPanel);
	}

	private void addToOrder() {
		List<OrderHistoryObject> rows = currentTable.getTable().getRowManager().getAllRows();

		List<OrderHistoryObject> rowsToAddToOrder = new ArrayList<OrderHistoryObject>();
		for (OrderHistoryObject h : rows) {
			// compareTo ignores scale, so 0.00 counts as zero; negative values pass. For example,
			// rows holding 2, 0.00 and null give one order line, with quantity 2.
			if (h.getNumbersToPurchase() != null && h.getNumbersToPurchase().compareTo(BigDecimal.ZERO) != 0) {
				rowsToAddToOrder.add(h);
			}
		}

		for (OrderHistoryObject orderHistoryObject : rowsToAddToOrder) {
			// Each qualifying row gets its own new line from the DAO, with only item id and
			// quantity set before it is added.
			linjeObject newOrdreLinje = parent.getDao().getNewOrdreLinje();
			newOrdreLinje.setVareid(orderHistoryObject.getMerchandiseId());
			newOrdreLinje.setAntall(orderHistoryObject.getNumbersToPurchase());
			parent.getDao().addLinjeObject(newOrdreLinje);
		}

		// The order lines refresh only when the DAO reports an interface; the dialog closes either
		// way.
		if (parent.getDao().isInterface()) {
			parent.getDao().getEventInterface().oppdaterOrdrelinjer(true, true);
		}
		dispose();
	}
}
