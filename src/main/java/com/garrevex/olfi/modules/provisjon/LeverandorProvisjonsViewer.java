/*
 * Shows supplier commission journal rows (act_type 1) in three tabs, each filtered by its betalt
 * and godkjent flags: waiting for customer payment (0/0), for payout (1/0), and history (1/1).
 * "Merk betalt" on the first tab runs MarkAsPayed in a progress dialog. That task sets betalt,
 * processes each journal row, updates the journal (dagbok) and regenerates supplier payments.
 * "Godkjenn" and "Print og godkjenn" on the payout tab set godkjent, which moves rows into
 * history. After each change, build() clears the panel and recreates every tab, so the grids run
 * their queries again and rows show up under their new flags.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.provisjonsjournalObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.BorderUtil;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.dataForms.dataForm;
import com.garrevex.olfi.modules.grid.dataGrid;
import com.garrevex.olfi.modules.provisjon.subforms.ProvisjonForhandlerTop;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperPrint;

public class LeverandorProvisjonsViewer extends dataForm
{

	/**
	 * The tabbed pane is recreated on every build; tab index 1 is "Til utbetaling", which
	 * aceptProvisjon selects again after a rebuild.
	 */
	JideTabbedPane p;

	/**
	 * The Action fields are instance initializers, which run after super(...) and before build(),
	 * so oppdater already exists when build adds its button.
	 */
	public LeverandorProvisjonsViewer()
	{
		super("Leverandør provisjon", "Leverandør provisjon", true);
		build();
		activate();
	}

	/**
	 * Removes everything from tpanel and rebuilds it. The grid, nyeGrid and historikkGrid fields
	 * therefore point to new instances afterwards, and actions that read those fields when they
	 * run use the newest grids.
	 */
	private void build()

	{

		tpanel.removeAll();
		tpanel.setLayout(new BorderLayout(10, 10));
		tpanel.setBackground(Color.WHITE);

		ButtonPanel bp = new ButtonPanel();
		bp.addButton(new JButton(oppdater));
		bp.setOpaque(false);
		bp.setAlignment(SwingConstants.LEFT);
		bp.setBorder(new EmptyBorder(5, 5, 5, 5));

		tpanel.add(bp, BorderLayout.SOUTH);

		p = new JideTabbedPane();
		tpanel.add(p, BorderLayout.CENTER);

		// Adding the tabs in this order fixes their indices at 0, 1 and 2.
		p.addTab("Venter på innbetaling fra kunde", getVent());

		p.addTab("Til utbetaling", getUtbetaling());
		p.addTab("Historikk", getHistorikk());
	}

	public Action oppdater = new AbstractAction("Oppdater")
	{

		{
			putValue(SHORT_DESCRIPTION, "Oppdater");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
			putValue(LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/refresh.png"));
		}

		public void actionPerformed(ActionEvent evt)
		{

			// Supplier payments are regenerated first, so the rebuilt tabs show their result.
			ProvisjonUtil.generateLeverandorPayment();
			build();

		}
	};

	private Model[] m;
	private dataGrid grid;

	/**
	 * Builds the payout tab: the rows with betalt 1 and godkjent 0, under a header that shows the
	 * summed commission and a print-and-approve button.
	 */
	private JComponent getUtbetaling()
	{
		final JPanel til_utbetaling = new JPanel(new BorderLayout());

		final DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
		s.addPersistentWhere("betalt", "1", "=");
		s.addPersistentWhere("godkjent", "0", "=");
		s.addPersistentWhere("act_type", "1", "=");

		grid = new dataGrid(s);
		// Turning off the query limit and showing all records means the total and "approve all"
		// cover every matching row, not just one page.
		s.useLimit(false);
		grid.setShowAllRecords(true);
		grid.t.setShowNullDates(false);
		BigDecimal belops = BigDecimal.ZERO;
		m = grid.t.getAllObjects();

		if (m != null)
			for (Model mo : m)
			{
				// The total is the sum of getProvisjon_kr over every row; for example, rows of
				// 100.00 and 250.50 give 350.50.
				belops = belops.add(((provisjonsjournalObject) mo).getProvisjon_kr());
			}

		ProvisjonForhandlerTop l = new ProvisjonForhandlerTop();

		// The header's PRINT button is found by component name and given printogGodkjennAlle, and
		// its TOTALT component is swapped for a read-only field bound to the total.
		JButton b = (JButton) GroupUtil.getComponentByName(l, "PRINT");
		b.setAction(printogGodkjennAlle);

		ValueModel belop = new ValueHolder(belops);

		JFormattedTextField t = CustomComponentFactory.createBigDecimalField(belop, true);
		t.setEditable(false);

		GroupUtil.replaceComponent(l, "TOTALT", t);

		grid.setEditable(false);
		grid.UpdateGrid();
		grid.t.getMouseMenu().addMouseMenu(print);
		grid.t.getMouseMenu().addMouseMenu(godkjenn);
		grid.t.getMouseMenu().addMouseMenu(printskriver);

		l.setBorder(BorderUtil.createRoundCornerBorder("Til utbetaling"));
		til_utbetaling.add(l, BorderLayout.NORTH);
		til_utbetaling.add(grid, BorderLayout.CENTER);

		return til_utbetaling;
	}

	/**
	 * Shows one report for all payout rows on screen, then marks all of them approved, which
	 * rebuilds the tabs.
	 */
	public Action printogGodkjennAlle = new AbstractAction("Print og godkjenn")
	{

		{
			putValue(SHORT_DESCRIPTION, "Print og godkjenn");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				reportUtil.visRapportTilSkjerm(getJasperPrint(true, grid), "Provisjonsnota");
				aceptProvisjon(true);

			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}

		}
	};

	/**
	 * The three print actions differ only in their source grid (payout or history) and in their
	 * target (screen or printer); each one uses only the selected rows.
	 */
	public Action print = new AbstractAction("Print til Skjerm")
	{

		{
			putValue(SHORT_DESCRIPTION, "Print provisjonsnota");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				reportUtil.visRapportTilSkjerm(getJasperPrint(false, grid), "Provisjonsnota");

			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}

		}

	};

	public Action printCopy = new AbstractAction("Print til Skjerm")
	{

		{
			putValue(SHORT_DESCRIPTION, "Print provisjonsnota");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/tv.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				reportUtil.visRapportTilSkjerm(getJasperPrint(false, historikkGrid),
						"Provisjonsnota");

			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}

		}

	};

	public Action printskriver = new AbstractAction("Print til skriver")
	{

		{
			putValue(SHORT_DESCRIPTION, "Print provisjonsnota");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/printer.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				reportUtil.printReportToPrinter(getJasperPrint(false, grid), "Provisjonsnota");

			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}

		}

	};

	public Action godkjenn = new AbstractAction("Godkjenn")
	{

		{
			putValue(SHORT_DESCRIPTION, "Godkjenn");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check_e.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{
			try
			{
				aceptProvisjon(false);

			}
			catch (final Exception e)
			{
				e.printStackTrace();
			}

		}

	};

	/**
	 * When all is true, every row of the payout grid is approved; otherwise only the selected rows
	 * are. With nothing to approve it returns early and does not rebuild. Approved rows no longer
	 * match the payout filter (godkjent 0), so after the rebuild they appear under history, and
	 * the payout tab is selected again.
	 */
	private void aceptProvisjon(boolean all)
	{
		Object[] o = grid.t.getSelectedObjects();
		if (all)
		{
			o = grid.t.getAllObjects();
		}
		if (o == null || o.length == 0)
		{
			return;
		}

		DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
		for (Object h : o)
		{
			provisjonsjournalObject yy = (provisjonsjournalObject) h;
			yy.setGodkjent(true);
			s.lagre(yy);

		}
		build();
		p.setSelectedIndex(1);
	}

	/**
	 * Returns null when there are no rows to print. Otherwise it makes one provisjonsnota per
	 * distinct actid and queues them all into a single print. For example, rows with actid A, B, A
	 * give two reports: A with the first and third rows, and B with the second.
	 */
	private JasperPrint getJasperPrint(boolean all, dataGrid grids)
	{
		Object[] o = grids.t.getSelectedObjects();
		if (all)
		{
			o = grids.t.getAllObjects();
		}
		if (o == null || o.length == 0)
		{
			return null;
		}

		reportQue q = new reportQue();
		List<String> lev = new ArrayList<String>();
		for (Object h : o)
		{
			provisjonsjournalObject g = (provisjonsjournalObject) h;

			// The list keeps actids in the order they are first seen, so the reports follow the
			// grid's row order.
			if (!lev.contains(g.getActid()))
			{
				lev.add(g.getActid());
			}
		}

		for (String hx : lev)
		{
			List<provisjonsjournalObject> lx = new ArrayList<>();
			for (Object h : o)
			{
				if (((provisjonsjournalObject) h).getActid().equalsIgnoreCase(hx))
				{
					lx.add((provisjonsjournalObject) h);
				}
			}

			// If building one group's report fails, the error is printed and that group is
			// skipped; the other groups are still queued.
			try
			{
				JasperPrint pr = ProvisjonUtil.getProvisjonsnota(lx);
				q.addReport(pr, "Leverandør provisjon", 1);
			}
			catch (Exception e)
			{

				e.printStackTrace();
			}
		}
		return q.getReport();
	}

	/**
	 * The grid of the waiting tab; the betalt action reads its selection.
	 */
	private dataGrid nyeGrid = null;

	/**
	 * Builds the waiting tab: rows with betalt 0 and godkjent 0, whose only extra menu action is
	 * "Merk betalt".
	 */
	private JComponent getVent()
	{
		final JPanel til_utbetaling = new JPanel(new BorderLayout());
		DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
		s.addPersistentWhere("betalt", "0", "=");
		s.addPersistentWhere("godkjent", "0", "=");
		s.addPersistentWhere("act_type", "1", "=");

		nyeGrid = new dataGrid(s);
		nyeGrid.t.setShowNullDates(false);
		s.useLimit(false);
		nyeGrid.setShowAllRecords(true);
		nyeGrid.setEditable(false);
		nyeGrid.UpdateGrid();
		nyeGrid.t.getMouseMenu().addMouseMenu(betalt);

		til_utbetaling.add(nyeGrid, BorderLayout.CENTER);
		return til_utbetaling;

	}

	public Action betalt = new AbstractAction("Merk betalt")
	{

		{
			putValue(SHORT_DESCRIPTION, "Merk betalt");
			putValue(SMALL_ICON, GarrevexIcons.getIcon("images/16/check_e.png"));

		}

		public void actionPerformed(ActionEvent evt)
		{

			// The selection is read when the action fires and passed to the task, so later clicks
			// in the grid do not change which rows get marked.
			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Merk betalt",
					"Ønsker du å sette de merkede postene som betalt?");
			dialog.addTask(new MarkAsPayed(nyeGrid.t.getSelectedObjects(), dialog));
			dialog.showDialog();

		}

	};

	/**
	 * The progress maximum is the number of selected rows, but addProgress is only called for rows
	 * that were still unpaid.
	 */
	private class MarkAsPayed extends ProgressRunnable
	{

		Object[] selectedObjects;

		public MarkAsPayed(Object[] objects, ZProgressDialog... dialog)
		{
			super("Merk betalt", objects.length, dialog);
			selectedObjects = objects;

		}

		@Override
		public void run()
		{
			setProgressText("Markerer poster som betalt...");
			// Stopping is checked only once, before the loop; after that every row is handled.
			if (isStop())
				return;
			DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
			// One Date and one Calendar serve the whole batch, so all rows get the same payment
			// date and accounting period.
			Date d = new Date();
			Calendar c = Calendar.getInstance();

			for (Object g : selectedObjects)
			{
				// Rows that are already paid are skipped, so they are not processed or saved a
				// second time.
				if (!((provisjonsjournalObject) g).getBetalt())
				{
					((provisjonsjournalObject) g).setBetalt(true);
					((provisjonsjournalObject) g).setBetaltdato(new Date());
					((provisjonsjournalObject) g).setBetaltdato(d);
					// Calendar.MONTH is zero-based, so adding 1 gives the calendar month, for
					// example March: 2 + 1 = 3.
					ProvisjonUtil.ProcessProvisjonJournal(((provisjonsjournalObject) g),
							c.get(Calendar.MONTH) + 1, c.get(Calendar.YEAR));
					s.lagre((provisjonsjournalObject) g);
					addProgress();
				}
			}

			// A failure while updating the journal is printed and ignored, and payment generation
			// and the rebuild still run.
			try
			{
				setProgressText("Oppdaterer dagbok...");
				DagbokOppdatering v = new DagbokOppdatering();
				v.runSilent(UpdateforbrukToRegnskap.userid, true, "Provisjon");
			}
			catch (final Exception ef)
			{
				ef.printStackTrace();
			}
			setProgressText("Oppdaterer dagbok...");

			// Payments are regenerated for the newly paid rows before build() re-queries them, so
			// the rows move from the waiting tab to the payout tab.
			ProvisjonUtil.generateLeverandorPayment();

			build();
		}

	}

	dataGrid historikkGrid = null;

	/**
	 * Builds the history tab: rows with betalt 1 and godkjent 1, read-only, with only a
	 * print-to-screen copy action.
	 */
	private JComponent getHistorikk()
	{
		final JPanel til_utbetaling = new JPanel(new BorderLayout());
		final DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
		s.addPersistentWhere("betalt", "1", "=");
		s.addPersistentWhere("godkjent", "1", "=");
		s.addPersistentWhere("act_type", "1", "=");

		historikkGrid = new dataGrid(s);
		s.useLimit(false);
		historikkGrid.setShowAllRecords(true);
		historikkGrid.t.setShowNullDates(false);
		historikkGrid.setEditable(false);
		historikkGrid.UpdateGrid();

		historikkGrid.t.getMouseMenu().addMouseMenu(printCopy);
		til_utbetaling.add(historikkGrid, BorderLayout.CENTER);
		return til_utbetaling;
	}

}
