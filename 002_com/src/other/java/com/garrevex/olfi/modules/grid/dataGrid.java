/*
 * A Swing panel that lists model objects from an ObjectData source in a tableView inside a scroll
 * pane. A header panel sits on top and a footer below holds config, print, PDF, Excel and
 * record-limit controls. getTable builds a new tableView from fetched rows, applies the column
 * format, adds a row header and reselects the row whose key matches the current model. Column
 * formats come from a stored profile in system_sok, then GridColumnUtil defaults, then
 * tableColumns. The config button swaps the table for GridConfig tabs and back, and subclasses
 * hook in through MouseDobbeltClicked, get2ColumnName and setColumnTranslation.
 */
package com.garrevex.olfi.modules.grid;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.grid.AutoFilterTableHeader;
import com.jidesoft.grid.FilterableTableModel;
import com.jidesoft.grid.IFilterableTableModel;
import com.jidesoft.grid.ISortableTableModel;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ResourceManager;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.search.searchForm;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ModelList;
import com.garrevex.dataObjects.utils.ModelObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.components.ztable.ExportTableToXLS;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.report.Listerapport;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.MainUtvalgPanel;
import com.garrevex.olfi.modules.varer.varetelling.objects.ItemCountUnit;
import com.garrevex.olfi.tool.MultiPropertyBeanComparator;
import com.garrevex.olfi.tool.passwordGenerator;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PrinterException;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRBeanCollectionDataSource;

import org.apache.commons.beanutils.BasicDynaBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.poi.ss.usermodel.Workbook;

public class dataGrid extends JPanel {

	//central data grid class
	public static final Integer[] VALID_LIMITS = new Integer[]{
		new Integer(50), new Integer(100), new Integer(300), new Integer(500),
		new Integer(1000), new Integer(2000), new Integer(10000)	
	};

	/**
	 * Passed to the current tableView by setVisualizeBigDecimalZeroValues.
	 */
	private boolean visualizeBigDecimalZeroValues = true;

	public dataGrid superGrid = null;
	/**
	 * Replaced by a new instance on each getTable call, so every listener attached to it has to be
	 * added again through addMouseListener.
	 */
	public tableView t;
	//fallback column format when no column profile format is found
	public String tableColumns = "";
	public JList rowHeader;
	public ObjectData d;
	public JScrollPane scroll = new JScrollPane();
	public dataGridHeader top;
	//if true - gjøres alle colonner editerbare
	public boolean defaultreadonly = true;
	/**
	 * When false, formatGrid ignores any stored profile format and always uses tableColumns.
	 */
	private boolean dbheaderconfig = true;
	/**
	 * When true, UpdateGrid fetches without the row limit, getTable adds no header and initFooter
	 * leaves out the limit and passive controls.
	 */
	public boolean showAllRecords = false;
	//Footer with config, report and export buttons
	private JPanel foot = null;

	/**
	 * Static, so it is shared by every grid: it seeds each new grid's passiv holder and is
	 * overwritten whenever any grid's passive checkbox changes.
	 */
	public static boolean globalPassiv = false;

	/**
	 * If this value is changed this is also tried set af database objects. If this
	 * field do not exist in model objects this is not used
	 */
	public ValueModel passiv = new ValueHolder(globalPassiv);

	/**
	 * name of passive field. Often 'passiv' or 'passivkode'
	 */
	public String passivfield = null;

	/**
	 * When set, its getKeys is called after the grid configuration closes with mode 2.
	 */
	private searchForm sf;
	/**
	 * Passed to getListFromModel on every fetch, so it must be set before getTable or UpdateGrid
	 * runs.
	 */
	private int registerId = 0;

	private boolean reverseData = false;
	/**
	 * Holds the last array given to reverse or UpdateGridCustomData, in its original order.
	 */
	Object[] customdata = null;
	private boolean useFooterConfig = true;

	/**
	 * Created once per grid and bound to the passiv value model, so later footer builds reuse the
	 * same box.
	 */
	private JCheckBox passivbox = null;
	
	/**
	 * Created with the panel, before any constructor body runs, so initFooter can always add or
	 * hide it; its action sends the grid to the printer queue.
	 */
	private final JideButton printButton = new JideButton(new AbstractAction("",
			GarrevexIcons.getIcon("images/16/printer.png")) {

		{
			putValue(SHORT_DESCRIPTION, "Skriv ut");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			printGrid(false);
		}
	});
	
