/*
 * Runs the SQL statements from a password-protected .zsql file against the database of each
 * selected worklist client. The flow is a chain of prompts: a warning question, a file chooser
 * limited to folders and .zsql files, and a password input box. A progress task then reads the
 * file via ZSqlService, compares the password and shows the file's message and query in a
 * confirmation dialog. Only after confirmation are the queries split and run one by one over a raw
 * connection per client, with each result or error appended to a report that the progress dialog
 * shows on completion.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.FileUtil;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.actions.FileChooserAction;
import com.garrevex.gui.components.scrollpane.ScrollPane;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.agency.models.AgencyWorkListDisplayModel;
import com.garrevex.olfi.modules.agency.services.AgencyHelper;
import com.garrevex.olfi.modules.agency.services.AgencyRemoteService;
import com.garrevex.olfi.modules.zsql.ZSqlService;

import com.jidesoft.swing.MultilineLabel;

import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;

class AgencyClientWorkListComponent$14$15 extends AbstractAction {
	private final AgencyClientWorkListComponent$14 outer;

	AgencyClientWorkListComponent$14$15(AgencyClientWorkListComponent$14 outer, String name, Icon icon) {
		super(name, icon);
		this.outer = outer;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (QuestionDialogHelper.showQuestionMessageBox(outer.this$0.table.getView(), "Kjør zsql?", "ZSQL filer går utenom sikkerhetsnettet i Garrevex og kan som følger ødelegge data.\n\nSørg for at filen du kjører er generert av noen du stoler på og er ment til å kjøres på de merkede klientene!\n\nØnsker du å fortsette?")) {
			(new FileChooserAction("zsqlBrowse") {
				{
					this.setSaveDialog(false);
					this.setFileFilter(new FileFilter() {
						@Override
						public boolean accept(File f) {
							// Folders stay visible so the user can navigate, and files pass only
							// with the extension zsql in any letter case.
							return f.isDirectory() || FileUtil.getFileExtension(f).equalsIgnoreCase("zsql");
						}

						@Override
						public String getDescription() {
							return "Garrevex SQL (*.zsql)";
						}
					});
				}

				@Override
				public void actionPerformed(ActionEvent e) {
					// The super call shows the chooser, and isResultApproved then tells whether a
					// file was picked.
					super.actionPerformed(e);
					if (this.isResultApproved()) {
						final String showPasswordInputBox = InputBox.showPasswordInputBox("Passord", "Fyll inn passord for fil");
						// A null password ends the action without starting a task.
						if (showPasswordInputBox != null) {
							// the task below needs the chooser for the selected file
							final FileChooserAction chooser = this;
							ZProgressDialog progress = MessageBox.createProgressBar("Synkroniserer");
							progress.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							progress.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
							progress.addTask(new ProgressRunnable(new ProgressWorker[]{progress}) {
								@Override
								public void run() {
									File selected = chooser.getSelectedFile();
									this.setProgressText("Leser fil");
									if (showPasswordInputBox != null) {
										try {
											ZSqlService.ZSql zsql = ZSqlService.fromBytes(FileUtil.readBytes(selected));
											// The typed password must equal the one stored in the
											// file exactly; a mismatch records an error and runs
											// nothing.
											if (!zsql.getPassword().equals(showPasswordInputBox)) {
												this.addErrorMessage("Feil passord");
												return;
											}

											final StandardDialog<Boolean> confirm = new StandardDialog("Bekreft kjøring", (Image) null, GarrevexIcons.getIcon("images/32/question.png"));
											// The exit value starts false, and only the OK action
											// shown here sets it true, so confirmation needs that
											// button.
											confirm.setExitValue(false);
											MultilineLabel label = new MultilineLabel("Ønsker du å kjøre følgende?\n\nMelding fra fil:\n" + zsql.getMessage() + "\n\nSpørring:\n" + zsql.getQuery());
											label.setBorder(new EmptyBorder(20, 20, 20, 20));
											ScrollPane pane = new ScrollPane(label);
											pane.setPreferredSize(new Dimension(640, 480));
											confirm.setView(pane);
											confirm.addAffirmativeButton(new AbstractOkAction() {
												@Override
												public void actionPerformed(ActionEvent e) {
													confirm.setExitValue(true);
													confirm.dispose();
												}
											});
											confirm.addDefaultAbortButton();
											if ((Boolean) confirm.showDialogInCenter()) {
												StringBuilder report = new StringBuilder(1000);
												// Rows are read from the table when the confirmed
												// run starts, so the selection at that moment is
												// used.
												Iterator rowIterator = outer.this$0.table.getRowManager().getSelectedRows().iterator();

												while (rowIterator.hasNext()) {
													AgencyWorkListDisplayModel m = (AgencyWorkListDisplayModel) rowIterator.next();
													// Statements are split at a semicolon followed by
													// optional whitespace and then a CR, LF or §
													// character; for example, text A; newline B; newline
													// C gives A, B and C, while a semicolon with no line
													// break after it stays inside its statement.
													String[] queries = zsql.getQuery().split(";\\s*[\r\n§]");
													// Clients flagged as unreachable get a no-connection
													// line and are not contacted.
													if (m.isDatabaseUnreachable()) {
														report.append(AgencyHelper.toHumanReadable(m) + "\n\tIngen tilkobling").append("\n");
													} else {
														try {
															// Each client gets its own connection, closed after
															// all its statements; a close failure that follows
															// another error is attached to that error as
															// suppressed.
															Connection con = AgencyRemoteService.getRawConnection(m.getModel().getClientModel().getDatabase());
															Throwable connectionError = null;

															try {
																String[] queryArray = queries;
																int queryCount = queryArray.length;

																for (int i = 0; i < queryCount; ++i) {
																	String query = queryArray[i];
																	// A failing statement is reported, and the loop
																	// continues with the next one on the same
																	// connection.
																	try {
																		Statement st = con.createStatement();
																		Throwable statementError = null;

																		try {
																			System.err.println("kjører: " + query);
																			// executeUpdate returns the affected row count,
																			// which is reported for each statement with the
																			// client's readable name.
																			int cnt = st.executeUpdate(query);
																			report.append("\n" + AgencyHelper.toHumanReadable(m) + "\n\tEndringer utført: " + cnt);
																		} catch (Throwable t) {
																			statementError = t;
																			throw t;
																		} finally {
																			if (st != null) {
																				if (statementError != null) {
																					try {
																						st.close();
																					} catch (Throwable closeError) {
																						statementError.addSuppressed(closeError);
																					}
																				} else {
																					st.close();
																				}
																			}

																		}
																	} catch (SQLException ex) {
																		report.append(AgencyHelper.toHumanReadable(m) + "\n\tFeil: " + ex.getMessage());
																	}
																}
															} catch (Throwable t) {
																connectionError = t;
																throw t;
															} finally {
																if (con != null) {
																	if (connectionError != null) {
																		try {
																			con.close();
																		} catch (Throwable closeError) {
																			connectionError.addSuppressed(closeError);
																		}
																	} else {
																		con.close();
																	}
																}

															}
														} catch (SQLException ex) {
															// Only SQLException is caught here, so a connection
															// failure is reported and the remaining clients
															// still run; any other exception leaves the loop and
															// ends in the file-level error message.
															report.append(AgencyHelper.toHumanReadable(m) + "\n\tFeil: " + ex.getMessage());
														}
													}
												}

												// The report goes to the progress dialog as a
												// completion message; if confirmation is refused,
												// nothing is added.
												this.addCompletionMessage(report.toString());
											}
										} catch (Exception ex) {
											// Errors from reading or parsing the file, and non-SQL
											// errors during the run, are reported with the file
											// path.
											this.addErrorMessage("Feil under behandling av " + selected.getAbsolutePath() + ": " + ex.getMessage(), ex);
										}
									}

								}
							});
							progress.showDialog();
						}
					}

				}
			}).actionPerformed(e);
		}

	}
}
