/*
 * Builds a dialog that collects an import file and voucher settings, then imports that
 * semicolon-separated file in the background. The constructor loads the form and wires its fields.
 * The start handler saves the chosen options, validates the period and hands an Importer task to
 * the progress dialog. Importer has copyFile write a copy of the file into the temp directory with
 * a header row added. It reads the copy through a CSV JDBC driver and feeds each row to
 * ImportSystem4Transer, with an optional analysis pass first. The chosen file path is remembered
 * through getPath and setPath, and the form fields set up in buildForeground are read directly by
 * Importer.
 */
package com.garrevex.olfi.modules.imports;

import com.jeta.forms.components.panel.FormPanel;
import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.maps.SetMap;
import com.garrevex.googleanalytics.GoogleLogger;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.progress.ProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.modules.imports.rutiner.ImportSystem4Transer;
import com.garrevex.olfi.tool.forms_2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Properties;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

/**
 * Form for oppsett av import av regnskapsfil fra H&L system 4.
 * 
 */
public class FormSystem4 extends ProgressDialog
{

	/**
	 * FormPanel for rendering av H&L IMport system 4 gui
	 */
	private FormPanel panel = null;

	/**
	 * Filen som importeres
	 */
	private File file = null;

	/**
	 * Kopi av filen for import
	 */
	private File copyFile = null;

	/**
	 * Filnavn for kopien av filen
	 */
	private String copyFileName = "system4copy.csv";

	/**
	 * Bilagsart
	 */
	private JTextField bilagsArtField;

	/**
	 * Avsnitt
	 */
	private JTextField avsnitt;

	/**
	 * Aktivitet
	 */
	private JLabel aktivitetLabel;

	/**
	 * Aar
	 */
	private JTextField aarField;

	/**
	 * Periode
	 */
	private JTextField periodeField;

	/**
	 * Bruk avdeling.
	 */
	private JCheckBox avdeling;
	/**
	 * Analyser før import.
	 */
	private JCheckBox newDataAlert;

	/**
	 * Oppretter en ny form.
	 */
	public FormSystem4()
	{
		super(Workbench.getMainFrame());
		setTitleAndIcons("Import", "H&L System 4 Import", "images/16/import.png", "images/32/import.png");

		// Oppretter formpanel med dialogdata
		panel = new FormPanel(forms_2.getForm(forms_2.form_importsystem4));

		getMainPanel().add(panel);

		// buildForeground looks up every field by name in the panel, so it must run after the
		// panel is created above.
		buildForeground();

		// Finished starts disabled; the import is started by the form's own start button instead.
		getFinished().setEnabled(false);

		addButton(getFinished(), "AFFIRMATIVE");
		addButton(getCancel(), "CANCEL");
	}