	/**
	 * Same report path as the print button, but the filled report is shown as PDF.
	 */
	private final JideButton pdfButton = new JideButton(new AbstractAction("",
			GarrevexIcons.getExternalFileTypeIcon("pdf", false)) {

		{
			putValue(SHORT_DESCRIPTION, "Vis som PDF");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			printGrid(true);
		}
	});
	
	private final JideButton excelButton = new JideButton(new AbstractAction("",
			GarrevexIcons.getExternalFileTypeIcon("xls", false)) {

		{
			putValue(SHORT_DESCRIPTION, "Eksporter til Excel");
		}

		@Override
		public void actionPerformed(ActionEvent e) {
			exportToExcel();
		}
	});

	/**
	 * d still has its default null here, so no header is created and only the scroll pane and
	 * footer are laid out; the anonymous table reports its own column name as the custom name.
	 */
	public dataGrid() {

		t = new tableView() {
			@Override
			public String getCustomColumnName(int index) {
				return getColumnName(index);
			}
		};
		addMouseListener();
		if (d != null) {
			top = new dataGridHeader(d, this);  
		}

		setLayout(new BorderLayout());
		if (top != null) {
			this.add(top, BorderLayout.NORTH);
		}
		this.add(scroll, BorderLayout.CENTER);
		setFooter();
	}

	/**
	 * If this grid is created using only a class type e.g. Person.class. This
	 * class pointer is saved here so a data service can be created for the grid configuration
	 */
	private java.lang.Class clazz = null;

