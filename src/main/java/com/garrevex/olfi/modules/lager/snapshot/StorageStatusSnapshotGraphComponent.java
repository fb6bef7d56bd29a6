/*
 * Shows a line chart of summed snapshot values per storage over a chosen range of snapshot dates,
 * and lets the user write a new snapshot for today. Two pickers are filled from
 * StorageStatusSnapshotTableComponent.getValidDates(); the show action turns the range between
 * them into a date list, and createGraph queries summed values per date and storage into the
 * dataset behind the chart. The static generateSnapshot, also called from the table component,
 * writes the snapshot and fires "StorageStatusSnapshotGenerated", which globalEvent answers by
 * rebuilding both pickers so they list the new date.
 */
package com.garrevex.olfi.modules.lager.snapshot;

import com.garrevex.core.eventqueue.GlobalEvent;
import com.garrevex.core.eventqueue.GlobalEventHandler;
import com.garrevex.core.eventqueue.GlobalEventListener;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.db.jData;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.progress.ProgressPanel;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.lager.fifolog.FifoLogger;
import com.garrevex.olfi.modules.report.graph.GraphDataMaker.GarrevexDataset;
import com.garrevex.olfi.modules.report.graph.GarrevexGraphFactory;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.jfree.chart.ChartPanel;

public class StorageStatusSnapshotGraphComponent extends WhitePanel implements GlobalEventListener
{
	/**
	 * Its placeholder components carry the names of this class's fields (show, dateOne, dateTwo,
	 * graph, generateSnapshot), which is how the constructor swaps the real controls in.
	 */
	private StorageStatusSnapshotGraphLayout layout = new StorageStatusSnapshotGraphLayout();

	/**
	 * Both pickers are rebuilt by globalEvent after each snapshot, so other code must read them
	 * through these fields each time rather than keep an earlier reference.
	 */
	private JComboBox dateOne;
	private JComboBox dateTwo;

	private JButton show = new JButton(new AbstractAction("Vis", GarrevexIcons.getIcon("images/16/view.png"))
	{
		public void actionPerformed(ActionEvent e)
		{
			// These locals shadow the picker fields, which is why the pickers are reached through
			// the qualified outer reference.
			int dateOne = StorageStatusSnapshotGraphComponent.this.dateOne.getSelectedIndex();
			int dateTwo = StorageStatusSnapshotGraphComponent.this.dateTwo.getSelectedIndex();
			List<Date> snapshot = new ArrayList<Date>();

			Date[] validDates = StorageStatusSnapshotTableComponent.getValidDates();

			// The pickers share one descending date list, so the range is taken between the lower
			// and higher index regardless of which picker holds which. An empty picker (index -1)
			// shows nothing.
			if (dateOne < 0 || dateTwo < 0)
			{
				return;
			}
			// The list is walked from the lower index up, so it comes out newest first. With dates
			// D1 > D2 > D3, dateOne at index 2 and dateTwo at index 0 give i = 0..2 and the list
			// [D1, D2, D3].
			for(int i = Math.min(dateOne, dateTwo) ; i <= Math.max(dateTwo, dateOne); i++)
			{
				snapshot.add(validDates[i]);
			}

			// createGraph relies on that order: its first element is the upper query bound and its
			// last the lower.
			createGraph(snapshot);
		}
	});

	/**
	 * Runs generateSnapshot inside a progress runnable tied to the dialog the action supplies.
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
					generateSnapshot();
				}
			};
		}
	});

	/**
	 * Holds the chart; it starts with an empty line chart and createGraph replaces its content.
	 */
	private JPanel graph = new WhitePanel(new BorderLayout());

	public StorageStatusSnapshotGraphComponent()
	{
		super(new BorderLayout());
		Date[] validDates = StorageStatusSnapshotTableComponent.getValidDates();
		this.dateOne = new JComboBox(validDates);
		this.dateTwo = new JComboBox(validDates);

		// Field initializers for show, generateSnapshot and graph have already run at this point,
		// and the pickers are assigned just above, so every field the layout's placeholder names
		// refer to is set before the swap.
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(this.layout, this);
		add(this.layout);
		this.graph.add(new ChartPanel(GarrevexGraphFactory.getLineChart(new GarrevexDataset("Lagerbeholdningsendringer",
				"Beløp", "Dato"))));

		// Registering here lets a snapshot generated from either this component or the table
		// component refresh these pickers.
		GlobalEventHandler.getInstance().addGlobalEventListener(this);
	}

