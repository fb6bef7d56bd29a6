/*
 * Shows candidate purchase (FIFO) lines for one invoice line in a grouped table and lets the user
 * choose which lines to link to that invoice line. Lines that allow it can also be split by a
 * quantity. The constructor calls init, which builds the header, the table recipe, the editability
 * rules and the listeners. It then calls setTableView, which pre-selects lines automatically and
 * loads the rows. Edits to the selected or antall_split cells recompute the totals in
 * setMatchingTotalInfo, which also decides whether the confirm button is enabled. createDialog
 * wraps the panel in a modal dialog whose confirm button runs setSplittAndMatch and then reloads
 * the parent's table.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor.InvoiceMatching;

import com.jidesoft.grid.CellStyle;
import com.jidesoft.grid.DefaultGroupRow;
import com.jidesoft.grid.IndexReferenceRow;
import com.jidesoft.grid.Row;
import com.jidesoft.grid.TableModelWrapperUtils;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.api.style.GarrevexTableCellStyler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Panel used as the view of the dialog built by createDialog; the state shared between methods is
 * the table, the invoice line and its vareid.
 */
public class PurchaseItemListFromFifoSplit extends JPanel{

	/**
	 * Holds the message returned by the matching panel. An empty message is one of the two
	 * conditions for enabling the confirm button.
	 */
	JLabel matchingInfoLb = new JLabel();
	MatchingTotalPanel matchingMainPanel = null;
	PurchaseItemListFromFifoList mainFifoList;
	private GarrevexTable<PurchaseItemListFromFifoObject> table = null;
	PurchaseItemListFromFifoPanel parent;
	/**
	 * The invoice line being matched. Its antall_rest drives the automatic selection, and its
	 * quantities feed the info text.
	 */
	InvoiceItemListObject selectedInvoiceLine; 
	/**
	 * Copied from the invoice line. Only selected rows whose trimmed vareid equals it are counted
	 * in the selected total and passed on for matching.
	 */
	String vareid = null;
	/**
	 * init may prefix this text with "Splitt / ", and setMatchingTotalInfo toggles whether it is
	 * enabled.
	 */
	JButton setMatchBtn = new JButton("Sett kobling");


	/**
	 * selectedInvoiceLine must be non-null because its vareid is read here. vareid has to be set
	 * before init, because init ends in setMatchingTotalInfo, which trims it.
	 */
	public PurchaseItemListFromFifoSplit(PurchaseItemListFromFifoPanel parent, List<PurchaseItemListFromFifoObject> viewList, InvoiceItemListObject selectedInvoiceLine, String errorInfo) {
		this.setLayout(new BorderLayout());
		this.parent = parent;
		this.selectedInvoiceLine = selectedInvoiceLine;
		this.vareid = selectedInvoiceLine.getVareid();
		init(viewList, errorInfo);

	}

	/**
	 * The exit value stays 0 unless the confirm button runs. In that case setSplittAndMatch
	 * completes first and the value becomes 1 before dispose, so a caller can tell confirm from
	 * cancel.
	 */
	public StandardDialog createDialog()
	{
		StandardDialog dialog = new StandardDialog(parent, "Sett kobling  til Fakturalinje" ,null, GarrevexIcons.getIcon("images/32/voucher_preferences.png"), true );
		dialog.setExitValue(0);

		setMatchBtn.addActionListener(e->{
			setSplittAndMatch();
			dialog.setExitValue(1);
			dialog.dispose();
		});

		dialog.getButtonPanel().addButton(setMatchBtn, "AFFIRMATIVE");
		dialog.addDefaultAbortButton("Cancel");


		// Size and location are stored under this key, so they are reused the next time the dialog
		// opens.
		dialog.setRememberWindowPreferences("wf_innkjop_matching_splitt");
		dialog.setRememberSize(true);
		dialog.setRememberLocation(true);
		dialog.setView(this);
		dialog.setPreferredSize(new Dimension(500,400));
		dialog.setModal(true);

		return dialog;

	}

