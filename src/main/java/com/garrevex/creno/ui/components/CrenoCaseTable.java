/*
 * A single-selection sortable table over a CrenoCaseTableModel, with type-to-search and a
 * right-click menu for a case. The constructor stores the model and puts one shared data renderer
 * on every column. It also widens column 5. When the popup trigger fires, the row under the
 * pointer is selected first. showPopup then looks up that row's case and builds a menu with a note
 * action and an open-customer action.
 */
package com.garrevex.creno.ui.components;

import com.jidesoft.grid.SortableTable;
import com.jidesoft.grid.SortableTableModel;
import com.jidesoft.grid.TableUtils;
import com.jidesoft.swing.TableSearchable;
import com.garrevex.creno.CrenoConstants;
import com.garrevex.creno.actions.CrenoCaseNoteView;
import com.garrevex.creno.data.CrenoCase;
import com.garrevex.creno.ui.renderers.CrenoCaseDataRenderer;
import com.garrevex.olfi.view.actions.OpenCustomer;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Date;

import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumnModel;

public class CrenoCaseTable extends SortableTable implements MouseListener {

	private CrenoCaseTableModel caseModel = null;

	public CrenoCaseTable(CrenoCaseTableModel caseModel){

		super();
		this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		setFillsViewportHeight(true);
		setAutoResizeMode(JTable.AUTO_RESIZE_NEXT_COLUMN);
		addMouseListener(this);
		setCrenoCases(caseModel);
		// Overriding the conversion makes Date cells match on the text the app's date formatter
		// gives, not on Date.toString.
		TableSearchable searchable = new TableSearchable(this){

			@Override
			protected String convertElementToString(Object element){
				if(element instanceof Date){
					return CrenoConstants.DATE_FORMATTER.format(element);
				}
				return super.convertElementToString(element);
			}
		};
		searchable.setSearchColumnIndices(new int[]{0,1,2,3,4,5,6,7});
		this.setBackground(Color.WHITE);
		searchable.installListeners();
	}

	private void setCrenoCases(CrenoCaseTableModel caseModel){
		this.caseModel = caseModel;
		this.setModel(caseModel);

		// A renderer set on a column takes precedence over the class default, so the per-column
		// loop below decides how cells look.
		this.setDefaultRenderer(Object.class, new CrenoCaseDataRenderer());
		TableColumnModel tcm = getColumnModel();
		CrenoCaseDataRenderer cctr = new CrenoCaseDataRenderer();
		for(int i=0; i<tcm.getColumnCount(); i++){
			tcm.getColumn(i).setCellRenderer(cctr );
		}
		// Column 5 holds the last event's description; a 200-pixel minimum keeps it readable after
		// auto-resizing.
		tcm.getColumn(5).setPreferredWidth(200);
		tcm.getColumn(5).setMinWidth(200);
		TableUtils.autoResizeAllColumns(this, true);
		this.requestFocus();
		this.updateUI();
	}

	public JPopupMenu generatePopupMenu(CrenoCase crenoCase){

		JPopupMenu p = new JPopupMenu();
		p.add(new CrenoCaseNoteView(crenoCase));
		p.addSeparator();
		p.add(new OpenCustomer(crenoCase.getCustomerId()));
		return p;
	}

	private void showPopup(MouseEvent e){

		SortableTableModel stm = (SortableTableModel)getModel();
		// The selected view row goes through the sortable model's getActualRowAt and then
		// convertRowIndexToView before the case lookup; the popup posts a menu only when the
		// lookup yields a case.
		CrenoCase crenoCase = this.caseModel.getCaseAtRow(this.convertRowIndexToView(stm.getActualRowAt(getSelectedRow())));
		if (crenoCase != null){
			generatePopupMenu(crenoCase).show(this, e.getX(), e.getY());
		}
	}

	public void mouseClicked(MouseEvent e) {

	}

	/**
	 * The popup trigger is checked on both press and release because platforms differ on which
	 * mouse event reports it.
	 */
	public void mousePressed(MouseEvent e) {
		if(e.isPopupTrigger()){
			int row = rowAtPoint(e.getPoint());
			this.getSelectionModel().setSelectionInterval(row, row);
			showPopup(e);
		}
	}

	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger()){
			int row = rowAtPoint(e.getPoint());
			this.getSelectionModel().setSelectionInterval(row, row);
			showPopup(e);
		}
	}

	public void mouseEntered(MouseEvent e) {

	}

	public void mouseExited(MouseEvent e) {

	}

	public CrenoCaseTableModel getCaseModel(){
		return caseModel;
	}
}