	/**
	 * Class pointer and tableView are set up without any data; the header is built with d still
	 * null, and failures are only printed so the panel is laid out either way.
	 */
	public dataGrid(java.lang.Class clazz) {

		try {

			this.clazz = clazz;

			t = new tableView(null, clazz) {

				@Override
				public String getColumnTranslation(String field) {
					return dataGrid.this.setColumnTranslation(field);
				}

				@Override
				public String getCustomColumnName(int index) {
					return dataGrid.this.get2ColumnName(index);
				}
			};

			addMouseListener();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			top = new dataGridHeader(d, this);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		setLayout(new BorderLayout());
		if (top != null) {
			this.add(top, BorderLayout.NORTH);
		}
		this.add(scroll, BorderLayout.CENTER);
		setFooter();

	}

	public JideButton getPrintButton(){
		return printButton;
	}
	
	public JideButton getPdfButton(){
		return pdfButton;
	}
	
	public JideButton getExcelButton(){
		return excelButton;
	}
	
	public boolean isVisualizeBigDecimalZeroValues() {
		return visualizeBigDecimalZeroValues;
	}

	public void setVisualizeBigDecimalZeroValues(boolean visualizeBigDecimalZeroValues) {
		this.visualizeBigDecimalZeroValues = visualizeBigDecimalZeroValues;
		if (t != null) {
			t.setVisualizeZeroBigDecimalValues(visualizeBigDecimalZeroValues);
		}
	}

	// A mouse listener. On a double click the selected object is
	// passed to MouseDobbeltClicked.
	private class MouseListener extends MouseAdapter {

		@Override
		public synchronized void mouseClicked(MouseEvent evt) {

			// A click count of two or more counts as a double click; any exception from reading
			// the selection or from the hook is swallowed.
			if (evt.getClickCount() >= 2) {
				try {
					Object o = t.getSelectedObject();
					MouseDobbeltClicked(o);
				} catch (Exception e) {
					//default nothing
				}
			}
		}
	}

	/**
	 * Must run after each new tableView is created, because the listener belongs to that table
	 * instance.
	 */
	private void addMouseListener() {
		t.addMouseListener(new MouseListener());
	}

	/**
	 * Hook for subclasses; receives the selected row object on a double click.
	 */
	public void MouseDobbeltClicked(java.lang.Object o) {
		//default nothing to do
	}

	/**
	 * Inverts the flag, so setReadOnly(true) equals setEditable(false).
	 */
	public void setReadOnly(boolean b) {
		t.setEditable(!b);
	}

	public void setEditable(boolean b) {
		t.setEditable(b);
	}

	public void print() {
		// A PrinterException is ignored, so a failed or cancelled print gives no feedback.
		try {
			t.print();
		} catch (PrinterException e) {
		}
	}

	public void setDBHeaderConfig(boolean b) {
		dbheaderconfig = b;
	}

	public void setDefaultReadOnly(boolean b) {
		defaultreadonly = b;
	}

	public ObjectData getObjectData() {
		return d;
	}

	public MainUtvalgPanel getUtvag() {
		// Requires the header panel to exist; grids built without one throw here.
		return top.getMainUtvalgPanel();
	}

	public dataGrid(ObjectData d, int id) {
		this(d, id, null);
	}

	/**
	 * t is still null when setColumnProfile runs, so formatGrid returns at once and only the
	 * profile name is stored; getTable later formats the fetched table with it. The register id is
	 * set before getTable so the fetch uses it.
	 */
	public dataGrid(ObjectData d, int id, String profilename) {
		this.d = d;
		if (profilename != null) {
			setColumnProfile(profilename);
		}
		setRegisterId(id);
		top = new dataGridHeader(d, this);
		setLayout(new BorderLayout());
		this.add(top, BorderLayout.NORTH);
		this.add(scroll, BorderLayout.CENTER);
		initFooter();
		getTable(defaultreadonly);
	}

	public dataGrid(ObjectData d, String columnprofile) {
		// The empty table exists first so setColumnProfile can format it; getTable then replaces
		// it with one holding fetched rows and formats again.
		t = new tableView() {
			@Override
			public String getCustomColumnName(int index) {
				return dataGrid.this.get2ColumnName(index);
			}
		};
		addMouseListener();
		top = new dataGridHeader(d, this);
		if (columnprofile != null) {
			setColumnProfile(columnprofile);
		}
		setLayout(new BorderLayout());
		this.add(top, BorderLayout.NORTH);
		this.add(scroll, BorderLayout.CENTER);
		// d must be assigned before getTable, which reads it for the filter, the fetch and the
		// model class.
		this.d = d;
		getTable(defaultreadonly);
	}

	public dataGrid(ObjectData d) {
		this(d, null);
	}

	public void addFilter(boolean multiplevalues, Integer... coloumns) {
		// Works only on the current t; a later getTable builds a new table without this header. An
		// empty coloumns list makes every column filterable, otherwise only listed indices are:
		// addFilter(true, 0, 2) puts filter icons on columns 0 and 2 only.
		AutoFilterTableHeader _header = new AutoFilterTableHeader(t) {
			@Override
			protected IFilterableTableModel createFilterableTableModel(TableModel model) {
				return new FilterableTableModel(model) {
					@Override
					public boolean isColumnAutoFilterable(int column) {
						if (coloumns.length == 0) {
							return true;
						}
						for (int i : coloumns) {
							if (i == column) {
								return true;
							}
						}
						return false;
					}
				};
			}
		};

		_header.setAutoFilterEnabled(true);
		_header.setAllowMultipleValues(multiplevalues);
		_header.setShowFilterIcon(true);
		t.setTableHeader(_header);
	}

	public void setSearchForm(searchForm s) {
		sf = s;
	}

	public void setShowAllRecords(boolean b) {
		showAllRecords = b;
	}

	public dataGrid(ObjectData d, boolean edit, String columnprofile) {
		this(d, edit, false, columnprofile);
	}

	public dataGrid(ObjectData d, boolean edit) {
		this(d, edit, false);
	}

	// creates a new dataGrid Object using an ObjectData object
	public dataGrid(ObjectData d, boolean edit, boolean showAll) {
		this(d, edit, showAll, null);
	}

	public dataGrid(ObjectData d, boolean edit, boolean showAll, String columnprofile) {

		// Runs before t exists, so it only stores the profile name for getTable to use.
		if (columnprofile != null) {
			setColumnProfile(columnprofile);
		}
		this.setLayout(new BorderLayout());
		showAllRecords = showAll;
		try {
			// A header is added here only for editable grids that do not show all records;
			// getTable also adds one whenever showAllRecords is false.
			if (!showAll && edit) {
				top = new dataGridHeader(d, this);
				this.add(top, BorderLayout.NORTH);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.add(scroll, BorderLayout.CENTER);
		this.d = d;
		// Editable grids fetch rows; read-only grids with data get an empty table of the model's
		// class without a fetch.
		if (edit) {
			getTable(defaultreadonly);
		} else if (d != null) {
			getTable(defaultreadonly, false);
		}

		setFooter();
	}

	public void setFormat(String s) {
		// The fallback format, used by formatGrid when no stored profile format is found.
		tableColumns = s;
	}

	public String getFormat() {
		return tableColumns;
	}

	public void setDataObject(ObjectData d) {
		this.d = d;
	}

	private String columnProfile = null;

	/**
	 * Sets the column profile for this grid and formats the grid. The column profile
	 * names the stored column setup used when rendering the columns.
	 *
	 * @param profile name of the column profile
	 */
	public void setColumnProfile(String profile) {
		columnProfile = profile;
		formatGrid();
	}


	/**
	 * Returns the column profile prefixed with "grid_". If no profile is set the
	 * table name of the data object is used, or "ukjent" if there is none.
	 *
	 * @return the current column profile
	 */
	public String getColumnProfile() {
		String b = null;
		if (columnProfile != null) {
			b = columnProfile;
		} else if (d != null) {
			b = d.getTable();
		} else {
			b = "ukjent";
		}
		return "grid_" + b;
	}

	/**
	 * Formats the columns, using the stored format of the column profile if one is found,
	 * otherwise the format in tableColumns
	 */
	public void formatGrid() {

		//no table to format returning condition
		if (t == null) {
			return;
		}
		// Profile lookup result, for example "grid_person" reads the rows stored for "person" or
		// "grid_person".
		String b = getFormat(getColumnProfile());

		if (b != null && b.length() != 0 && dbheaderconfig) {

			if (b != null) {
				// The stored format is lower-cased before use; the nested null check always passes
				// here.
				t.formatString = b.toLowerCase();
			}
		} else {
			t.formatString = tableColumns;
		}

		//formaterer kolonnene
		t.format();

		// After formatting, tableColumns takes the applied format, so it becomes the fallback for
		// the next call.
		tableColumns = t.formatString;
		new gridPopup(this, d, getColumnProfile());

	}

	/**
	 * Joins the felt values of system_sok rows whose tabell equals t or "grid_" plus t and whose
	 * typen is 1, in indexen order. Rows "navn" and "adresse" give "navn,adresse". A query failure
	 * is printed and leaves the result empty.
	 */
	public static String getFormat(String t) {
		String svar = "";
		boolean x = false;

		// quotes doubled so the name cannot break out of the SQL literal
		String safe = t == null ? null : t.replace("'", "''");

		jData b = new jData();
		try {
			b.query("SELECT felt from system_sok where (tabell='" + safe + "' or tabell='grid_" + safe + "') and typen=1 order by indexen");
			if (b.gotoFirst()) {
				do {
					// x becomes true after the first value, so commas go only between values.
					if (x) {
						svar += ",";
					}
					svar += b.getPropertyString("felt");
					x = true;

				} while (b.gotoNext());
			}
		} catch (Exception e) {
			System.err.println(e);

		} finally {
			// The query object is closed whether the query succeeded or failed.
			b.close();
		}

		if (svar.isEmpty()) {

			// With no stored columns, every "grid_" is stripped and GridColumnUtil supplies
			// defaults: "grid_person" asks for "person". A null default keeps the empty string.
			String uf = t.replaceAll("grid_", "");

			String def = GridColumnUtil.getColumns(uf);
			if (def != null) {
				svar = def;
			}
		}

		return svar;
	}

	/**
	 * Leaves the config view: reformats with the possibly changed profile, refreshes the header,
	 * puts the row header and table back into the viewport and clears the config flag.
	 */
	public void setBackFromGridConfig() {

		formatGrid();
		if (top != null) {
			top.oppdater();
		}

		scroll.getViewport().removeAll();
		scroll.setRowHeaderView(rowHeader);
		scroll.getViewport().setView(t);
		config = false;

	}

	private GridConfig gc = null;
	/**
	 * True while the config tabs are shown in the viewport instead of the table.
	 */
	private boolean config = false;

	/**
	 * Toggles the config view: the first call swaps the table out for GridConfig tabs, and the
	 * next call saves the main config and restores the table.
	 */
	public void setGridConfig() {

		String b = null;
		b = getColumnProfile();

		if (config == false) {

			scroll.getViewport().remove(t);
			scroll.setRowHeaderView(null);

			// Grids built only from a class get a DBService here, so they have a data object to
			// configure.
			if (d == null && clazz != null) {
				d = new DBService<>(clazz);
			}

			// With no table name nothing is put into the viewport, yet config still turns true and
			// gc stays null, so the next toggle skips the save.
			if (d.getTable() != null) {

				JideTabbedPane tab = new JideTabbedPane();
				tab.setOpaque(true);
				gc = new GridConfig(b, d) {
					@Override
					public void update(int m) {
						// Only mode 2 refreshes the search form keys and returns to the grid.
						if (m == 2) {
							if (sf != null) {
								sf.getKeys();
							}
							setBackFromGridConfig();
						}
					}
				};
				tab.add("Hovedtabell", gc);

				if (t.subdata != null) {

					// The second-level table gets its own profile, "grid_sub_" plus its table
					// name. Its update returns to the grid on any mode, but refreshes keys only on
					// mode 2.
					GridConfig csub = new GridConfig("grid_sub_" + t.subdata.getTable(), t.subdata) {
						@Override
						public void update(int m) {
							if (m == 2 && sf != null) {
								sf.getKeys();
							}
							setBackFromGridConfig();
						}
					};

					tab.add("2. nivå tabell", csub);
				}

				if (Workbench.isDeveloperMode()) {
				}
				scroll.getViewport().add(tab);
			}

			config = true;
		} else {
			config = false;
			// gc is only set when the config view had a table, so it is saved only when present.
			if (gc != null) {
				gc.save();
			}

			setBackFromGridConfig();
			gc = null;
		}

	}

	/**
	 * Returns a copy in reverse order, so [a, b, c] gives [c, b, a]. clone keeps the runtime array
	 * type, so the (Model[]) cast in getTable succeeds on a Model array.
	 */
	private Object[] reverse(Object[] m) {

		customdata = m;
		Object[] linjeReverse = m.clone();
		int u = 0;
		for (int i = (m.length - 1); i >= 0; i--) {
			java.lang.Object rect = m[i];
			linjeReverse[u] = rect;
			u++;
		}

		return linjeReverse;
	}

	public void refresh() {
		UpdateGrid();
	}

	public void UpdateGrid() {
		// The selected row index is kept so the same position can be reselected after the refetch.
		int selectedRow = t.getSelectedRow();
		scroll.setBorder(new EmptyBorder(0, 0, 0, 0));
		Model[] m = null;
		passivfield = getPassiveField();

		//must filter on passive field if the value of the passive selector is false

		if (!(Boolean) passiv.getValue() && passivfield != null) {
			// The old passive condition is cleared first so repeated refreshes do not stack it;
			// passive rows are hidden by requiring the field to equal "0".
			d.clearWhere(passivfield);
			d.addWhere(passivfield, "0", "=");
			System.err.println("Her setter vi inn passiv status");

		} else {
			d.clearWhere(passivfield);
		}

		scroll.getViewport().setView(t);
		try {
			if (d != null) {
				// The row limit applies unless all records are shown.
				d.useLimit(!showAllRecords);
				m = d.getListFromModel(getRegisterId());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// An empty result leaves the viewport blank instead of showing an empty table.
		if (m == null || m.length == 0) {
			scroll.getViewport().remove(t);
		}
		try {
			if (reverseData) {
				t.updateTable(reverse(m));
			} else {
				t.updateTable(m);
			}
			// Columns are resized only when rows exist; any exception in this block, including
			// from a null result, is ignored.
			if (m.length != 0) {

				t.resizeTableColumns(t);

			}
			t.updateUI();
			updateUI();
			if (!showAllRecords && top != null) {
				top.setLabel();
			}
		} catch (Exception ignore) {
		}

		// Reselects the old index when it is still below the new row count.
		if (t.getRowCount() > selectedRow) {
			t.getSelectionModel().setSelectionInterval(selectedRow, selectedRow);
		}

	}

	/**
	 * Shows the given objects without fetching from d, reversing them first when reverseData is
	 * set.
	 */
	public void UpdateGridCustomData(java.lang.Object[] m) {
		scroll.getViewport().add(t);
		customdata = m;
		scroll.getViewport().setBackground(Color.white);
		try {
			if (reverseData) {
				t.updateTable(reverse(m));
			} else {
				t.updateTable(m);
			}
			t.updateUI();
			updateUI();
			if (!showAllRecords && top != null) {
				top.setLabel();
			}
			t.resizeTableColumns(t);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public tableView getTableView() {
		return t;
	}

	public JComponent getTable(boolean edit) {
		return getTable(edit, true);
	}

	public JComponent getTable(boolean edit, boolean fetch) {
		try {
			try {

				passivfield = getPassiveField();
				// When passive rows are hidden only the passive condition is added; otherwise all
				// where conditions are cleared. Exceptions here, for example with no data object,
				// are ignored.
				if (!(Boolean) passiv.getValue() && passivfield != null) {
					d.addWhere(passivfield, "0", "=");
				} else {
					d.clearWhere();
				}
			} catch (Exception sourceex) {
			}

			if (!showAllRecords) {
				if (top == null) {
					top = new dataGridHeader(d, this);
				}
				add(top, BorderLayout.NORTH);
			}
			Model[] m = null;
			// Without a fetch, an empty Model array gives a table with the model's columns but no
			// rows.
			if (fetch) {

				m = d.getListFromModel(getRegisterId());
				if (reverseData) {
					m = (Model[]) reverse(m);
				}

			} else {
				Model[] y = new Model[0];
				m = y.clone();
			}

			// A null fetch result aborts and returns null without building a table.
			if (m == null) {
				return null;
			}
			// The new table takes its column class from d's current model and routes column names
			// and translations to this grid's hooks.
			t = new tableView(m, d.getModel().getClass()) {

				@Override
				public String getCustomColumnName(int index) {
					return dataGrid.this.get2ColumnName(index);
				}

				@Override
				public String getColumnTranslation(String field) {
					return dataGrid.this.setColumnTranslation(field);
				}
			};
			addMouseListener();

			t.setEditable(edit);
			formatGrid();
			// The viewport is emptied, and the table and its row header are shown only when rows
			// exist.
			scroll.getViewport().removeAll();
			if (m != null && m.length != 0) {
				scroll.getViewport().setView(t);
			}
			scroll.getViewport().setBackground(Color.white);

			//row header with one entry per table row
			rowHeader = new JList(new TableListModel(t));
			// Fixed 40 pixel width, and the table's row height, so each header cell lines up with
			// its table row.
			rowHeader.setFixedCellWidth(40);
			rowHeader.setFixedCellHeight(t.getRowHeight());
			rowHeader.setCellRenderer(new RowHeaderRenderer(t, d));
			rowHeader.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					// Clicking a header cell selects the matching table row and moves focus to the
					// table.
					int index = rowHeader.locationToIndex(e.getPoint());
					t.setRowSelectionInterval(index, index);
					t.requestFocus();
				}

			});

			if (m != null && m.length != 0) {
				scroll.setRowHeaderView(rowHeader);
			}

			//select the rows matching the key of the current model
			ObjectDataKey x1 = (ObjectDataKey) d.getModel();
			int u = m.length;

			// Keys are compared ignoring case, and each match resets the selection, so with
			// duplicates the last match wins: keys "A1", "b2", "B2" with current key "b2" leave
			// row 2 selected.
			if (u != 0 && x1.getDbkey() != null) {

				int i = 0;
				do {
					ObjectDataKey x2 = (ObjectDataKey) m[i];

					if (x2.getDbkey() != null && x1.getDbkey().equalsIgnoreCase(x2.getDbkey())) {

						t.getSelectionModel().setSelectionInterval(i, i);
					}

				} while (++i != u);
			}
			
			// Adds the footer, built once, below the new table.
			setFooter();
			return this;

		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	private void enableTop() {
		top = new dataGridHeader(d, this);
		add(top, BorderLayout.NORTH);
		updateUI();
	}

	/**
	 * Creates the header on demand, then switches it to its selection (utvalg) mode.
	 */
	public void enableUtvalg() {

		if (top == null) {
			enableTop();
		}
		top.useUtvalg();

	}

	public void setFooter() {
		JPanel upperLeft = new JPanel(new BorderLayout());
	upperLeft.setBackground(Color.YELLOW);
	upperLeft.setPreferredSize(new Dimension(100, 50));
	JideButton button = new JideButton(GarrevexIcons.getIcon("images/16/funnel.png"));
	button.setPreferredSize(new Dimension(18, 18));
	button.setToolTipText("Utvalg");
	// The funnel button in the scroll pane's upper-left corner opens the selection mode in the
	// header.
	scroll.setCorner("UPPER_LEFT_CORNER", button);

	button.addActionListener(new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			enableUtvalg();
		}
	});

	if (useFooterConfig) {
		// The footer is built once and reused; a build failure leaves no footer.
		if (foot == null) {
			try {
				foot = initFooter();
			} catch (Exception e) {
				
			}
		}
		if (foot != null) {
			// BorderLayout keeps one component per region, so adding again to SOUTH replaces
			// whatever was there.
			this.add(foot, BorderLayout.SOUTH);
		}
	}
}

	private JPanel initFooter() {
		JPanel b = new JPanel();
		boolean dyna = false;
		// dyna is true when masterClazz is BasicDynaBean or one of its supertypes; such grids hide
		// the config, print and PDF buttons and keep only Excel export.
		if (t!= null && t.masterClazz != null && t.masterClazz.isAssignableFrom(BasicDynaBean.class)) {
			dyna = true;
		}
		JideButton button = new JideButton();
		if (dyna) {
		    button.setVisible(false);
			printButton.setVisible(false);
			pdfButton.setVisible(false);
		}

		button.setIcon(GarrevexIcons.getIcon("images/16/preferences.png"));

		// The config button is sized exactly to its 16 pixel icon.
		button.setPreferredSize(new Dimension(GarrevexIcons.getIcon("images/16/preferences.png").getIconWidth(), GarrevexIcons.getIcon("images/16/preferences.png").getIconHeight()));
		button.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setGridConfig();
			}
		});

		b.setLayout(new JideBoxLayout(b, JideBoxLayout.X_AXIS, 4));
		b.add(button, JideBoxLayout.FIX);
		b.add(printButton, JideBoxLayout.FIX);
		b.add(pdfButton, JideBoxLayout.FIX);
		b.add(excelButton, JideBoxLayout.FIX);
		
		if (Workbench.isDeveloperMode()) {
			// Developer-only export: writes to the temp directory a file named after the first
			// row's table plus a random string.
			JideButton excel2003 = new JideButton(new AbstractAction("", GarrevexIcons.getIcon("images/logos/logo_16x16.png")) {

				@Override
				public void actionPerformed(ActionEvent e) {
					File f = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey)t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");
					try {
						NewExcelGrid.exportToExcel2003(t, "Jide Excel Eksport", f);
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			});
			
			b.add(excel2003, JideBoxLayout.FIX);
		}

		// Limit and passive controls appear only for limited grids with a data object.
		if (!showAllRecords && d != null) {
			try {
				final JComboBox antbox = new JComboBox(VALID_LIMITS);
				final JLabel max = new JLabel("Max records:");
				// A non-editable JComboBox ignores an item not in its list, so a limit outside
				// VALID_LIMITS leaves no preselection.
				antbox.setSelectedItem(new Integer(ModelObject.limit));
				antbox.addActionListener(new ActionListener() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// ModelObject.limit is static, so the new limit applies to every grid, and
						// it is stored in the user preferences.
						ModelObject.limit = (Integer) antbox.getSelectedItem();
						Workbench.userPreferences().putInt("limit", ModelObject.limit);
						UpdateGrid();
					}
				});

				b.add(max, JideBoxLayout.FIX);
				b.add(antbox, JideBoxLayout.FIX);
				if (d != null) {
					passivfield = getPassiveField();
					if (passivfield != null) {
						if (passivbox == null) {
							passivbox = CustomComponentFactory.createCheckBox(passiv, "Vis passive");
						}
						b.add(passivbox, JideBoxLayout.FIX);
						// A passive toggle clears the where conditions, resets the paging offset
						// to 0, copies the value to globalPassiv, refreshes the header and
						// refetches.
						passiv.addValueChangeListener(new PropertyChangeListener() {
							@Override
							public void propertyChange(PropertyChangeEvent evt) {
								d.clearWhere();
								d.setFrom(0);
								globalPassiv = (Boolean) evt.getNewValue();
								top.oppdater();
								refresh();
								UpdateGrid();
							}
						});
					}

				}
			} catch (Exception e) {
				   e.printStackTrace();
			}
		}
		return b;

	}