	public void init(List<PurchaseItemListFromFifoObject> viewList, String errorInfo) {

		// The loop stops at the first line that can be split, so the prefix is added at most once;
		// for example, "Sett kobling" becomes "Splitt / Sett kobling". An empty list leaves the
		// text unchanged.
		for(PurchaseItemListFromFifoObject fromFifoObjectRow : viewList) {
			if(PurchaseMatchingSystemUtil.isStpitPossible(fromFifoObjectRow)) {
				setMatchBtn.setText("Splitt / " +setMatchBtn.getText().trim());
				break;
			}
		}

		matchingMainPanel = new MatchingTotalPanel();
		// The suggestion button clears all current choices and reruns the automatic selection on
		// the same list objects.
		matchingMainPanel.setSuggetionMatchingBtn.addActionListener(e->setSuggetionMatching(viewList));
		JPanel topInfoPanel = new JPanel(new GridBagLayout());
		topInfoPanel.add(new JLabel("<HTML>Faktura<B> &nbsp;&nbsp;"+parent.invoicenr+"</B></HTML>"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(10, 15, 0, 15), 0, 0) );
		topInfoPanel.add(new JLabel(errorInfo), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(7, 15, 0, 15), 0, 0) );
		topInfoPanel.add(new JLabel("--------------"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(3, 15, 0, 15), 0, 0) );
		topInfoPanel.add(matchingInfoLb, new GridBagConstraints(0, 4, 1, 1, 0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(5, 15, 10, 15), 0, 0) );
		topInfoPanel.add(new JLabel(""), new GridBagConstraints(1, 5, 1, 1, 1, 1, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0) );

		JPanel topPn = new JPanel(new BorderLayout());
		topPn.add(topInfoPanel, BorderLayout.WEST);
		topPn.add(matchingMainPanel, BorderLayout.EAST);
		add(topPn, BorderLayout.NORTH);

		GarrevexTablePersistableRecipe recipe = new GarrevexTablePersistableRecipe("PurchaseItemListForSplit");
		// The names are bean property names. The style provider later matches display names such
		// as "Valgt" instead.
		recipe.getVisibleColumnsInOrder().addAll(Arrays.asList("vareid", "vareNavn", "antall_package", "enhet_package", "serienrid","selected","antall_basis","enhet_basis","antall_split"));
		// Rows are grouped by innkjopsInfo, and row grouping is switched off for the user below,
		// so this grouping stays fixed.
		recipe.getRowGroupingInOrder().addAll(Arrays.asList("innkjopsInfo"));
		recipe.getColumnSum().putAll(new HashMap<String, Boolean>() {{
			put("antall_basis", true);
			put("enhet_basis", true);
			put("antall_package", true);
			put("enhet_package", true);
			put("antall_split", true);
			put("kostpris_total", true);
			put("line_amount_local", true);}});
		recipe.setAllowRowGrouping(false);
		recipe.setAllowFiltering(false);
		// The table starts empty; rows are added only in setTableView.
		table = GarrevexTableFactory.createTable(recipe, new ArrayList<PurchaseItemListFromFifoObject>(), new PurchaseItemListFromFifoObject());

