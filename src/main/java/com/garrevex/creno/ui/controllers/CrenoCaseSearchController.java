/*
 * Wires a case search form to a case table and to the event and transaction detail views. At
 * construction it looks up placeholders in the form by name and swaps them for date pickers, a
 * status combo box and a customer-number field bound to value holders. It also binds the form's
 * three named buttons to actions. Search copies the holders' values into the table model's filters
 * and rebuilds its rows. "Vis alle" clears the model's filters, and "Oppdater" asks the owning tab
 * panel to reload its data. A selection listener on the table sends the selected case's events and
 * the case itself to the detail views.
 */
package com.garrevex.creno.ui.controllers;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.SortableTableModel;
import com.garrevex.creno.ui.StatusComboBox;
import com.garrevex.creno.ui.components.CrenoCaseTable;
import com.garrevex.creno.ui.views.CrenoCaseSearchView;
import com.garrevex.creno.ui.views.CrenoEventView;
import com.garrevex.creno.ui.views.CrenoTransactionView;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.event.ActionEvent;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class CrenoCaseSearchController {

	private final CrenoCaseSearchView searchView;
	private final CrenoCaseTable tableView;
	private final CrenoEventView eventView;
	private final CrenoTransactionView transactionView;
	private final CrenoPurreController.CaseUIWrapper view;

	/**
	 * The model's setters only store filter values, so setCases must run last for the new filters
	 * to take effect.
	 */
	private final Action search = new AbstractAction(){
		{
			putValue(Action.NAME, "Søk");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/searchfieldicon.png"));
		}

		public void actionPerformed(ActionEvent e){
			tableView.getCaseModel().setCustomerId((Integer)customer.getValue());
			tableView.getCaseModel().setFromDate((Date)fromDate.getValue());
			tableView.getCaseModel().setToDate((Date)toDate.getValue());
			tableView.getCaseModel().setCases();
		}
	};

	private final Action all = new AbstractAction(){
		{
			putValue(Action.NAME, "Vis alle");
		}

		// Resets the model to unfiltered, with customer 0 and null dates; the form's holders keep
		// their values, so the fields still show the old filter.
		public void actionPerformed(ActionEvent e){
			tableView.getCaseModel().setCustomerId(0);
			tableView.getCaseModel().setFromDate(null);
			tableView.getCaseModel().setToDate(null);
			tableView.getCaseModel().setCases();
		}
	};

	/**
	 * Delegates to the tab panel's update, which reloads the cache; the model's cache listener
	 * then refreshes the rows.
	 */
	private final Action update = new AbstractAction(){
		{
			putValue(Action.NAME, "Oppdater");
			putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
		}

		public void actionPerformed(ActionEvent e){
			view.update();
		}
	};

	/**
	 * The end date defaults to the moment this controller was built, so a search with unchanged
	 * dates leaves out cases stamped after that moment.
	 */
	private final ValueHolder fromDate = new ValueHolder(null);
	private final ValueHolder toDate = new ValueHolder(new Date());
	private final StatusComboBox filterTypes = new StatusComboBox();
	private final ValueHolder customer = new ValueHolder(new Integer(0));
	/**
	 * The integer field writes into the customer holder, which the search action reads as the
	 * customer filter.
	 */
	private final JTextField customerId = CustomComponentFactory.createIntegerField(customer);

	public CrenoCaseSearchController(CrenoCaseSearchView searchView, CrenoCaseTable tableView, CrenoEventView eventView, CrenoTransactionView transactionView, CrenoPurreController.CaseUIWrapper updater){
		this.searchView = searchView;
		this.tableView = tableView;
		this.eventView = eventView;
		this.transactionView = transactionView;
		this.view = updater;

		replaceComponents();
		installListeners();
	}

	private void installListeners(){

		this.tableView.getSelectionModel().addListSelectionListener(new ListSelectionListener(){

			public void valueChanged(ListSelectionEvent e){
				// Intermediate adjusting events and an empty selection (-1) are ignored, so the
				// detail views update once per settled selection.
				if (!e.getValueIsAdjusting() && tableView.getSelectedRow() > -1){
					SortableTableModel stm = (SortableTableModel)tableView.getModel();
					// Uses the same index mapping as the table's popup, so both detail views and
					// the menu act on the same case.
					eventView.setEventModel(tableView.getCaseModel().getCaseAtRow(tableView.convertRowIndexToView(stm.getActualRowAt(tableView.getSelectedRow()))).getCaseEvent());
					transactionView.setCaseModel((tableView.getCaseModel().getCaseAtRow(tableView.convertRowIndexToView(stm.getActualRowAt(tableView.getSelectedRow())))));
				}
			}
		});
	}

	private void replaceComponents(){
		// Each swap needs a component with that name in the search view, such as "fromDate",
		// "toDate", "types" and "customerField".
		GroupUtil.replaceComponent(searchView, "fromDate", CustomComponentFactory.createDateComboBox(fromDate, "Fra dato"));
		GroupUtil.replaceComponent(searchView, "toDate", CustomComponentFactory.createDateComboBox(toDate, "Til dato"));
		((JButton)GroupUtil.getComponentByName(searchView, "search")).setAction(search);
		UiUtils.enterPressesWhenFocused(((JButton)GroupUtil.getComponentByName(searchView, "search")));
		((JButton)GroupUtil.getComponentByName(searchView, "all")).setAction(all);
		UiUtils.enterPressesWhenFocused(((JButton)GroupUtil.getComponentByName(searchView, "all")));
		((JButton)GroupUtil.getComponentByName(searchView, "update")).setAction(update);
		UiUtils.enterPressesWhenFocused(((JButton)GroupUtil.getComponentByName(searchView, "update")));
		GroupUtil.replaceComponent(searchView, "types", filterTypes);
		GroupUtil.replaceComponent(searchView, "customerField", customerId);
		sokObject.addSearch(new DBService(kundeObject.class), customerId, "kunde", customer);
	}

}
