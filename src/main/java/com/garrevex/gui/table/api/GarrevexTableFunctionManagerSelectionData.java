/*
 * Holds the selection snapshot that the function manager hands to default action factories and
 * menu customizers. The first constructor builds a group selection, whose selected objects are the
 * leaves under a group row plus their split by group column name. The second holds plain selected
 * rows and the focused row object. The manager sets the event fields after construction. valueMap
 * gives the before, run and after steps of one action a shared place to store values.
 */
package com.garrevex.gui.table.api;

import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GarrevexTableFunctionManagerSelectionData<T> {
	private final GarrevexTable<T> table;
	private T focusedRow;
	private List<T> allRows;
	/**
	 * True only when set by the group constructor or by setGroupSelection.
	 */
	private boolean groupSelection;
	private List<T> selectedObjects;
	private String groupName;
	/**
	 * Keyed by real column name of each grouping level; null in non-group snapshots.
	 */
	private Map<String,List<T>> childrenByGroup;
	private MouseEvent mouseEvent;
	private KeyEvent keyEvent;
	/**
	 * Both indices come from the table helper's focused cell location at snapshot time.
	 */
	private int focusedRowIndex;
	private int focusedColumnIndex;
	/**
	 * A new map per snapshot; the manager passes the same snapshot to beforeRunnable,
	 * getRunnableForRows and afterRunnable, so entries persist across those calls.
	 */
	private final Map<String,Object> valueMap = new HashMap<String,Object>();
	
	public GarrevexTableFunctionManagerSelectionData(final GarrevexTable<T> table,final List<T> selectedObjects,final String groupName,final Map<String,List<T>> childrenByGroup,List<T> allRows, int focusedRowIndex, int focusedColumnIndex){
		this.groupSelection=true;
		this.table=table;
		this.selectedObjects=selectedObjects;
		this.groupName=groupName;
		this.childrenByGroup=childrenByGroup;
		this.allRows=allRows;
		this.focusedRowIndex=focusedRowIndex;
		this.focusedColumnIndex=focusedColumnIndex;
	}

	/**
	 * Leaves groupName and childrenByGroup null and groupSelection false.
	 */
	public GarrevexTableFunctionManagerSelectionData(final GarrevexTable<T> table,T focusedRow,final List<T> selectedObjects,List<T> allRows, int focusedRowIndex, int focusedColumnIndex){
		this.table=table;
		this.focusedRow=focusedRow;
		this.allRows=allRows;
		this.selectedObjects=selectedObjects;
		this.focusedRowIndex=focusedRowIndex;
		this.focusedColumnIndex=focusedColumnIndex;
	}
	
	public Map<String, List<T>> getChildrenByGroup() {
		return childrenByGroup;
	}

	public void setChildrenByGroup(Map<String, List<T>> childrenByGroup) {
		this.childrenByGroup = childrenByGroup;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public boolean isGroupSelection() {
		return groupSelection;
	}

	public void setGroupSelection(boolean groupSelection) {
		this.groupSelection = groupSelection;
	}

	public List<T> getSelectedObjects() {
		return selectedObjects;
	}

	public List<T> getAllRows() {
		return allRows;
	}

	public void setAllRows(List<T> allRows) {
		this.allRows = allRows;
	}

	public T getFocusedRow() {
		return focusedRow;
	}

	public void setFocusedRow(T focusedRow) {
		this.focusedRow = focusedRow;
	}

	public void setSelectedObjects(List<T> selectedObjects) {
		this.selectedObjects = selectedObjects;
	}

	public MouseEvent getMouseEvent() {
		return mouseEvent;
	}

	public void setMouseEvent(MouseEvent mouseEvent) {
		this.mouseEvent = mouseEvent;
	}

	/**
	 * Null unless the action was triggered by a key listener.
	 */
	public KeyEvent getKeyEvent() {
		return keyEvent;
	}

	public Map<String, Object> getValueMap() {
		return valueMap;
	}

	public GarrevexTable<T> getTable() {
		return table;
	}

	public void setKeyEvent(KeyEvent keyEvent) {
		this.keyEvent = keyEvent;
	}

	public int getFocusedRowIndex() {
		return focusedRowIndex;
	}

	public int getFocusedColumnIndex() {
		return focusedColumnIndex;
	}
	
	

}
