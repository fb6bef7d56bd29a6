/*
 * Shows customer or supplier email addresses in a filterable table and appends the chosen one to
 * the compose dialog's email field. The constructor loads the rows once through initializeRows,
 * which runs two queries: first contact persons joined to their company, then the companies' own
 * addresses. Both queries skip rows whose email is empty. Enter or a double click takes the
 * focused row and closes the dialog. Ctrl+Enter, or a double click with Ctrl held, appends the
 * row's address and removes that row, so it cannot be added twice. The customer flag is assigned
 * before createTable calls initializeRows, because it picks the table and id column for both
 * queries.
 */
package com.garrevex.olfi.modules.emailcomposer.search;

import com.jidesoft.grid.SortableTable;
import com.garrevex.db.jData;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class CustomerOrSupplierSearchEmailComponent extends JPanel {

	private final JTextField emailField;
	private final StandardDialog dialog;
	private final boolean customer;
	private final GarrevexTable<GarrevexSupplierOrCustomerEmail> garrevexTable;

	public CustomerOrSupplierSearchEmailComponent(JTextField field,StandardDialog d, boolean customer) {
		super(new BorderLayout());
		this.emailField = field;
		this.dialog = d;
		this.customer = customer;
		// The same recipe name is used in customer and supplier mode. The visible columns are id,
		// company, email and person, in that order.
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("emailCustomersSearch");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll( Arrays.asList("id","companyName","emailAddress","personName") );
		garrevexTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new GarrevexSupplierOrCustomerEmail());
		this.add( garrevexTable.getView() );
		SortableTable table = garrevexTable.getMainTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		// The WHEN_ANCESTOR_OF_FOCUSED_COMPONENT condition lets Enter work while focus is on the
		// table or on any component inside it.
		table.registerKeyboardAction(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectSelected(garrevexTable.getRowManager().getFocusedRow(), true);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		
		table.registerKeyboardAction(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectSelected(garrevexTable.getRowManager().getFocusedRow(), false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	
		
		table.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					//on double click
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							// Holding Ctrl keeps the dialog open, the same as Ctrl+Enter.
							selectSelected(garrevexTable.getRowManager().getFocusedRow(), !e.isControlDown());
						}
					});
					
				}
			}
		});
		
		// requestFocusInWindow needs a displayable component, so the request waits until the
		// constructor has returned and the panel can be placed in the dialog.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				garrevexTable.getQuickTableFilterField().getTextField().requestFocusInWindow();
				
			}
		});
		
	}
	
	/**
	 * Joins addresses with ';' and never doubles it. An empty field gives "b@y"; "a@x" gives
	 * "a@x;b@y"; "a@x;" gives "a@x;b@y". Trailing spaces in the field are trimmed away first.
	 */
	private void selectSelected(final GarrevexSupplierOrCustomerEmail selectedObject,boolean disposeDialog) {
		String selectedValue = selectedObject.getEmailAddress();
		String text = emailField.getText().trim();
		if (text.isEmpty()) {
			emailField.setText(selectedValue);
		}
		else if (text.endsWith(";")) {
			emailField.setText(text + selectedValue);
		}
		else {
			emailField.setText(text+";"+selectedValue);
		}

		if(disposeDialog) {
			dialog.dispose();
		}
		else {
			// The row is removed later, on the event queue, so the current key or mouse handling
			// finishes before the table's rows change.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					garrevexTable.getRowManager().removeRow(selectedObject);
				}
			});
		
		}
		
	}

	private List<GarrevexSupplierOrCustomerEmail> initializeRows() {

		List<GarrevexSupplierOrCustomerEmail> mails = new ArrayList<>();
		
		// In customer mode the queries read table kunde keyed by kundeid; otherwise leverandor
		// keyed by leverandorid.
		final String table = this.customer ? "kunde" : "leverandor";
		final String field = this.customer ? "kundeid" : "leverandorid";

		jData sql = new jData();
		try {
			//get contact persons
			sql.query("SELECT kontaktpers.KUNDEID, kontaktpers.NAVN, kontaktpers.EMAIL, "+table+".navn AS kundenavn FROM kontaktpers , "+table+" WHERE kontaktpers.KUNDEID IN ( "+table+"."+field+") AND kontaktpers.EMAIL <> '' AND "+table+"."+field+"= kontaktpers.KUNDEID");
		
			System.out.println("SELECT kontaktpers.KUNDEID, kontaktpers.NAVN, kontaktpers.EMAIL, "+table+"."+field+" AS kundenavn FROM kontaktpers , "+table+" WHERE kontaktpers.KUNDEID IN ( "+table+"."+field+") AND kontaktpers.EMAIL <> '' AND "+table+"."+field+"= kontaktpers.KUNDEID");
			// gotoFirst returns false for an empty result, so the do-while only reads rows when at
			// least one exists.
			if (sql.gotoFirst()) {
				do {
					//get id, navn, mail
					mails.add(new GarrevexSupplierOrCustomerEmail(sql.getPropertyString("kundeid"), sql.getPropertyString("kundenavn"), sql.getPropertyString("navn"),sql.getPropertyString("email")));
				}
				while (sql.gotoNext());
			}


			//get companies
			sql.query("SELECT "+field+",navn,email FROM "+table+" WHERE EMAIL <> ''");
			// For company rows the name column fills both the company and the person fields, so
			// the person column repeats the company name.
			if (sql.gotoFirst()) {
				do {
					//get id, navn, mail
					mails.add(new GarrevexSupplierOrCustomerEmail(sql.getPropertyString(field), sql.getPropertyString("navn"), sql.getPropertyString("navn"),sql.getPropertyString("email")));
				}
				while (sql.gotoNext());
			}
		} finally {
			// The finally block closes the query even when a query throws. The rows gathered so
			// far are returned only on the normal path.
			sql.close();
		}

		return mails;
	}

	

}
