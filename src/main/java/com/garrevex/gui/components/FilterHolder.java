/*
 * Collects filter settings before any table model exists: column index lists, (column, filter)
 * pairs and four mode flags. createFilterModel then wraps a given TableModel in a
 * FilterableMultiTableModel, copies every setting onto it and refreshes it. The remove, clear and
 * refresh methods forward to that built model, so createFilterModel or setFilterModel must run
 * first or they throw NullPointerException. addFilter only records into the pending list and never
 * touches an already built model, so filters added later take effect on the next createFilterModel
 * call.
 */
package com.garrevex.gui.components;

import com.jidesoft.filter.Filter;
import com.jidesoft.grid.IFilterableTableModel;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.components.view.interfaces.Config;
import com.garrevex.gui.components.ztable.tablemodel.FilterableMultiTableModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.table.TableModel;

public class FilterHolder implements Config{

	private FilterableMultiTableModel filterModel;
	/**
	 * Pending (column, filter) pairs, replayed in insertion order by createFilterModel; duplicates
	 * are kept and added once per entry.
	 */
	private List<Pair<Integer, Filter>> filters = new ArrayList<>();
	private List<Integer> filterableColumns = new ArrayList<>();
	private List<Integer> autoFilterableColumns = new ArrayList<>(); 

	private boolean filtersAndMode = false;
	private boolean keepParentNode = true;
	private boolean keepAllChildren = true;

	/**
	 * Defaults to true, so a freshly built model applies its filters right away.
	 */
	private	boolean filtersApplied = true;

	private final String configId;
	
	
	
	public FilterHolder(String configId) {
		super();
		this.configId = configId;
	}


	/**
	 * Each call replaces filterModel with a new wrapper, and the previous model is no longer
	 * reachable through this holder. The holder's own list objects are handed to the model.
	 */
	public FilterableMultiTableModel createFilterModel(TableModel model){

		filterModel = new FilterableMultiTableModel(model);

		filterModel.setFilterableColumns(filterableColumns);
		filterModel.setAutoFilterableColumns(autoFilterableColumns);

		for(Pair<Integer, Filter> filter: filters){
			filterModel.addFilter(filter.getFirst(), filter.getSecond());
		}

		filterModel.setFiltersApplied(filtersApplied);
		filterModel.setKeepAllChildren(keepAllChildren);
		filterModel.setKeepParentNode(keepParentNode);
		filterModel.setAndMode(filtersAndMode);

		// Refreshes only after every setting is in place, so filtering runs with the final
		// configuration.
		filterModel.refresh();

		return filterModel;
	}


	/**
	 * Removes the filter from the built model only, not from the pending filters list, so a later
	 * createFilterModel adds it again.
	 */
	public void removeFilter(Filter filter){
		filterModel.removeFilter(filter);
	}

	public void removeFilter(IFilterableTableModel.FilterItem filterItem){
		filterModel.removeFilter(filterItem);
	}

	public void removeFilter(int column, Filter filter){
		filterModel.removeFilter(column, filter);
	}

	public void removeAllFilters(){
		filterModel.removeAllFilters();
	}

	public void removeAllFilters(int column){
		filterModel.removeAllFilters(column);
	}

	public void refreshFilters(){
		filterModel.refresh();
	}

	public void clearFilters(){
		filterModel.clearFilters();
	}

	public void addFilter(Filter filter){
		// A filter with no column is stored under column index -2, and that value is passed
		// unchanged to addFilter when the model is built.
		addFilter(-2, filter);
	}

	public void addFilter(int column, Filter filter){
		this.filters.add(new Pair<Integer, Filter>(column, filter));
	}

	/**
	 * Appends without removing duplicates. A null array makes Arrays.asList throw
	 * NullPointerException.
	 */
	public void addFilterableColumns(Integer... filterableColumns){
		this.filterableColumns.addAll(Arrays.asList(filterableColumns));
	}

	
	public void addAutoFilterableColumns(Integer... filterableColumns) {
		this.autoFilterableColumns.addAll(Arrays.asList(filterableColumns));
	}


	/**
	 * Returns the live list, so changes made by callers alter what the next build uses.
	 */
	public List<Integer> getAutoFilterableColumns() {
		return autoFilterableColumns;
	}


	/**
	 * Replaces the list reference, so later addAutoFilterableColumns calls append to the list
	 * passed in here.
	 */
	public void setAutoFilterableColumns(List<Integer> autoFilterableColumns) {
		this.autoFilterableColumns = autoFilterableColumns;
	}


	public FilterableMultiTableModel getFilterModel() {
		return filterModel;
	}

	public void setFilterModel(FilterableMultiTableModel filterModel) {
		this.filterModel = filterModel;
	}

	public List<Integer> getFilterableColumns() {
		return filterableColumns;
	}

	public void setFilterableColumns(List<Integer> filterableColumns) {
		this.filterableColumns = filterableColumns;
	}

	public List<Pair<Integer, Filter>> getFilters() {
		return filters;
	}

	public void setFilters(List<Pair<Integer, Filter>> filters) {
		this.filters = filters;
	}

	public boolean isFiltersAndMode() {
		return filtersAndMode;
	}

	public void setFiltersAndMode(boolean filtersAndMode) {
		this.filtersAndMode = filtersAndMode;
	}

	public boolean isFiltersApplied() {
		return filtersApplied;
	}

	public void setFiltersApplied(boolean filtersApplied) {
		this.filtersApplied = filtersApplied;
	}

	public boolean isKeepAllChildren() {
		return keepAllChildren;
	}

	public void setKeepAllChildren(boolean keepAllChildren) {
		this.keepAllChildren = keepAllChildren;
	}

	public boolean isKeepParentNode() {
		return keepParentNode;
	}

	public void setKeepParentNode(boolean keepParentNode) {
		this.keepParentNode = keepParentNode;
	}


	@Override
	public String getConfigId() {
		return configId;
	}

	private void println(String string){
		System.out.println("FilterHolder (" + configId + "): " + string);
	}


}
