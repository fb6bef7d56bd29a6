/*
 * Keeps a list of email strings behind a quick filter field and writes the picked address into the
 * caller's email field. There are two models. listModel holds every address, and the filter's
 * display model holds the subset the JList shows. List indexes are display indexes, so they must
 * go through getActualIndexAt before touching listModel. Down or Enter in the filter moves focus
 * into the list. Enter or a double click then picks and closes the dialog. With Ctrl held, the
 * pick also removes the entry and keeps the dialog open. A label counts shown against total
 * entries and is refreshed on every display-model change.
 */
package com.garrevex.olfi.modules.emailcomposer.search;

import com.jidesoft.list.QuickListFilterField;
import com.jidesoft.swing.MultilineLabel;
import com.jidesoft.swing.SearchableUtils;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.dialog.StandardDialog;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.text.Position;

/**
 * Displays a list of email entries (String) with a quick filter.
 * Selected entries are appended to the email field.
 */
public class EmailListComponent extends ZPanel {

	private final JList list;
	private final MultilineLabel label = new MultilineLabel();
	private final DefaultListModel listModel;
	private final JTextField emailField;
	private final StandardDialog dialog;
	private final QuickListFilterField field;

	public EmailListComponent(List<String> emails,JTextField emailField,StandardDialog dialog) {
		this.emailField = emailField;
		this.dialog = dialog;
		// The strings are copied into a new model, so later removals never change the caller's
		// list.
		listModel = new DefaultListModel();
		for (String email : emails) {
			listModel.addElement(email);
		}

		JPanel quickSearchPanel = new JPanel(new BorderLayout());
		
		//field
		field = new QuickListFilterField(listModel);
		
		field.setHintText("Skriv her for \u00e5 flitrere");
		
		quickSearchPanel.add(field, BorderLayout.NORTH);
		
		// One listener is shared by Down and Enter. If nothing is selected it selects the first
		// row, so the next Enter in the list has a target. When the filtered list is empty, index
		// 0 is out of range and JList ignores it.
		ActionListener actionListener = new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// The list field is assigned further down. The listener reads it only on a key
				// press, after the constructor has finished.
				list.requestFocusInWindow();
				if (list.getSelectedIndex() < 0) {
					list.setSelectedIndex(0);
				}
				
			}
		};
		
		field.getTextField().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), JComponent.WHEN_FOCUSED);
		field.getTextField().registerKeyboardAction(actionListener, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);

		list = new JList(field.getDisplayListModel()) {

			@Override
			public int getNextMatch(String prefix, int startIndex, Position.Bias bias) {
				// do NOT allow super to process this, the quick filter handles searching
				return -1; // indicate no match
			}
		};
		list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		field.setList(list);
		SearchableUtils.installSearchable(list);
		JPanel listPanel = new JPanel(new BorderLayout(2,2));
		label.setBorder( BorderFactory.createEmptyBorder(2, 0, 2, 0));


		// The listener is attached to the display model rather than listModel, so typing a filter
		// updates the shown count as well as removals do.
		field.getDisplayListModel().addListDataListener(new ListDataListener() {

			@Override
			public void intervalRemoved(ListDataEvent e) {
				updateLabel();
			}

			@Override
			public void intervalAdded(ListDataEvent e) {
				updateLabel();

			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				updateLabel();

			}
		});
		// Sets the text once before any data event arrives, so the label is never blank.
		updateLabel();
		listPanel.add(new JScrollPane(list));
		listPanel.add(label, BorderLayout.SOUTH);
		this.add(quickSearchPanel,BorderLayout.NORTH);
		this.add(listPanel,BorderLayout.CENTER);
		
		list.registerKeyboardAction(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// Passing -1 means "use the list's current selection".
				selectSelected(-1, true);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		
		
		list.registerKeyboardAction(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				selectSelected(-1, false);
			}
		}, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,KeyEvent.CTRL_DOWN_MASK), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

	
		
		list.addMouseListener(new MouseAdapter() {
			
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && e.getClickCount() == 2) {
					//on double click
					SwingUtilities.invokeLater(new Runnable() {
						
						@Override
						public void run() {
							// locationToIndex returns -1 only for an empty list. The pick then
							// falls back to the selection, which is also empty, so nothing
							// happens.
							int locationToIndex = list.locationToIndex(e.getPoint());
							selectSelected(locationToIndex, !e.isControlDown());
						}
					});
					
				}
			}
		});
		
	}
	
	/**
	 * Takes a display index, or -1 for the current selection, and returns without effect when
	 * neither gives a row. The address is joined with ';' as in the table searches.
	 */
	private void selectSelected(int selectedIndex,boolean disposeDialog) {
		if (selectedIndex == -1) {
			 selectedIndex = list.getSelectedIndex();
		}
		if (selectedIndex == -1) {
			return;
		}
		String selectedValue = (String) list.getModel().getElementAt(selectedIndex);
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
			// The display index is mapped to the full model. Example: the filter shows "b@y" at
			// display index 0, but it sits at index 3 in listModel, so getActualIndexAt(0) gives
			// 3. The refresh then drops the entry from the display model.
			listModel.remove(field.getDisplayListModel().getActualIndexAt(selectedIndex));
			field.getDisplayListModel().refresh();
		}
		
	}

	private void updateLabel() {
		int count = list.getModel().getSize();
		// The first number is the filtered count and the second is the full model size. For
		// example, 3 of 40 are shown while a filter is typed.
		label.setText("Viser " + count + "  av  " + listModel.getSize() + " eposter" + "\n\nDobbelklikk eller trykk Enter for \u00e5 velge epost.\nHold inne CTRL for \u00e5 legge til uten \u00e5 lukke vinduet");
	}

	

	/**
	 * Returns the full, unfiltered model. Removing from it changes the total and, after the filter
	 * refreshes, the shown rows too.
	 */
	public DefaultListModel getListModel() {
		return listModel;
	}
	public JList getList() {
		return this.list;
	}
	public QuickListFilterField getField() {
		return this.field;
	}
}
