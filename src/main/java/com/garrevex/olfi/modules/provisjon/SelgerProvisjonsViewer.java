/*
 * Shows seller commission journal lines (act_type 0) in three tabs chosen by their flags: waiting
 * for customer payment (betalt 0, godkjent 0), ready for payout (betalt 1, godkjent 0) and history
 * (betalt 1, godkjent 1). build recreates the whole panel each time, and with it the grids, the
 * payout total and the row array that the actions read. So every action that changes data ends by
 * calling build. Payout runs TransferToSalary in a progress dialog, which shows the commission
 * report and the salary journal report and then rebuilds. Marking lines as paid saves each line,
 * updates the day book, regenerates seller payments and rebuilds.
 */
package com.garrevex.olfi.modules.provisjon;

import com.jgoodies.binding.beans.Model;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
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
import com.garrevex.olfi.modules.provisjon.subforms.ProvisjonToLonn;
import com.garrevex.olfi.modules.regnskap.DagbokOppdatering;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.UpdateforbrukToRegnskap;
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
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JasperPrint;

public class SelgerProvisjonsViewer extends dataForm {

	/**
	 * The window is built and then activated; build is also called again after every data-changing
	 * action.
	 */
	public SelgerProvisjonsViewer() {
		super("Selger provisjon", "Selger provisjon",true);
		this.build();
		this.activate();
	}

	private void build() {
		// getUtbetaling adds every row into belops, so the total must be reset first; without
		// this, rows of 100 and 250 would show 350 on the first build and 700 after a refresh.
		belops = BigDecimal.ZERO;
		this.tpanel.removeAll();
		this.tpanel.setLayout(new BorderLayout(10, 10));
		this.tpanel.setBackground(Color.WHITE);
		
		ButtonPanel bp = new ButtonPanel();
		bp.addButton(new JButton(oppdater));
		bp.setOpaque(false);
		bp.setAlignment(2);
		bp.setBorder(new EmptyBorder(5, 5, 5, 5));
		
		tpanel.add(bp,BorderLayout.SOUTH);
		
		JideTabbedPane p = new JideTabbedPane();
		tpanel.add(p,BorderLayout.CENTER);
		// Tab order matters for state: getVent sets grid, and getUtbetaling sets ok, allObjects
		// and belops, which the actions read later.
		p.addTab("Venter på innbetaling fra kunde", getVent());
		p.addTab("Til utbetaling", getUtbetaling());
		p.addTab("Historikk", getHistorikk());
	}

	
	private BigDecimal belops = BigDecimal.ZERO;
	/**
	 * Kept across rebuilds, so a transfer date picked in the date combo survives refreshes; it
	 * starts as the time the window opened.
	 */
	private ValueModel date = new ValueHolder(new Date());
	
