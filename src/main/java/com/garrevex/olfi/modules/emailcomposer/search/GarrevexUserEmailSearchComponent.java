/*
 * Shows the users that have an email address in a filterable table and appends the chosen address
 * to the compose dialog's email field. The rows are loaded once in the constructor, through
 * initializeRows, from the selger table. Enter or a double click takes the focused row and closes
 * the dialog. Ctrl+Enter, or a double click with Ctrl held, appends the address and removes that
 * row instead, so the dialog stays open for more picks. Unlike the customer search, a double click
 * here picks at once rather than on a later event-queue turn.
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

public class GarrevexUserEmailSearchComponent extends JPanel {

	private final JTextField emailField;
	private final StandardDialog dialog;
	private final GarrevexTable<GarrevexUserEmail> garrevexTable;

	public GarrevexUserEmailSearchComponent(JTextField field,StandardDialog d) {
		super(new BorderLayout());
		this.emailField = field;
		this.dialog = d;
		// The recipe name "emailUserSearch" keeps this table's settings apart from the customer
		// search. The visible columns are id, name and email.
		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("emailUserSearch");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll( Arrays.asList("userId","userRealName","emailAddress") );
		garrevexTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, initializeRows(), new GarrevexUserEmail());
		this.add( garrevexTable.getView() );
		SortableTable table = garrevexTable.getMainTable();
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		table.registerKeyboardAction(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Plain Enter picks the focused row and closes. The condition lets it fire while
				// focus is anywhere inside the table.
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
				// Only a left-button double click picks. Holding Ctrl reverses the close, the same
				// as Ctrl+Enter.
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					//on double click
					selectSelected(garrevexTable.getRowManager().getFocusedRow(), !e.isControlDown());
					
				}
			}
		});
		
		// The focus request waits until after construction, because focusing works only once the
		// table is displayable.
		SwingUtilities.invokeLater(new Runnable() {
			
			@Override
			public void run() {
				garrevexTable.getQuickTableFilterField().getTextField().requestFocusInWindow();
				
			}
		});
		
	}
	
	/**
	 * Joins with ';' as the other searches do. "a@x" plus "b@y" gives "a@x;b@y", and an empty
	 * field gives just "b@y".
	 */
	private void selectSelected(final GarrevexUserEmail selectedObject,boolean disposeDialog) {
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
			// The row is removed on a later event-queue turn, after the current key or mouse
			// handling completes.
			SwingUtilities.invokeLater(new Runnable() {
				
				@Override
				public void run() {
					garrevexTable.getRowManager().removeRow(selectedObject);
				}
			});
		
		}
		
	}

	private List<GarrevexUserEmail> initializeRows() {

		List<GarrevexUserEmail> users = new ArrayList<>();
		
		jData sql = new jData();
		try {
			//get users with an email address
			sql.query("select selgerid, navn,email from selger where email <> ''");
			// gotoFirst returns false when no user has an email, leaving the returned list empty.
			if (sql.gotoFirst()) {
				do {
					users.add(new GarrevexUserEmail(sql.getPropertyString("selgerid"), sql.getPropertyString("navn"),sql.getPropertyString("email")));
				}
				while (sql.gotoNext());
			}


		} finally {
			// The query is closed in finally, whether reading rows succeeds or throws.
			sql.close();
		}

		return users;
	}

	

}
