/*
 * Shows the export jobs attached to one record, given as a table name plus an id, in a read-only
 * grid inside a form loaded from a form file, with actions to create, edit and delete jobs. The
 * constructor builds the grid and wires the actions, and update then loads the jobs. After each
 * action the grid is reloaded through JobUtil.getExportJobs with the current id and table, so the
 * list follows changes made in the wizard dialogs. The create action is enabled only while an id
 * is set.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui;

import com.jgoodies.binding.PresentationModel;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;
import com.garrevex.olfi.modules.grid.dataGrid;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class JobListGui extends dataForm {

	String tablename = null;
	String id = null;
	PresentationModel p = null;
	private dataGrid ds = null;
	Action ny = new NyForsendelse();
	private final String[] context;

	public JobListGui(String tablename, String id, String...context) {

		super("Forsendelser", "Forsendelser",
				"forms/forsendelse/global/FORMATLIST.jfrm");
		this.tablename = tablename;
		this.id = id;
		// build must run before update, because update writes into the grid that build creates.
		build();
		update(tablename, id);
		this.context = context;
	}

	public void build() {
		try {

			// The NY button and the grid's context menu share this one action object, so enabling
			// or disabling it in update affects both.
			getJButton("NY").setAction(ny);

			ds = new dataGrid(ExportJob.class);
			ds.setEditable(false);
			ds.UseFooterConfig(false);
			ds.t.setFormatString("name,description,converter,publisher");
			
			ds.t.getMouseMenu().addMouseMenu(edit);
			ds.t.getMouseMenu().addMouseMenu(delete);
			ds.t.getMouseMenu().addMouseMenu(ny);

			// edit is also the grid's default action, so activating a row opens that job for
			// editing.
			ds.t.setAction(edit);
			replaceComponent("LISTE", ds);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Retargets the form to another record; a null id disables creation but still reloads the grid
	 * for that null id.
	 */
	public void update(String tablename, String id) {
		this.id = id;
		this.tablename = tablename;
		if (id == null) {
			ny.setEnabled(false);
		} else {
			ny.setEnabled(true);
		}
		ds.UpdateGridCustomData(JobUtil.getExportJobs(id, tablename, null));
	}

	public class NyForsendelse extends AbstractAction {

		public NyForsendelse() {
			super("Ny forsendelse");
			this.putValue(Action.SMALL_ICON,
					GarrevexIcons.getIcon("images/16/earth_new.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// The wizard gets no existing job, only the form's current id, table and context;
			// afterwards the grid is reloaded to show any new job.
			EditJobWizard.showCreateJobForTargetDialog(null, getId(), getTablename(), context);
			ds.UpdateGridCustomData(JobUtil.getExportJobs(id, tablename, null));
		}
	}

	public Action edit = new AbstractAction("Endre") {
		{
			this.putValue("ShortDescription", "Endre");
			this.putValue(Action.SMALL_ICON,
					GarrevexIcons.getIcon("images/16/edit.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			ExportJob job = (ExportJob) ds.t.getSelectedObject();
			job.getId();
			EditJobWizard.showEditJobDialog(job, null, getId(), getTablename(), false, true);
			ds.UpdateGridCustomData(JobUtil.getExportJobs(JobListGui.this.id,
					JobListGui.this.tablename, null));
		}
	};

	public class resultatListener implements PropertyChangeListener {
		public void propertyChange(PropertyChangeEvent evt) {
			// Reacts only to a property named "changed", compared case-insensitively, and
			// retargets the list to the table and key of the bound ObjectDataKey.
			if (evt.getPropertyName().equalsIgnoreCase("changed")) {
				ObjectDataKey f = (ObjectDataKey) JobListGui.this.p.getBean();
				JobListGui.this.update(f.getTable(), f.getDbkey());
			}
		}
	}

	public Action delete = new AbstractAction("Slette") {
		{
			this.putValue("ShortDescription", "Slette");
			this.putValue(Action.SMALL_ICON,
					GarrevexIcons.getIcon("images/16/garbage.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// With no row selected, delete does nothing.
			if (ds.t.getSelectedObject() != null) {
				ExportJob vs = (ExportJob) ds.t.getSelectedObject();
				JobUtil.deleteExportJob(vs);
				ds.UpdateGridCustomData(JobUtil.getExportJobs(JobListGui.this.id, JobListGui.this.tablename, null));

			}
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTablename() {
		return tablename;
	}

	public void setTablename(String table) {
		tablename = table;
	}

};