	/**
	 * Snapshot of the payout grid's rows as of the last build; overfor transfers exactly these,
	 * and it is null if the grid returned none.
	 */
	Model[] allObjects = null;
	public Action oppdater = new AbstractAction("Oppdater") {
		{
			this.putValue(Action.SHORT_DESCRIPTION, "Oppdater");
			this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/refresh.png"));
			this.putValue(Action.LARGE_ICON_KEY, GarrevexIcons.getIcon("images/16/refresh.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {
			// Regenerates the seller payments and then rebuilds so that all three tabs show the
			// new state.
			ProvisjonUtil.generateSelgerPayment();
			build();
		}		
	};
	
	dataGrid ok = null;
	
	private JComponent getUtbetaling() {
		JPanel til_utbetaling = new JPanel(new BorderLayout());

		DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);

		// Payout tab: lines that are paid but not yet approved.
		s.addPersistentWhere("betalt", "1", "=");
		s.addPersistentWhere("godkjent", "0", "=");
		s.addPersistentWhere("act_type", "0", "=");

		ok = new dataGrid(s);
		ok.t.setShowNullDates(false);
		ok.setEditable(false);
		// Loads the rows, which must happen before getAllObjects below can return anything.
		ok.UpdateGrid();
		ok.t.getMouseMenu().addMouseMenu(overforSelected);
		
		allObjects  = ok.t.getAllObjects();
		
		if (allObjects != null) {
			for (Model mo : allObjects) {
				belops = belops.add(((provisjonsjournalObject) mo).getProvisjon_kr());
			}
		}

		ProvisjonToLonn l = new ProvisjonToLonn();
		// A new holder made from the finished sum and shown in a read-only field, so it does not
		// update until the next build.
		ValueModel belop = new ValueHolder(belops);
		
		JFormattedTextField t = CustomComponentFactory.createBigDecimalField(belop, true);
		t.setEditable(false);
		
		// Replaces the placeholders named date and belop in the ProvisjonToLonn panel with the
		// shared date combo and the total field.
		GroupUtil.replaceComponent(l, "date",CustomComponentFactory.createDateComboBox(date, "bilagsdato"));
		GroupUtil.replaceComponent(l, "belop",t);
		
		// The component named butt is cast to JButton and given the overfor action, so it
		// transfers all payout rows.
		JButton b = (JButton)GroupUtil.getComponentByName(l, "butt", false);
		b.setAction(overfor);
		
		l.setBorder(BorderUtil.createRoundCornerBorder("Overføring til lønn"));	
		
		til_utbetaling.add(l, BorderLayout.NORTH);
		 til_utbetaling.add(ok, BorderLayout.CENTER);
		
		return til_utbetaling;
	}
	
	
	/**
	 * Background task that transfers the given journal lines to salary: it builds the commission
	 * report and the salary day book report for the chosen date, shows both, and rebuilds the
	 * window.
	 */
	private class TransferToSalary extends ProgressRunnable{

		
		Date date;
		Model[] selected;
		
		public TransferToSalary(Model[] selected, Date date, ZProgressDialog... dialog) {
			super("", dialog);
			this.selected = selected;
			this.date = date;
		}
		
		@Override
        public void run() {
			
			try {
				
			setIndeterminate(true);
			setProgressText("Overfører...");
	
			List<provisjonsjournalObject> list = new ArrayList<provisjonsjournalObject>();
			// Casts each selected model to a journal line; the array must not be null, so the task
			// needs a non-null selection or allObjects.
			for(Model mo : selected)
				list.add((provisjonsjournalObject) mo);
			
			JasperPrint p = ProvisjonUtil.getReport(list);
			JasperPrint dagbok = ProvisjonUtil.getLonnsTransfer(list, date);
		
			reportUtil.visRapportTilSkjerm(p, "Provisjon");
			reportUtil.visRapportTilSkjerm(dagbok, "Dagbok");
			
			// Rebuilds the window so that lines whose state changed move out of the payout tab.
			updateGrids();

			this.addCompletionMessage(("Overføring ferdig\r\nProvisjon er nå overført til lønn."));
			} catch (Exception ex) {
			ex.printStackTrace();
			addCompletionMessage(ex.getMessage());
			MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Feil",
					"En feil oppstod under overføring.", ex).showDialog();
			
			}

		}		
	}
	
/**
 * Transfers only the rows selected in the payout grid, with the date read at click time.
 */
public Action overforSelected = new AbstractAction("Overfør merkede til lønn") {
	{
		this.putValue(Action.SHORT_DESCRIPTION, "Overfør provisjon til lønn");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		Model[] sel =  ok.t.getSelectedObjects();
		
		ZProgressDialog dialog = MessageBox
				.createProgressMessageBox(Workbench.getMainFrame(), "Bekreft overføring",
							"Ønsker du å overføre de valgte provisjon til lønn?");

		dialog.addTask(new TransferToSalary(sel, (Date)date.getValue(),dialog));

		dialog.showDialog();
		
		
	
	}
};


/**
 * Transfers allObjects, the rows loaded at the last build, not a fresh query.
 */
public Action overfor = new AbstractAction("Overfør") {
	{
		this.putValue(Action.SHORT_DESCRIPTION, "Overfør provisjon til lønn");
	}

	@Override
	public void actionPerformed(ActionEvent evt) {
		
		ZProgressDialog dialog = MessageBox
				.createProgressMessageBox(Workbench.getMainFrame(), "Bekreft overføring",
							"Ønsker du å overføre alle provisjon til lønn?");

		dialog.addTask(new TransferToSalary(allObjects, (Date)date.getValue(),dialog));

		dialog.showDialog();
		
		
		
	}
};

	
	public void updateGrids() {
		this.build();
	}

	/**
	 * Holds the waiting tab's grid; the Merk betalt action reads its selection.
	 */
	dataGrid grid = null;