		//Set editable columns
		table.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<PurchaseItemListFromFifoObject>() {
			// Only a non-null bean can be edited. Selected is always editable, and antall_split is
			// editable only when the line allows a split.
			@Override
			public boolean isEditable(PurchaseItemListFromFifoObject bean, String propertyName) {
				if (bean != null) {
					if(propertyName.trim().equals("selected"))
						return true;
					else if(propertyName.trim().equals("antall_split"))
						return PurchaseMatchingSystemUtil.isStpitPossible(bean);

				}
				return false;
			}
		});

		table.getEditableModel().addTableModelListener(new TableModelListener()
		{

			@Override
			public void tableChanged(TableModelEvent e) {

				// Only single-cell updates of selected or antall_split recompute the totals. An
				// ALL_COLUMNS update is ignored, which skips whole-row refreshes.
				if (e.getType() == TableModelEvent.UPDATE) {
				    int column = e.getColumn();

				    if(column == TableModelEvent.ALL_COLUMNS)// update == all cells
				    	return;

			    	// The event carries a column index, so it is turned into the model's column
			    	// name before comparing.
			    	String columnName = table.getEditableModel().getColumnName(column);

				    if("selected".equals(columnName) || "antall_split".equals(columnName))
				    	setMatchingTotalInfo();
				}

			}
		});


		//--------------------------------
		//Limit Drag column
		installColumnMoveLock();
		//----------------------------------
		table.getCellStyler().setPaintRowStripe(false);
		// This runs after the editability rules and listeners are attached, so the initial load
		// already drives the totals and the button state.
		setTableView(viewList);
		add(table.getView(), BorderLayout.CENTER);
	}

	/**
	 * Each row's selection is cleared and any positive split quantity is reset to zero. Each reset
	 * is wrapped in its own try, so one failing row does not stop the others. The automatic
	 * selection then runs against the invoice line's remaining quantity. Only a repaint follows,
	 * because the list objects are changed in place.
	 */
	private void setSuggetionMatching(List<PurchaseItemListFromFifoObject> viewList) {
		try {
			for(PurchaseItemListFromFifoObject fromFifoObjectRow : viewList) {
				if(fromFifoObjectRow.isSelected())
					fromFifoObjectRow.setSelected(false);
				try {
					if(fromFifoObjectRow.find_Antall_split_NotNull().compareTo(BigDecimal.ZERO) > 0)
						fromFifoObjectRow.setAntall_split(BigDecimal.ZERO);
				}catch (Exception e) {
				}
			}
			BigDecimal checkFakturaRest=selectedInvoiceLine.getAntall_rest();
			PurchaseMatchingSystemUtil_AI.setMatchingSelection_AI(selectedInvoiceLine, viewList, checkFakturaRest);
			setMatchingTotalInfo();
			table.getMainTable().repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * setReorderingAllowed is a setting on the header object. When the column model, the header or
	 * the model is replaced, the setting is applied again. invokeLater defers this until the
	 * replacement has finished.
	 */
	private void installColumnMoveLock() {
		disableColumnMoving();
		table.getMainTable().addPropertyChangeListener(new PropertyChangeListener() {
			@Override
			public void propertyChange(PropertyChangeEvent evt) {
				String propertyName = evt.getPropertyName();
				if ("columnModel".equals(propertyName)
						|| "tableHeader".equals(propertyName)
						|| "model".equals(propertyName)) {
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							disableColumnMoving();
						}
					});
				}
			}
		});
	}

	/**
	 * Each reference in the chain is checked, because this can run before the table or its header
	 * exists.
	 */
	private void disableColumnMoving() {
		if (table != null && table.getMainTable() != null && table.getMainTable().getTableHeader() != null) {
			table.getMainTable().getTableHeader().setReorderingAllowed(false);
		}
	}

	/**
	 * The automatic selection runs before the rows are loaded, so the first display already shows
	 * the suggestion. After that come the recipe look, the coloring and the totals, in that order.
	 */
	public void setTableView(List<PurchaseItemListFromFifoObject> viewList) {

		BigDecimal checkFakturaRest=selectedInvoiceLine.getAntall_rest();
		PurchaseMatchingSystemUtil_AI.setMatchingSelection_AI(selectedInvoiceLine, viewList, checkFakturaRest);
		table.getRowManager().removeAllRows();
		table.getRowManager().addRows(viewList);
		table.setLook(table.getTableRecipe());
		setTableColoringSettings();
		setMatchingTotalInfo();
	}

	public void setTableColoringSettings() {
        setGroupedRowColoring();
		table.getGroupTable().setSelectionBackground(new Color(100,150,255));
		table.getGroupTable().setSelectionForeground(Color.white);
	}

	/**
	 * Group rows are colored by how many of their children are selected. Leaf rows get a highlight
	 * only when selected. Columns are recognised by display name, so renaming a column heading
	 * changes which cell is emphasised.
	 */
	private void setGroupedRowColoring() {
        if (table == null || table.getGroupTable() == null) {
            return;
        }

		table.getGroupTable().setTableStyleProvider(new GarrevexTableCellStyler<PurchaseItemListFromFifoObject>(table) {
            @Override
            public CellStyle getCellStyleAt(JTable jtable, int row, int column) {
                if (row < 0 || table == null || table.getGroupTable() == null) {
                    return null;
                }

                Object rowObject = table.getGroupTable().getRowAt(row);

                if (rowObject instanceof DefaultGroupRow) {
                    Color groupedRowBackground = getGroupedRowBackground(row);

                    if (groupedRowBackground != null) {
                        CellStyle cellStyle = new CellStyle();

                        // A darker shade of the same color keeps a selected group row visible
                        // while it still shows its selection state.
                        if (jtable.isRowSelected(row) || jtable.isCellSelected(row, column)) {
                            groupedRowBackground = groupedRowBackground.darker();
                        }

                        cellStyle.setBackground(groupedRowBackground);
                        cellStyle.setForeground(PurchaseMatchingSystemUtil.GROUPED_ROW_FOREGROUND);
                        return cellStyle;
                    }

                    return null;

                } else if (rowObject instanceof Row) {

					PurchaseItemListFromFifoObject fromFifoObjectRow = getPurchaseItemObject((Row) rowObject);
                    if (fromFifoObjectRow != null && fromFifoObjectRow.isSelected()) {
                        CellStyle cellStyle = new CellStyle();
						cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_SELECTED_BACKGROUND);

						String columnName = jtable.getColumnName(column);
                        // For a split line the "Antall Splitt" cell is emphasised, and for any
                        // other line "Antall (basis)". This matches the quantity that
                        // getSelectedMatchingTotalInfo counts for that line.
                        if (columnName.trim().equals("Valgt")) {
                            cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_CELL_SELECTED_BACKGROUND);
                        } else if (columnName.trim().equals("Antall (basis)") && fromFifoObjectRow.getLinjeStatus()!=PurchaseItemListFromFifoList.linjeStatus_SPLIT) {
                            cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_CELL_SELECTED_BACKGROUND);
                            cellStyle.setFontStyle(Font.BOLD);
						}else if (columnName.trim().equals("Antall Splitt") && fromFifoObjectRow.getLinjeStatus()==PurchaseItemListFromFifoList.linjeStatus_SPLIT) {
							cellStyle.setBackground(PurchaseMatchingSystemUtil.lINE_ROW_CELL_SELECTED_BACKGROUND);
							cellStyle.setFontStyle(Font.BOLD);
						}

						return cellStyle;
					}

                    return null;
                }

                return null;
            }
        });
    }

	/**
	 * A group with no countable children, or none selected, gets the base color; all selected
	 * gives the fully-selected color; anything else gives partly-selected. For example, 3 children
	 * with 1 selected gives the partly-selected color.
	 */
	private Color getGroupedRowBackground(int row) {
		DefaultGroupRow groupRow = getGroupedRow(row);

		if (groupRow == null) {
			return null;
		}

		GroupedRowSelectionStatus status = new GroupedRowSelectionStatus();
		collectSelectionStatus(groupRow, status);

		if (status.totalRows == 0 || status.selectedRows == 0) {
			return PurchaseMatchingSystemUtil.GROUPED_ROW_BACKGROUND;
		}

		if (status.selectedRows == status.totalRows) {
			return PurchaseMatchingSystemUtil.GROUPED_ROW_FULLY_SELECTED_BACKGROUND;
		}

		return PurchaseMatchingSystemUtil.GROUPED_ROW_PARTLY_SELECTED_BACKGROUND;
	}

	/**
	 * Recurses through nested groups. Only leaf rows whose selected value resolves to non-null are
	 * counted, so a leaf that cannot be resolved affects neither count.
	 */
	private void collectSelectionStatus(Object rowObject, GroupedRowSelectionStatus status) {
		if (rowObject instanceof DefaultGroupRow) {
			List<?> children = ((DefaultGroupRow) rowObject).getChildren();

			if (children != null) {
				for (Object child : children) {
					collectSelectionStatus(child, status);
				}
			}

			return;
		}

		if (rowObject instanceof Row) {
			Boolean selected = getSelectedValue((Row) rowObject);

			if (selected != null) {
				status.totalRows++;

				if (selected) {
					status.selectedRows++;
				}
			}
		}
	}

	/**
	 * The bean's flag is used first. If no bean is found, the value is read from the "selected"
	 * column. A non-Boolean value is parsed from its string, so only "true" in any case counts as
	 * true. A null value or an error returns null, which leaves the row out of the counts.
	 */
	private Boolean getSelectedValue(Row row) {
		PurchaseItemListFromFifoObject fifoObject = getPurchaseItemObject(row);

		if (fifoObject != null) {
			return Boolean.valueOf(fifoObject.isSelected());
		}

		int selectedColumnIndex = getColumnIndex("selected");

		if (selectedColumnIndex >= 0) {
			try {
				Object value = row.getValueAt(selectedColumnIndex);

				if (value instanceof Boolean) {
					return (Boolean) value;
				}

				if (value == null) {
					return null;
				}

				return Boolean.valueOf(value.toString());
			} catch (Exception e) {
				return null;
			}
		}

		return null;
	}

	private PurchaseItemListFromFifoObject getPurchaseItemObject(Row row) {
		return getPurchaseItemObjectFromRow(row);
	}

	/**
	 * Looks up the column by model name in the translated model first. Failing that, it compares
	 * the root model's column names ignoring case. It returns -1 when neither finds the column,
	 * and exceptions are treated as a miss.
	 */
	private int getColumnIndex(String columnName) {
		try {
			int selectedColumnIndex = table.getTranslatedModel().findColumnIndexByModelName(columnName.trim());

			if (selectedColumnIndex >= 0) {
				return selectedColumnIndex;
			}
		} catch (Exception e) {
		}

		try {
			for (int i = 0; i < table.getRootModel().getColumnCount(); i++) {
				if (columnName.trim().equalsIgnoreCase(table.getRootModel().getColumnName(i))) {
					return i;
				}
			}
		} catch (Exception e) {
		}

		return -1;
	}

	/**
	 * Returns null for a negative row, a missing table, a row that is not a group, or a lookup
	 * that throws.
	 */
	private DefaultGroupRow getGroupedRow(int row) {
		if (row < 0 || table == null || table.getGroupTable() == null) {
			return null;
		}

		try {
			Object rowObject = table.getGroupTable().getRowAt(row);

			if (!(rowObject instanceof DefaultGroupRow)) {
				return null;
			}

			return (DefaultGroupRow) rowObject;
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isGroupedRow(int row) {
		return getGroupedRow(row) != null;
	}

    /**
     * Mutable counters filled by collectSelectionStatus, so the recursion can add to one shared
     * total.
     */
    private static class GroupedRowSelectionStatus {
        private int totalRows = 0;
        private int selectedRows = 0;
    }

    /**
     * Tries three ways to find the bean, in order: the index reference, the visible row position,
     * then the matchListLineId column. It returns null when none of them finds one.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromRow(Row row) {
    	PurchaseItemListFromFifoObject rowObject = getPurchaseItemObjectFromIndexReferenceRow(row);

    	if (rowObject != null) {
    		return rowObject;
    	}

    	rowObject = getPurchaseItemObjectFromVisibleRow(row);

    	if (rowObject != null) {
    		return rowObject;
    	}

    	return getPurchaseItemObjectFromVarefifoColumn(row);
    }

    /**
     * The reference's index belongs to its own wrapped model. It is first mapped through the
     * wrapper chain to a root index. If that fails, the raw index is tried as a root index.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromIndexReferenceRow(Row row) {
    	if (!(row instanceof IndexReferenceRow) || table == null || table.getRootModel() == null) {
    		return null;
    	}

    	IndexReferenceRow referenceRow = (IndexReferenceRow) row;
    	int rowIndex = referenceRow.getRowIndex();

    	try {
    		int actualRow = TableModelWrapperUtils.getActualRowAt(referenceRow.getTableModel(), rowIndex, table.getRootModel());
    		PurchaseItemListFromFifoObject rootRow = getPurchaseItemObjectFromRootIndex(actualRow);

    		if (rootRow != null) {
    			return rootRow;
    		}
    	} catch (Exception e) {
    	}

    	return getPurchaseItemObjectFromRootIndex(rowIndex);
    }

    /**
     * Finds the row's position in the group model, then maps that view position to the underlying
     * row index.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromVisibleRow(Row row) {
    	try {
    		int visualRow = table.getGroupTableModel().getRowIndex(row);

    		if (visualRow < 0) {
    			return null;
    		}

    		int actualRow = table.getGroupTableModel().getActualRowAt(visualRow);
    		return getPurchaseItemObjectFromRootIndex(actualRow);
    	} catch (Exception e) {
    		return null;
    	}
    }

    /**
     * An index outside the root model, or any other failure, gives null instead of an exception.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromRootIndex(int rowIndex) {
    	try {
    		return table.getRootModel().getObject(rowIndex);
    	} catch (Exception e) {
    		return null;
    	}
    }

    /**
     * Reads the id from its string form and searches every row of the row manager one by one. The
     * first bean with an equal matchListLineId is returned.
     */
    private PurchaseItemListFromFifoObject getPurchaseItemObjectFromVarefifoColumn(Row row) {
    	int matchListLineIdColumn = getColumnIndex("matchListLineId");

    	if (matchListLineIdColumn < 0) {
    		return null;
    	}

    	Object value = row.getValueAt(matchListLineIdColumn);

    	if (value == null) {
    		return null;
    	}

    	int matchListLineId = Integer.parseInt(value.toString());

    	for (PurchaseItemListFromFifoObject fifoObject : table.getRowManager().getAllRows()) {
    		if (fifoObject.getMatchListLineId() == matchListLineId) {
    			return fifoObject;
    		}
    	}

    	return null;
    }


	/**
	 * If the totals cannot be computed, both values stay zero. This leaves the confirm button
	 * disabled.
	 */
	public void setMatchingTotalInfo() {
		BigDecimal purchaseTotal = BigDecimal.ZERO;
		BigDecimal purchaseSelectedTotalOrSplit = BigDecimal.ZERO;
		try {
			BigDecimal[] totalInfo = getSelectedMatchingTotalInfo();

			if(totalInfo != null) {
				purchaseTotal = totalInfo[0];
				purchaseSelectedTotalOrSplit = totalInfo[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The panel compares the invoice quantities with the purchase totals and returns a
		// message. An empty message means the selection is acceptable.
		String matchingInfo = matchingMainPanel.updateSelectionInfoWithInfo(vareid, selectedInvoiceLine.getBasic_quantity(), selectedInvoiceLine.getAntall_rest(), purchaseTotal, purchaseSelectedTotalOrSplit, selectedInvoiceLine.isEkstrakostnadsvare());
		matchingInfoLb.setText(matchingInfo);
		// For example, with a selected quantity of 0 the button stays disabled even when the
		// message is empty. With 3 selected and an empty message, it is enabled.
		setMatchBtn.setEnabled(purchaseSelectedTotalOrSplit.compareTo(BigDecimal.ZERO)>0 && matchingInfo.trim().equals(""));

	}

    /**
     * Returns two values: the sum of antall_basis over every leaf row, whatever its selection or
     * vareid, and the matched quantity of the selected rows with the invoice line's vareid. It
     * returns null when there is no table. For example, rows with basis 10 and 5, where only the
     * second is selected as a split line with antall_split 3, give [15, 3].
     */
    public BigDecimal[] getSelectedMatchingTotalInfo() {
		if(table == null || table.getGroupTable() == null) {
			return null;
		}

		BigDecimal purchaseTotal = BigDecimal.ZERO;
		BigDecimal purchaseSelectedTotalOrSplit = BigDecimal.ZERO;

		for(int row=0 ; row<table.getGroupTable().getRowCount() ; row++) {
			try {
				Object rowObject = table.getGroupTable().getRowAt(row);
				BigDecimal fifoRowTotal;
				BigDecimal fifoRowTotalSplit;

				if(rowObject instanceof DefaultGroupRow) {
					// Skip innkjopsgruppe rows. The matching sum should be calculated
					// from actual purchase item rows.

				} else if(rowObject instanceof Row) {
					// Grouping reorders rows, so the view index is mapped back to the row
					// manager's index before the bean is read.
					int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
					PurchaseItemListFromFifoObject fromFifoObjectRow = table.getRowManager().getRowAt(actualRowAt);
					fifoRowTotal = fromFifoObjectRow.getAntall_basis();
	    			purchaseTotal = purchaseTotal.add(fifoRowTotal);

					if(fromFifoObjectRow.isSelected() && fromFifoObjectRow.getVareid().trim().equals(vareid.trim())) {
						// A split line contributes its split quantity, treating null as zero
						// through find_Antall_split_NotNull. Any other line contributes its full
						// basis quantity.
						fifoRowTotalSplit = (fromFifoObjectRow.getLinjeStatus()==PurchaseItemListFromFifoList.linjeStatus_SPLIT) ? fromFifoObjectRow.find_Antall_split_NotNull():fromFifoObjectRow.getAntall_basis();
						purchaseSelectedTotalOrSplit = purchaseSelectedTotalOrSplit.add(fifoRowTotalSplit);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return new BigDecimal[]{purchaseTotal, purchaseSelectedTotalOrSplit};
	}

	/**
	 * Walks the visible leaf rows and passes each selected row with the matching vareid on to be
	 * split and matched. A split-status line whose split quantity is not positive is passed with
	 * its full basis quantity.
	 */
	private void setSplittAndMatch() {
		if(table == null || table.getGroupTable() == null) {
			return;
		}

		for(int row=0 ; row<table.getGroupTable().getRowCount() ; row++) {
			try {
				Object rowObject = table.getGroupTable().getRowAt(row);

				if(rowObject instanceof DefaultGroupRow) {
					// Skip innkjopsgruppe rows. The splitt and matching should be calculated
					// from actual purchase item rows.

				} else if(rowObject instanceof Row) {

					// Each row has its own try, so a failure on one row is printed and the
					// remaining rows are still processed.
					try {
    					int actualRowAt = TableModelWrapperUtils.getActualRowAt(table.getGroupTable().getModel(), row);
						PurchaseItemListFromFifoObject fromFifoObject = table.getRowManager().getRowAt(actualRowAt);

    					if(fromFifoObject.isSelected() && fromFifoObject.getVareid().trim().equals(vareid.trim())) {
    						boolean isLineSplittet = fromFifoObject.getLinjeStatus()==PurchaseItemListFromFifoList.linjeStatus_SPLIT  && fromFifoObject.find_Antall_split_NotNull().compareTo(BigDecimal.ZERO)>0;
    						BigDecimal splitAntall = (isLineSplittet) ? fromFifoObject.find_Antall_split_NotNull():fromFifoObject.getAntall_basis();
    						PurchaseMatchingSystemUtil.add_SplitLine_and_Match(selectedInvoiceLine, fromFifoObject, splitAntall, parent.invoicenr);
    					}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The parent reloads its table once, after every row has been handled, so it shows the new
		// splits and links.
		parent.loadTableView();
	}

}
