/*
 * Shows a dropdown of the registered VAT translation types and an editable table of the chosen
 * type's foreign-code to code mappings. Picking a type rebuilds the table in showTableFor from the
 * manager's merged map of stored and default translations. Each row reports its edits to one
 * shared VatTranslationListener, which checks them and writes them straight to the property store.
 * This panel listens to that listener and shows its "alert" messages in a dialog.
 */
package com.garrevex.olfi.modules.regnskap.vatcode.ui;

import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.actions.AbstractNewAction;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.gui.table.helper.GarrevexTableHelper;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationManager;
import com.garrevex.olfi.modules.regnskap.vatcode.VatTranslationType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

public class VatTranslationComponent extends JPanel implements PropertyChangeListener {

	private final InputView view = new InputView();

	/**
	 * The type list is copied into the combo box once, so types registered later appear only in a
	 * newly built component; the box starts on the first type.
	 */
	private final JComboBox formatDropdown = new JComboBox(VatTranslationManager.getInstance().getTranslationTypes().toArray());

	private final JPanel wrapper;
	private GarrevexTable<VatTranslationRow> table;

	/**
	 * This one listener serves every row of every table built here, so its skip flags and alert
	 * listeners are shared.
	 */
	final VatTranslationListener vatTranslationListener = new VatTranslationListener();

	public VatTranslationComponent() {
		this(null);
	}

	public VatTranslationComponent(final VatTranslationType defaultType) {
		super(new BorderLayout());
		this.wrapper = new JPanel(new BorderLayout());
		add(this.view);
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.view, this);
		this.formatDropdown.addItemListener(new ItemListener() {

			public void itemStateChanged(final ItemEvent e) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					showTableFor((VatTranslationType) VatTranslationComponent.this.formatDropdown.getSelectedItem());
				}
			}
		});
		// Changing the selection fires the item listener, which builds that table; the call below
		// builds it again and covers the case where no event fires.
		if (defaultType != null) {
			this.formatDropdown.setSelectedItem(defaultType);
		}
		showTableFor((VatTranslationType) this.formatDropdown.getSelectedItem());
		this.formatDropdown.setRenderer(new Renderer());
		this.vatTranslationListener.addPropertyChangeListener(this);
	}

	/**
	 * Each call builds a new table and drops the old one from the wrapper; rows of the old table
	 * stay registered with the listener.
	 */
	private void showTableFor(final VatTranslationType translationType) {
		this.wrapper.removeAll();
		final Map<String, Integer> allTranslationsForType = VatTranslationManager.getInstance().getAllTranslationsForType(translationType);
		final Map<String, Integer> defaultTranslation = translationType.getDefaultTranslation();
		final List<VatTranslationRow> rows = new ArrayList<VatTranslationRow>(allTranslationsForType.size());
		for (final Map.Entry<String, Integer> entry : allTranslationsForType.entrySet()) {
			final String key = entry.getKey();
			final Integer value = entry.getValue();
			final VatTranslationRow vatTranslationRow = new VatTranslationRow(translationType, key, value.intValue());
			// A key counts as default whenever the default map holds it, even if overridden: with
			// defaults {"3"=1} and a stored "3"=5, the row shows 3 and 5, is default, and delete
			// skips it.
			if (defaultTranslation.containsKey(key)) {
				vatTranslationRow.setIsDefault(true);
			}
			vatTranslationRow.addPropertyChangeListener(this.vatTranslationListener);
			rows.add(vatTranslationRow);
		}

		// add empty line for adding a new row / translation
		final VatTranslationRow vatTranslationRow = new VatTranslationRow(translationType, "", 0);
		// The blank row (empty code, 0) is how a new translation is entered; the listener stores
		// nothing until a foreign code is typed.
		vatTranslationRow.addPropertyChangeListener(this.vatTranslationListener);
		rows.add(vatTranslationRow);

		Collections.sort(rows, new AlphaNumObjectComparator<VatTranslationRow>() {

			@Override
			public String convertToString(final VatTranslationRow o) {
				return o.getForeignCode();
			}
		});

		final GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("vatTranslation");
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("foreignCode", "garrevexCode"));
		garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("foreignCode", "garrevexCode"));
		garrevexTablePersistableRecipe.setVisualizeZero(true);
		this.table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, rows, new VatTranslationRow(translationType, "", 0));
		GarrevexTableHelper.swapEnterAndTabKeys(this.table.getMainTable());
		// New rows go to index 0, as setInsertNewRowsAtBottom(false) below also asks, and get the
		// listener so their edits are checked and saved.
		this.table.getFunctionManager().setDefaultInsertAction(new AbstractNewAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				final VatTranslationRow vatTranslationRow = new VatTranslationRow(translationType, "", 0);
				vatTranslationRow.addPropertyChangeListener(VatTranslationComponent.this.vatTranslationListener);
				VatTranslationComponent.this.table.getRowManager().addRow(0, vatTranslationRow);
			}
		});
		this.table.getFunctionManager().setDefaultDeleteAction(new AbstractDeleteAction() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// Default rows are kept without notice; for other rows the stored key is removed
				// before the row leaves the table.
				final List<VatTranslationRow> selectedRows = VatTranslationComponent.this.table.getRowManager().getSelectedRows();
				for (final VatTranslationRow r : selectedRows) {
					if (!r.isIsDefault()) {
						VatTranslationManager.getInstance().removeVatTranslation(translationType, r.getForeignCode());
						VatTranslationComponent.this.table.getRowManager().removeRow(r);
					}
				}
			}
		});
		this.table.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<VatTranslationRow>() {

			// A default row's foreign code is locked so it keeps matching the default map, while
			// its code stays editable so the default can be overridden.
			public boolean isEditable(final VatTranslationRow row, final String columnName) {
				if ("foreignCode".equals(columnName)) {
					return !row.isIsDefault();
				} else {
					return true;
				}
			}
		});
		this.table.getRowManager().setInsertNewRowsAtBottom(false);

		this.wrapper.add(this.table.getView());
		this.wrapper.revalidate();
		this.wrapper.repaint();
	}

	/**
	 * Only "alert" opens a dialog, using the event's new value as message; the repaint then shows
	 * any value the listener reverted.
	 */
	public void propertyChange(final PropertyChangeEvent evt) {
		if ("alert".equals(evt.getPropertyName())) {
			// alert user
			if (this.table != null) {
				final ZDialog createMessageBox = MessageBox.createMessageBox(this.table.getMainTable(), "Feil", (String) evt.getNewValue());
				createMessageBox.showDialog();
			}
		}
		this.table.getMainTable().revalidate();
		this.table.getMainTable().repaint();
	}

	private static class Renderer extends DefaultListCellRenderer {

		public Component getListCellRendererComponent(final JList<?> list, final Object value, final int index, final boolean isSelected, final boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			final VatTranslationType translationType = (VatTranslationType) value;

			setText(translationType.getName());
			setToolTipText(translationType.getDescription());

			return this;
		}
	}

}
