/*
 * Lets the user pick one snapshot date and view its rows, or generate a new snapshot, and also
 * supplies getValidDates, the date list both snapshot components use. The show action passes the
 * picked date to the table and refreshes it. Generation goes through
 * StorageStatusSnapshotGraphComponent.generateSnapshot, whose event makes globalEvent rebuild the
 * picker.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import com.jidesoft.swing.SearchableUtils;
import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

public class StorageStatusSnapshotTableComponent extends WhitePanel implements GlobalEventListener
{
	private StorageStatusSnapshotTableLayout layout = new StorageStatusSnapshotTableLayout();
	/**
	 * The initializer queries the database for snapshot dates when the component is constructed.
	 */
	private JComboBox date = new JComboBox(getValidDates());
	private JButton show = new JButton(new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/view.png"))
	{
		public void actionPerformed(ActionEvent e)
		{
			// The selection is null when no snapshots exist; the alert is then anchored to the
			// picker.
			if (StorageStatusSnapshotTableComponent.this.date.getSelectedItem() != null)
			{
				StorageStatusSnapshotTableComponent.this.table.setDate((Date) StorageStatusSnapshotTableComponent.this.date.getSelectedItem());
				StorageStatusSnapshotTableComponent.this.table.refresh();
				StorageStatusSnapshotTableComponent.this.table.updateUI();
			}
			else
			{
				SimpleAlert.showAlert("Du må velge dato", StorageStatusSnapshotTableComponent.this.date);
			}
		}
	});
	/**
	 * Declared after show; the action only reads it when clicked, by which time construction has
	 * assigned it.
	 */
	private StorageStatusSnapshotTable table = new StorageStatusSnapshotTable();

	/**
	 * Uses the same static generation as the graph component, so both components receive the same
	 * event afterwards.
	 */
	private JButton generateSnapshot = new JButton(new AbstractSimpleProgressAction("Generer snapshot", GarrevexIcons.getIcon("images/16/history.png"))
	{
		public ProgressRunnable getProgressRunnable(ZProgressDialog dialog)
		{
			return new ProgressRunnable(new ProgressWorker[]{dialog})
			{
				public void run()
				{
					setProgressText("Generer snapshot");
					StorageStatusSnapshotGraphComponent.generateSnapshot();
				}
			};
		}
	});

	public StorageStatusSnapshotTableComponent()
	{
		super(new BorderLayout());
		// Swaps the layout's placeholders for this object's fields by name; every field is
		// initialized before the constructor body runs.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.layout, this);
		add(this.layout);
		SearchableUtils.installSearchable(this.date);

		if (this.date.getItemCount() > 0)
		{
			this.date.setSelectedItem(0);
		}
		GlobalEventHandler.getInstance().addGlobalEventListener(this);
	}

	/**
	 * The date field is reassigned on the calling thread, while the swap into the layout is
	 * deferred to the event dispatch thread.
	 */
	public void globalEvent(GlobalEvent event)
	{
		if ("StorageStatusSnapshotGenerated".equals(event.getEventCommand()))
		{
			Date[] validDates = getValidDates();
			this.date = new JComboBox(validDates);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					GroupUtil.replaceComponent(StorageStatusSnapshotTableComponent.this.layout, "date",
							StorageStatusSnapshotTableComponent.this.date);
					StorageStatusSnapshotTableComponent.this.updateUI();
				}
			});
		}
	}

	/**
	 * Returns the distinct dates of snapshot rows (lagerstatusrecord = 1), newest first, or an
	 * empty array when none exist. The graph component's range loop and query bounds rely on this
	 * descending order.
	 */
	static Date[] getValidDates()
	{
		List<Date> arrayList = new ArrayList<Date>();
		jData sql = new jData();
		try
		{
			sql.query("select distinct varefifohistory_date as date from varefifohistorikk where lagerstatusrecord = 1 order by varefifohistory_date desc");
			if (sql.gotoFirst())
			{
				do
				{
					arrayList.add(sql.getPropertyDate("date"));
				} while (sql.gotoNext());
			}
		} finally
		{
			sql.close();
		}
		return arrayList.toArray(new Date[arrayList.size()]);
	}
}
