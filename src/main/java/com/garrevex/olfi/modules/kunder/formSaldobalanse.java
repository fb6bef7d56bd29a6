/*
 * A Swing form that queries balances by account, customer or supplier for a year and period span,
 * optionally narrowed by from/to ranges of department, project and two dimensions. The constructor
 * builds the range fields with lookups, wires the buttons and restores the last year and periods.
 * The run button opens a progress dialog whose QueryRunnable copies the form's settings into a
 * saldoregnskapData, fetches the rows and posts them to a read-only table on the event thread.
 * Printing, PDF and spreadsheet export then read their rows back from that table.
 */
package com.garrevex.olfi.modules.kunder;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.report.CoreReportUtil;
import com.garrevex.core.report.ReportQueryObject;
import com.garrevex.core.util.FileUtil;
import com.garrevex.customObjects.resultatData;
import com.garrevex.customObjects.resultatObject;
import com.garrevex.customObjects.saldoregnskapData;
import com.garrevex.customObjects.saldoregnskapObject;
import com.garrevex.dataObjects.avdelingObject;
import com.garrevex.dataObjects.dimensjon1Object;
import com.garrevex.dataObjects.dimensjon2Object;
import com.garrevex.dataObjects.prosjektObject;
import com.garrevex.dataObjects.search.sokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.components.ztable.DefaultGarrevexRenderer;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.ExcelGrid;
import com.garrevex.olfi.modules.grid.tableView;
import com.garrevex.olfi.modules.regnskap.data.SaldoRegnskapObjectList;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.tool.forms_2;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JRDataSource;

@SuppressWarnings("all")
public class formSaldobalanse extends dataForm {

	/**
	 * Scroll pane around the result table; it takes the place of the TABELL component only outside
	 * report mode.
	 */
	JScrollPane sp;
	/**
	 * Holds the rows of the latest query; printing and spreadsheet export read their data from
	 * here, not from the model.
	 */
	private tableView table;
	/**
	 * After the constructor this is 0, 1 or 2; it goes to the query model and to the report
	 * parameters.
	 */
	int type = 0;
	/**
	 * Query object that is given its parameters before each run and is also handed to ExcelGrid
	 * when exporting.
	 */
	private saldoregnskapData model;
	/**
	 * True only when the form was opened with type 3, 4 or 5.
	 */
	boolean report = false;

	/**
	 * Range bounds start as empty strings, so the toString calls in the query never get null.
	 */
	ValueModel avdelingfra = new ValueHolder("");
	ValueModel avdelingtil = new ValueHolder("");
	ValueModel prosjektfra = new ValueHolder("");
	ValueModel prosjekttil = new ValueHolder("");
	ValueModel dimensjon1fra = new ValueHolder("");
	ValueModel dimensjon1til = new ValueHolder("");
	ValueModel dimensjon2fra = new ValueHolder("");
	ValueModel dimensjon2til = new ValueHolder("");