	/**
	 * "passiv" is preferred when both properties are readable; null means the model has no passive
	 * field and no filtering or checkbox is used.
	 */
	private String getPassiveField() {
		if (PropertyUtils.isReadable(d.getModel(), "passiv")) {
			return "passiv";
		} else if (PropertyUtils.isReadable(d.getModel(), "passivkode")) {
			return "passivkode";
		}
		return null;
	}

	
	/**
	 * Prints or shows as PDF every row of the data object, ignoring the row limit and all where
	 * conditions, sorted like the visible table.
	 */
	public void printGrid(boolean pdf) {
		try {
			Map parameters = new HashMap();
			int u = 0;

			//fetch all records without limit
			if (d != null) {
				// The paging offset is saved so it can be restored after the unlimited fetch.
				u = d.getFrom();
				d.setFrom(0);
				d.clearWhere();

				d.useLimit(false);
			}

			java.util.List liste = null;
			if (d != null) {

				ModelList l = d.getAll(false);
				if (l != null) {
					liste = l.getLinjer();
				} else {
					// When getAll gives nothing, the rows already in the table are printed
					// instead.
					liste = t.getAllObjectsAsList();
				}
				d.useLimit(true);
				d.setFrom(u);

			} else {
				liste = t.getAllObjectsAsList();
			}

			String format = t.formatString;
			// With no format on the table, the stored profile format is looked up.
			if (format == null) {
				format = getFormat(getColumnProfile());
			}

			//sjekker om tabell sorteres og da sorterer vi dataene vi skal printe alikvel!
			List sort = t.getSortingColumns();

			if (!sort.isEmpty()) {

				try {
					MultiPropertyBeanComparator multiPropBeanComp = new MultiPropertyBeanComparator();

					for (int i = 0; i < sort.size(); i++) {
						// Columns are appended in sort order, so the first sorted column is the
						// primary key of the comparator.
						ISortableTableModel.SortItem s = (ISortableTableModel.SortItem) sort.get(i);
						//Sorteringsretning blir motsatt av den som er vist i tabellen
						//opprettelse av multi kolonne sortering
						multiPropBeanComp.append(t.getColumnNameReal(s.getColumn()), !s.isAscending());
					}

					Collections.sort(liste, multiPropBeanComp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			System.out.println("Antall records: " + liste.size());
			// The report columns come from the comma-separated format, for example "navn,adresse"
			// gives two columns.
			JasperReport template = Listerapport.getReport(liste, format.split(","));
			JRBeanCollectionDataSource ds = new JRBeanCollectionDataSource(liste);

			// The template is already built here, but an empty list only shows an error box and
			// stops before filling.
			if (liste.size() == 0) {
				MessageBox.createErrorMessageBox(Workbench.getMainFrame(), ResourceManager.getString("ui.text.errorTitle"),
				ResourceManager.getString("olfi.modules.grid.noContent.message")).showDialog();
				return;
			}

			System.out.println("Antall records id ds: " + ds.getRecordCount());
			JasperPrint report = JasperFillManager.fillReport(template, parameters, ds);
			report.setName("acme");

			// PDF goes through reportUtil; otherwise the report is queued for the printer.
			if (pdf) {
				reportUtil.printReportToPdf(report, "AcmeRapport");
			} else {
				reportQue.printReport(report, true, "AcmeRapport", null);
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void exportToExcel() {
		try {

			System.out.println("grid!");
			// The first row's class chooses the path: BasicDynaBean, ItemCountUnit or their
			// supertypes are written with POI to a temporary xls file and opened by the desktop.
			if (t.getObject(0).getClass().isAssignableFrom(BasicDynaBean.class)
					|| t.getObject(0).getClass().isAssignableFrom(ItemCountUnit.class)) {
				Workbook w = ExportTableToXLS.exportTableToXLS("Eksport", SystemProperties.getCompanyInformation().getName(), t);
				File f = File.createTempFile("xls", ".xls");
				try (FileOutputStream out = new FileOutputStream(f)) {
					w.write(out);
				}
				Desktop.getDesktop().open(f);
				// The temporary file is removed only when the JVM exits, so the opened application
				// can still read it.
				f.deleteOnExit();
			} else {

				// Other grids are written by ExcelGrid to a temp file named after the first row's
				// table plus a random string, then opened.
				File f = new File(FileUtil.getTempDir() + File.separator + ((ObjectDataKey)t.getObject(0)).getTable() + passwordGenerator.getRandomPassword() + ".xls");
				ExcelGrid.start(this, f);
				FileUtil.executeFile(f.getAbsolutePath());
				f.deleteOnExit();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	/**
	 *
	 * @param type (0 = HOME - 1 = END 2= NEXT -3 = PREVIOUS)
	 */
	public void gridMove(int type) {

		//flytter neste
		if (type == 2 && t.getRowCount() - 1 != t.getSelectedRow()) {
			try {
				t.setRowSelectionInterval(t.getSelectedRow() + 1, t.getSelectedRow() + 1);
			} catch (Exception ex3) {
			}
		}
		//flytter forrige

		if (type == 3 && t.getSelectedRow() != 0) {
			try {
				t.setRowSelectionInterval(t.getSelectedRow() - 1, t.getSelectedRow() - 1);
			} catch (Exception ex2) {
			}

		}
		//gå til hjem
		if (type == 0) {
			try {
				t.setRowSelectionInterval(0, 0);
			} catch (Exception ex1) {
			}
		}
		//gå til slutt
		if (type == 1) {
			try {
				// End selects the last row; on an empty table the index -1 throws and the
				// exception is ignored.
				t.setRowSelectionInterval(t.getRowCount() - 1, t.getRowCount() - 1);
			} catch (Exception ex4) {
			}
		}
	}

	public void setRegisterId(int p) {
		registerId = p;
	}

	public void setReverseData(boolean b) {
		reverseData = b;
	}

	public void UseFooterConfig(boolean b) {
		// Turning it off removes any footer now; turning it on takes effect at the next setFooter
		// call.
		useFooterConfig = b;
		if (!b && foot != null) {
			remove(foot);
			foot = null;
		}
	}

	public int getRegisterId() {
		return registerId;
	}

	public boolean isReverseData() {
		return reverseData;
	}

	public boolean isUseFooterConfig() {
		return useFooterConfig;
	}

	/**
	 * Hook for subclasses; the default null is what the tableView receives as the custom column
	 * name.
	 */
	public String get2ColumnName(int index) {
		return null;
	}

	/**
	 * Default translation returns the field name unchanged.
	 */
	public String setColumnTranslation(String f) {
		return f;
	}

}
