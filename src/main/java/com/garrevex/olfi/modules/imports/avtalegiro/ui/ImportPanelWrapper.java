/*
 * The constructor parses the file once and turns every ReturnLine into one JobView row: lines with
 * a parse error, and lines that AvtaleGiroUtil rejects with a LineException, become rows carrying
 * only the KID and a FEIL message. The table model reads the jobs list directly, so rows keep file
 * order. Utfør runs apply on each row and reports how many succeeded out of all rows.
 */
package com.garrevex.olfi.modules.imports.avtalegiro.ui;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.imports.avtalegiro.AvtaleGiroUtil;
import com.garrevex.olfi.modules.imports.avtalegiro.FileParser;
import com.garrevex.olfi.modules.imports.avtalegiro.LineException;
import com.garrevex.olfi.modules.imports.avtalegiro.ReturnLine;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * Reads an AvtaleGiro return file from the bank and shows what each line will do to the
 * customers' AvtaleGiro jobs; Utfør then creates, changes or deletes the jobs. Lines that cannot be
 * read, and lines for customers that do not exist, are shown but not carried out.
 */
public class ImportPanelWrapper extends JPanel {

	/**
	 * Filled only in the constructor; both the table model and the Utfør action read it.
	 */
	private final List<JobView> jobs = new ArrayList<JobView>();

	public ImportPanelWrapper(String file) {
		super(new BorderLayout());
		for (ReturnLine line : FileParser.parseFile(file)) {
			if (line.getError() != null) {
				// The line's source text is added so the user can find the bad line in the file.
				jobs.add(errorView(line.getKid(), "FEIL: " + line.getError().getMessage() + " (" + line.getLineSource() + ")"));
				continue;
			}
			try {
				jobs.add(AvtaleGiroUtil.createJobView(line));
			} catch (LineException ex) {
				jobs.add(errorView(line.getKid(), "FEIL: " + ex.getMessage()));
			}
		}

		final JTable table = new JTable(new JobViewTableModel());
		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		final JButton execute = new JButton();
		execute.setAction(new AbstractAction("Utfør", GarrevexIcons.getIcon("images/16/check.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Disabled first so a second click cannot apply the same lines twice.
				execute.setEnabled(false);
				int done = 0;
				for (JobView j : jobs) {
					if (apply(j)) {
						done++;
					}
				}
				// With 10 rows of which 3 are error rows, the box reads "Oppdaterte 7 av 10
				// avtaler" when every other row applies.
				MessageBox.createMessageBox("Avtalegiro", "Oppdaterte " + done + " av " + jobs.size() + " avtaler").showDialog();
			}
		});
		buttons.add(execute);
		add(buttons, BorderLayout.SOUTH);
	}

	private static JobView errorView(String kid, String message) {
		JobView j = new JobView();
		j.setKid(kid);
		j.setMessage(message);
		return j;
	}

	/**
	 * Returns false for lines that are not carried out.
	 */
	private static boolean apply(JobView j) {
		// Error rows have no customer id, so they stop here; so do rows whose customer is not
		// found.
		if (j.getCustomerid() == null || !AvtaleGiroUtil.customerExist(j.getCustomerid())) {
			return false;
		}
		// A deletion needs no job, so it is checked before the job test.
		if (j.isDeletion()) {
			AvtaleGiroUtil.removeAvtaleGiroJob(j.getCustomerid());
			return true;
		}
		if (j.getAssociatedJob() == null) {
			return false;
		}
		// The result of the save decides whether the row counts as done.
		return JobUtil.saveExportJob(j.getAssociatedJob(), j.getCustomerid(), "kunde");
	}

	private class JobViewTableModel extends AbstractTableModel {

		private final String[] columns = {"KID", "Kundenr", "Kunde", "Melding til kunde", "Handling"};

		@Override
		public int getRowCount() {
			return jobs.size();
		}

		@Override
		public int getColumnCount() {
			return columns.length;
		}

		@Override
		public String getColumnName(int column) {
			return columns[column];
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex) {
			JobView j = jobs.get(rowIndex);
			switch (columnIndex) {
				case 0:
					return j.getKid();
				case 1:
					return j.getCustomerid();
				case 2:
					return j.getCustomername();
				case 3:
					// Blank for error rows; otherwise Ja or Nei from the changemessage flag.
					return j.getCustomerid() == null ? null : (j.isChangemessage() ? "Ja" : "Nei");
				default:
					return j.getMessage();
			}
		}
	}
}
