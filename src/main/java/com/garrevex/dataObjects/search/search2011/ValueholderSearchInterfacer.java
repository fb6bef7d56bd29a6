/*
 * Opens a search dialog over a list of registers and, when the user picks a result, copies one
 * named field of the chosen object into a ValueModel. doSearch builds the dialog on the window
 * that holds the search-from component and passes itself as the result callback. The dialog then
 * calls userSelectedResult with the picked object. The property name must match a field declared
 * directly on the result's class, because it is read by reflection.
 */
package com.garrevex.dataObjects.search.search2011;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.whereStatement;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.ordre.OrdreDAO;

import java.awt.Component;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.List;

public class ValueholderSearchInterfacer implements SearchResultCallback {

	private List<String> registersToSearch;
	private Component searchFromComponent;
	private ValueModel fieldModel;
	private List<whereStatement> whereStatments;
	private List<String> registeresToSearch;
	private Component returnFocusComponent;
	private String propertyName;
	private OrdreDAO orderContext;

	/**
	 * Sets the registers that doSearch uses, the model that receives the picked value and the name
	 * of the field read from the result.
	 */
	public ValueholderSearchInterfacer(List<String> registeresToSearch, ValueModel valueModel, String propertyName) {
		super();
		this.registeresToSearch = registeresToSearch;
		fieldModel = valueModel;
		this.propertyName = propertyName;
	}

	public List<whereStatement> getWhereStatments() {
		return whereStatments;
	}

	public void setWhereStatments(List<whereStatement> whereStatments) {
		this.whereStatments = whereStatments;
	}

	public ValueModel getSearchModel() {
		return fieldModel;
	}

	public String getPropertyName() {
		return propertyName;
	}

	/**
	 * Sets both the receiving model and the field name that userSelectedResult reads, in one call.
	 */
	public void setSearchModel(ValueModel searchModel, String propertyName) {
		fieldModel = searchModel;
		this.propertyName = propertyName;
	}

	public List<String> getRegisteresToSearch() {
		return registeresToSearch;
	}

	public void setRegisteresToSearch(List<String> registeresToSearch) {
		this.registeresToSearch = registeresToSearch;
	}

	public List<String> getRegistersToSearch() {
		return registersToSearch;
	}

	public void setRegistersToSearch(List<String> registersToSearch) {
		this.registersToSearch = registersToSearch;
	}

	public Component getReturnFocusComponent() {
		return returnFocusComponent;
	}

	public void setReturnFocusComponent(Component returnFocusComponent) {
		this.returnFocusComponent = returnFocusComponent;
	}

	public ValueModel getSearchField() {
		return fieldModel;
	}

	public void setSearchField(ValueModel searchField) {
		fieldModel = searchField;
	}

	/**
	 * The order the search is made from, handed to the searchers that look across registers.
	 */
	public void setOrderContext(OrdreDAO orderContext) {
		this.orderContext = orderContext;
	}

	@Override
	public OrdreDAO getOrderContext() {
		return orderContext;
	}

	public Component getSearchFromComponent() {
		return searchFromComponent;
	}

	public void setSearchFromComponent(Component searchFromComponent) {
		this.searchFromComponent = searchFromComponent;
	}

	public void doSearch() {
		// When the register list is null or empty, no dialog opens and nothing happens.
		if ((registeresToSearch == null) || registeresToSearch.isEmpty()) {
			return;
		}
		// The dialog is owned by the window containing searchFromComponent, and that component is
		// also handed to the dialog.
		Window w = UiUtils.findWindow(searchFromComponent);
		SearchDialog searchDialog = new SearchDialog(w, registeresToSearch, searchFromComponent, this);
		// Passes on the conditions given to setWhereStatments, even when that list is null.
		searchDialog.setWhereStatements(whereStatments);
		searchDialog.showDialog();
	}

	public void userSelectedResult(Object result, String register) {
		try {
			// Reads the field by reflection and makes it accessible so private fields can be read.
			// For example, with propertyName "id" the result's own id field is set into
			// fieldModel.
			Field f = result.getClass().getDeclaredField(propertyName);
			f.setAccessible(true);
			Object get = f.get(result);
			fieldModel.setValue(get);
		} catch (IllegalArgumentException ex) {
			System.err.println("Søk feilet!");
			ex.printStackTrace();
		} catch (IllegalAccessException ex) {
			System.err.println("Søk feilet!");
			ex.printStackTrace();
		} catch (NoSuchFieldException ex) {
			System.err.println("Søk feilet!");
			ex.printStackTrace();
		} catch (SecurityException ex) {
			System.err.println("Søk feilet!");
			ex.printStackTrace();
		}

	}

	/**
	 * Cancelling the dialog changes nothing.
	 */
	public void userAborted() {
	}
}