	private JComponent getVent() {

		JPanel til_utbetaling = new JPanel(new BorderLayout());

		DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);

		// Waiting tab: lines that are neither paid nor approved.
		s.addPersistentWhere("betalt", "0", "=");
		s.addPersistentWhere("godkjent", "0", "=");
		s.addPersistentWhere("act_type", "0", "=");

		grid = new dataGrid(s);
		grid.t.setShowNullDates(false);
		grid.setEditable(false);
		grid.UpdateGrid();
		grid.t.getMouseMenu().addMouseMenu(betalt);

		til_utbetaling.add(grid, BorderLayout.CENTER);
		return til_utbetaling;

	}

	private JComponent getHistorikk() {
		JPanel til_utbetaling = new JPanel(new BorderLayout());

		DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);

		s.addPersistentWhere("betalt", "1", "=");
		s.addPersistentWhere("godkjent", "1", "=");
		s.addPersistentWhere("act_type", "0", "=");

		// A local variable that shadows the field, so grid still refers to the waiting tab.
		dataGrid grid = new dataGrid(s);
		grid.t.setShowNullDates(false);
		grid.setEditable(false);
		grid.UpdateGrid();

		til_utbetaling.add(grid, BorderLayout.CENTER);
		return til_utbetaling;
	}

	public Action betalt = new AbstractAction("Merk betalt") {
		{
			this.putValue(Action.SHORT_DESCRIPTION, "Merk betalt");
			this.putValue(Action.SMALL_ICON, GarrevexIcons.getIcon("images/16/check_e.png"));
		}

		@Override
		public void actionPerformed(ActionEvent evt) {

			ZProgressDialog dialog = MessageBox.createProgressMessageBox("Merk betalt",
					"Ønsker du å sette de merkede postene som betalt?");

			// Marks the rows selected in the waiting grid.
			dialog.addTask(new MarkAsPayed(dialog, grid.t.getSelectedObjects()));

			dialog.showDialog();

		}

	};

	private class MarkAsPayed extends ProgressRunnable {

		Object[] selectedObjects;

		public MarkAsPayed(ZProgressDialog dialog, Object[] objects) {
			// The progress total is the number of selected rows, but addProgress is called only
			// for rows that were not already paid.
			super("Merk betalt", objects.length, new ProgressWorker[]{dialog});
			this.selectedObjects = objects;
		}

		@Override
		public void run() {

			this.setProgressText("Markerer poster som betalt...");

			// The stop flag is checked once, before any row is processed.
			if (this.isStop())
				return;

			DBService s = new DBService<provisjonsjournalObject>(provisjonsjournalObject.class);
			// One timestamp d is shared by all rows; it overwrites the new Date set just before,
			// so every row marked in one run gets the same payment date.
			Date d = new Date();
			Calendar c = Calendar.getInstance();
			for (Object g : selectedObjects) {
				// Rows that are already paid are skipped, so running this twice does not process a
				// line again.
				if (!((provisjonsjournalObject) g).getBetalt()) {
					((provisjonsjournalObject) g).setBetalt(true);
					((provisjonsjournalObject) g).setBetaltdato(new Date());
					((provisjonsjournalObject) g).setBetaltdato(d);
					// Calendar.MONTH is zero-based, so March gives 2 + 1 = 3; the line is
					// processed for the current month and year before it is saved.
					ProvisjonUtil.ProcessProvisjonJournal((provisjonsjournalObject) g, c.get(Calendar.MONTH) + 1,
							c.get(Calendar.YEAR));
					s.lagre(((provisjonsjournalObject) g));
					this.addProgress();
				}
			}

			try {
				this.setProgressText("Oppdaterer dagbok...");
				DagbokOppdatering dagbokOppdatering = new DagbokOppdatering();
				// A failed day book update is only printed; the payments are regenerated and the
				// window rebuilt all the same.
				dagbokOppdatering.runSilent(UpdateforbrukToRegnskap.userid, true, "Provisjon");
			} catch (Exception ef) {
				ef.printStackTrace();
			}
			
			this.setProgressText("Oppdaterer dagbok...");
			// Regenerates the seller payments and rebuilds, so the paid lines move to the payout
			// tab.
			ProvisjonUtil.generateSelgerPayment();
			build();


		}
	};

}
