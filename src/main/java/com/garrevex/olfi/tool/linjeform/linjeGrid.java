/*
 * Grid of the detail rows that belong to one parent key, with a right-click menu to edit or delete
 * rows. The data is filtered on field against the value in v, and the grid reloads whenever v
 * changes. The edit entry hands the clicked row's Model to endre, which is empty here and is
 * overridden by subclasses such as the one in LinjePanel.
 */
package com.garrevex.olfi.tool.linjeform;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.tool.ContextPopupEvent;
import com.garrevex.olfi.tool.ContextPopupMenu;
import com.garrevex.olfi.tool.ContextPopupMenuListener;
import com.garrevex.olfi.tool.Messages;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JMenuItem;

public class linjeGrid extends dataGrid implements ContextPopupMenuListener {
	ValueModel v = null;
	String gridProfile = null;

	String field = null;
	ObjectData data = null;
	
	/**
	 * The action commands endre and delete must match the strings popupClicked compares.
	 */
	private final JMenuItem change =  new JMenuItem() {		
		{
			setText("Endre");
			setActionCommand("endre");
			setIcon(GarrevexIcons.getIcon("images/16/edit.png"));
		}
	};
	
	
	private final JMenuItem delete = new JMenuItem() {		
		{
			setText("Slett");
			setActionCommand("delete");
			setIcon(GarrevexIcons.getIcon("images/16/garbage.png"));
		}
	};
	private ContextPopupMenu tablePopupMenu = null;
	
	
	public linjeGrid(ObjectData data, ValueModel v, String field,
			String gridProfile) {
		this(data, v, field, gridProfile, true);
	}

	public linjeGrid(ObjectData data, ValueModel v, String field,
			String gridProfile, boolean allowChange) {
		super(data);
		this.data = data;
		this.v = v;
		this.gridProfile = gridProfile;
		this.field = field;
		
		tablePopupMenu  = new ContextPopupMenu("Table");
		tablePopupMenu.setOwner(this);
		buildPopup(allowChange);		
		t.addMouseListener(tablePopupMenu);
		

		// Any change of the parent key reloads the rows.
		v.addValueChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				UpdateGrid();
			}
		});

	}

	public void endre(Model m) {

	}

	@Override
	public void popupClicked(ContextPopupEvent evt) {
		if (evt.getSource() == tablePopupMenu 
			&& evt.getTarget().getComponent() instanceof tableView) {
			tableView ta = (tableView) evt.getTarget().getComponent();
			// The clicked view row goes through getOrginalIndex before getObject reads it.
			int row = ta.rowAtPoint(evt.getTarget().getPoint());
			row = ta.getOrginalIndex(row);
			
			if (evt.getCommand().equals("endre")) {
				this.endre((Model) ta.getObject(row));
			} else if (evt.getCommand().equals("delete")) {
				slette();
			} 	
		}
	}

	public void UpdateGrid() {
		// Filters are cleared first so they do not pile up across reloads. A value of 0 filters
		// with less-than, giving field < 0; any other value, such as 42, gives field = 42, and a
		// null value becomes the text null.
		data.clearPersistentWhere();
		String verdien = "" + v.getValue();
		if (verdien.equalsIgnoreCase("0")) {
			data.addPersistentWhere(field, verdien, "<");
		} else
			data.addPersistentWhere(field, verdien, "=");

		super.UpdateGrid();
	}

	public void slette() {
		Model[] o = t.getSelectedObjects();
		// With nothing selected there is no dialog and no reload.
		if (o.length == 0)
			return;
		ZDialog dialog = Messages.getSletteBox(o);
		dialog.showDialog();
		this.UpdateGrid();
	}

	private void slette(Model[] o) {
		for (int i = 0; i < o.length; i++) {
			data.delete(o[i]);
		}
	}
	
	private void buildPopup(boolean allowChange) {
		tablePopupMenu.removeAll();	
		// The Endre entry is added only when changes are allowed; Slett is always there.
		if (allowChange) {
			tablePopupMenu.addMenuItem(change);
		}
		tablePopupMenu.addMenuItem(delete);

	}

}