	/**
	 * Expects a non-empty list ordered newest first; get(0) and get(size - 1) would throw on an
	 * empty list.
	 */
	private void createGraph(List<Date> snapshots)
	{
		this.graph.removeAll();
		this.graph.add(new ProgressPanel()
		{
			public Component initializeContent()
			{
				GarrevexDataset dataset = new GarrevexDataset("Lagerbeholdningsendringer", "Beløp", "Dato");
				jData sql = new jData();

				SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");

				try
				{
					// Sums LAGERVERDI_BASISENHET for snapshot rows (LAGERSTATUSRECORD=1) per date
					// and storage, between the oldest and newest selected dates inclusive;
					// java.sql.Date prints as yyyy-mm-dd, so the time of day is dropped. Three
					// dates and two storages yield up to six rows.
					sql.query(
							"SELECT varefifohistorikk.LAGERSTATUS_LAGERID as storageKey,  varefifohistorikk.VAREFIFOHISTORY_DATE as category, Sum(varefifohistorikk.LAGERVERDI_BASISENHET) as value FROM varefifohistorikk where varefifohistorikk.LAGERSTATUSRECORD=1 and varefifohistorikk.VAREFIFOHISTORY_DATE BETWEEN '" + new java.sql.Date(snapshots.get(snapshots.size() - 1).getTime()) + "' AND '" + new java.sql.Date(snapshots.get(0).getTime()) + "'" + " group by varefifohistorikk.VAREFIFOHISTORY_DATE,varefifohistorikk.LAGERSTATUS_LAGERID");

					if (sql.gotoFirst())
					{
						do
						{
							// Each row is passed as the storage id with a label of id, " - " and
							// storage name, then the date string with its dd.MM.yyyy label, then
							// the sum as a double.
							dataset.addDataToDefaultCategoryDataset(sql.getPropertyString("storageKey"),
									sql.getPropertyString("storageKey") + " - " + RecordNameUtil
											.getLagerNavn(sql.getPropertyint("storageKey")),
									sql.getPropertyString("category"),
									simpleDateFormat.format(sql.getPropertyDate("category")),
									sql.getPropertyBigDecimalNotNull("value").doubleValue());
						} while (sql.gotoNext());
					}
				} finally
				{
					// Closing in finally releases the query even when reading a row throws.
					sql.close();
				}
				return new ChartPanel(GarrevexGraphFactory.getLineChart(dataset));
			}
		});
		// The graph panel's content was just replaced, so its UI is refreshed to show the new
		// panel.
		this.graph.updateUI();
	}

	/**
	 * Only the snapshot-generated command is handled. New pickers are built on the calling thread,
	 * while swapping them into the layout is deferred to the event dispatch thread. A JComboBox
	 * built from a non-empty array starts with its first, newest date selected.
	 */
	public void globalEvent(GlobalEvent event)
	{
		if ("StorageStatusSnapshotGenerated".equals(event.getEventCommand()))
		{
			Date[] validDates = StorageStatusSnapshotTableComponent.getValidDates();
			this.dateOne = new JComboBox(validDates);
			this.dateTwo = new JComboBox(validDates);
			SwingUtilities.invokeLater(new Runnable()
			{
				public void run()
				{
					GroupUtil.replaceComponent(StorageStatusSnapshotGraphComponent.this.layout, "dateOne",StorageStatusSnapshotGraphComponent.this.dateOne);
					GroupUtil.replaceComponent(StorageStatusSnapshotGraphComponent.this.layout, "dateTwo",StorageStatusSnapshotGraphComponent.this.dateTwo);
					StorageStatusSnapshotGraphComponent.this.updateUI();
				}
			});
		}
	}

	/**
	 * Compares each stored snapshot date with today by day, month and year only, ignoring the
	 * time. If the user declines to overwrite, it returns without writing or firing the event; if
	 * the user accepts, the existing snapshot for that date is deleted before the new one is
	 * written. The event is fired last, so listeners re-query dates only after the write.
	 */
	public static void generateSnapshot()
	{
		Date[] validDates = StorageStatusSnapshotTableComponent.getValidDates();
		GregorianCalendar c = new GregorianCalendar();
		c.setTime(new Date());
		int d = c.get(Calendar.DAY_OF_MONTH);
		int m = c.get(Calendar.MONTH);
		int y = c.get(Calendar.YEAR);

		for (Date date : validDates)
		{
			c.setTime(date);
			if ((c.get(Calendar.DAY_OF_MONTH) == d) && (c.get(Calendar.MONTH) == m) && (c.get(Calendar.YEAR) == y))
			{
				if (!QuestionDialogHelper.showQuestionMessageBox("Snapshot eksisterer", "Det kan kun eksistere et snapshot per dato. Ønsker du å skrive over det eksisterende med et nytt?"))
				{
					return;
				}

				FifoLogger.deleteLagerStatusForDate(date);
			}
		}
		FifoLogger.setLagerStatusOnAll();
		GlobalEventHandler.getInstance()
				.fireGlobalEvent(new GlobalEvent("StorageStatusSnapshotGenerated", "StorageStatusSnapshotGraphComponent", new Date()));
	}
}
