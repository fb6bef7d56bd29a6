/*
 * Lets the user pick, for one table, which fields the grid shows as columns and which it offers as
 * search fields, using two dual lists side by side. The constructor builds the candidate list from
 * the grid data object's fields, sorted by translated name. It preselects each list from rows
 * saved in system_sok through readList, and init then lays out the panel. Saving replaces the
 * stored rows for each list with the current selection in its displayed order, so the next
 * readList restores it. The search list is keyed by the data object's table name and the grid list
 * by the table string given to the constructor.
 */
package com.garrevex.olfi.modules.grid;

import com.jidesoft.swing.CheckBoxList;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.HorizontalButtonPanel;
import com.garrevex.gui.components.duallist.ZDualList;
import com.garrevex.gui.components.duallist.GarrevexDualListRenderer;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.search.ColumnNameObject;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

@SuppressWarnings({ "serial", "rawtypes", "unchecked" })
public class GridConfig extends JPanel {
	// Stored in the typen column of system_sok to tell the grid column list from the search field
	// list of the same table.
	public final static int GRID = 1;
	public final static int SEARCH = 2;

	String table;
	final CheckBoxList checkBoxList = null;

	// When true, save writes only the search list and leaves the stored grid columns unchanged.
	private boolean searchOnly = false;
	private ObjectData d;
	// Supplies the candidate fields and the model used to translate grid column names; the
	// constructor falls back to d when it is null.
	private ObjectData gridFieldData;

	private ZDualList gridFields;
	private ZDualList searchFields;

	private JCheckBox translateNames = new JCheckBox(
			"Vis feltoversettinger");

	public Action save = new AbstractAction() {
		{
			putValue(NAME, "Ok");
			putValue(SHORT_DESCRIPTION, "Bruk disse innstillingene");
		}

		public void actionPerformed(ActionEvent e) {
			save();
		}
	};

	public Action loadDefaultAllTables = new AbstractAction() {
		{
			putValue(NAME, "Hent standard for alle tabeller");
			putValue(SHORT_DESCRIPTION,
					"Laster inn standard verdier for alle tabeller");
		}

		public void actionPerformed(ActionEvent e) {
			// Asks for confirmation first, and loads the standard values for every table only on a
			// yes answer.
			ZDialog dialog = MessageBox.createQuestionMessageBox(
					Workbench.getMainFrame(), "Lese inn standard verdier",
					"Ønsker du å lese inn standardverdier for alle tabeller?");
			dialog.showDialog();
			if (dialog.getResult() == ZDialog.YES) {
				SetStdGridValues.start();
				update(SEARCH);
			}
		}
	};

	public Action loadDefaultCurrentTable = null;

	public GridConfig(String table, ObjectData d) {
		this(table, d, d);
	}

	public GridConfig(String table, ObjectData d, ObjectData gridFieldData) {
		setPreferredSize(new Dimension(800, 0));
		this.d = d;
		// Resolving null here keeps getFieldList and getObjectDataForType from dereferencing null.
		this.gridFieldData = (gridFieldData == null ? d : gridFieldData);
		this.table = table;
		

		// Built in the constructor rather than as a field initializer because it captures the
		// constructor's table parameter, which initializers, running before the constructor body,
		// could not see.
		loadDefaultCurrentTable = new AbstractAction() {
			{
				putValue(NAME, "Hent standard");
				putValue(SHORT_DESCRIPTION, "Laster inn standard");
			}

			public void actionPerformed(ActionEvent e) {
				ZDialog dialog = MessageBox.createQuestionMessageBox(
						Workbench.getMainFrame(), "Lese inn standard verdier",
						"Ønsker du å lese inn standardverdier for tabellen?");
				dialog.showDialog();
				if (dialog.getResult() == ZDialog.YES) {
					SetStdGridValues.startForOneTable(table);
					update(SEARCH);
				}
			}
		};

		
		System.err.println("table  : " + table );
		
		List allFields = getFieldList();
		// Drops a five-character prefix, so the table string needs at least five characters or
		// this throws; for example "grid_sub_x" gives "sub_x" and then "x" below.
		String tableDbName = table.substring(5);
		
		if(tableDbName.startsWith("sub_")) {
			tableDbName = tableDbName.substring(4);
		}
		
		List<ColumnNameObject> dbFields;
		try {
			dbFields = new ArrayList(allFields);
		} catch (Exception e) {
			System.err.println("Her fant vi en bug med å hente data fra db: "
					+"\n\n\n\nInput: " + table
					+"\nKalkulert db tabell: " + tableDbName
					+"\n\nDefaulter til gammel implemetasjon");
			e.printStackTrace();
			dbFields = new ArrayList(allFields);
		}
		/*
		 * The field list is already sorted by translatedName, so the dual
		 * lists do not need to sort it again when switching between
		 * fieldName and translatedName.
		 */
		// allFields
		String fieldToDisplay = "translatedName";
		// Both lists start from the same sorted candidates and show translated names, matching the
		// check box that init selects.
		gridFields = new ZDualList(allFields, readList(GRID), fieldToDisplay);
		// dbFields
		if (dbFields.isEmpty()) {
			dbFields.addAll(allFields);
		}
		searchFields = new ZDualList(dbFields, readList(SEARCH), fieldToDisplay);

		init();
	}

