/*
 * Holds the input components of the copy dialog and gives their values to CopyOrderDialog. The
 * constructor runs init, which links each checkbox to the combo it governs and hands the layout
 * and this object to GroupUtil for placement. It also sets the enter-key focus order and
 * preselects the current user's salesperson. Getters turn a missing salesperson or department into
 * null, and a missing order type into 200.
 */
package com.garrevex.olfi.modules.ordre.copyorder;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.tool.components.IdNameJDataComboTable;

import java.awt.Component;
import java.util.Date;

import javax.swing.JCheckBox;
import javax.swing.JComponent;

class CopyOrderDialogLayoutController
{
	private final CopyOrderDialogLayout copyOrderDialogLayout;
	/**
	 * Backs the date combo and starts at the current time; getOrderDate reads this holder, not the
	 * component.
	 */
	private ValueHolder date = new ValueHolder(new Date());
	
	private JComponent orderDate = CustomComponentFactory.createDateComboBox(date, "orderDate");
	/**
	 * The query filters limit choices: salespersons with SELGER=1, departments with passiv=0, and
	 * visible order types below 400.
	 */
	private IdNameJDataComboTable salesPerson = new IdNameJDataComboTable("selgerid", "navn", "selger", "SELGER=1", true, GarrevexIcons.getIcon("images/16/user1.png"), null, false);
	private IdNameJDataComboTable department = new IdNameJDataComboTable("AVDELINGID", "NAVN", "avdeling", "passiv=0", true, GarrevexIcons.getIcon("images/16/paragraph.png"), null, false);
	private IdNameJDataComboTable orderstatus = new IdNameJDataComboTable("ORDRETYPEID", "NAVN", "ordretype", "ordretypeid < 400 AND synlig=1", false, GarrevexIcons.getIcon("images/16/edit.png"), null, true);
	/**
	 * Starts unchecked, so by default the chosen salesperson is written onto each copy; the
	 * department checkbox starts checked, so by default department is left as copied.
	 */
	private JCheckBox useSalesPersonFromCustomer = new JCheckBox("Bruk selger fra kunde", false);
	private JCheckBox useDepartmentFromSalesPerson = new JCheckBox("Bruk avdeling fra selger", true);
	
	private OrdersTable orders = new OrdersTable();
	
	CopyOrderDialogLayoutController(CopyOrderDialogLayout copyOrderDialogLayout) {
		this.copyOrderDialogLayout = copyOrderDialogLayout;
		init();
	}
	
	Date getOrderDate() {
		return (Date) date.getValue();
	}
	
	/**
	 * Returns null when nothing is selected; CopyOrderUtil then writes null as salesperson unless
	 * the customer checkbox is ticked.
	 */
	String getSalesPerson() {
		try {
			return salesPerson.getSelectedId();
		} catch (NotFoundException ex) {
			return null;
		}
	}
	
	String getDepartment() {
		try {
			return department.getSelectedId();
		} catch (NotFoundException ex) {
			return null;
		}
	}
	
	hodeObject getOrderToCopy() throws NotFoundException {
		return orders.getSelectedObject();
	}
	
	OrdersTable getOrdersTable() {
		return orders;
	}
	
	boolean useSalesPersonFromCustomer() {
		return useSalesPersonFromCustomer.isSelected();
	}
	
	boolean useDepartmentFromSalesPerson() {
		return useDepartmentFromSalesPerson.isSelected();
	}
	
	/**
	 * Only NotFoundException is caught here; the fallback 200 is the same order type that
	 * OrdersTable lists.
	 */
	int getOrderTypeStatus() {
		try {
			return Integer.parseInt(orderstatus.getSelectedId());
		} catch (NotFoundException ex) {
			ex.printStackTrace();
			return 200;
		}
	}
	
	private void init() {
		// Ties each checkbox to the combo whose value it replaces.
		UiUtils.addDisableOnSelect(useSalesPersonFromCustomer, new JComponent[] { salesPerson });
		UiUtils.addDisableOnSelect(useDepartmentFromSalesPerson, new JComponent[] { department });
		
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(copyOrderDialogLayout, this);
		
		UiUtils.enterNextFocus(new Component[] { salesPerson, department, orderstatus, useSalesPersonFromCustomer, useDepartmentFromSalesPerson });
		
		// Preselects the logged-in user's salesperson id in the salesperson combo.
		salesPerson.selectValue(Workbench.getUser().getSelgerid());
	}
}
