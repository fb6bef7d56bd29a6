/*
 * Decides, from a row object and a column name, whether that cell may be edited.
 */
package com.garrevex.gui.table.api.models;

public interface GarrevexTableEditableModelEditableQuerier<T> {
	boolean isEditable(T row, String columnName);
}
