/*
 * Table model for a three-column user list in which column 0 is a checkbox showing whether one
 * IDName element is in that user's HourSourceData list for the chosen SyncElementType. The
 * constructor sets each user's checkbox from whether the element is already in that list. Ticking
 * a box adds a newly built element of the matching class to the list, and unticking removes the
 * element. In both cases the user and their data are recorded in changedUsers, which callers read
 * afterwards to save the edits.
 */
package com.garrevex.olfi.modules.timer.android.ui.sync;

import com.jidesoft.grid.BooleanCheckBoxCellEditor;
import com.jidesoft.grid.EditorContext;
import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.ztable.tablemodel.MultiOffsetTableModel;
import com.garrevex.hourtracking.shared.Customer;
import com.garrevex.hourtracking.shared.Department;
import com.garrevex.hourtracking.shared.Dimension;
import com.garrevex.hourtracking.shared.HourSourceData;
import com.garrevex.hourtracking.shared.IDName;
import com.garrevex.hourtracking.shared.Order;
import com.garrevex.hourtracking.shared.PaymentArt;
import com.garrevex.hourtracking.shared.Project;
import com.garrevex.olfi.modules.timer.android.AndroidUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UsersModel extends MultiOffsetTableModel {

	/**
	 * The checkbox state lives on the AndroidUser objects themselves, through setSelected and
	 * isSelected, not in this model.
	 */
	private final List<AndroidUser>		rows;
	private final SyncElementType		elementType;
	private final IDName				element;
	/**
	 * Must hold an entry for every user in rows, because getDataList calls a getter on the
	 * looked-up value without a null check.
	 */
	private final HashMap<AndroidUser, HourSourceData> syncData;
	/**
	 * One pair is appended for each actual add or remove, so a user ticked and then unticked
	 * appears twice, and both pairs hold the same HourSourceData reference from syncData.
	 */
	private final ArrayList<Pair<AndroidUser, HourSourceData>> changedUsers = new ArrayList<Pair<AndroidUser,HourSourceData>>();

	public UsersModel(List<AndroidUser> rows, SyncElementType elementType, IDName element, HashMap<AndroidUser, HourSourceData> syncData) {
		this.rows = rows;
		this.elementType = elementType;
		this.element = element;
		this.syncData = syncData;
		// Runs once here so the initial checkboxes match the data before any edit is recorded.
		fixSelection();
	}
	
	public String getColumnName(int columnIndex) {
		if (columnIndex == 0) {
			return "Synk";
		}

		if (columnIndex == 1) {
			return "Ansatt nr(Selgerid)";
		}

		if (columnIndex == 2) {
			return "Navn";
		}

		return "ukjent";
	}

	public Class<?> getColumnClass(int columnIndex) {
		if (columnIndex == 0) {
			return Boolean.class;
		}
		if (columnIndex == 1) {
			return String.class;
		}
		if (columnIndex == 2) {
			return String.class;
		}
		return Object.class;
	}

	public int getRowCount() {
		return rows.size();
	}

	public int getColumnCount() {
		return 3;
	}

	/**
	 * Only the checkbox column can be edited; the ID and name columns are read-only.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			//Selected!
			return true;
		}else{
			return false;
		}
		
	}

	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			AndroidUser user = rows.get(rowIndex);
			// The flag is set first, and then the data list is brought into line with it.
			user.setSelected((Boolean) aValue);
			// For example, ticking a user whose list lacks the element adds it and records the
			// user, while ticking a user who already has it leaves changedUsers unchanged.
			if((boolean)aValue){
				setSync(user);
			}else{
				setDoNotSync(user);
			}
		}
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0: return rows.get(rowIndex).isSelected();
			case 1: return rows.get(rowIndex).getUserAndroidID();
			case 2: return rows.get(rowIndex).getName();
			default: return null;
		}
	}

	/**
	 * Returns a new list of the ticked users in row order, sized to the row count so it never
	 * needs to grow.
	 */
	public List<AndroidUser> getCheckedRows() {
		List<AndroidUser> selectedRows = new ArrayList<AndroidUser>(rows.size());
		for (AndroidUser row : rows) {
			if (row.isSelected()) {
				selectedRows.add(row);
			}
		}
		return selectedRows;
	}

	@Override
	public EditorContext getEditorContextAt(int rowIndex, int columnIndex) {
		// Only column 0 replaces the inherited editor context, so its Boolean values are edited as
		// checkboxes.
		EditorContext e = super.getEditorContextAt(rowIndex, columnIndex);
		if(columnIndex==0){
			//Boolean checkbox
			return BooleanCheckBoxCellEditor.CONTEXT;
		}
		return e;
	}
	
	/**
	 * The selection comes from the data, not from any flag the AndroidUser objects carried
	 * beforehand.
	 */
	private void fixSelection() {
		for(AndroidUser user : rows){
			List list = getDataList(user);
			boolean select = idNameListContainsID(list);
			user.setSelected(select);
		}
	}
	
	/**
	 * Each of the seven enum constants maps to one HourSourceData getter; DIMENSION_ONE reads the
	 * first dimension list and DIMENSION_TWO the second.
	 */
	private List getDataList(AndroidUser user) {
		HourSourceData usersData = syncData.get(user);
		List list = null;
		switch (elementType) {
			case CUSTOMER:
				list = usersData.getCustomers();
				break;
	
			case DEPARTMENT:
				list = usersData.getDepartments();
				break;
	
			case DIMENSION_ONE:
				list = usersData.getFirstDimension();
				break;
	
			case DIMENSION_TWO:
				list = usersData.getSecondDimension();
				break;
	
			case PAYMENT_ART:
				list = usersData.getPaymentArts();
				break;
	
			case ORDER:
				list = usersData.getOrders();
				break;
	
			case PROJECT:
				list = usersData.getProjects();
				break;
	
			default:
				AlertHandler.showError("UNKNOWN DATA", "IDName type of type " + elementType + " is unknown!",
						new Exception("Stacktrace"));
				break;
		}
		return list;
	}
	
	/**
	 * Builds a new instance of the concrete class that the target list holds, for example a
	 * Project for PROJECT. Both dimension types build a Dimension, because the chosen list, not
	 * the class, tells them apart.
	 */
	private IDName buildIDNameForList() {
		IDName idNameWithProperClass = null;
		switch (elementType) {
			case CUSTOMER:
				idNameWithProperClass = new Customer();
				break;
	
			case DEPARTMENT:
				idNameWithProperClass = new Department();
				break;
	
			case DIMENSION_ONE:
				idNameWithProperClass = new Dimension();
				break;
	
			case DIMENSION_TWO:
				idNameWithProperClass = new Dimension();
				break;
	
			case PAYMENT_ART:
				idNameWithProperClass = new PaymentArt();
				break;
	
			case ORDER:
				idNameWithProperClass = new Order();
				break;
	
			case PROJECT:
				idNameWithProperClass = new Project();
				break;
	
			default:
				AlertHandler.showError("UNKNOWN DATA", "IDName type of type " + elementType + " is unknown!",
						new Exception("Stacktrace"));
				break;
		}
		
		// Only the id and name are copied from element onto the new instance.
		idNameWithProperClass.setId(element.getId());
		idNameWithProperClass.setName(element.getName());
		return idNameWithProperClass;
	}

	/**
	 * Adds only when the element is absent, so repeated ticks never put a duplicate in the list.
	 * The user is recorded before the list changes.
	 */
	private void setSync(AndroidUser user) {
		List list = getDataList(user);
		if(!idNameListContainsID(list)){
			changedUsers.add(new Pair<AndroidUser, HourSourceData>(user, syncData.get(user)));
			list.add(buildIDNameForList());
		}
	}

	private void setDoNotSync(AndroidUser user) {
		List list = getDataList(user);
		if(idNameListContainsID(list)){
			changedUsers.add(new Pair<AndroidUser, HourSourceData>(user, syncData.get(user)));
			// List.remove(Object) removes the first entry that equals element, using equals.
			list.remove(element);
		}
	}

	/**
	 * Linear scan that calls each entry's equals with element; an empty list gives false.
	 */
	private boolean idNameListContainsID(List list) {
		for(Object o : list){
			IDName idName = (IDName)o;
			if(idName.equals(element)){
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the live list, so it reflects any edit made after the call.
	 */
	public ArrayList<Pair<AndroidUser, HourSourceData>> getChangedUsers() {
		return changedUsers;
	}
	
	
	
	/**
	 * Prints a random true or false and touches no model state.
	 */
	public static void main(String[] args) {
		System.out.println(Math.random()<0.5);
	}

}
