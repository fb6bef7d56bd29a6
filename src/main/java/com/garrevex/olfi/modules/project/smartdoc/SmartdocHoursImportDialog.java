/*
 * Imports hour lines from a semicolon-separated text file into projects. The Importer button runs
 * a progress task that reads the file and encoding chosen in the layout controller, strips a
 * leading byte order mark, and turns each line into a SmartdocHour by fixed column positions. A
 * second pass checks every parsed line with findLineStatus: some errors ask the user to drop the
 * line or stop, and project errors open setNewProjectDimensions so a project, section and activity
 * can be picked. Only after every line has been checked are the surviving lines passed to
 * addHourToProject, so stopping part way writes nothing.
 */
package com.garrevex.olfi.modules.project.smartdoc;

import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.addHourToProject;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.findLineStatus;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.getActivityFromExternalId;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.getRandomSectionFromActivityAndProjectId;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.getSectionFromExternalId;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.getTime;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.getGarrevexIdFromSmartdocId;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHourStatus.NO_ERROR;
import static com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHourStatus.PROJECT_ERROR;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.DateUtil;
import com.garrevex.core.util.FileUtil;
import com.garrevex.dataObjects.aktivitetObject;
import com.garrevex.dataObjects.avsnittObject;
import com.garrevex.gui.actions.AbstractDeleteAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.project.gui.NewProjectDialog;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHour;
import com.garrevex.olfi.modules.project.smartdoc.SmartdocImportExportUtil.SmartdocHourStatus;
import com.garrevex.olfi.modules.project.structure.ui.chooser.ActivityChooser;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class SmartdocHoursImportDialog extends StandardDialog {

	/**
	 * Owns the file, path and encoding choice shown in the layout; the import task reads all three
	 * from it, so it must exist before the button is pressed.
	 */
	private SmartdocImportLayoutController smartdocImportLayoutController;
	/**
	 * Parser for slash-separated dates. It is static, so every dialog instance uses the same
	 * formatter object.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");

	private String title = "Import fra Smartdoc";
	private String subTitle = "Smartdokk timeimport";
	/**
	 * Selects the format rules, compared ignoring case: "Smartdokk" splits lines on carriage
	 * return, "Proplan" forces dotted dates and rewritten activity ids.
	 */
	private String moduleName = "Smartdokk";
	/**
	 * Parser for dotted dates, used for Proplan and for any date cell containing a dot.
	 */
	SimpleDateFormat sdfyyyyMMdd = new SimpleDateFormat("yyyy.MM.dd");
	
	/**
	 * The Unicode byte order mark, as it appears as the first character of decoded text.
	 */
	public static final String BOM = "\uFEFF";


	/**
	 * importName becomes moduleName, so a name other than "Smartdokk" makes the import split lines
	 * on newline, and "Proplan" turns on the Proplan date and activity handling.
	 */
	public SmartdocHoursImportDialog(String importName) {
		super("Import fra " + importName, importName + " timeimport", GarrevexIcons.getIcon("images/32/clock.png"));
		this.title = "Import fra " + importName;
		this.subTitle = importName + " timeimport";
		this.moduleName = importName;
		init();
	}

	/**
	 * Uses "Smartdokk" as module name, so lines are split on carriage return.
	 */
	public SmartdocHoursImportDialog() {
		super("Import fra Smartdoc", "Smartdokk timeimport", GarrevexIcons.getIcon("images/32/clock.png"));
		this.title = "Import fra Smartdoc";
		this.subTitle = "Smartdokk timeimport";
		this.moduleName = "Smartdokk";
		init();
	}

	/**
	 * Builds the controller before adding the import button, because the button's task reads the
	 * controller; the layout becomes the view last.
	 */
	private void init() {
		SmartdocImportLayout smartdocImportLayout = new SmartdocImportLayout();
		smartdocImportLayoutController = new SmartdocImportLayoutController(moduleName,smartdocImportLayout);
		addDefaultAbortButton();
		// The whole import runs inside this progress action's runnable, from reading the file to
		// the summary box.
		addAffirmativeButton(new AbstractSimpleProgressAction() {

			{
				putValue(AbstractAction.SMALL_ICON, GarrevexIcons.getIcon("images/16/import.png"));
				putValue(AbstractAction.NAME, "Importer");
			}

			@Override
			public ProgressRunnable getProgressRunnable(ZProgressDialog progressdialog) {
				return new ProgressRunnable(new ProgressWorker[] { progressdialog }) {
					@Override
					public void run() {

						// Collects every line that is not imported: parse failures, earlier
						// imports and lines the user chose to delete. Its size is the ignored
						// count in the summary.
						List<SmartdocHour> deletedHours = new ArrayList<SmartdocImportExportUtil.SmartdocHour>();
						List<SmartdocHour> lines = new ArrayList<SmartdocImportExportUtil.SmartdocHour>();

						File file;
						try {
							file = smartdocImportLayoutController.getFileToImport();
						} catch (NotFoundException ex) {
							SimpleAlert.showAlert("Du må velge fil å importere", smartdocImportLayoutController.getPath());
							return;
						}

						String encoding = smartdocImportLayoutController.getEncoding();

						try {
							byte[] readBytes = FileUtil.readBytes(file);
							String decodedText = new String(readBytes,encoding);
							String text = removeUTF8BOM(decodedText);
							// Smartdokk files are split on '\r', other formats on '\n'
							String[] actualHackedLines = text.split("\r");
							if(!moduleName.equalsIgnoreCase("Smartdokk")) {
								actualHackedLines = text.split("\n");
							}
							for (String line : actualHackedLines) {
								if(line.trim().isEmpty()) continue; // ignore empty lines
								line += ";notused"; // split ignores trailing ';', keep all the cells with this hack
								// Columns by index: 0 line id, 1 date, 2 payment art, 3 employee,
								// 4 asset, 5 project, 6 department, 7 activity or section, 8
								// hours, 9 from time, 10 to time, 11 comment. For a line ending in
								// an empty comment, the appended ";notused" makes split[11] an
								// empty string.
								String[] split = line.split(";");
								SmartdocHour hour = new SmartdocHour();
								hour.setLineId(split[0]);

								try {
									String dateInput = split[1];
									if(moduleName.equalsIgnoreCase("Proplan") || dateInput.contains(".")) {
										// Date input for Proplan is 2015.12.11
										// for now we actually support both for all...
										// Date input for Smartdoc is 2015/12/14
										hour.setDate(sdfyyyyMMdd.parse(dateInput));
									} else {
										hour.setDate(dateFormat.parse(dateInput));
									}
						
								} catch (ParseException ex) {
									ex.printStackTrace();
									// A line with an unparseable date is not imported; it is
									// counted among the ignored lines.
									deletedHours.add(hour);
									continue;
								}
								hour.setPaymentArt(split[2]);
								// Employee, asset, project and the column 7 reference go through
								// getGarrevexIdFromSmartdocId; payment art and department are
								// stored as they appear in the file.
								hour.setEmployee(getGarrevexIdFromSmartdocId(split[3]));
								hour.setAssetId(getGarrevexIdFromSmartdocId(split[4]));
								hour.setProjectId(getGarrevexIdFromSmartdocId(split[5]));
								hour.setDepartmentId(split[6]);

								aktivitetObject activityFromExternalId = null;
								if(moduleName.equalsIgnoreCase("Proplan")) {
									// PROSJEKT-elementnummer-aktivitetnummer
									// e.g., „5-5-3“ => „5:3“.
									String id = split[7];
									if(id == null) {
										id = "";
									} else {
										// Traced with project id 5 and cell "5-5-3": replaceFirst
										// drops the first "5-", giving "5-3", then every "-"
										// becomes ":", giving "5:3". The project id is used as a
										// regular expression here.
										id = id.replaceFirst(hour.getProjectId() + "-", "");
										id = id.replaceAll("-", ":");
									}
										
									activityFromExternalId = getActivityFromExternalId(id, hour.getProjectId());
									
								} else {
									activityFromExternalId = getActivityFromExternalId(getGarrevexIdFromSmartdocId(split[7]),hour.getProjectId());
								}
								
								hour.setProjectActivityFromExternalRef(activityFromExternalId);
								// Only when no activity matches is column 7 looked up as a
								// section, after conversion with getGarrevexIdFromSmartdocId
								// rather than the Proplan rewrite.
								if(activityFromExternalId == null) {
									avsnittObject sectionFromExternalId = getSectionFromExternalId(getGarrevexIdFromSmartdocId(split[7]),hour.getProjectId());
									hour.setProjectSectionFromExternalRef(sectionFromExternalId);
								}

								try {
									// BigDecimal accepts "7.5" but throws on "7,5", so a comma
									// decimal sends the line to the ignored list.
									BigDecimal ant = new BigDecimal(split[8]);
									hour.setNumberOfHours(ant);
								} catch (NumberFormatException e) {
									e.printStackTrace();
									// A line with a bad hour count is not imported either.
									deletedHours.add(hour);
									continue;
								}

								try {
									// A time that cannot be read is only printed; the line is
									// still imported with whatever from and to times were set
									// before the failure.
									hour.setFromTime(getTime(hour.getDate(), split[9]));
									hour.setToTime(getTime(hour.getDate(), split[10]));
								} catch (Exception e) {
									e.printStackTrace();
								}

								hour.setComment(split[11]);

								lines.add(hour);
							}

							// Validation runs after every line has been parsed, so questions come
							// in file order and stopping here happens before anything is written.
							for (SmartdocHour hour : lines) {
								SmartdocHourStatus findLineStatus = findLineStatus(hour);
								if (findLineStatus != NO_ERROR) {
									// Lines imported earlier are dropped without asking.
									if (findLineStatus == SmartdocHourStatus.IMPORTED_BEFORE) {
										deletedHours.add(hour);
									} else if (findLineStatus == SmartdocHourStatus.INVALID_SALES_PERSON) {
										// Answering yes drops just this line. Answering no shows
										// an error, closes the dialog and returns before the add
										// loop, so no line from the file is imported. Payment
										// type, department and asset errors below follow the same
										// pattern.
										if (QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
												"Ansatt '" + hour.getEmployee()
												+ "' eksistere ikke i Kontora. Ønsker du å slette linjen?")) {
											deletedHours.add(hour);
										} else {
											MessageBox.createErrorMessageBox(moduleName + " timeimport",
													"Ansatt '" + hour.getEmployee()
													+ "' eksistere ikke i Kontora. Importen kan ikke fullføres!")
													.showDialog();
											dispose();
											return;
										}

									} else if (findLineStatus == SmartdocHourStatus.INVALID_PAYMENT_TYPE) {
										if (QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
												"Lønnsarten '" + hour.getPaymentArt()
												+ "' eksistere ikke i Kontora. Ønsker du å slette linjen?")) {
											deletedHours.add(hour);
										} else {
											MessageBox.createErrorMessageBox(moduleName + " timeimport",
													"Lønnsarten '" + hour.getPaymentArt()
													+ "' eksistere ikke i Kontora. Importen kan ikke fullføres!")
													.showDialog();
											dispose();
											return;
										}
									} else if (findLineStatus == SmartdocHourStatus.INVALID_DEPARTMENT) {
										if (QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
												"Avdelingen '" + hour.getDepartmentId()
												+ "' eksistere ikke i Kontora. Ønsker du å slette linjen?")) {
											deletedHours.add(hour);
										} else {
											MessageBox.createErrorMessageBox(moduleName + " timeimport",
													"Avdelingen '" + hour.getDepartmentId()
													+ "' eksistere ikke i Kontora. Importen kan ikke fullføres!")
													.showDialog();
											dispose();
											return;
										}
									} else if (findLineStatus == SmartdocHourStatus.INVALID_ASSET) {
										if (QuestionDialogHelper.showQuestionMessageBox(moduleName + " timeimport",
												"Anleggsmiddelet '" + hour.getAssetId()
												+ "' eksistere ikke i Kontora. Ønsker du å slette linjen?")) {
											deletedHours.add(hour);
										} else {
											MessageBox.createErrorMessageBox(moduleName + " timeimport",
													"Anleggsmiddelet '" + hour.getAssetId()
													+ "' eksistere ikke i Kontora. Importen kan ikke fullføres!")
													.showDialog();
											dispose();
											return;
										}
									} else {
										// Every other status goes to the project dimension dialog:
										// false drops the line, and AbortException abandons the
										// whole import the same way as refusing above.
										try {
											if (!setNewProjectDimensions(hour, findLineStatus)) {
												deletedHours.add(hour);
											}
										} catch (AbortException ex) {
											MessageBox.createErrorMessageBox(moduleName + " timeimport", "Importen ble avbrutt av bruker!")
											.showDialog();
											dispose();
											return;
										}
									}
								}
							}

							// Removes the rejected lines before writing; hours that failed parsing
							// were never added to lines and only count toward the ignored total.
							lines.removeAll(deletedHours);

						} catch (IOException ex) {
							MessageBox.createErrorMessageBox(moduleName + " timeimport", "Feil under lesing fra fil: " + file.getAbsolutePath(),
									ex).showDialog();
							dispose();
							return;
						}

						// Reached only when no check aborted, so either all valid lines are
						// written or none.
						for (SmartdocHour hour : lines) {
							addHourToProject(hour);
						}

						MessageBox.createPrintBox(moduleName + " timeimport",
								"Import fra " + file.getAbsolutePath() + " er ferdig",
								lines.size() + " timelinjer ble importert.\n\n" + deletedHours.size()
								+ " timelinjer ble ignorert grunnet feil eller tidligere importert").showDialog();
						dispose();
					}
				};
			}

		});
		setView(smartdocImportLayout);

	}

	/**
	 * @param hour
	 * @param status
	 * @return true if the line should be imported, false if the user chose to delete it
	 * @throws AbortException if the user cancelled the import
	 */
	private boolean setNewProjectDimensions(final SmartdocHour hour, SmartdocHourStatus status) throws AbortException {

		// The dialog's result decides the outcome: ZDialog.OK uses the chooser selection, 666
		// means a project was just created, -1337 means delete the line, and anything else aborts.
		final InputDialog dialog = InputBox.createInputBox("Feil grunndata");

		dialog.setTopText("Det ble oppdaget en feil på en timelinje. Feilen er: " + status.getErrorMessage() + "\n\n\n" + "Ansatt: "
				+ hour.getEmployee() + "\nAnnleggsmiddel: " + hour.getAssetId() + "\nLønssart: " + hour.getPaymentArt() + "\nAvdeling: "
				+ hour.getDepartmentId() + "\nAntall timer: " + hour.getNumberOfHours() + "\nDato: " + DateUtil.formatDate(hour.getDate()) + "\nProsjekt: "
				+ hour.getProjectId()
				+ (status != PROJECT_ERROR ? " - " + RecordNameUtil.getProsjektNavn(hour.getProjectId()) : "")
				+ "\n\nVelg korrekte prosjektdimensjoner, dersom du avbryter vil hele importen forkastes. Dersom du vil slette linjen trykk på knappen slett linje\n\n");

		dialog.addCancelButton(new AbstractDeleteAction("Slett linje") {

			@Override
			public void actionPerformed(ActionEvent e) {
				// -1337 is a result distinct from OK and from a plain cancel, so the caller can
				// tell "delete line" apart from "abort import".
				dialog.setResult(-1337);
				dialog.dispose();
			}
		});

		// Finds a section holding the line's level-two activity to preselect; when none is found,
		// the activity is not preselected either.
		String randomSectionFromActivityAndProjectId = getRandomSectionFromActivityAndProjectId(hour.getProjectId(), hour.getProjectLevelTwo());
		final ActivityChooser chooser = new ActivityChooser(hour.getProjectId(), randomSectionFromActivityAndProjectId,
				randomSectionFromActivityAndProjectId != null ? hour.getProjectLevelTwo() : null, false, true, true, " passiv=0 ",
						" TIMER = 1 ", " TIMER = 1 ");

		chooser.getProjects().setMinimumSize(new Dimension(100, 20));
		chooser.getSections().setMinimumSize(new Dimension(100, 20));
		chooser.getActivities().setMinimumSize(new Dimension(100, 20));

		// Only a project error shows the project field and the create button; otherwise only
		// section and activity are editable, though the project is still read from the chooser on
		// OK.
		if (status == PROJECT_ERROR) {
			dialog.addInputField("Prosjekt: ", chooser.getProjects());
			dialog.addInputField("Avsnitt: ", chooser.getSections());
			dialog.addInputField("Aktivtet: ", chooser.getActivities());

			dialog.addOtherButton(new AbstractAction("Opprett prosjekt") {

				public void actionPerformed(ActionEvent e) {
					final NewProjectDialog newProjectDialog = new NewProjectDialog(dialog);
					newProjectDialog.init();
					newProjectDialog.getProjectId().setValue(hour.getProjectId());
					// The generated name carries a timestamp, so projects created during one
					// import get different names.
					newProjectDialog.getProjectName().setValue(moduleName + " autogenerert den "+ new SimpleDateFormat("dd-MM-yy HH mm ss").format(new Date()));
					
					// keep the project id fixed to the one from the imported line
					newProjectDialog.getProjectId().addPropertyChangeListener(new PropertyChangeListener() {

						public void propertyChange(PropertyChangeEvent evt) {
							if(!hour.getProjectId().equals(evt.getNewValue())) {
								newProjectDialog.getProjectId().setValue(hour.getProjectId());
							}
						}
					});
					
					newProjectDialog.showDialog();
					// The input dialog closes with 666 only if the project now exists; closing the
					// new project dialog without saving leaves the input dialog open.
					if(ExistUtils.doRecordExist(hour.getProjectId(), "prosjekt")) {
						dialog.setResult(666);
						dialog.dispose();
					}
				}
			});

		} else {
			dialog.addInputField("Avsnitt: ", chooser.getSections());
			dialog.addInputField("Aktivtet: ", chooser.getActivities());
		}

		int showDialog = dialog.showDialog();
		// On OK a project is required; without one an error is shown and the method calls itself
		// to reopen the dialog. The section is optional, and when it is missing level two is
		// cleared and level one is left as it was.
		if (showDialog == ZDialog.OK) {
			try {
				hour.setProjectId(chooser.getProjects().getSelectedId());
			} catch (NotFoundException ex) {
				MessageBox.createErrorMessageBox(moduleName + " timeimport",
						"Du må velge prosjekt!").showDialog();
				// ask again until a project is chosen
				return setNewProjectDimensions(hour, status);
			}
			try {
				hour.setProjectLevelOne(chooser.getSections().getSelectedId());
				try {
					hour.setProjectLevelTwo(chooser.getActivities().getSelectedId());
				} catch (NotFoundException ex) {
					hour.setProjectLevelTwo(null);
				}
			} catch (NotFoundException ex) {

				hour.setProjectLevelTwo(null);
			}
			return true;
		} else if(showDialog == 666) {
			return true;
		} else if(showDialog == -1337) {
			// special case for deleting the line...
			return false; // line not added!
		}
		// Cancelling or closing the dialog any other way reaches here and stops the whole import.
		throw new AbortException();
	}

	/**
	 * Checked exception used only to carry the user's cancel from setNewProjectDimensions back to
	 * the import loop.
	 */
	class AbortException extends Exception {

	}

	/**
	 * Strips a leading byte order mark.
	 * 
	 * @param s
	 *            the text that may start with a BOM
	 * @return the text without the BOM, or the same text if there was none
	 */
	private static String removeUTF8BOM(String s) {

		// Only one leading character is removed. The mark is seen only after decoding, so it is
		// caught when the chosen encoding turns it into U+FEFF, as UTF-8 does with the bytes EF BB
		// BF.
		if (s.startsWith(BOM)) {
			System.err.println("Har BOM tegn i starten stripper disse tegnene");
			s = s.substring(1);
		}

		return s;
	}
}
