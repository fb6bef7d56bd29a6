/*
 * Shows the export jobs of one target, given by a table name and an id, in a grid, with actions to
 * create, edit and delete jobs. The constructor loads the form layout, wires the grid and actions
 * in build, and then update starts the first load on a SwingWorker. The new, edit and delete
 * actions reload the grid directly by calling JobUtil.getExportJobs again. resultatListener
 * reloads for the table and key of the presentation model's bean when a "changed" event arrives.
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
import javax.swing.SwingWorker;

public class JobListGui extends dataForm {
	String tablename = null;
	String id = null;
	PresentationModel p = null;
	private dataGrid ds = null;
	/**
	 * As a field initializer, this runs before the constructor body, so ny, edit and delete
	 * already exist when build wires them into the button and the mouse menu.
	 */
	Action ny = new NyForsendelse();
	private final String[] context;
	/**
	 * Each update increments this counter. A finished load writes to the grid only if its number
	 * is still the newest one.
	 */
	private volatile int loadSeq = 0;

	public JobListGui(String tablename, String id, String... context) {
		super("Forsendelser", "Forsendelser", "forms/forsendelse/global/FORMATLIST.jfrm");
		this.tablename = tablename;
		this.id = id;

		build();
		this.update(tablename, id);
		this.context = context;
	}

	public void build() {
		try {

			// Any exception while wiring the form, such as a failed component lookup, is printed.
			// The form is then left without a working grid.
			getJButton("NY").setAction(this.ny);
			ds = new dataGrid(ExportJob.class);
			ds.setEditable(false);
			ds.UseFooterConfig(false);
			// Only these four properties of ExportJob are shown as columns.
			ds.t.setFormatString("name,description,converter,publisher");
			ds.t.getMouseMenu().addMouseMenu(edit);
			ds.t.getMouseMenu().addMouseMenu(delete);
			ds.t.getMouseMenu().addMouseMenu(ny);
			// Edit is also installed as the grid's own action, in addition to its menu entry.
			ds.t.setAction(edit);

			this.replaceComponent("LISTE", ds);
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public void update(String tablename, String id) {
		this.id = id;
		this.tablename = tablename;
		// Creating a job needs a target, so ny is disabled whenever id is null and enabled
		// otherwise.
		if (id == null) {
			this.ny.setEnabled(false);
		} else {
			this.ny.setEnabled(true);
		}

		// Loads the jobs off the event thread. The grid is updated on the event thread with the
		// result of the latest load only, and a failure is left in the worker and never reported.
		final int seq = ++loadSeq;
		SwingWorker<ExportJob[], Void> worker = new SwingWorker<ExportJob[], Void>() {
			// Background task.
			@Override
			protected ExportJob[] doInBackground() throws Exception {
				// Uses the method parameters captured at the time of the call, not the fields,
				// which later calls may change.
				return JobUtil.getExportJobs(id, tablename, null);
			}

			// Runs on the Event Thread.
			@Override
			protected void done() {
				try {
					if (seq == loadSeq)
						JobListGui.this.ds.UpdateGridCustomData(get());
				} catch (Exception ignored) {
				}
			}

		};

		worker.execute();

	}

	public class resultatListener implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The property name is compared without regard to case. p must be set by then, and its
			// bean is cast to ObjectDataKey.
			if (evt.getPropertyName().equalsIgnoreCase("changed")) {
				ObjectDataKey f = (ObjectDataKey) JobListGui.this.p.getBean();
				JobListGui.this.update(f.getTable(), f.getDbkey());
			}

		}

	}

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
		this.tablename = table;

	}

	public class NyForsendelse extends AbstractAction {
		public NyForsendelse() {
			super("Ny forsendelse"); // Name of menu item
			this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/earth_new.png")); // Set the icon for the menu
			// item
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// The wizard gets a null parent and this form's current target and context. The grid
			// is then reloaded directly on this thread rather than through update.
			EditJobWizard.showCreateJobForTargetDialog(null, JobListGui.this.getId(), JobListGui.this.getTablename(), JobListGui.this.context);
			JobListGui.this.ds.UpdateGridCustomData(JobUtil.getExportJobs(JobListGui.this.id, JobListGui.this.tablename, null));
		}
	}

	public Action edit = new AbstractAction("Endre") {
		{
	         putValue(SHORT_DESCRIPTION, "Endre");
	         putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/edit.png"));
        }

		@Override
		public void actionPerformed(ActionEvent evt) {
			ExportJob job = (ExportJob) JobListGui.this.ds.t.getSelectedObject();
			// With no row selected, the action does nothing.
			if (job == null) {
				return;
			}
			job.getId();
			EditJobWizard.showEditJobDialog(job, null, JobListGui.this.getId(), JobListGui.this.getTablename(), false, true);
			JobListGui.this.ds.UpdateGridCustomData(JobUtil.getExportJobs(JobListGui.this.id, JobListGui.this.tablename, null));
		}
	};

	public Action delete = new AbstractAction("Slette") {
		{
            putValue(SHORT_DESCRIPTION, "Slette");
            putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/garbage.png"));
        }

		@Override
		public void actionPerformed(ActionEvent evt) {
			// The delete and the reload happen only when a row is selected; otherwise the click is
			// ignored.
			if (ds.t.getSelectedObject() != null) {
				ExportJob vs = (ExportJob) ds.t.getSelectedObject();

				JobUtil.deleteExportJob(vs);
				JobListGui.this.ds.UpdateGridCustomData(JobUtil.getExportJobs(JobListGui.this.id, JobListGui.this.tablename, null));

			}

		}
	};

}