	/**
	 * Henter verdier fra forms objektet og enabler riktige felter.
	 */
	private void buildForeground()
	{
		// Filnavnfelt
		final JTextField path = panel.getTextField("FILNAVN");
		// The path field is read-only, so the file can only change through the browse button,
		// which keeps the file field and the stored path in step.
		path.setEditable(false);

		// Restores the last used file so the field is prefilled; it may be null when none was
		// stored.
		file = getPath();

		if (file != null)
		{
			path.setText(file.getAbsolutePath());
		}

		// Knapp for valg av fil
		AbstractButton button = panel.getButton("BLAGJENNOM");
		button.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{

				try
				{
					JFileChooser fileChooser = new JFileChooser();
					// Opens the chooser in the current file's folder with that file preselected.
					if (file != null)
					{
						fileChooser.setCurrentDirectory(file.getParentFile());
						fileChooser.setSelectedFile(file);
					}
					int result = fileChooser.showOpenDialog(null);
					// Cancelling leaves the previously chosen file and the stored path untouched.
					if (result == JFileChooser.CANCEL_OPTION)
					{
						return;
					}

					file = fileChooser.getSelectedFile();
					// Storing the path also marks it as initialised, so later openings of the form
					// read it back from the client store in getPath.
					setPath(file);
					path.setText(file.getAbsolutePath());
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// Fyller inn default bilagsart System 4: 5
		bilagsArtField = panel.getTextField("SYSTEM4BILAGSARTID");
		// Voucher kind defaults to 5 each time the form opens; unlike section and department, it
		// is not restored from preferences.
		bilagsArtField.setText("5");

		avsnitt = panel.getTextField("AKTIVITET");

		// The last used value is restored only when the stored text is non-empty, so an empty
		// preference leaves the field as the form defines it.
		String b_avsnitt = Workbench.userPreferences().get("System4_avsnitt", "");
		if (b_avsnitt != null && b_avsnitt.length() != 0)
		{
			avsnitt.setText(b_avsnitt);
		}

		// Year and period default to the current date in the Oslo time zone.
		Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/Oslo"));

		aarField = panel.getTextField("AAR");
		aarField.setText(String.valueOf(calendar.get(Calendar.YEAR)));

		// Fyller inn dagens maaned.
		periodeField = panel.getTextField("PERIODE");
		// Calendar.MONTH is zero-based, so March gives 2 and the field shows 3.
		periodeField.setText(String.valueOf(calendar.get(Calendar.MONTH) + 1));

		newDataAlert = panel.getCheckBox("NEWDATAALERT");

		avdeling = panel.getCheckBox("AVDELING");
		boolean b = Workbench.userPreferences().getBoolean("System4_avdeling", false);
		avdeling.setSelected(b);

		// The analyse-before-import option comes from the config property store rather than user
		// preferences, and defaults to off.
		newDataAlert.setSelected(ConfigManager.getPropertyStore().getBoolean(false, false, "hlAnalyzeBeforeImport", "HLImport", false));

		final AbstractButton startButton = panel.getButton("START");

		startButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				// The options are stored before the period check, so they are kept even when the
				// check below rejects the input and no import starts.
				Workbench.userPreferences().putBoolean("System4_avdeling", avdeling.isSelected());
				Workbench.userPreferences().put("System4_avsnitt", avsnitt.getText());
				ConfigManager.getPropertyStore().putBoolean(false, false, "hlAnalyzeBeforeImport", newDataAlert.isSelected(), "HLImport");

				int periode = 0;

				try
				{
					// Only 1 to 12 is accepted after trimming; for example 13 or abc puts focus
					// back on the field with its text selected, and no task is added.
					periode = Integer.valueOf(periodeField.getText().trim());
					if (periode > 12 || periode < 1)
					{
						periodeField.requestFocus();
						periodeField.selectAll();
						return;
					}
				} catch (Exception e)
				{
					periodeField.requestFocus();
					periodeField.selectAll();
					return;
				}
				// Starter import i bakgrunnen.
				addTask(new Importer(getThis()));
				// Disaabler startknapp.
				startButton.setEnabled(false);
				// Disabler guicomponents.
				UiUtils.disableAllComponents(getMainPanel());
				// Legger til progresbar.
				addProgressPanel("South");
				// Closing the window is blocked while the import runs.
				setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
				GoogleLogger.logImport("System4", "diary", "File");

				// Importer reads the form fields while it works, which is why they were disabled
				// above before this call.
				run();
			}
		});
	}

	/**
	 * @return denne dialogen
	 */
	public ProgressDialog getThis()
	{
		// Inside an anonymous listener, this refers to the listener, so the start handler gets the
		// dialog for Importer through this method.
		return this;
	}

	/**
	 * Henter path fra brukerinnstillingene hvis ikke byrå og ikke initialisert,
	 * ellers fra klientlageret.
	 * @return Filepath på fila som skal importeres.
	 */
	private File getPath()
	{
		// Once setPath has stored a path, or when Workbench.isByraa is true, the path comes from
		// the client store; otherwise it comes from a user preference keyed by the current client
		// name.
		if (Workbench.isByraa() || ConfigManager.getPropertyStore().getBoolean(true, false, "system4Inited", "system4import", false))
		{
			return FilePathManager.getClientStore().getFile("system4Path", null);
		} else
		{

			String fileName = Workbench.userPreferences().get("System4ImportPath_" + Constants.currentserver.getClientName(), "");
			if (fileName != null)
			{
				return new File(fileName);
			}
		}
		return null;
	}

	/**
	 * Setter path til fil som skal importeres.
	 * @param path
	 */
	private void setPath(File path)
	{
		// Marks the path as initialised so getPath switches to the client store from now on.
		ConfigManager.getPropertyStore().putBoolean(true, false, "system4Inited", true, "system4import");
		FilePathManager.getClientStore().setFile("system4Path", path);
	}

	/**
	 * Threaded import av fil som skal importeres.
	 */
	private class Importer extends ProgressRunnable
	{
		/**
		 * The dialog is the only progress worker given to the task.
		 */
		public Importer(ZProgressDialog dialog)
		{
			super("Import fra H&L System 4", new ProgressWorker[]
			{
				dialog
			});
		}

		public void run()
		{
			int periode = 0;

			setProgressText("Kopierer fil...");

			// Without a chosen file the task ends with a completion message and does no database
			// work.
			if (file == null)
			{
				addCompletionMessage("Ingen fil er valgt.\n");
				return;
			}
			// Kopier filen til en lokal mappe.
			copyFile(file);
			// copyFile deletes any earlier copy first, so a missing copy here means the copy could
			// not be made.
			if (!copyFile.exists())
			{
				addCompletionMessage("Kunne ikke lese filen " + file.getAbsolutePath() + "\n");
				return;
			}

			ResultSet resultSet = null;
			Statement stmt = null;
			Connection conn = null;

			try
			{
				// Loads the CSV JDBC driver so DriverManager can resolve the csv URL below; if the
				// driver is missing, the ClassNotFoundException handler reports it.
				Class.forName("com.garrevex.db.csv.CsvDriver");
				// Sett opp properties for DB
				Properties props = new Properties();
				// Rows are split on semicolons and tables map to .csv files; with the copy at
				// /tmp/system4copy.csv, the connection points at /tmp/ and the table is
				// system4copy.
				props.put("separator", ";");
				props.put("fileExtension", ".csv");

				// Hent path fra filnavn.
				String path = copyFile.getAbsolutePath().replaceAll(copyFileName, "");

				// Opprett jdbc-tilkobling.
				conn = DriverManager.getConnection("jdbc:garrevex:csv:" + path, props);

				// Lag statement fra tilkobling
				stmt = conn.createStatement();

				// Hent filnavn;
				String name = copyFileName.replaceAll(".csv", "");

				// Lag spørring.
				resultSet = stmt.executeQuery("SELECT * FROM " + name);

				// A new transer is made for each run; its department, analysis and section options
				// are set once, while voucher kind, year and period are set again on each pass of
				// the loop below.
				ImportSystem4Transer importer = new ImportSystem4Transer();
				importer.setAvdeling(avdeling.isSelected());
				importer.setAnalyze(newDataAlert.isSelected());

				importer.setAvsnitt(avsnitt.getText());

				// There are at most two passes. An analysis pass switches analysis off and may set
				// run so that a second pass does the real import, while an import pass leaves run
				// false.
				boolean run = true;
				while (run)
				{
					run = false;
					if (importer.isAnalyze())
					{
						setProgressText("Analyserer...");
					} else
					{
						setProgressText("Importerer...");
					}

					if (!bilagsArtField.getText().equals(""))
					{
						// An empty field skips its setter; a non-numeric voucher kind or year
						// throws NumberFormatException, which the handler below reports with its
						// own message.
						int art = Integer.valueOf(bilagsArtField.getText().trim());
						importer.setBilagsArt(art);
					}

					if (!aarField.getText().equals(""))
					{
						// Aar
						int aar = Integer.valueOf(aarField.getText().trim());
						importer.setAar(aar);
					}

					if (!periodeField.getText().equals(""))
					{
						periode = Integer.valueOf(periodeField.getText().trim());
						importer.setPeriode(periode);
					}

					// The first query only counts rows for the progress maximum; counting consumes
					// the result set, so it is closed and the query runs again for the actual
					// pass.
					int rowCount = 0;

					while (resultSet.next())
					{
						rowCount++;
					}

					if (rowCount != 0)
					{
						importer.saveBilagsnr();
					}

					resetProgress();
					setMaximumProgress(rowCount);

					resultSet.close();
					stmt.close();

					stmt = conn.createStatement();
					resultSet = stmt.executeQuery("SELECT * FROM " + name);

					int successCount = 0;
					int errorCount = 0;
					StringBuilder errorBuffer = new StringBuilder();
					// The loop also ends when the task is stopped, so the counts then cover only
					// the rows handled so far.
					while (resultSet.next() && !isStop())
					{
						boolean success = importer.insertNewRecord(resultSet);
						if (success)
						{
							successCount++;
						} else
						{
							// A failed row is listed by table name and its first two columns,
							// which the header written by copyFile names kontonr and avdelingsnr.
							errorBuffer.append(name + ":" + resultSet.getString(1) + ", " + resultSet.getString(2) + "\n");
							errorCount++;
						}

						addProgress();
					}
					StringBuilder report = new StringBuilder();
					if (importer.isAnalyze())
					{
						// The missing data is listed per key and the user is asked whether to
						// create it. Yes, or no missing data at all, leads to the import pass; no
						// ends the run after analysis.
						resultSet = stmt.executeQuery("SELECT * FROM " + name);
						importer.setAnalyze(false);

						SetMap<String, String> missingData = importer.getMissingData();
						if (!missingData.isEmpty())
						{
							report.append("Grunndata mangler: \n\n");
							for (String s : missingData.keySet())
							{
								report.append(s).append(": ");
								for (String s2 : missingData.get(s))
								{
									report.append(s2).append(" ");
								}
								report.append("\n");
							}

							report.append("\n\n").append("\u00d8nsker du \u00e5 autoopprette grunndata?");
							if (QuestionDialogHelper.showQuestionMessageBox("Manglende grunndata", report.toString()))
							{
								run = true;
							} else
							{
								run = false;
							}

						} else
						{
							// We are ready without missing data, so just start import.
							run = true;
						}

					} else
					{
						report.append("\n");
						report.append("Import fra H&L System 4:\n");
						// Example: 8 rows saved and 2 failed give a total of 10.
						report.append("Totalt     : " + (successCount + errorCount) + "\n");
						report.append("Antall ok  : " + successCount + "\n");
						report.append("Antall feil: " + errorCount + "\n");
						if (errorCount > 0)
						{
							report.append("\nFeil ved lagring av f\u00f8lgende rader:\n " + errorBuffer.toString() + "\n");
						}
						addCompletionMessage(report.toString());
					}

				}

			} catch (ClassNotFoundException e)
			{
				e.printStackTrace();
				addCompletionMessage("Feil ved import: " + e.getMessage() + "\n");
			} catch (SQLException e)
			{
				e.printStackTrace();
				addCompletionMessage("Feil ved import: " + e.getMessage() + "\n");
			} catch (NumberFormatException e)
			{
				e.printStackTrace();
				addCompletionMessage("Ugyldig tall i bilagsart, \u00e5r eller periode: " + e.getMessage() + "\n");
			} finally
			{
				// Resources close in reverse order of opening, each in its own try, so one failing
				// close does not skip the others.
				if (resultSet != null)
				{
					try
					{
						resultSet.close();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
				}
				if (stmt != null)
				{
					try
					{
						stmt.close();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
				}
				if (conn != null)
				{
					try
					{
						conn.close();
					} catch (SQLException e)
					{
						e.printStackTrace();
					}
				}

			}

		}

	}

	/**
	 * Kopierer file.
	 * @param file file to copy.
	 */
	public void copyFile(File file)
	{
		// The copy always uses the same name in the temp directory and is deleted first, so a
		// stale copy from an earlier run cannot be read.
		copyFile = new File(System.getProperty("java.io.tmpdir"), copyFileName);
		copyFile.delete();

		BufferedReader reader = null;
		BufferedWriter writer = null;
		try
		{
			reader = new BufferedReader(new FileReader(file));
			writer = new BufferedWriter(new FileWriter(copyFile));
			String line = null;

			// The header row gives the CSV driver its column names; each source line follows on a
			// new line, so an empty source yields only the header.
			writer.write("kontonr;avdelingsnr;prosjekt;element1;element2;element3;element4;element5;dato;antall;sats;fortegn;belop;dummy1;dummy2;dummy3;dummy4;dummy5;");

			while ((line = reader.readLine()) != null)
			{
				writer.newLine();
				writer.write(line);
			}
		} catch (IOException e)
		{
			e.printStackTrace();
		} finally
		{
			try
			{
				if (writer != null)
				{
					writer.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			try
			{
				if (reader != null)
				{
					reader.close();
				}
			} catch (IOException e)
			{
				e.printStackTrace();
			}
			// The temp copy is removed when the JVM exits, even if copying failed.
			copyFile.deleteOnExit();
		}
	}
}
