/*
 * Shows PrecutObject rows from the list given to the constructor, with a footer model and a delete
 * action for the selected rows. PrecutPunchLineController adds rows through addPrecutData. Once
 * loading finishes, count and length become editable and the table listens to its own model, so
 * every model change calls updateUI.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import com.garrevex.gui.components.progress.ProgressAdapter;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

class PrecutTable extends BeanTable<PrecutObject> implements TableModelListener {

	/**
	 * Returned by initializeRows, so the caller's list is the row source.
	 */
	private List<PrecutObject> rows;

	public PrecutTable(List<PrecutObject> rows) {
		super("precutpunchingtable", new PrecutObject());
		this.rows = rows;
		setShowFooterTableModel(true);

		setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				removeRows(getSelectedObjects());
				updateUI();
			}
		});

		setAddDefaultMenuGroupsToMousePopup(true);
		setShouldRequestFocus(false);

		// Editable columns and the listener are set only after loading finishes; any failure is
		// printed and the table stays read-only.
		addProgressListener(new ProgressAdapter() {
			@Override
			public void progressFinished() {
				try {
					getTableModel().addEditableColumn("count");
					getTableModel().addEditableColumn("length");
					getTableModel().addTableModelListener(getThisTableModel());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		});
	}

	/**
	 * Inside the anonymous adapter, `this` is the adapter itself, so this method supplies the
	 * table as the listener.
	 */
	public PrecutTable getThisTableModel() {
		return this;
	}

	public void addPrecutData(PrecutObject precutObject) {
		addRows(new PrecutObject[] { precutObject });
		updateUI();
	}

	@Override
	public List<PrecutObject> initializeRows() {
		return rows;
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		updateUI();
	}
}
