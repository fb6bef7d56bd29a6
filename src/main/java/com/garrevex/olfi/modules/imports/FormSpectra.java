/*
 * Imports fixed-width Spectra records as diary entries (dagbokObject) for a chosen year, period
 * and voucher type. The dialog restores the last file and type id from user preferences, keeps the
 * type name in step with the id, and checks the period before starting an Importer task. The task
 * reads the file line by line, splits each full-length line with readline using the brudd offsets,
 * and saves it through writeLine, counting successes and failures for a closing report. writeLine
 * reuses one DBService and one date format for all rows and adds VAT figures when neither account
 * matches a company account.
 */
package com.garrevex.olfi.modules.imports;

import com.jeta.forms.components.panel.FormPanel;
import com.jgoodies.binding.value.ValueHolder;
import com.jgoodies.binding.value.ValueModel;
import com.garrevex.core.Workbench;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.regnskap.mvaObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class FormSpectra extends ProgressDialog {

	private FormPanel panel = null;
	private File file = null;
	private JTextField aarField;
	private JTextField periodeField;
	/**
	 * Only lines of exactly this length are parsed; any other line is skipped and not counted.
	 */
	private int recordlengde = 207;
	/**
	 * Field boundaries for readline; field k runs from brudd[k]-1 to brudd[k+1]-1, except the
	 * first, which starts at 0.
	 */
	private int[] brudd = { 0, 7, 13, 19, 21, 33, 40, 41, 42, 49, 50, 51, 54,
			69, 84, 90, 96, 102, 109, 115, 126, 136 };
	/**
	 * Type id read from preferences at construction with a default of 1; artid holds the edited
	 * value and artidnavn its display name.
	 */
	int artidnr = 1;
	ValueModel artid;
	ValueModel artidnavn;

	public FormSpectra() {
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import", "Spectra Import", "images/16/import.png",
				"images/32/import.png");
		panel = new FormPanel("forms/IMPORTSPECTRA.jfrm");
		getMainPanel().add(panel);
		artidnr = Workbench.userPreferences().getInt(
				"SpectraImportPathArtid", 1);
		artid = new ValueHolder(artidnr);
		artidnavn = new ValueHolder(RecordNameUtil
				.getBilagsArtNavn(artidnr + ""));
		buildForeground();
		getFinished().setEnabled(false);
		addButton(getFinished(), "AFFIRMATIVE");
		addButton(getCancel(), "CANCEL");
	}

	private void buildForeground() {
		final JTextField path = panel.getTextField("FILNAVN");
		path.setEditable(false);
		// Read-only name field bound to artidnavn, which the listener below refreshes whenever
		// artid changes.
		final JTextField f = CustomComponentFactory.createTextField(artidnavn,
				true);
		f.setEditable(false);
		panel.getFormAccessor("MAIN").replaceBean("ARTID",
				CustomComponentFactory.createIntegerField(artid, true));
		panel.getFormAccessor("MAIN").replaceBean("ARTNAVN", f);
		artid.addValueChangeListener(new PropertyChangeListener(){
			public void propertyChange(PropertyChangeEvent evt)
			{
				Integer artIdValue = (Integer) artid.getValue();
				String navn = RecordNameUtil.getBilagsArtNavn("" + artIdValue.intValue());
				artidnavn.setValue(navn);
			}
		});


		// The stored value is the last selected file, shown in the field and used as the import
		// file until the user browses.
		String fileName = Workbench.userPreferences().get("SpectraImportPath",
				"");
		if (fileName != null) {
			path.setText(fileName);
			file = new File(fileName);
		}

		AbstractButton button = panel.getButton("BLAGJENNOM");
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					JFileChooser fileChooser = new JFileChooser();
					// The stored value is a file path; JFileChooser uses a non-directory's parent
					// as the current directory.
					File previousDir = new File(Workbench.userPreferences().get(
							"SpectraImportPath", ""));
					fileChooser.setCurrentDirectory(previousDir);
					fileChooser.setSelectedFile(file);
					int result = fileChooser.showSaveDialog(null);
					// Any result other than cancel takes the chooser's selection.
					if (result != JFileChooser.CANCEL_OPTION) {
						file = fileChooser.getSelectedFile();
					}
					// The type id and file path are saved on each browse, not on import.
					Workbench.userPreferences().putInt(
							"SpectraImportPathArtid", artidnr);
					Workbench.userPreferences().put("SpectraImportPath",
							file.getAbsolutePath());
					path.setText(file.getAbsolutePath());

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Year and period default to the current date in Oslo time; Calendar.MONTH is zero-based,
		// hence the +1.
		Calendar calendar = Calendar.getInstance(TimeZone
				.getTimeZone("Europe/Oslo"));
		aarField = panel.getTextField("AAR");
		aarField.setText(String.valueOf(calendar.get(Calendar.YEAR)));
		periodeField = panel.getTextField("PERIODE");
		periodeField.setText(String.valueOf(calendar.get(Calendar.MONTH)+1));
		final AbstractButton startButton = panel.getButton("START");
		startButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				try {
					// Period must parse to 1 through 12; otherwise, or when it is not a number,
					// focus returns to the field with its text selected and no task starts. The
					// year is not checked here, so a bad year fails every row in writeLine.
					int periode = Integer.valueOf(periodeField.getText().trim());
					if (periode>12 || periode <1)
					{
						periodeField.requestFocus();
						periodeField.selectAll();
						return;
					}
				} catch (Exception e) {
					periodeField.requestFocus();
					periodeField.selectAll();
					return;
				}

	            // getThis is needed because this inside the listener refers to the listener, not
	            // the dialog.
	            addTask(new Importer(getThis()));
	            GoogleLogger.logImport("Spectra", "diary", "File");
	            startButton.setEnabled(false);
	            // The form is locked and closing blocked so year, period and type stay fixed while
	            // rows are written.
	            UiUtils.disableAllComponents(getMainPanel());
	            addProgressPanel("South");
	            setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	            run();
			}
		});
	}

	public ProgressDialog getThis() {
		return this;
	}

	/**
	 * Writes one diary entry per full-length record; when file is unset or missing it neither
	 * writes nor reports anything.
	 */
	class Importer extends ProgressRunnable {

		public Importer(ZProgressDialog... dialog) {
			super("Spectra Import", dialog);
		}

		public void run() {
			setProgressText("Importerer fra Spectra...");

			List rec = new ArrayList();
			if (file != null && file.exists()) {

				int ok = 0;
				int feil = 0;
				try {
					BufferedReader input = new BufferedReader(
							new InputStreamReader(new FileInputStream(
									file)));
					String buf = null;

					do {

						buf = input.readLine();
						// Reading ends at end of file or on a stop request.
						if (buf != null && buf.length() == recordlengde) {
							rec.add(buf);
							String[] fields = readline(buf);
							Integer artId = (Integer) artid.getValue();
							// writeLine returns false on any failure, so one bad row counts as an
							// error without ending the loop.
							boolean written = writeLine(fields, artId);
							if (written)
								ok++;
							else
								feil++;
						}
					} while (buf != null && !isStop());
				} catch (Exception e) {
				}

				final StringBuffer report = new StringBuffer();
				report.append("\nImport fra Spectra:\n");
				// Totals cover only full-length lines, e.g. 10 saved and 2 failed give 12.
				report.append("Totalt     : " + (ok + feil) + "\n");
				report.append("Antall ok  : " + ok + "\n");
				report.append("Antall feil: " + feil + "\n");
				addCompletionMessage(report.toString());
			}
		}
	}

	/**
	 * ddMMyy has a two-digit year, which SimpleDateFormat places within 80 years before and 20
	 * years after the format was created.
	 */
	SimpleDateFormat sdf = new SimpleDateFormat("ddMMyy");
	/**
	 * One DBService serves every row; ny() starts a fresh model for each one.
	 */
	DBService dd = new DBService(dagbokObject.class);

	public boolean writeLine(String[] line, int art) {

		try {
			dd.getPresentation().resetChanged();
			dd.ny();

			dagbokObject d = (dagbokObject) dd.getModel();
			d.setLoginid(Workbench.getUser().getSelgerid());
			// Period and year are parsed from the form for every row; a non-numeric year throws
			// and fails the row.
			d.setPeriode(Integer.parseInt(periodeField.getText().trim()));
			d.setAar(Integer.parseInt(aarField.getText()));
			d.setArt(art);
			// Indexes follow readline: 0 voucher number, 1 date, 4 text, 5 and 8 debit and credit
			// account, 7 and 10 their VAT codes, 11 currency, 12 currency amount, 13 amount, 14
			// department, 16 project, 18 due date, 20 reference.
			d.setBilagsnr(Integer.parseInt(line[0]));
			// An unparseable date is printed and the row is still saved.
			try {
				d.setBilagsdato(sdf.parse(line[1]));
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
			d.setDebetkontonr(Integer.parseInt(line[5]));
			// The ledger numbers copy the account numbers on both sides.
			d.setDebetreskontronr(Integer.parseInt(line[5]));
			d.setDebetmvakode(Integer.parseInt(line[7]));
			d.setKreditkontonr(Integer.parseInt(line[8]));
			d.setKreditreskontronr(Integer.parseInt(line[8]));
			d.setKreditmvakode(Integer.parseInt(line[10]));
			d.setValutakode(line[11]);
			BigDecimal belopx = new BigDecimal(line[13]);
			BigDecimal vbelopx = new BigDecimal(line[12]);
			// A zero currency amount marks a local-currency row as NOK.
			if (vbelopx.compareTo(BigDecimal.ZERO) == 0)
				d.setValutakode("NOK");
			// A rate is derived only when there is a currency amount and the model's current rate
			// isn't 1: amount 1050 over currency amount 100 gives 10.5000, or, when
			// getValutaenhettype is false, 10.500000 times 100, giving 1050.000000.
			if (vbelopx.compareTo(BigDecimal.ZERO) != 0
					&& d.getValutakurs().compareTo(BigDecimal.ONE) != 0) {
				if (d.getValutaenhettype()) {
					BigDecimal kurs = belopx.divide(vbelopx, 4, BigDecimal.ROUND_HALF_UP);
					d.setValutakurs(kurs);
				} else {
					BigDecimal kurs = belopx.divide(vbelopx, 6, BigDecimal.ROUND_HALF_UP).multiply(
							new BigDecimal("100"));
					d.setValutakurs(kurs);
				}
			}
			d.setValutabelop(new BigDecimal(line[12]));
			d.setBelop(new BigDecimal(line[13]));
			// Values go through Integer.parseInt, so a padded 000012 is stored as "12", while a
			// blank or space-padded value throws and fails the row.
			d.setDebetavdeling(Integer.parseInt(line[14]) + "");
			d.setKreditavdeling(Integer.parseInt(line[14]) + "");
			d.setDebetprosjekt(Integer.parseInt(line[16]) + "");
			d.setKreditprosjekt(Integer.parseInt(line[16]) + "");
			try {
				d.setForfallsdato(sdf.parse(line[18]));
			} catch (ParseException ex) {
				ex.printStackTrace();
			}
			// Only the reference is trimmed; the text keeps its padding.
			d.setReferansenr(line[20].trim());
			d.setTekst(line[4]);

			boolean neste = false;
			jData jdata = new jData();
			try {
				// neste becomes true when neither the debit nor the credit account, ignoring 0,
				// matches a firmakonto row.
				jdata
						.query("SELECT firmakontoid  FROM firmakonto where kontonr in("
								+ d.getDebetkontonr()
								+ ","
								+ d.getKreditkontonr()
								+ ") and kontonr!=0");
				if (!jdata.gotoFirst())
					neste = true;
			} finally {
				jdata.close();
			}

			if (neste) {
				// VAT uses the debit account, or the credit account when debit is 0, and treats
				// the amount as net.
				int konto = d.getDebetkontonr();
				if (konto == 0)
					konto = d.getKreditkontonr();

				int mvakode = regnskapUtil.getMomsKode(konto);

				mvaObject mva = new mvaObject(mvakode, konto, BigDecimal.ZERO,
						d.getAar(), d.getPeriode());
				mva.calculateMvaFraNetto(d.getBelop());

				d.setGrlsats(mva.getGrlsats());
				// The VAT amount goes to outgoing or incoming VAT according to the account's VAT
				// type.
				if (mva.isUtgMva())
					d.setUtgmvabelop(mva.getMvaBelop());
				else
					d.setIngmvabelop(mva.getMvaBelop());
			}
			dd.lagre(d);

			dd.getPresentation().resetChanged();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Splits a record at the brudd offsets: the leading 0 is skipped and each later boundary b
	 * ends a field at b-1, so fields[0] is chars 0-5, fields[1] 6-11, fields[5] 32-38 and
	 * fields[20] 125-134; the last slot stays null and characters from 135 on are not read.
	 */
	public String[] readline(String line) {
		String[] fields = new String[brudd.length];
		int last = 0;
		for (int i = 0; i < brudd.length; i++) {
			int slutt = brudd[i];
			slutt--;
			if (slutt == -1)
				continue;
			// Skips a boundary that would give an empty field; no offset in brudd repeats, so this
			// never triggers.
			if (slutt == last)
				continue;
			try {
				String field = line.substring(last, slutt);
				// A line shorter than a boundary leaves that slot null; the importer passes only
				// full-length lines.
				fields[i - 1] = field;
			} catch (Exception e) {
				e.printStackTrace();
			}
			last = slutt;
		}

		return fields;
	}

}
