/*
 * Maps between a list of column names and which columns of a JTable or a JIDE TableScrollPane are
 * shown. The setters match the wanted names against column identifiers, split the columns into a
 * show list and a hide list, and hand both lists to TableColumnChooserUtil. The getters read the
 * visible columns and turn them into real names when the model is a TranslatedTableModel, then
 * join them through StringUtils. getColumnIndeces resolves names to model indices, and debug
 * output goes through print helpers gated by a constant flag.
 */
package com.garrevex.gui.components.view.table.utils;

import com.jidesoft.grid.MultiTableModel;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.jidesoft.grid.TableScrollPane;
import com.garrevex.core.util.StringUtils;
import com.garrevex.gui.components.view.table.components.TableColumnChooserUtil;
import com.garrevex.gui.components.ztable.tablemodel.interfaces.TranslatedTableModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class TranslatedTableUtils {
	
	/** Lese inn lagrede kolonner hvis de finnes og sett de til å vere synlig */
	public static void setTablePreferenceByName(final JTable table, final List<String> columnNamesToShow) {
		final List<TableColumn> tableColumns = TableColumnChooserUtil.getAllColumns(table);
		println("tableColumns: "+ tableColumns.size());
		for (TableColumn tableColumn : tableColumns) {
			println("\t"+ tableColumn.getIdentifier());
		}
		
		// The show list follows the order of columnNamesToShow, not the table's order, and names
		// with no matching identifier are dropped.
		final List<TableColumn> tableColumnToShow = getTableColumnsToShow(tableColumns, columnNamesToShow);
		println("tableColumnToShow: "+ tableColumnToShow.size());
		for (TableColumn tableColumn : tableColumnToShow) {
			println("\t"+ tableColumn.getIdentifier());
		}
		
		// The hide list is what remains of tableColumns after the shown ones are removed, so every
		// column lands in one of the two lists.
		final List<TableColumn> tableColumnToHide = getTableColumnsToHideList(tableColumns, tableColumnToShow);
		println("tableColumnToHide: "+ tableColumns.size());
		for (TableColumn tableColumn : tableColumnToHide) {
			println("\t"+ tableColumn.getIdentifier());
		}

		TableColumnChooserUtil.setColumnPreferences(tableColumnToHide, tableColumnToShow, table );
	}


	/**
	 * The nested loop compares each wanted name with every column identifier via equals. A name
	 * that matches several columns adds each of them, and a repeated name adds its column again.
	 * Example: names [B, A] over columns A, B, C yields [B, A].
	 */
	private static List<TableColumn> getTableColumnsToShow(final List<TableColumn> allTableColums, final List<String> columnsToShow) {
		final List<TableColumn> tableColumnsToShow = new ArrayList<TableColumn>(columnsToShow.size());
		
		for (String string : columnsToShow) {
			for (final TableColumn tableColumn : allTableColums) {
				if( tableColumn.getIdentifier().equals( string )) {
					tableColumnsToShow.add(tableColumn);
				}
			}
		}
		
		return tableColumnsToShow;
	}
	
	/**
	 * Removes from the given list in place and returns that same list object, so the caller's list
	 * now holds only the columns to hide. TableColumn keeps Object equality, so removeAll matches
	 * by identity. Continuing the example, columns A, B, C minus [B, A] leaves [C].
	 */
	private static List<TableColumn> getTableColumnsToHideList(final List<TableColumn> allTableColums, final List<TableColumn> columnsToShow) {
		allTableColums.removeAll(columnsToShow);
		return allTableColums;
	}
	
	/**
	 * Collects the columns of every child table in the scroll pane, so a name can match a column
	 * in any of them. The combined show and hide lists are then applied through the main table.
	 */
	public static void setTablePreferenceByName(final TableScrollPane tableScrollPane, final List<String> columnNamesToShow){
		JTable[] tables = tableScrollPane.getAllChildTables();
		List<TableColumn> allColumns = new ArrayList<TableColumn>();
		List<TableColumn> tableColumnToShow = new ArrayList<TableColumn>();
		for (JTable jTable : tables) {
			List<TableColumn> tableColumns = TableColumnChooserUtil.getAllColumns(jTable);
			println("fant: "+ tableColumns.size() +" antall kolonner i "+ jTable);
			for (TableColumn tableColumn : tableColumns) {
				print(tableColumn.getIdentifier() +",");
			}
			println("");
			allColumns.addAll( tableColumns );
		
			// Matching runs per child table, so the show list is grouped by table first and by
			// name order within each table.
			tableColumnToShow.addAll( getTableColumnsToShow(tableColumns, columnNamesToShow) );
		}
	
		
		
		
	
		List<TableColumn> tableColumnToHide = getTableColumnsToHideList(allColumns, tableColumnToShow);
		
		TableColumnChooserUtil.setColumnPreferences(tableColumnToHide, tableColumnToShow, tableScrollPane.getMainTable());
	}
	
	
	/**
	 * Unwraps the view's model to the innermost model, so the TranslatedTableModel check sees the
	 * real model rather than a wrapping one.
	 */
	public static String getTablePreferenceByName(final JTable table) {
		
		TableModel model = TableModelWrapperUtils.getActualTableModel( table.getModel() );
		List<TableColumn> tableColumn = TableColumnChooserUtil.getVisibleColumns(table);
				
		List<String> realTableColumnNames = getRealTableColumnNames(model, tableColumn);
		
		return StringUtils.getCommaSeparatedArray(realTableColumnNames.toArray( new String[ realTableColumnNames.size() ] ));
	}

	/**
	 * A translated model supplies each real name by the column's model index, which stays the same
	 * when columns are moved in the view. Any other model falls back to the identifier's string
	 * form. The output order matches the given column list.
	 */
	private static List<String> getRealTableColumnNames(TableModel tableModel, List<TableColumn> tableColumns) {
		List<String> realTableColumnNames = new ArrayList<String>();
		if( tableModel instanceof TranslatedTableModel ) {
			TranslatedTableModel translatedModel = (TranslatedTableModel) tableModel;
			for (TableColumn tableColumn : tableColumns) {
				realTableColumnNames.add( translatedModel.getRealColumnName(tableColumn.getModelIndex()) );
			}
		}else {
			for (TableColumn tableColumn : tableColumns) {
				realTableColumnNames.add( tableColumn.getIdentifier().toString() );
			}
		}
		return realTableColumnNames;
	}
	
	public static String getTablePreferenceByName(final TableScrollPane tableScrollPane) {
		// This overload passes the scroll pane's model as is, without unwrapping it, and reads
		// only the main table's visible columns.
		MultiTableModel model = tableScrollPane.getTableModel();
		JTable table = tableScrollPane.getMainTable();
		List<TableColumn> tableColumn = TableColumnChooserUtil.getVisibleColumns(table);
				
		List<String> realTableColumnNames = getRealTableColumnNames(model, tableColumn);
		
		return StringUtils.getCommaSeparatedArray(realTableColumnNames.toArray( new String[ realTableColumnNames.size() ] ));
	}
	
	
	
	/**
	 * For each name, the loop scans every column of the unwrapped model by header name, giving one
	 * slot per name in name order. If several columns match, the last one wins; a name that is not
	 * found keeps the int default 0. Example: names [Price] over columns [Id, Price] gives [1].
	 */
	public static int[] getColumnIndeces(final TableModel tableModel, final List<String> columnNames) {
		final TableModel model = TableModelWrapperUtils.getActualTableModel( tableModel);
		final int[] filterableColumnIndeces = new int[ columnNames.size() ];
		for( int i=0; i< columnNames.size(); i++ ) {
			final String columnName = columnNames.get(i);
			for( int j=0; j< model.getColumnCount(); j++ ) {
				final String modelColumnName = model.getColumnName(j);
				if( columnName.equals(modelColumnName) ) {
					filterableColumnIndeces[i] = j;
				}
			}
		}
		return filterableColumnIndeces;
	}
	/**
	 * Constant switch for the two print helpers below; while it is false they write nothing.
	 */
	private static final boolean isDebugging = false;
	private static void println(final String string) {
		if( isDebugging ) System.out.println(string);
	}
	private static void print(final String string) {
		if( isDebugging ) System.out.print(string);
	}
}
