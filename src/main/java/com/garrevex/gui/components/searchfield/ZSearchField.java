/*
 * Combo box with autocompletion whose editor doubles as a search box. The owned list of strings
 * feeds a DefaultComboBoxModel. Pressing the embedded icon button, or releasing Enter while an
 * item is selected, calls the subclass's run() and then clears the selection. Focus entering the
 * editor calls updateContent(), a hook where subclasses can refresh the values before the user
 * types. Callers that edit the list from getValuesAsList() must then call updateModelFromList(),
 * because the model holds its own array.
 */
package com.garrevex.gui.components.searchfield;

import com.jidesoft.swing.AutoCompletionComboBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

public abstract class ZSearchField extends AutoCompletionComboBox implements
		Runnable {
	/**
	 * Backing list of choices. The models built in init and updateModelFromList are made from an
	 * array copy of it, so later list edits are not seen until the model is rebuilt.
	 */
	private final List<String> values = new ArrayList<String>();

	public ZSearchField() {
		init();
	}

	public ZSearchField(String[] values) {
		Collections.addAll(this.values, values);
		init();
	}

	public ZSearchField(List<String> values) {
		this.values.addAll(values);
		init();
	}

	/**
	 * Wraps whatever renderer is current at the time of the call, so each call adds one more
	 * layer. The wrapper forces the alignment when the delegate returns a JLabel; if the cast
	 * fails it calls the delegate again and returns that component unchanged.
	 */
	public void setRightAlign(boolean rightAlign) {
		final JTextField t = (JTextField) getEditor().getEditorComponent();
		final ListCellRenderer renderer = getRenderer();
		if (rightAlign) {
			t.setHorizontalAlignment(JTextField.RIGHT);
			setRenderer(new ListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list,
						Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					try {
						final JLabel l = (JLabel) renderer
								.getListCellRendererComponent(list, value,
										index, isSelected, cellHasFocus);
						l.setHorizontalAlignment(SwingConstants.RIGHT);
						return l;
					} catch (Exception e) {
						e.printStackTrace();
						return renderer.getListCellRendererComponent(list,
								value, index, isSelected, cellHasFocus);
					}
				}
			});
		} else {
			t.setHorizontalAlignment(JTextField.LEFT);
			setRenderer(new ListCellRenderer() {
				@Override
				public Component getListCellRendererComponent(JList list,
						Object value, int index, boolean isSelected,
						boolean cellHasFocus) {
					try {
						final JLabel l = (JLabel) renderer
								.getListCellRendererComponent(list, value,
										index, isSelected, cellHasFocus);
						l.setHorizontalAlignment(SwingConstants.LEFT);
						return l;
					} catch (Exception e) {
						e.printStackTrace();
						return renderer.getListCellRendererComponent(list,
								value, index, isSelected, cellHasFocus);
					}
				}
			});
		}
	}

	public JTextField getEditorComponent() {
		return (JTextField) getEditor().getEditorComponent();
	}

	/**
	 * Runs from every constructor after the values list has been filled, so the first model
	 * already contains them. The no-argument constructor starts with an empty model.
	 */
	private void init() {
		UiUtils.createButtonizedBorder((JComponent) getEditor()
				.getEditorComponent(), null, new AbstractAction() {
			{
				putValue(Action.SMALL_ICON, GarrevexIcons
						.getIcon("images/16/searchfieldicon.png"));
			}

			@Override
			public void actionPerformed(ActionEvent e) {
				if (getSelectedItem() != null) {
					run();
					setSelectedItem(null);
				}
			}

		});
		getEditor().getEditorComponent().addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {
				if (getSelectedItem() != null
						&& e.getKeyCode() == KeyEvent.VK_ENTER) {
					run();
					setSelectedItem(null);
				}
			}
		});
		setModel(new DefaultComboBoxModel(getValues()));
		getEditor().getEditorComponent()
				.addFocusListener(new UpdateFocusListener());
		// Starts blank, because a DefaultComboBoxModel built from a non-empty array selects its
		// first element.
		setSelectedItem(null);
		setPreferredSize(new Dimension(100, 20));
	}

	public String[] getValues() {
		return values.toArray(new String[values.size()]);
	}

	public void setValues(String[] values) {
		this.values.clear();
		Collections.addAll(this.values, values);
		// Builds the model straight from the argument array rather than from the list.
		setModel(new DefaultComboBoxModel(values));
	}
	
	/**
	 * Returns the live list, not a copy. Changes reach the combo box only after
	 * updateModelFromList().
	 */
	public List<String> getValuesAsList() {
		return values;
	}
	
	public void updateModelFromList() {
		setModel(new DefaultComboBoxModel(getValues()));
	}

	/**
	 * Called on every focus gain by UpdateFocusListener. It does nothing here, so subclasses
	 * override it to reload choices.
	 */
	public void updateContent() {

	}

	class UpdateFocusListener implements FocusListener {
		@Override
		public void focusGained(FocusEvent e) {
			updateContent();
		}

		@Override
		public void focusLost(FocusEvent e) {
		}
	}
}