	public void update(int type) {

	}

	// The order of the selected items in each dual list becomes the stored indexen order.
	public void save() {
		if (!searchOnly) {
			ArrayList l = new ArrayList(Arrays.asList(gridFields
					.getSelectedItems()));
			writeList(GRID, l);
			update(GRID);
		}

		ArrayList l = new ArrayList(Arrays.asList(searchFields
				.getSelectedItems()));
		writeList(SEARCH, l);
		update(SEARCH);

	}

	// Stores the selected fields of the given type in system_sok.
	private void writeList(int type, ArrayList fields) {
		
		// A table named exactly "ukjent" is never stored; the method returns before deleting,
		// inserting or calling update.
		if("ukjent".equals(table))
			return;
		
		// The old rows for this key and type are deleted before the new ones are inserted, so the
		// stored list is replaced rather than appended to; close runs in the finally block even if
		// a statement fails.
		jData b = new jData();
		try {
			// For GRID the key is the table string as given. For SEARCH it is the data object's
			// table name, except that for reskontroposter "grid_" is removed from the table
			// string, so "grid_reskontroposter" becomes "reskontroposter".
			String id = table;
			if (type == SEARCH) {
				if (d.getTable().equalsIgnoreCase("reskontroposter")) {
					id = id.replace("grid_", "");
				} else {
					id = d.getTable();
				}
			}

			// SlettInnholdetIDB
			b.queryUpdateInt("DELETE FROM system_sok WHERE tabell='" + id
					+ "' and typen=" + Integer.toString(type));

			// LagreInnholdetLista
			for (int i = 0; i < fields.size(); i++) {
				// The loop index is stored as indexen so that readList's order by indexen returns
				// the fields in selection order; names are saved in upper case.
				ColumnNameObject col = (ColumnNameObject) fields.get(i);
				String fname = col.getFieldName();
				b.queryUpdateInt("INSERT INTO system_sok (tabell,typen,indexen,felt) VALUES('" 
						+ id
						+ "',"
						+ Integer.toString(type)
						+ ","
						+ Integer.toString(i)
						+ ",'" + fname.toUpperCase() + "')");
			}
		} finally {
			b.close();
		}

		update(type);
	}

	/**
	 * Read the fields from the list that has previously been saved to db.
	 * 
	 * @param type
	 *            the list type
	 * @return the saved fields
	 */
	private ArrayList<ColumnNameObject> readList(int type) {
		// The connection is closed by try-with-resources on every path out of the method.
		try (jData b = new jData()) {
			ArrayList<ColumnNameObject> fields = new ArrayList<>();
			String id = table;
			if (type == SEARCH) {
				// Use table name if this is searchType.
				if (d.getTable().equalsIgnoreCase("reskontroposter")) {
					id = id.replace("grid_", "");
				} else {
					id = d.getTable();
				}
				// For a search list, "grid_" is removed from the key in every case, including
				// names taken from the data object.
				id = id.replace("grid_", "");
			}
			// Any key that merely contains "ukjent" skips the query and yields the fallback list
			// or an empty one.
			if (!id.contains("ukjent")) {
				try {
					// Any exception while querying or building a column is swallowed, keeping the
					// fields read before it failed; if none were read, the grid fallback below
					// applies.
					b.query("SELECT * FROM system_sok  where tabell='" + id + "' and typen="
							+ Integer.toString(type) + " order by indexen");
					if (b.gotoFirst()) {
						do {
							// Each stored FELT value is resolved to its display name against the
							// model of the data object chosen for this list type.
							ColumnNameObject col = new ColumnNameObject(b.getPropertyString("FELT"), ColumnNameUtil
										.getColumnNameSubstractTable(b.getPropertyString("FELT"),
												getObjectDataForType(type).getModel()));
							fields.add(col);
						} while (b.gotoNext());
					}
				} catch (Exception e) {
					// ignored; the standard columns below are used instead
				}
			}
			// If fields has no value in database, use fields initialized for model (Standard value)
			if (fields.isEmpty() && type == GRID) {
				// Only the grid list has a fallback: when nothing is stored, the standard columns
				// for the table without its "grid_" part are used, while an empty search list
				// stays empty.
				id = id.replace("grid_", "");
				String[] temp = GridColumnUtil.getColumns(id).split(",");

				for (String s : temp) {
					// Entries are trimmed and blanks skipped, so a column string "A, ,B" yields A
					// and B.
					s = s.trim();
					if (s.length() > 0) {
						ColumnNameObject col = new ColumnNameObject(s, ColumnNameUtil
										.getColumnName(s, getObjectDataForType(type).getModel()));
						fields.add(col);
					}
				}
			}
			return fields;
		}
	}

