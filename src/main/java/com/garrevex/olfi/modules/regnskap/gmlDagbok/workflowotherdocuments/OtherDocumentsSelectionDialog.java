/*
 * Modal dialog that lists workflow invoice rows and returns the one picked for booking as its exit
 * value. Each input row is wrapped in an inner row type that paints its cells red when its
 * document id is a key in documentIdToVoucherNumber. Callers can replace that map through the
 * setter, and because rows look it up each time a cell is styled, the change shows on the next
 * styling pass. Selecting a row rebuilds the right half of a split pane with a VouchersAnswerView
 * for the focused row, loaded inside a progress panel. The "Bruk dokument" action is also the
 * table's default open action: it sets the exit value and disposes the dialog.
 */
package com.garrevex.olfi.modules.regnskap.gmlDagbok.workflowotherdocuments;

import com.jidesoft.grid.CellStyle;
import com.garrevex.core.patterns.AbstractMultipleEventStorer;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.GarrevexTableLook;
import com.garrevex.gui.table.api.style.SelfStylingRow;
import com.garrevex.workflow.flow.db.InvoiceRow;
import com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer.VouchersAnswerView;
import com.garrevex.workflow.flows.other.ui.OtherStandardAbstractGridTableReciepe;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class OtherDocumentsSelectionDialog extends StandardDialog<InvoiceRow> {
    
    private final GarrevexTable<UsedTrackingInvoiceRow> table;
    
    private Map<String,String> documentIdToVoucherNumber = new HashMap<>();

    public OtherDocumentsSelectionDialog(Component parent, List<InvoiceRow> rows) {
	super(parent, "Velg dokument å bokføre", null, GarrevexIcons.getIcon("images/32/folder_cubes.png"), true);
	List<UsedTrackingInvoiceRow> rowsToAdd = new ArrayList<>();
	for (InvoiceRow r: rows) {
	    // Each row is rebuilt from its invoice and document objects with loadApprovalData false,
	    // so approval data is not loaded here.
	    UsedTrackingInvoiceRow usedTrackingInvoiceRow = new UsedTrackingInvoiceRow(r.orignalRow, r.documentRow, false);
	    rowsToAdd.add(usedTrackingInvoiceRow);
	    
	}
	// The table gets the wrapped rows plus an empty UsedTrackingInvoiceRow built with the
	// no-argument constructor.
	table = GarrevexTableFactory.createTable(new OtherStandardAbstractGridTableReciepe("bookkeeping"), OtherDocumentsSelectionDialog.this,
		    rowsToAdd, new UsedTrackingInvoiceRow());
	JPanel wrapper = new JPanel(new BorderLayout());
	SplitPane splitPane = new SplitPane();

	splitPane.add(table.getView());
	splitPane.add(wrapper);
	setView(splitPane);

	// Table and viewer start with equal halves of the split pane.
	splitPane.setInitalDividerLocationPercentages(new int[] { 50 });
	setPreferredSize(new Dimension(800, 600));
	setRememberWindowPreferences("OtherDocumentsSelectionDialog");
	
	table.getMainTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	table.getMainTable().getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    // Selection events go to ames.saveEventReceived(). save() clears the wrapper and adds a
	    // fresh progress panel, then revalidates and repaints so the swap shows.
	    AbstractMultipleEventStorer ames = new AbstractMultipleEventStorer() {
		@Override
		public void save() {
		    wrapper.removeAll();
		    wrapper.add(new ProgressPanel() {
			@Override
			public Component initializeContent() {
			    // The viewer uses the row focused when the content is built, not a row taken from
			    // the selection event.
			    InvoiceRow focusedRow = table.getRowManager().getFocusedRow();
			    VouchersAnswerView viewer = new VouchersAnswerView(focusedRow.documentRow, focusedRow);
			    return viewer;
			}
		    });
		    wrapper.revalidate();
		    wrapper.repaint();
		}
	    };

	    @Override
	    public void valueChanged(ListSelectionEvent e) {
		ames.saveEventReceived();
	    }
	});

	AbstractOkAction abstractOkAction = new AbstractOkAction("Bruk dokument") {
	    @Override
	    public void actionPerformed(ActionEvent e) {
		// The focused row becomes the dialog's result; dispose closes the dialog without a
		// separate cancel path.
		setExitValue(table.getRowManager().getFocusedRow());
		dispose();
	    }
	};
	addAffirmativeButton(abstractOkAction);
	table.getFunctionManager().setDefaultOpenAction(abstractOkAction);
	addDefaultAbortButton();
    }

    public Map<String, String> getDocumentIdToVoucherNumber() {
        return documentIdToVoucherNumber;
    }

    public void setDocumentIdToVoucherNumber(Map<String, String> documentIdToVoucherNumber) {
        this.documentIdToVoucherNumber = documentIdToVoucherNumber;
    }
    
    
    /**
     * Non-static so each row can read the enclosing dialog's current documentIdToVoucherNumber
     * map.
     */
    private class UsedTrackingInvoiceRow extends InvoiceRow implements SelfStylingRow<InvoiceRow> {
	
	    public UsedTrackingInvoiceRow() {
		
	    }
	
	    public UsedTrackingInvoiceRow(wf_invoiceObject row, wf_documentObject document, boolean loadApprovalData) {
		super(row, document, loadApprovalData);
	    }

	    public UsedTrackingInvoiceRow(wf_invoiceObject row, wf_documentObject document, Set<String> waitingUsers,
		    Set<Pair<String, String>> approvalComments) {
		super(row, document, waitingUsers, approvalComments, null, null, null, null);
	    }
	    
	    public boolean isUsed() {
		// Ids are compared as strings: a document id of 42 is looked up as the key "42".
		return documentIdToVoucherNumber.containsKey(Integer.toString(getWf_document_id()));

	    }
	    
	    public boolean applyDefaultStyleFrist() {
	        return true;
	    }

	    @Override
	    public CellStyle modifyCellStyle(CellStyle style, JTable jtable, int row, int column, String propertyName,
		    boolean paintRowStripe, InvoiceRow rowObject, GarrevexTableLook recipe, int actualRowIndex) {
		// Only the foreground changes; every other style setting passed in is returned unchanged.
		if (isUsed()) {
		    style.setForeground(Color.RED);
		}
		return style;
	    }


	
	}
    
}