	public formSaldobalanse(int type) {
		super("forms/SALDOBALANSE.jfrm", new resultatData(), forms_2.form_resultat, forms_2.form_resultat, false);
		this.type = type;
		((resultatObject) this.data.getModel()).setKontomnullhvisendr(true);
		((resultatObject) this.data.getModel()).setGruppering1(type);
		this.data.getModel().addPropertyChangeListener(
				new resultatListener());

		((resultatObject) this.data.getModel()).setSnufortegn(Workbench
				.userPreferences().getBoolean("RegnskapSnuFortegn", false));

		// Report types 3, 4 and 5 map to types 0, 1 and 2 in the field, and set the report flag.
		if (type == 3) {
			type = 0;
			report = true;
		}
		if (type == 4) {
			type = 1;
			report = true;
		}
		if (type == 5) {
			type = 2;
			report = true;
		}
		this.type = type;
		replaceComponent("AVDELINGFRA", CustomComponentFactory.createTextField(
				this.avdelingfra, true));
		replaceComponent("AVDELINGTIL", CustomComponentFactory.createTextField(
				this.avdelingtil, true));
		replaceComponent("PROSJEKTFRA", CustomComponentFactory.createTextField(
				this.prosjektfra, true));
		replaceComponent("PROSJEKTTIL", CustomComponentFactory.createTextField(
				this.prosjekttil, true));
		replaceComponent("DIMENSJON1FRA", CustomComponentFactory
				.createTextField(this.dimensjon1fra, true));
		replaceComponent("DIMENSJON1TIL", CustomComponentFactory
				.createTextField(this.dimensjon1til, true));
		replaceComponent("DIMENSJON2FRA", CustomComponentFactory
				.createTextField(this.dimensjon2fra, true));
		replaceComponent("DIMENSJON2TIL", CustomComponentFactory
				.createTextField(this.dimensjon2til, true));

		// Each range field gets a lookup against its own table, and the picked key is written into
		// the matching value holder.
		sokObject.addSearch(this.data, getComponent("AVDELINGFRA"),
				avdelingObject.class.getName(), this.avdelingfra);
		sokObject.addSearch(this.data, getComponent("AVDELINGTIL"),
				avdelingObject.class.getName(), this.avdelingtil);
		sokObject.addSearch(this.data, getComponent("PROSJEKTFRA"),
				prosjektObject.class.getName(), this.prosjektfra);
		sokObject.addSearch(this.data, getComponent("PROSJEKTTIL"),
				prosjektObject.class.getName(), this.prosjekttil);
		sokObject.addSearch(this.data, getComponent("DIMENSJON1FRA"),
				dimensjon1Object.class.getName(), this.dimensjon1fra);
		sokObject.addSearch(this.data, getComponent("DIMENSJON1TIL"),
				dimensjon1Object.class.getName(), this.dimensjon1til);
		sokObject.addSearch(this.data, getComponent("DIMENSJON2FRA"),
				dimensjon2Object.class.getName(), this.dimensjon2fra);
		sokObject.addSearch(this.data, getComponent("DIMENSJON2TIL"),
				dimensjon2Object.class.getName(), this.dimensjon2til);

		// Enter on the focused run button starts the query as a click would.
		JButton ok = (JButton) getComponent("KJOR");
		UiUtils.enterPressesWhenFocused(ok);
		ok.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				formSaldobalanse.this.hentData();
			}
		});

		JButton pdf = (JButton) getComponent("PDF");
		pdf.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				formSaldobalanse.this.skrivut(2);
			}
		});
		// Spreadsheet export button; excell catches its own exceptions and prints their stack
		// trace.
		JButton ex = (JButton) getComponent("EX");
		ex.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					formSaldobalanse.this.excell();
				} catch (Exception ex) {
				}

			}
		});

		JButton skriv = (JButton) getComponent("SKRIVUT");
		skriv.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				formSaldobalanse.this.skrivut(1);
			}
		});

		try {

			// The table starts out empty; rows only arrive through updateTable after a query has
			// run.
			saldoregnskapObject[] c = {};
			this.model = new saldoregnskapData();
			this.table = new tableView(c);
			this.table.setEditable(false);
			this.table
					.setFormatString("id,navn,ib,inngaaende,debet,kredit,saldo,utgaaende");
			this.sp = new JScrollPane(this.table);
			this.sp.getViewport().setBackground(Color.white);
			// In report mode the result table and run button are hidden; printing fetches the data
			// itself.
			if (!this.report) {
				replaceComponent("TABELL", this.sp);
			} else {
				getComponent("TABELL").setVisible(false);
				ok.setVisible(false);
			}
			getComponent("PERIODEFRA").requestFocus();
			this.table.format();
			this.table.resizeTableColumns(this.table);

			// Zero amounts are shown as blank cells.
			this.table.setVisualizeZeroBigDecimalValues(false);

		} catch (Exception e) {
		}
		resultatObject wtf = (resultatObject) this.data.getModel();
		// The year, start period and end period from the last run are restored; first use falls
		// back to the current year and periods 1 to 12.
		int aInt = ConfigManager.getPropertyStore().getInt(true, false,
				"saldoBalanseAar", "saldobalanse", new Date().getYear() + 1900);
		wtf.setAarfra(aInt);
		aInt = ConfigManager.getPropertyStore().getInt(true, false,
				"saldoBalansePeriode", "saldobalanse", 1);
		wtf.setPeriodefra(aInt);
		aInt = ConfigManager.getPropertyStore().getInt(true, false,
				"saldoBalansePeriodeTil", "saldobalanse", 12);
		wtf.setPeriodetil(aInt);

	}

	/**
	 * Queues the query as a task on a progress dialog; the fetching and the table update happen in
	 * QueryRunnable.
	 */
	public void hentData() {
		ZProgressDialog dialog = MessageBox.createProgressBar("Saldobalansespørring");
		dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/address_book.png"));
		dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/address_book.png"));
		dialog.addTask(new QueryRunnable(dialog));
		dialog.showDialog();
	}

	/**
	 * An output of 2 writes a PDF; any other value shows the report on screen, titled by the
	 * stored type.
	 */
	private void skrivut(int output) {
		// The query runs on a background task, so the rows read just below can still be from the
		// earlier run.
		if (this.report) {
			hentData();
		}
		// Rows come from the table, so printing without a finished query gives an empty array and
		// returns early.
		Model[] m = this.table.getAllObjects();
		// With no rows there is nothing to print and no report is opened.
		if ((m == null) || (m.length == 0)) {
			return;
		}
		SaldoRegnskapObjectList list = new SaldoRegnskapObjectList();
		ArrayList<saldoregnskapObject> collection = new ArrayList<saldoregnskapObject>();
		reportQue rq = new reportQue();
		// Each row is cast to saldoregnskapObject, so the table must only hold that row type.
		for (int i = 0; i < m.length; i++) {
			saldoregnskapObject dd = (saldoregnskapObject) m[i];
			// Rows with id 0 are left out of the report dataset.
			if (dd.getId() != 0) {
				collection.add(dd);
			}
		}
		list.setDataset(collection);

		try {
			// The filtered rows are turned into the data source the report template is filled
			// from.
			JRDataSource data = list.create();

			ReportQueryObject rr = new ReportQueryObject();

			rr.setTemplatename("saldobalanse");

			Map parameters = new HashMap();
			rr.setParameters(parameters);

			// The report gets the stored type, 0, 1 or 2, which also picks the screen title.
			parameters.put("type", this.type);
			if (output == 2) {
				reportUtil.printReportToPdf(CoreReportUtil.CompileReport(data,
						rr), "saldobalanse");
			} else {
				// Only types 0, 1 and 2 have a screen title; for any other type value nothing is
				// shown.
				if (this.type == 0)
					reportUtil.visRapportTilSkjerm(CoreReportUtil
							.CompileReport(data, rr), "Saldobalanse konto");
				if (this.type == 1)
					reportUtil.visRapportTilSkjerm(CoreReportUtil
							.CompileReport(data, rr), "Saldobalanse Kunde");
				if (this.type == 2)
					reportUtil.visRapportTilSkjerm(CoreReportUtil
							.CompileReport(data, rr), "Saldobalanse Leverandør");

			}
		} catch (Exception ex) {

		}
	}

	/**
	 * Runs the query off the event thread inside the progress dialog, then hands the rows back to
	 * Swing.
	 */
	private class QueryRunnable extends ProgressRunnable {
		public QueryRunnable(ProgressWorker... worker) {
			super(worker);
		}

		@Override
		public void run() {
			try {
				setProgressText("Henter opp data");
				resultatObject o = (resultatObject) formSaldobalanse.this.data
						.getModel();
				// The zero-account choices and the sign flip are read from the form's
				// resultatObject just before each run, so edits made after opening are used.
				formSaldobalanse.this.model.setParameters(o.getKontomnull(), o
						.getKontomnullhvisendr(), o.getSnufortegn());
				// The year and periods are stored before the fetch, so the next form restores them
				// even if the query then throws.
				ConfigManager.getPropertyStore().putInt(true, false,
						"saldoBalanseAar", o.getAarfra(), "saldobalanse");
				ConfigManager.getPropertyStore().putInt(true, false,
						"saldoBalansePeriode", o.getPeriodefra(), "saldobalanse");
				ConfigManager.getPropertyStore().putInt(true, false,
						"saldoBalansePeriodeTil", o.getPeriodetil(), "saldobalanse");
				// Period bounds come from the same resultatObject, e.g. year as chosen with
				// periods 1 to 12 on first use.
				formSaldobalanse.this.model.setPeriod(o.getAarfra(), o
						.getPeriodefra(), o.getPeriodetil());
				// The mapped type, 0, 1 or 2, tells the model which grouping to query.
				formSaldobalanse.this.model.setType(formSaldobalanse.this.type);
				// Arguments go as from/to pairs in the order department, project, dimension 1,
				// dimension 2.
				formSaldobalanse.this.model.setDimansjoner(
						formSaldobalanse.this.avdelingfra.getValue().toString(),
						formSaldobalanse.this.avdelingtil.getValue().toString(),
						formSaldobalanse.this.prosjektfra.getValue().toString(),
						formSaldobalanse.this.prosjekttil.getValue().toString(),
						formSaldobalanse.this.dimensjon1fra.getValue().toString(),
						formSaldobalanse.this.dimensjon1til.getValue().toString(),
						formSaldobalanse.this.dimensjon2fra.getValue().toString(),
						formSaldobalanse.this.dimensjon2til.getValue().toString());
				// All parameters must be set above before this call reads the rows; the array is
				// final so the event-thread task can use it.
				final Model[] list = formSaldobalanse.this.model
						.getListFromModel();
				// The table is a Swing component, so the update is posted to the event thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						formSaldobalanse.this.table.updateTable(list);
						formSaldobalanse.this.table.format();
					}
				});
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Writes the table's rows to a temporary .xls file and opens it with the program the system
	 * links to that file type.
	 */
	private void excell() {
		try {
			// The file is named after the first row's table, so an empty result fails here and is
			// only printed as a stack trace.
			File f = FileUtil.getTempFile(((ObjectDataKey) this.table.getObject(0)).getTable() + ".xls");
			// The file path is kept in the user preferences under xcellPath.
			Workbench.userPreferences().put("xcellPath", f.getPath());

			// ExcelGrid gets both the table and the query model along with the target file.
			ExcelGrid.start(this.table, this.model, f);
			FileUtil.executeFile(f.getAbsolutePath());
			// The temp file is removed when the program exits, after the spreadsheet program has
			// had time to open it.
			f.deleteOnExit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Listens to the form's resultatObject; only a change of snufortegn has any effect.
	 */
	public class resultatListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			if (evt.getPropertyName().equalsIgnoreCase("kontomnull")) {

			}
			if (evt.getPropertyName().equalsIgnoreCase("kontomnullhvisendr")) {

			}
			// The sign-flip choice is saved as a user preference and read again when the next form
			// opens.
			if (evt.getPropertyName().equalsIgnoreCase("snufortegn")) {

				// The new value is cast to Boolean and saved, so the constructor reads it back
				// when the next form opens.
				Workbench.userPreferences().putBoolean(
						"RegnskapSnuFortegn", (Boolean) evt.getNewValue());
			}

		}
	}

	/**
	 * Renders amounts with their sign flipped while snufortegn is set on the form's
	 * resultatObject.
	 */
	public class BigCellRenderer extends DefaultGarrevexRenderer {

		
		/**
		 * For example, with snufortegn on, a value of 150.00 is shown as -150.00, and -20 as 20.
		 */
		protected void setValue(Object value) {
			// Text is only set for BigDecimal values; the alignment below applies to every value.
			if ((value != null) && ((value instanceof BigDecimal)))
				if (((resultatObject) formSaldobalanse.this.data.getModel())
						.getSnufortegn()) {
					setText(((BigDecimal) value).negate().toString());
				} else {
					setText(value.toString());
				}
			// Right alignment lines up amount columns by their last digit.
			setHorizontalAlignment(SwingConstants.RIGHT);
		}
	}
}
