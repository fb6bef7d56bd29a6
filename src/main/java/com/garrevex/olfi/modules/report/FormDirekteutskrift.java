/*
 * Shows the print-outs set up for one status in a list and, when one is picked, fills the
 * selection area with a panel for it. setupPrintView stores the status, field and id model and
 * calls updateTable. updateTable loads the report rows for that status, wraps each in a named
 * Report and selects the first entry. That selection fires valueChanged, which builds a pivot
 * panel for type 9 or a report panel otherwise, passing the field and the id model's current
 * value. The config button swaps in FormDirekteutskriftConfig, which after saving calls
 * updateTable again.
 */
package com.garrevex.olfi.modules.report;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.dataObjects.rapportdirekteObject;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.tool.forms_2;
import com.garrevex.olfi.view.interfaces.BunnView;
import com.garrevex.pivot.PivotMainPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FormDirekteutskrift extends dataForm implements BunnView, ListSelectionListener {

	private JList list = new JList();
	private String status;
	private String tablename;
	private String field;
	/**
	 * Stays null until setupPrintView runs; valueChanged reads its value, so a selection must not
	 * happen before that call.
	 */
	private ValueModel idmodel = null;
	/**
	 * Holds the panel for the current selection; it is emptied and refilled on each selection
	 * change.
	 */
	JPanel mainUtvalg = new JPanel(new BorderLayout());

	public FormDirekteutskrift() {
		super("Utskrifter", "Utskrifter", forms_2.getForm(forms_2.form_direkteutskrifter));
		UpdateManager.registerBunnView(registerId(), this);
		buildForeground();
	}

	private void buildForeground() {
		try {

			rapportdirekteObject[] r = new rapportdirekteObject[1];
			r[0] = new rapportdirekteObject();
			list.addListSelectionListener(this);
			getJButton("CONFIG").addActionListener(new ConfigListener());
			replaceComponent("TILGJENGELIGUTSKRIFT", new JScrollPane(list));
			replaceComponent("UTVALG", mainUtvalg);
		} catch (Exception s) {

		}
	}

	public void setupPrintView(String status, String tablex, String field, ValueModel model) {
		replaceComponent("UTVALG", mainUtvalg);
		this.idmodel = model;
		this.status = status;
		this.field = field;
		this.tablename = tablex;
		updateTable();
	}

	private Model[] getReportList() {

		Model[] m = ReportListBuilder.getReportArray(status);
		// When the builder returns nothing for this status, one empty row is used so the list
		// still gets an entry.
		if (m == null) {
			m = new Model[1];
			m[0] = new rapportdirekteObject();
		}
		return m;
	}

	public void updateTable() {

		try {
			Model[] d = getReportList();

			List<Report> rx = new ArrayList();
			for (Model di : d) {
				rapportdirekteObject mr = (rapportdirekteObject) di;
				// report type 9 refers to a pivot node rather than a regular report
				if (mr.getRapporttypeid() == 9) {
					Report r = new Report(mr, RecordNameUtil.getNodeNavn(mr.getRapporterid()));
					rx.add(r);
				} else {
					Report r = new Report(mr, RecordNameUtil.getReportNavn(mr.getRapporterid()));
					rx.add(r);
				}
			}
			// Selecting index 0 fires valueChanged, so the first entry's panel is shown at once
			// without a click.
			list.setListData(rx.toArray());
			list.setSelectedIndex(0);
		} catch (Exception e) {
			rapportdirekteObject[] r = new rapportdirekteObject[1];
			r[0] = new rapportdirekteObject();

		}

	}

	@Override
	public void valueChanged(ListSelectionEvent evt) {
		// Skips intermediate events while the selection is still moving, so the panel is rebuilt
		// only once.
		if (!evt.getValueIsAdjusting()) {
			if (list.getSelectedValue() != null) {
				Report repOb = (Report) list.getSelectedValue();
				rapportdirekteObject rdObj = repOb.getReport();
				if (rdObj != null) {
					mainUtvalg.removeAll();

					if (rdObj.getRapporttypeid() == 9) {

						PivotMainPanel p = new PivotMainPanel(CmsDbTools.getCmsNodeByUUID(rdObj.getRapporterid()), this.field,
								idmodel.getValue());
						mainUtvalg.add(p, BorderLayout.CENTER);
						mainUtvalg.updateUI();

					} else {
						ReportPanel p = new ReportPanel(reportUtil.getReportObject(rdObj.getRapporterid()), true, idmodel.getValue(), this.field);
						mainUtvalg.add(p, BorderLayout.CENTER);
						mainUtvalg.updateUI();

					}

				}
			}
		}
	}

	public void setSubKey(String key) {
	}

	public void setSubKeyValue(String value) {
	}

	public void setTable(String table) {
	}

	/**
	 * Replaces this form's view with the config form, which comes back through setOldMainPanel on
	 * save or cancel.
	 */
	private void openConfig() {
		try {

			FormDirekteutskriftConfig of = new FormDirekteutskriftConfig(status, this);
			of.activate();

			of.setSuperForm(this.getMainForm(), null);
			this.getMainForm().setNewMainPanel(null, of);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	class ConfigListener implements ActionListener {

		public void actionPerformed(ActionEvent evt) {
			openConfig();
		}
	}

	/**
	 * Pairs a report row with its display name; toString returns the name, which the JList's
	 * default renderer shows.
	 */
	class Report {

		private rapportdirekteObject report;
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public rapportdirekteObject getReport() {
			return report;
		}

		public void setReport(rapportdirekteObject report) {
			this.report = report;
		}

		public String toString() {
			return name;
		}

		public Report(rapportdirekteObject report, String name) {
			super();
			this.report = report;
			this.name = name;


		}
	}
}