	/**
	 * Returns the data object that corresponds to the specified grid type
	 * identifier.
	 * 
	 * @param type
	 *            the grid type
	 * @return the data object
	 */
	private ObjectData getObjectDataForType(int type) {
		// Grid names are resolved with the grid data object, search names with d.
		if (type == GRID && gridFieldData != null) {
			return gridFieldData;
		}
		return d;
	}

	/**
	 * Returns a sorted list of all fields/columns for a specific model.
	 * 
	 * @return the fields sorted by translated name
	 */
	private ArrayList<ColumnNameObject> getFieldList() {
		ArrayList<ColumnNameObject> fields = new ArrayList<>();
		List b = gridFieldData.getFelter();
		Iterator i = b.iterator();
		while (i.hasNext()) {
			String navnet = (String) i.next();
			// Each name from getFelter is paired with its translated name from the grid model.
			ColumnNameObject col = new ColumnNameObject(navnet,	ColumnNameUtil.getColumnName(navnet, gridFieldData.getModel()));
			fields.add(col);
		}

		// Sort by translatedName here instead of in DualList.
		fields.sort((o1, o2) -> o1.getTranslatedName().compareTo(o2.getTranslatedName()));

		// The sort above uses String.compareTo on translated names, so the order is
		// case-sensitive, with upper-case letters before lower-case ones.
		return fields;
	}

	private List<ColumnNameObject> getDbFields(String table) {
		List<ColumnNameObject> fields = new ArrayList<>();
		jData sql = new jData();
		try {
			// The describe query runs only when show tables found a match, so a missing table
			// gives an empty list instead of a failing statement.
			sql.query("show tables like '"+ table +"'");
			if (sql.gotoFirst()) {
				sql.query("describe " + table);
				if (sql.gotoFirst()) {
					do {
						ColumnNameObject col = new ColumnNameObject(sql.getPropertyString("Field"), ColumnNameUtil.getColumnName(sql.getPropertyString("Field"), d.getModel()));
						fields.add(col); // available fields
					} while (sql.gotoNext());
				}
			}
		} finally {
			sql.close();
		}

		// Sort fields by translated name.
		fields.sort((o1, o2) -> o1.getTranslatedName().compareTo(o2.getTranslatedName()));
		return fields;
	}

	protected void init() {

		// Starts checked to match the translated names the lists were built with.
		translateNames.setSelected(true);

		setLayout(new BorderLayout());

		translateNames.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// One renderer instance is shared by both lists, switching them together between
				// raw field names and translated names; updateUI makes the change visible.
				if (!translateNames.isSelected()) {
					GarrevexDualListRenderer z = new GarrevexDualListRenderer(
							"fieldName");
					gridFields.setRenderer(z);
					searchFields.setRenderer(z);
				} else {
					GarrevexDualListRenderer z = new GarrevexDualListRenderer(
							"translatedName");
					gridFields.setRenderer(z);
					searchFields.setRenderer(z);
				}
				updateUI();
			}
		});

		JPanel z;
		ZPanel p;
		// Two equal columns: search fields on the left, grid columns on the right.
		z = new ZPanel(new GridLayout(1, 2));

		p = new ZPanel();

		searchFields
				.setBorder(BorderUtil.createRoundCornerBorder("Søkefelter"));
		p.setPreferredSize(null);

		p.add(searchFields);
		p.setBorder(new EmptyBorder(5, 5, 5, 20));

		z.add(p);
		// Columns
		z.add(p = new ZPanel());
		// p was reassigned inside the add call above, so it now refers to the right-hand panel.
		gridFields.setBorder(BorderUtil
				.createRoundCornerBorder("Gridvisningsfelter"));
		p.add(gridFields);
		p.setPreferredSize(null);

		p.setBorder(new EmptyBorder(5, 20, 5, 5));

		add(z);

		// North
		add(z = new ZPanel(), BorderLayout.NORTH);
		// The north panel holds the translation check box and, below it, the button panel.
		z.add(translateNames, BorderLayout.EAST);

		// The call target z is evaluated before the assignment in the argument, so the button
		// panel goes into the north panel; z then refers to the button panel, which receives the
		// border below.
		z.add(z = new HorizontalButtonPanel(new Action[] { save,
				loadDefaultCurrentTable }, true, true), BorderLayout.SOUTH);
		z.setBorder(new EmptyBorder(5, 5, 5, 5));
	}
}
