/*
 * Builds and drives a Swing screen that moves a local ERP client's company into the Garrevex+
 * cloud, in either the delta or the production environment. The constructor first checks the
 * chosen server and opens a database pool to it. It then reads the ERP and Garrevex+ company ids,
 * looks up the matching companies, and lays out the cards, task list, log and footer. The user
 * fetches or creates the Garrevex+ company and ticks a confirmation box, which enables the start
 * button. Start validates the company and runs two tasks in order on a SwingWorker, an
 * export/upload and then an import trigger, both keyed by one UUID made per screen. The handlers
 * share companyPluss, companyIdGarrevexPluss, the two checkboxes and the log text area, and they
 * only work once init has created all of these.
 */
package com.garrevex.mypage;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.Workbench;
import com.garrevex.db.BasicDbPool;
import com.garrevex.db.Server;
import com.garrevex.db.cloud.migrate.BackupAndUploadToS3;
import com.garrevex.db.cloud.migrate.ImportInCloud;
import com.garrevex.db.cloud.migrate.ValidateCompanyAndUser;
import com.garrevex.db.cloud.migrate.model.Company;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.model.Dialog;
import com.garrevex.gui.dialog.utilities.DialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.mypage.merge.Task;
import com.garrevex.olfi.domain.Constants;
import com.garrevex.olfi.tool.UpdateManager;
import com.garrevex.olfi.view.login.LoginForm;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.EmptyBorder;

/**
 * The screen is a BorderLayout panel with the hero banner at the north, the scrollable workspace
 * in the centre and the footer at the south. The hero and the workspace are added only when the
 * connection succeeds.
 */
public class CloudMerge extends JPanel {

	/**
	 * The source client. A null value is turned into an error message by
	 * getUnsupportedSourceReason, so init then shows only the footer.
	 */
	Server server;
	/**
	 * Ids read from the source database in init. The setters also refresh the id labels once those
	 * labels exist.
	 */
	private int companyIdGarrevexPluss, companyIdZerp;
	private JFrame mainFrame;

	private JLabel statusLabel;

	private JPanel taskPanel;

	private JProgressBar totalProgressBar;

	/**
	 * The migration steps. The worker runs them in list order, and the list order also numbers
	 * their cards.
	 */
	private List<Task> tasks;

	private JButton startButton;

	private JTextArea outputTextArea;

	/**
	 * Selected means the delta environment and unselected means production. Every lookup, create,
	 * export and import call receives this flag.
	 */
	private JCheckBox deltaCheckbox;

	/**
	 * The user's confirmation that companyPluss is the right target. Its action sets the start
	 * button's enabled state.
	 */
	private JCheckBox isCorrectCompany;

	/**
	 * Created in loginToClient and used by every MergeUtil and ValidateCompanyAndUser call that
	 * reads or writes the source database.
	 */
	BasicDbPool dbpool;

	private JLabel erpIdLabel;

	private JLabel garrevexPlusIdLabel;
	
	/**
	 * The company record read from the ERP database. It fills the left-hand card.
	 */
	Company companyErp;

	/**
	 * The Garrevex+ company the migration targets. It stays null until a lookup or create returns
	 * one. Both tasks dereference it, so they rely on the start handler's null check.
	 */
	Company companyPluss;
	
	/**
	 * Filled only when the Garrevex+ id read at startup is not positive and the ERP id is
	 * positive.
	 */
	Company companyPlussWithZerpId;
	
	/**
	 * Created with the object so that buildCompanyZerpDetails can empty and refill the same panel
	 * in place while it stays inside companyGrid.
	 */
	JPanel zplussCompanyWrapper = new JPanel(new GridBagLayout());
	
	/**
	 * At this point companyIdGarrevexPluss is still 0, so this int argument only sets the column
	 * count; the real id text is filled in later, once the id has been read from the server.
	 */
	JTextField companyidReRun=new JTextField(companyIdGarrevexPluss);
	/**
	 * Developer rerun input, seeded with the run UUID so that a rerun imports the same export.
	 */
	JTextField uiidReRun=new JTextField();

	/**
	 * The server must be stored before init runs, because loginToClient and the layout code read
	 * it.
	 */
	public CloudMerge(Server server) {
		this.server = server;
		super.setLayout(new BorderLayout());
		this.setBorder(new EmptyBorder(15, 15, 15, 15));
		this.setBackground(new Color(245, 247, 250));
		this.setOpaque(true);
		init();
	}

	/**
	 * Builds the whole screen. Everything after the connection step sits inside one try block, so
	 * a failed connection skips the hero, the company cards, the tasks and the log. The footer is
	 * still added after the catch.
	 */
	private void init() {

		// The total bar is made before the try block so the footer below always has a bar, even
		// when the connection fails.
		totalProgressBar = new JProgressBar(0, 100);
		totalProgressBar.setValue(0);
		totalProgressBar.setStringPainted(true);
		totalProgressBar.setPreferredSize(new Dimension(800, 36));
		styleProgressBar(totalProgressBar);


		try {
			// Throws SQLException for a null or cloud-hosted source, which jumps straight to the
			// catch and its error dialog.
			loginToClient();
			companyIdZerp = MergeUtil.getCompanyIdFromServer(dbpool);
			companyIdGarrevexPluss = MergeUtil.getCompanyIdGarrevexPlussFromServer(dbpool);
			System.err.println("companyIdZerp : " + companyIdZerp + "companyIdGarrevexPluss : " + companyIdGarrevexPluss);
			erpIdLabel = createValueLabel( Integer.toString(companyIdZerp));
			garrevexPlusIdLabel = createValueLabel( Integer.toString(companyIdGarrevexPluss));
			// The values are already in the fields. Calling the setters again, now that both
			// labels exist, pushes the ids into the label text.
			setCompanyIdGarrevexPluss(companyIdGarrevexPluss);
			setCompanyIdZerp(companyIdZerp);
			
			/*
			 * Identifies this run for both export and import; shown in the rerun panel
			 */
			final String uuid = UUID.randomUUID().toString();
			
			// The third argument tells the lookup whether the client is already marked as merged.
			companyErp = ValidateCompanyAndUser.getCompanyErp(companyIdZerp, dbpool,MergeUtil.isClientMerged(dbpool));
			// Switching environment recomputes the Garrevex+ id, looks the company up again and
			// redraws the Garrevex+ card.
			deltaCheckbox = new JCheckBox(new AbstractAction("Garrevex+ Delta") {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.err.println("Move to delta ?  : " + deltaCheckbox.isSelected());
					try {
						// When delta is off, the ERP company id is used as the Garrevex+ id. When
						// delta is on, the Garrevex+ id is read again from the server.
						if (!deltaCheckbox.isSelected()) {
							// For example, an ERP id of 42 makes the production lookup use 42 as
							// the Garrevex+ id.
							setCompanyIdGarrevexPluss(companyIdZerp);
						}else {
							setCompanyIdGarrevexPluss(MergeUtil.getCompanyIdGarrevexPlussFromServer(dbpool));
						}
						// Looks the company up again in the chosen environment and rebuilds the
						// Garrevex+ panel, so its labels and the button caption follow the checkbox.
						companyPluss = ValidateCompanyAndUser.getCompany(companyIdGarrevexPluss,
								deltaCheckbox.isSelected(), Workbench.getCloudToken().getId_token());
						// Clearing the confirmation matters because the company may have changed.
						// The rebuild then disables the start button, since it sets the button
						// from this box or turns it off when no company is found.
						isCorrectCompany.setSelected(false);
						buildCompanyZerpDetails(zplussCompanyWrapper);
					} catch (Exception ex) {
						Logger.getLogger(CloudMerge.class.getName()).log(Level.SEVERE, null, ex);
					}
				}
			});

			// Ticking or unticking sets the start button to match the box. The start handler
			// checks the company again before anything runs.
			isCorrectCompany = new JCheckBox(new AbstractAction("Use this company") {
				@Override
				public void actionPerformed(ActionEvent e) {
					System.err.println("verify company ?  : " + (companyPluss==null?"-":companyPluss.getCompanyId()));
					if (companyPluss != null && 
							companyPluss.getCompanyId()>0 && isCorrectCompany.isSelected()) {
						startButton.setEnabled(isCorrectCompany.isSelected());
					}
					// This line sets the button state whatever companyPluss holds, so the same
					// state results whether or not the preceding check passes.
					startButton.setEnabled(isCorrectCompany.isSelected());
					updateStatusLabel();
				}
			});

			// setSelected on a JCheckBox does not fire its action, so this only makes the startup
			// lookup below use delta without running the checkbox handler.
			if(Workbench.isDeveloperMode()){
				deltaCheckbox.setSelected(true);
			}

			try {
				// A known Garrevex+ id takes precedence. Only when that id is 0 or negative is the
				// ERP id tried, and that result goes to companyPlussWithZerpId, leaving
				// companyPluss null.
				if(companyIdGarrevexPluss >0 ) {
					// For example, a Garrevex+ id of 17 is looked up directly, in delta when the
					// box is ticked.
					companyPluss =ValidateCompanyAndUser.getCompany(companyIdGarrevexPluss, deltaCheckbox.isSelected(),Workbench.getCloudToken().getId_token());
				}else if(companyIdZerp>0) {
					companyPlussWithZerpId =ValidateCompanyAndUser.getCompany(companyIdZerp, deltaCheckbox.isSelected(),Workbench.getCloudToken().getId_token());
				}
				
				
			} catch (Exception ex) {
				// A failed lookup is only logged. companyPluss stays null, and the Garrevex+ card
				// then offers only create and refresh.
				Logger.getLogger(CloudMerge.class.getName()).log(Level.SEVERE, null, ex);
			}
			JPanel heroPanel = createHeroPanel();
			add(heroPanel, BorderLayout.NORTH);

			// Rows are added top to bottom through the panel's formRow counter, which
			// createCompanyPanel sets to 0.
			JPanel erpCompanyWrapper = createCompanyPanel("ERP-klient");

			addInfoRow(erpCompanyWrapper, "Companyid", erpIdLabel);
			addInfoRow(erpCompanyWrapper, "Navn", createValueLabel(companyErp.getName()));
			addInfoRow(erpCompanyWrapper, "OrgNr", createValueLabel(companyErp.getOrganizationNumber()));
			addInfoRow(erpCompanyWrapper, "Migreringsstatus", createMigrationStatusLabel(companyErp.getMigrationStatus()));

			

			// The button starts disabled. It is enabled only through the confirmation checkbox or
			// through a rebuild of the Garrevex+ card while the box is ticked.
			startButton = new JButton("Start migrering", GarrevexIcons.getIcon("images/32/media_play_green.png"));
			startButton.setEnabled(false);
			startButton.setPreferredSize(new Dimension(240, 54));
			startButton.setMaximumSize(new Dimension(240, 54));
			stylePrimaryButton(startButton);

			// updateStatusLabel later replaces this text with one of three messages.
			statusLabel = createMutedLabel("Velg eller opprett riktig Garrevex+ klient for a starte migreringen.");

			JPanel environmentCard = createCardPanel("Miljo");
			environmentCard.add(
					createWrappedLabel("Velg hvor Garrevex+ selskapet skal sjekkes opp. Delta er nyttig ved test, produksjon for ordinare flyttinger."),
					BorderLayout.NORTH);
			JPanel environmentBody = new JPanel();
			environmentBody.setOpaque(false);
			environmentBody.setLayout(new BoxLayout(environmentBody, BoxLayout.Y_AXIS));
			environmentBody.add(Box.createVerticalStrut(8));
			environmentBody.add(deltaCheckbox);
			environmentBody.add(Box.createVerticalStrut(10));
			environmentBody.add(createInfoChip("Server", server == null ? "-" : server.getDatabaseName()));
			environmentBody.add(Box.createVerticalStrut(8));
			environmentBody
					.add(createWrappedLabel("Bytt mellom Delta og produksjon for a hente eller opprette riktig Garrevex+ klient i valgt miljo."));
			environmentCard.add(environmentBody, BorderLayout.CENTER);

			JPanel actionCard = createCardPanel("Migrering");
			actionCard.add(
					createWrappedLabel("Bekreft riktig selskap i panelet til h\u00f8yre. Nar klienten er verifisert, blir startknappen aktiv."),
					BorderLayout.NORTH);
			JPanel actionBody = new JPanel();
			actionBody.setOpaque(false);
			actionBody.setLayout(new BoxLayout(actionBody, BoxLayout.Y_AXIS));
			actionBody.add(Box.createVerticalStrut(8));
			actionBody.add(statusLabel);
			actionBody.add(Box.createVerticalGlue());
			startButton.setAlignmentX(Component.LEFT_ALIGNMENT);
			actionBody.add(startButton);
			actionCard.add(actionBody, BorderLayout.CENTER);

			JPanel sideRail = new JPanel();
			sideRail.setOpaque(false);
			sideRail.setLayout(new BoxLayout(sideRail, BoxLayout.Y_AXIS));
			// A height of 0 leaves the height to the BorderLayout west slot, and 320 fixes the
			// rail width.
			sideRail.setPreferredSize(new Dimension(320, 0));
			sideRail.add(environmentCard);
			sideRail.add(Box.createVerticalStrut(16));
			sideRail.add(actionCard);

			// The rerun card exists only in developer mode. It runs the import step alone against
			// the typed company id and UUID.
			if (Workbench.isDeveloperMode()) {
				 JButton reRunButton = new JButton("ReRun", GarrevexIcons.getIcon("images/16/refresh.png"));
				 reRunButton.setPreferredSize(new Dimension(100, 50));
					reRunButton.setMaximumSize(new Dimension(100, 50));
					styleSecondaryButton(reRunButton);

					JPanel reRunWrapper = new JPanel(new GridBagLayout());
					reRunWrapper.setOpaque(false);

					reRunWrapper.setMaximumSize(new Dimension(Integer.MAX_VALUE, 140));
					reRunWrapper.setPreferredSize(new Dimension(260, 110));
					resetFormRows(reRunWrapper);
					// Seeded with the startup id. The start handler overwrites it with the
					// confirmed company's id.
					companyidReRun.setText(companyIdGarrevexPluss+"");
					addInfoRow(reRunWrapper, "CompanyId", companyidReRun);

					// The same UUID that the two tasks send, so a rerun targets the export made by
					// this screen.
					uiidReRun.setText(uuid);
					addInfoRow(reRunWrapper, "UUID", uiidReRun);

					addFormActionRow(reRunWrapper, reRunButton);

					JPanel developerCard = createCardPanel("Utvikler");
					developerCard.add(
							createWrappedLabel("Kj\u00f8r importen pa nytt mot valgt klient og UUID uten a starte hele flyten fra begynnelsen."),
							BorderLayout.NORTH);
					developerCard.add(reRunWrapper, BorderLayout.CENTER);
					sideRail.add(Box.createVerticalStrut(16));
					sideRail.add(developerCard);
				

				// Runs inside the click handler, so the import call blocks the event thread until
				// it returns. The start button is disabled and is not turned back on here.
				reRunButton.addActionListener(new ActionListener() {

					@Override
					public void actionPerformed(ActionEvent e) {
						startButton.setEnabled(false);
						zplussCompanyWrapper.setEnabled(false);
						try {
							// Progress callbacks are ignored, and only text messages reach the
							// log.
							ImportInCloud b = new ImportInCloud() {

								@Override
								public void addToProgress(int i) {
									
								}

								@Override
								public void setMaxProgress(int i) {
									
								}

								@Override
								public void setProgressText(String text) {
									// New messages are put in front, so the newest line is at the
									// top of the log.
									getOutputTextArea().setText(text+"\n"+ getOutputTextArea().getText());
								}

							};
							/*
							 * Start Import
							 */
							if(Integer.parseInt(companyidReRun.getText()) > 0) {
								// The id text is parsed again on each use. Text that is not a
								// number throws NumberFormatException, which the catch below
								// writes into the log.
								b.addTask(Integer.parseInt(companyidReRun.getText()), uiidReRun.getText(),deltaCheckbox.isSelected());
								outputTextArea.setText(outputTextArea.getText() + "\n\n######STARTING RERUN#######\n\n companyid: "+Integer.parseInt(companyidReRun.getText()) + " uuid  : "+uiidReRun.getText());
							}else {
								outputTextArea.setText(outputTextArea.getText() + "\n\n######ERROR#######\n\nNo valid companyid: "+ Integer.parseInt(companyidReRun.getText()));
							}
							
							// The total bar shows 100 after both branches, including the
							// invalid-id branch.
							totalProgressBar.setValue(100);

						}catch(Exception ex) {
							// Any failure is printed to the console and also appended to the log.
							ex.printStackTrace();
							System.err.println("What to to when it goes to hell....");
							String msg = String.format("Unexpected problem: %s", ex.toString());
							outputTextArea.setText(outputTextArea.getText() + "\n\n######ERRORO#######\n\n" + msg);
						}
						
						
					}
				
				});
			}

			// Must run after startButton and isCorrectCompany exist, because the rebuild sets the
			// button's state and may place the checkbox in the card.
			buildCompanyZerpDetails(zplussCompanyWrapper);

			// Two equal columns with a 16 pixel gap: ERP on the left, Garrevex+ on the right.
			JPanel companyGrid = new JPanel(new GridLayout(1, 2, 16, 0));
			companyGrid.setOpaque(false);
			companyGrid.add(erpCompanyWrapper);
			companyGrid.add(zplussCompanyWrapper);


			// Clicking disables the button and the Garrevex+ panel before validating, so a second
			// click cannot start a second run.
			startButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// The button and panel are disabled before any check and are not re-enabled in
					// this handler, even when validation fails.
					startButton.setEnabled(false);
					zplussCompanyWrapper.setEnabled(false);

					boolean validated = false;
					// All three conditions are needed: a company, a positive id and the user's
					// confirmation. Otherwise the else branch shows an error box and logs it.
					if (companyPluss != null 
							&& companyPluss.getCompanyId()>0 
							&& isCorrectCompany.isSelected()) {
						// The confirmed company's id becomes the working Garrevex+ id, and its
						// label follows.
						setCompanyIdGarrevexPluss(companyPluss.getCompanyId().intValue());
						validated = true;
						// Returns the database version number, which is written to the log.
						int dbVersion = MergeUtil.isClient40(dbpool);
						
						outputTextArea.setText(outputTextArea.getText() + "\nDBVERSION : " 
						+ dbVersion+"\n");
						outputTextArea.setText(outputTextArea.getText() + "\nGarrevex pluss selected companyid : " 
						+ companyPluss.getCompanyId()+"\n");
						
						outputTextArea.setText(outputTextArea.getText() + "\nGarrevex pluss company migration Status : " 
						+ companyPluss.getMigrationStatus()+"\n");
						System.err.println("");
						if(dbVersion >= 8478) {
							validated = true;
						}
						/*
						 * Only migration status 1 or 2 allows the migration to run
						 */
						if(companyPluss.getMigrationStatus()==0 || companyPluss.getMigrationStatus()>2) {
							// For example, status 1 or 2 keeps validated true, while status 0 or 3
							// turns it false and the run is refused.
							validated = false;
						}
						// Copies the confirmed id into the rerun field, so a developer rerun
						// targets the same company.
						companyidReRun.setText(companyPluss.getCompanyId().intValue()+"");
						outputTextArea.setText(outputTextArea.getText() + "\nCompany validation : " 
								+ validated+"\n");

						if(validated) {
							// The source client is tagged as migration-started before the worker
							// begins, so the tag is set even if a task later fails.
							MergeUtil.tagClientAsCloudMergeStarted(dbpool);
							// Runs the tasks off the event thread. Each task whose own bar reads
							// exactly 100 after execute adds 40 to the total, with a separate rule
							// once the sum would pass 100.
							SwingWorker sw = new SwingWorker<Void, Void>() {

								String summary = "";
								int progress = 0;

								@Override
								protected Void doInBackground() throws Exception {
									
									try {

										// Tasks run one after another. An exception in one skips
										// every task after it.
										for (Task task : tasks) {
											task.execute();
											// Compares the raw bar value to 100, not a percentage
											// of the bar's maximum, which setMaxProgress may have
											// changed.
											if (task.getProgressBar().getValue() == 100) {
												// Trace: after task 1 finishes, progress is 0+40=40.
												// After task 2, it is 40+40=80. If progress were 80
												// and another task finished, 120>100 would set it to
												// 100-80=20.
												if ((progress + (40)) > 100) {
													progress = (100 - progress);
												} else {
													progress = progress + (40);
												}

												// Task 2 has already set the total to 100 inside
												// execute, so this write replaces that with 80.
												totalProgressBar.setValue(progress);
											}
										}
										
										
										
									} catch (Exception e) {
										// The error is written to the log, and doInBackground
										// still returns normally, so done runs as usual.
										e.printStackTrace();
										String msg = String.format("Unexpected problem: %s", e.toString());
										outputTextArea.setText(outputTextArea.getText() + "\n\n######TASK ERROR#######\n\n" + msg);
										
									}
									return null;
								}

								@Override
								protected void done() {
									// Runs on the event thread after doInBackground ends. It
									// reports the last computed progress value, for example 80
									// after two completed tasks.
									summary = summary
											+ String.format(" fullfort %d%% oppgave av .\n", progress);

									outputTextArea.setText(outputTextArea.getText() + "\n\n######SUMMARY#######\n\n" + summary);

								}
							};

							sw.execute();
						}else {
							outputTextArea.setText(outputTextArea.getText() + "\n\n######ERROR#######\n\n" + "CLIENT DATA NOT VALID FOR MIGRATION" );
						}
					} else {
						
						MessageBox.createErrorMessageBox("Garrevex Pluss company error", "CLIENT DATA NOT VALID FOR MIGRATION").showDialog();
						outputTextArea.setText(outputTextArea.getText() + "\n\n######ERROR#######\n\n" + "CLIENT DATA NOT VALID FOR MIGRATION" );
					}
				}

			});


		
			// Created after the handlers that use it. Those handlers run only on later clicks, by
			// which time this field is set.
			outputTextArea = new JTextArea("####START#####\n");
			outputTextArea.setEditable(false);
			outputTextArea.setFont(new Font("Monospaced", Font.PLAIN, 12));
			outputTextArea.setForeground(new Color(216, 242, 216));
			outputTextArea.setBackground(new Color(28, 32, 38));
			outputTextArea.setMargin(new Insets(10, 10, 10, 10));

			tasks = new ArrayList<>();

			// Step 1: exports the source data and uploads it, reporting to this task's own
			// progress bar.
			tasks.add(new Task(this, "1. Kopiere data til Cloud", "Status") {

				@Override
				public void execute() {

					BackupAndUploadToS3 b = new BackupAndUploadToS3() {
						@Override
						public boolean errorTryAgainContinue(String message, Exception e) {
							// Shown when the export hits an error. The answer decides whether the
							// exporter retries or stops.
							ZDialog dialog = MessageBox.createErrorMessageBox(SystemProperties.getMainFrame(),
									"Kritisk feil", e.getMessage(), e.getCause(), false);

							dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/data_warning.png"));
							dialog.setDialogIcon(GarrevexIcons.getIcon("images/16/data_warning.png"));
							// The default buttons are cleared first so the dialog offers exactly
							// the two buttons added next.
							Dialog d = (Dialog) dialog;
							d.getButtonPanel().removeAll();

							dialog.addDefaultAffirmativeButton("Prov pa nytt", 3,
									GarrevexIcons.getIcon("images/16/check_e.png"));
							dialog.addCancelButton("Avbryt", 0);
							DialogHelper.showDialog(dialog);
							// Only ZDialog.OK means retry. Cancel and any other result, such as
							// closing the dialog, give false.
							if (dialog.getResult() == ZDialog.OK) {
								return true;
							} else if (dialog.getResult() == ZDialog.CANCEL) {
								return false;
							} else {
								return false;
							}
						}

						@Override
						public void addToProgress(int i) {
							// Values are in the exporter's own units, because setMaxProgress below
							// sets the bar's maximum.
							getProgressBar().setValue(i);

						}

						@Override
						public void setMaxProgress(int max) {
							getProgressBar().setMaximum(max);

						}

						@Override
						public void setProgressText(String text) {
							// Puts the message in front in the log and shows it as text on this
							// task's bar.
							getOutputTextArea().setText(text+"\n"+ getOutputTextArea().getText());
							getProgressBar().setString(text);

						}
					};

					// companyPluss is non-null here only because the start handler checked it
					// before launching the worker.
					if(companyPluss.getCompanyId().intValue() > 0) {
						// The export is keyed by the confirmed company id, the screen's UUID and
						// the environment flag.
						b.startExport(companyPluss.getCompanyId().intValue(), uuid,deltaCheckbox.isSelected());
					}else {
						outputTextArea.setText(outputTextArea.getText() + "\n\n######ERRORO#######\n\nNo valid companyid: "+ getCompanyIdGarrevexPluss());
					}
				}

			});

			// Step 2: asks Garrevex+ to import the upload that step 1 made, using the same company
			// id and UUID.
			tasks.add(new Task(this, "2. Trigger import in Garrevex pluss", "Status") {

				@Override
				public void execute() {

					try {

						// Same callbacks as step 1, so the import's progress and messages drive
						// this task's bar and the log.
						ImportInCloud b = new ImportInCloud() {

							@Override
							public void addToProgress(int i) {
								getProgressBar().setValue(i);
							}

							@Override
							public void setMaxProgress(int i) {
								getProgressBar().setMaximum(i);
							}

							@Override
							public void setProgressText(String text) {
								getOutputTextArea().setText(text+"\n"+ getOutputTextArea().getText());
								getProgressBar().setString(text);
							}

						};

						/*
						 * Start Import
						 */
						if(companyPluss.getCompanyId().intValue() > 0) {
							b.addTask(companyPluss.getCompanyId().intValue(), uuid,deltaCheckbox.isSelected());
						}else {
							outputTextArea.setText(outputTextArea.getText() + "\n\n######ERRORO#######\n\nNo valid companyid: "+ getCompanyIdGarrevexPluss());
						}

						// Marks the total as complete after the import call returns. The worker
						// loop may overwrite this value right afterwards.
						totalProgressBar.setValue(100);

					} catch(Exception ex) {
						// Import failures are logged here and do not reach the worker's catch, so
						// the loop ends normally.
						ex.printStackTrace();
						System.err.println("What to to when it goes to hell....");
						String msg = String.format("Unexpected problem: %s", ex.toString());
						outputTextArea.setText(outputTextArea.getText() + "\n\n######ERRORO#######\n\n" + msg);
					}

				}

			});

			// Each card keeps a 92 pixel height, and the list area is fixed at 200 pixels high.
			// With more tasks than fit, the scroll pane takes over.
			Dimension taskDim = new Dimension(900, 92);
			Dimension taskListDim = new Dimension(900, 200);
			// One row per task, with a 12 pixel gap between rows.
			taskPanel = new JPanel(new GridLayout(tasks.size(), 1, 0, 12));
			taskPanel.setPreferredSize(taskListDim);
			taskPanel.setMaximumSize(taskListDim);
			taskPanel.setMinimumSize(taskListDim);
			taskPanel.setOpaque(false);

			for (int i = 0; i < tasks.size(); i++) {
				Task task = tasks.get(i);
				System.out.println("legger til  Task " + task.getJobName());
				// Cards are numbered from 1, so the first task shows "01".
				taskPanel.add(createTaskCard(task, i + 1, taskDim));
			}

			JScrollPane scrollPane = new JScrollPane(outputTextArea);
			scrollPane.setBorder(BorderFactory.createEmptyBorder());
			scrollPane.getViewport().setBackground(new Color(21, 26, 34));

			JPanel taskWrapper = createContentCard("Migreringssteg",
					"Hver oppgave oppdaterer egen fremdrift etter hvert som eksport og import kjores.");
			JScrollPane taskScrollPane = new JScrollPane(taskPanel);
			taskScrollPane.setBorder(BorderFactory.createEmptyBorder());
			taskScrollPane.getVerticalScrollBar().setUnitIncrement(16);
			taskScrollPane.getViewport().setOpaque(false);
			taskScrollPane.setOpaque(false);
			taskWrapper.add(taskScrollPane, BorderLayout.CENTER);

			JPanel logWrapper = createContentCard("Migreringslogg",
					"Loggen viser validering, eksport, import og eventuelle feil underveis.");
			logWrapper.add(scrollPane, BorderLayout.CENTER);

			JSplitPane workSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, taskWrapper, logWrapper);
			workSplitPane.setBorder(BorderFactory.createEmptyBorder());
			// Gives 40 percent of extra height to the task list and 60 percent to the log.
			workSplitPane.setResizeWeight(0.4);
			workSplitPane.setOpaque(false);
			workSplitPane.setContinuousLayout(true);
			workSplitPane.setDividerSize(10);
			workSplitPane.setOneTouchExpandable(false);

			JPanel mainContent = new JPanel(new BorderLayout(16, 16));
			mainContent.setOpaque(false);
			mainContent.add(companyGrid, BorderLayout.NORTH);
			mainContent.add(workSplitPane, BorderLayout.CENTER);

			JPanel workspacePanel = new JPanel(new BorderLayout(16, 0));
			workspacePanel.setOpaque(false);
			workspacePanel.setBorder(new EmptyBorder(16, 0, 0, 0));
			workspacePanel.add(sideRail, BorderLayout.WEST);
			workspacePanel.add(mainContent, BorderLayout.CENTER);

			// The whole workspace scrolls, so the fixed-size cards stay usable in a small window.
			JScrollPane workspaceScrollPane = new JScrollPane(workspacePanel);
			workspaceScrollPane.setBorder(BorderFactory.createEmptyBorder());
			workspaceScrollPane.setOpaque(false);
			workspaceScrollPane.getViewport().setOpaque(false);
			workspaceScrollPane.getVerticalScrollBar().setUnitIncrement(16);
			workspaceScrollPane.getHorizontalScrollBar().setUnitIncrement(16);

			this.add(workspaceScrollPane, BorderLayout.CENTER);

		} catch (ClassNotFoundException | SQLException ex) {
			// Only connection and driver errors are handled here. The dialog names the server
			// address and database, or "-" for a null server.
			Logger.getLogger(CloudMerge.class.getName()).log(Level.SEVERE, null, ex);
			MessageBox.createErrorMessageBox("Klarer ikke a koble til client", "Klarer ikke a koble til klient :  "
					+ (server == null ? "-" : server.getServerAddress()) + "  "
					+ (server == null ? "-" : server.getDatabaseName()),ex).showDialog();

		}

		JPanel footerWrapper = new JPanel(new BorderLayout());
		// Returns the main page to the login panel, then refreshes it later on the event thread so
		// the switch is redrawn.
		JButton j = new JButton(new AbstractAction("Avslutt", GarrevexIcons.getIcon("images/16/close.gif")) {
			@Override
			public void actionPerformed(ActionEvent e) {

				UpdateManager.INSTANCE.getMainPage().setLoginPanel();
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						UpdateManager.INSTANCE.getMainPage().updateUI();
					}
				});
			}
		});
		styleSecondaryButton(j);

		JPanel footerProgress = createFooterProgressPanel();
		footerProgress.add(totalProgressBar, BorderLayout.CENTER);
		footerWrapper.add(footerProgress, BorderLayout.CENTER);
		footerWrapper.add(j, BorderLayout.EAST);
		footerWrapper.setBorder(new EmptyBorder(16, 0, 0, 0));
		footerWrapper.setOpaque(false);
		add(footerWrapper, BorderLayout.SOUTH);

	}

	/**
	 * Rejects an unsupported source first. Otherwise it copies the server details into the static
	 * Constants fields, then builds the pool, hands it to UpdateManager and initialises it, in
	 * that order.
	 */
	private void loginToClient() throws ClassNotFoundException, SQLException {
		String unsupportedReason = getUnsupportedSourceReason(server);
		if (unsupportedReason != null) {
			throw new SQLException(unsupportedReason);
		}
		
		// Always true here, because a null server already produced a reason above.
		if (server != null) {
			Constants.server = server.getServerAddress();
			Constants.currentserver = server;
			Constants.klient = server.getDatabaseName();
		} 
		
		dbpool = new BasicDbPool();
		// The pool is registered before initPool, so UpdateManager holds it even if initialisation
		// throws.
		UpdateManager.INSTANCE.setDbpool(dbpool);
		dbpool.initPool();

	}

	/**
	 * Returns null when the server may be migrated, or otherwise a user-facing reason. The checks
	 * run in order and the first match wins.
	 */
	public static String getUnsupportedSourceReason(Server server) {
		if (server == null) {
			return "Ingen kildeklient er valgt.";
		}

		// Any of these may be null. equalsIgnoreCase with a null argument returns false, so a null
		// value simply fails that check.
		String uuid = server.getUuid();
		String serverAddress = server.getServerAddress();
		String userName = server.getUserName();

		// For example, a uuid of "Cloud" or "HOSTED" matches, because the comparison ignores case.
		if ("cloud".equalsIgnoreCase(uuid) || "hosted".equalsIgnoreCase(uuid)) {
			return "Flytt til Garrevex+ kan bare startes fra en lokal ERP-klient. Den valgte klienten er en cloud-losning og skal ikke migreres med denne rutinen. Velg den lokale ERP-klienten som skal flyttes til Garrevex+.";
		}

		if ("cloud".equalsIgnoreCase(serverAddress) || "hosted".equalsIgnoreCase(serverAddress)) {
			return "Flytt til Garrevex+ kan bare brukes for lokale ERP-klienter med databaseadresse. Den valgte klienten er ikke en lokal kildeklient.";
		}

		if (serverAddress != null && serverAddress.matches("\\d+")
				&& ("cloud".equalsIgnoreCase(userName) || "hosted".equalsIgnoreCase(userName))) {
			return "Den valgte klienten ser ut til aa vaere en cloud-klient i serverlisten. Denne rutinen fungerer bare for lokal ERP-database som skal flyttes til Garrevex+. Velg lokal klient og prov igjen.";
		}

		return null;
	}

	/**
	 * Standalone launcher against a local server, showing the panel in its own frame.
	 */
	public static void main(String[] args) throws Exception {
		CloudMerge c = new CloudMerge(new Server("localhost", "root", "root", "demoklient"));
		BackupAndUploadToS3 b = new BackupAndUploadToS3();
		c.showFrame();
	}

	private void showFrame() {
		mainFrame = new JFrame("Java Swing Examples");
		mainFrame.setSize(800, 600);
		mainFrame.add(this);
		// Closing this frame exits the whole JVM.
		mainFrame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				System.exit(0);
			}
		});
		mainFrame.setVisible(true);
	}

	public JTextArea getOutputTextArea() {
		return outputTextArea;
	}

	public void setOutputTextArea(JTextArea outputTextArea) {
		this.outputTextArea = outputTextArea;
	}

	public int getCompanyIdGarrevexPluss() {
		return companyIdGarrevexPluss;
	}

	/**
	 * Before init creates the label, only the field changes. Afterwards, the shared label shown in
	 * the Garrevex+ card follows every change.
	 */
	public void setCompanyIdGarrevexPluss(int companyIdGarrevexPluss) {
		this.companyIdGarrevexPluss = companyIdGarrevexPluss;
		if (garrevexPlusIdLabel != null) {
			garrevexPlusIdLabel.setText( Integer.toString(companyIdGarrevexPluss));
		}
	}

	public int getCompanyIdZerp() {
		return companyIdZerp;
	}

	/**
	 * Same pattern as the Garrevex+ setter, for the ERP id label.
	 */
	public void setCompanyIdZerp(int companyIdZerp) {
		this.companyIdZerp = companyIdZerp;
		if (erpIdLabel != null) {
			erpIdLabel.setText( Integer.toString(companyIdZerp));
		}
	}

	/**
	 * Dark banner with the migrate icon, a title, a subtitle and chips for the client and database
	 * names, or "-" without a server.
	 */
	private JPanel createHeroPanel() {
		JPanel heroPanel = new JPanel(new BorderLayout(18, 0));
		heroPanel.setBackground(new Color(25, 43, 69));
		heroPanel.setBorder(new EmptyBorder(22, 24, 22, 24));

		JLabel iconLabel = new JLabel(LoginForm.icon_migrate);
		iconLabel.setBorder(new EmptyBorder(0, 0, 0, 6));
		heroPanel.add(iconLabel, BorderLayout.WEST);

		JPanel textPanel = new JPanel();
		textPanel.setOpaque(false);
		textPanel.setLayout(new BoxLayout(textPanel, BoxLayout.Y_AXIS));
		
		JLabel title = new JLabel("Migrer klient til Garrevex+");
		title.setForeground(Color.WHITE);
		title.setFont(title.getFont().deriveFont(Font.BOLD, 24f));
		textPanel.add(title);
		
		textPanel.add(Box.createVerticalStrut(6));
		
		JLabel subtitle = new JLabel("<html><body style='width:720px'>Kontroller ERP-data, velg riktig Garrevex+ miljo, opprett eller hent selskapet, og kjor eksport/import i en styrt Swing-flyt.</body></html>");
		subtitle.setForeground(new Color(220, 228, 240));
		textPanel.add(subtitle);
		
		textPanel.add(Box.createVerticalStrut(10));
		
		JPanel chips = new JPanel();
		chips.setOpaque( false);
		chips.setLayout(new BoxLayout(chips, BoxLayout.X_AXIS));
		chips.add(createInfoChip("Server", server == null ? "-" : server.getClientName()));
		chips.add(Box.createHorizontalStrut(10));
		chips.add(createInfoChip("Database", server == null ? "-" : server.getDatabaseName()));
		chips.add(Box.createHorizontalGlue());
		textPanel.add(chips);
		
		heroPanel.add(textPanel, BorderLayout.CENTER);
		
		
		
		return heroPanel;
	}

	/**
	 * Resets the panel's row counter, so its first addInfoRow lands on row 0.
	 */
	private JPanel createCompanyPanel(String title) {
		JPanel panel = new JPanel(new GridBagLayout());

		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(214, 220, 228)), title), new EmptyBorder(12, 12, 12, 12)));
		resetFormRows(panel);
		return panel;
	}

	/**
	 * Titled card with a BorderLayout. Callers put the text in NORTH and the body in CENTER.
	 */
	private JPanel createCardPanel(String title) {
		JPanel panel = new JPanel(new BorderLayout(10, 10));

		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(
				BorderFactory.createLineBorder(new Color(214, 220, 228)), title), new EmptyBorder(12, 12, 12, 12)));

		return panel;
	}

	/**
	 * Card with a bold title and a grey description wrapped at 520 pixels, both stacked in NORTH.
	 * Callers fill CENTER.
	 */
	private JPanel createContentCard(String title, String description) {
		JPanel panel = new JPanel(new BorderLayout(0, 14));

		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(214, 220, 228)),
				new EmptyBorder(16, 16, 16, 16)));

		JPanel header = new JPanel();
		header.setOpaque(false);
		header.setLayout(new BoxLayout(header, BoxLayout.Y_AXIS));

		JLabel titleLabel = new JLabel(title);
		titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 16f));
		header.add(titleLabel);
		header.add(Box.createVerticalStrut(4));

		JLabel descriptionLabel = new JLabel("<html><body style='width:520px'>" + description + "</body></html>");
		descriptionLabel.setForeground(new Color(98, 108, 120));
		header.add(descriptionLabel);

		panel.add(header, BorderLayout.NORTH);
		return panel;
	}

	private JPanel createFooterProgressPanel() {
		JPanel panel = new JPanel(new BorderLayout());

		panel.setOpaque(true);
		panel.setBackground(Color.WHITE);
		panel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(214, 220, 228)),
				new EmptyBorder(10, 14, 10, 14)));
		return panel;
	}

	/**
	 * The task's own progress bar is restyled and placed in the card, so the task's progress
	 * updates show directly here.
	 */
	private JPanel createTaskCard(Task task, int index, Dimension taskDim) {
		JPanel card = new JPanel(new BorderLayout(0, 12));

		// Height is fixed to the given value while the width may stretch, for example 92 pixels
		// high for every task card.
		card.setMinimumSize(new Dimension(0, taskDim.height));
		card.setMaximumSize(new Dimension(Integer.MAX_VALUE, taskDim.height));
		card.setOpaque(true);
		card.setBackground(Color.WHITE);
		card.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(224, 229, 235)),
				new EmptyBorder(14, 16, 14, 16)));

		JPanel header = new JPanel(new BorderLayout(12, 0));
		header.setOpaque(false);

		// Two-digit index, for example 2 becomes "02".
		JLabel indexLabel = new JLabel(String.format("%02d", index));
		indexLabel.setOpaque(true);
		indexLabel.setBackground(new Color(232, 238, 247));
		indexLabel.setForeground(new Color(35, 64, 97));
		indexLabel.setBorder(new EmptyBorder(6, 10, 6, 10));
		header.add(indexLabel, BorderLayout.WEST);

		JPanel text = new JPanel();
		text.setOpaque(false);
		text.setLayout(new BoxLayout(text, BoxLayout.Y_AXIS));

		JLabel title = new JLabel(task.getJobName());
		title.setFont(title.getFont().deriveFont(Font.BOLD, 14f));
		text.add(title);
		text.add(Box.createVerticalStrut(4));

		JLabel description = new JLabel("<html><body style='width:520px'>" + displayText(task.getDescription()) + "</body></html>");
		description.setForeground(new Color(92, 102, 115));
		text.add(description);
		header.add(text, BorderLayout.CENTER);

		card.add(header, BorderLayout.CENTER);

		styleProgressBar(task.getProgressBar());
		card.add(task.getProgressBar(), BorderLayout.SOUTH);
		return card;
	}

	/**
	 * Blank or null values are shown as "-" through displayText.
	 */
	private JLabel createInfoChip(String title, String value) {
		JLabel label = new JLabel(title + ": " + displayText(value));
		label.setOpaque(true);
		label.setForeground(new Color(33, 43, 56));
		label.setBackground(new Color(237, 241, 247));
		label.setBorder(new EmptyBorder(6, 10, 6, 10));
		return label;
	}

	private void stylePrimaryButton(JButton button) {
		button.setBackground(new Color(33, 92, 214));
		button.setForeground(Color.WHITE);
		button.setFocusPainted(false);
		button.setBorder(
				BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(25, 78, 188)), new EmptyBorder(10, 16, 10, 16)));
	}

	private void styleSecondaryButton(JButton button) {
		button.setBackground(Color.WHITE);
		button.setForeground(new Color(31, 45, 61));
		button.setFocusPainted(false);
		button.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(new Color(199, 207, 216)),
				new EmptyBorder(8, 14, 8, 14)));
	}

	private void styleProgressBar(JProgressBar progressBar) {
		progressBar.setForeground(new Color(46, 137, 79));
		progressBar.setBackground(new Color(232, 236, 241));
		progressBar.setBorder(BorderFactory.createEmptyBorder());
	}

	/**
	 * Puts the caption in column 0 and the value in column 1 of the panel's next form row. The
	 * value takes all spare width.
	 */
	private void addInfoRow(JPanel panel, String label, Component valueComponent) {
		// Label values are top-aligned so multi-line HTML values line up with their caption.
		if (valueComponent instanceof JLabel) {
			((JLabel) valueComponent).setVerticalAlignment(SwingConstants.TOP);
		}
		int row = getNextFormRow(panel);

		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = row;
		labelConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		labelConstraints.insets = new Insets(0, 0, 10, 14);
		panel.add(new JLabel(label), labelConstraints);

		GridBagConstraints valueConstraints = new GridBagConstraints();
		valueConstraints.gridx = 1;
		valueConstraints.gridy = row;
		valueConstraints.weightx = 1.0;
		valueConstraints.fill = GridBagConstraints.HORIZONTAL;
		valueConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		valueConstraints.insets = new Insets(0, 0, 10, 0);
		panel.add(valueComponent, valueConstraints);
	}

	/**
	 * Wraps text in HTML at a 260 pixel width. Null or blank text becomes "-".
	 */
	private JLabel createValueLabel(String text) {
		return new JLabel("<html><body style='width:260px'>" + displayText(text) + "</body></html>");
	}

	private JLabel createWrappedLabel(String text) {
		return new JLabel("<html><body style='width:260px'>" + displayText(text) + "</body></html>");
	}

	private JLabel createMutedLabel(String text) {
		JLabel label = createWrappedLabel(text);

		label.setForeground(new Color(92, 102, 115));
		return label;
	}

	/**
	 * A null status shows as "Status -", and for example 2 shows as "Status 2".
	 */
	private JLabel createMigrationStatusLabel(Integer migrationStatus) {
		JLabel label = new JLabel("Status " + (migrationStatus == null ? "-" : migrationStatus));
		label.setOpaque(true);
		label.setBackground(new Color(233, 240, 250));
		label.setForeground(new Color(36, 67, 102));
		label.setBorder(new EmptyBorder(4, 8, 4, 8));
		return label;
	}

	/**
	 * Used by every label builder, so null, empty and whitespace-only values always display as
	 * "-".
	 */
	private String displayText(String text) {
		if (text == null || text.trim().isEmpty()) {
			return "-";
		}
		return text;
	}

	/**
	 * Chooses one of three messages: no company (orange), found but not confirmed (grey), or ready
	 * (green).
	 */
	private void updateStatusLabel() {
		// statusLabel is null when init failed before creating it, so the call is skipped then.
		if (statusLabel == null) {
			return;
		}

		// The null test comes first so the comparison with 0 never unboxes a null id.
		if (companyPluss == null || companyPluss.getCompanyId() == null || companyPluss.getCompanyId() == 0) {
			statusLabel.setText(
					"<html><body style='width:220px'>Ingen Garrevex+ klient er valgt enna. Opprett eller hent klienten for du starter.</body></html>");
			statusLabel.setForeground(new Color(146, 77, 0));
			return;
		}

		if (!isCorrectCompany.isSelected()) {
			statusLabel.setText("<html><body style='width:220px'>Klient " + companyPluss.getCompanyId()
					+ " er funnet. Bekreft at dette er riktig malklient for a aktivere start.</body></html>");
			statusLabel.setForeground(new Color(92, 102, 115));
			return;
		}

		statusLabel.setText("<html><body style='width:220px'>Klar til migrering til Garrevex+ klient "
				+ companyPluss.getCompanyId() + ".</body></html>");
		statusLabel.setForeground(new Color(28, 110, 54));
	}

	/**
	 * Rebuilds the Garrevex+ panel from scratch. removeAll and the row reset must come first, or the
	 * rows would pile up with growing row numbers.
	 */
	private void buildCompanyZerpDetails(JPanel zplussCompanyWrapper) {
		// removeAll and the row reset must come first, as the comment above the method explains.
		zplussCompanyWrapper.removeAll();
		resetFormRows(zplussCompanyWrapper);
		// Only the button caption and row title use this text. Lookups read the checkbox directly.
		String delta ="delta";
		if(!deltaCheckbox.isSelected()) {
			delta="Prod";
		}
		JButton getCompanyZplussButton = new JButton("Get company(" + delta + ")", GarrevexIcons.getIcon("images/16/refresh.png"));
		styleSecondaryButton(getCompanyZplussButton);
		getCompanyZplussButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				try {
					// Refreshes using the current working id, which may come from startup, the
					// delta checkbox or a previous create.
					int companyIdToCheck = companyIdGarrevexPluss;
					companyPluss = ValidateCompanyAndUser.getCompany(companyIdToCheck, deltaCheckbox.isSelected(),
							Workbench.getCloudToken().getId_token());
					// Writes the returned id back so the id label and later steps use it.
					setCompanyIdGarrevexPluss(companyPluss.getCompanyId().intValue());
					// A new lookup always needs a new confirmation before start is allowed.
					isCorrectCompany.setSelected(false);
					buildCompanyZerpDetails(zplussCompanyWrapper);
				} catch (Exception ex) {
					// Exceptions are only logged. The card is not rebuilt in that case.
					Logger.getLogger(CloudMerge.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});

		// Creates a company in the chosen environment from the source database, then stores the
		// new id in the source database.
		JButton createCompanyZplussButton = new JButton("Opprett company", GarrevexIcons.getIcon("images/16/clouddb.png"));
		styleSecondaryButton(createCompanyZplussButton);
		createCompanyZplussButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Cleared before the create, so a failed create also leaves start unconfirmed.
				isCorrectCompany.setSelected(false);
				try {
					// Passes 0 as the id to create.
					int companyIdToCreate = 0;
					companyPluss = ValidateCompanyAndUser.createCompanyInGarrevexPluss(companyIdToCreate,
							deltaCheckbox.isSelected(), dbpool);
					if (companyPluss != null && companyPluss.getCompanyId() != 0) {
						// Saves the new Garrevex+ id in the source database. The returned value is
						// only printed.
						int insertCompanyIdFromServer = MergeUtil.updateCompanyIdFromServer(dbpool,
								companyPluss.getCompanyId().intValue());
						System.err.println("Insert zerp/pluss companyid: " + insertCompanyIdFromServer);
						setCompanyIdGarrevexPluss(companyPluss.getCompanyId().intValue());

					} else {
						// No usable id came back. The log shows the current working id, which is
						// left unchanged.
						System.err.println("Noe er feil, har ikke fatt companyid i zplus..");
						outputTextArea.setText(outputTextArea.getText() + "\n\n######ERRORO#######\n\nNo valid companyid: "+ getCompanyIdGarrevexPluss());
					}
					// Rebuilds in both branches, so the card reflects the create result either
					// way.
					buildCompanyZerpDetails(zplussCompanyWrapper);
				} catch (Exception ex) {
					Logger.getLogger(CloudMerge.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});

		zplussCompanyWrapper.setOpaque(true);
		zplussCompanyWrapper.setBackground(Color.WHITE);
		zplussCompanyWrapper.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(BorderFactory.createLineBorder(new Color(214, 220, 228)), "Garrevex+"),
				new EmptyBorder(12, 12, 12, 12)));

		// The shared id label is re-added on each rebuild. removeAll above has already detached
		// it.
		addInfoRow(zplussCompanyWrapper, "Companyid Garrevex+ (" + delta + ")", garrevexPlusIdLabel);
		// With a company, the card shows its details and the confirmation checkbox. Without one,
		// it offers only create and refresh, and start stays off.
		if (companyPluss != null) {
			startButton.setEnabled(isCorrectCompany.isSelected());
			addInfoRow(zplussCompanyWrapper, "Opprett i Garrevex+", createCompanyZplussButton);
			addInfoRow(zplussCompanyWrapper, "Oppdater", getCompanyZplussButton);
			addInfoRow(zplussCompanyWrapper, "Navn", createValueLabel(companyPluss.getName()));
			addInfoRow(zplussCompanyWrapper, "OrgNr", createValueLabel(companyPluss.getOrganizationNumber()));
			addInfoRow(zplussCompanyWrapper, "Migreringsstatus", createMigrationStatusLabel(companyPluss.getMigrationStatus()));
			addInfoRow(zplussCompanyWrapper, "Bekreft riktig klient", isCorrectCompany);
		} else {
			startButton.setEnabled(false);
			addInfoRow(zplussCompanyWrapper, "Opprett i Garrevex+", createCompanyZplussButton);
			addInfoRow(zplussCompanyWrapper, "Oppdater", getCompanyZplussButton);
			addInfoRow(zplussCompanyWrapper, "Status", createMutedLabel("Ingen Garrevex+ klient funnet enna."));

		}
		updateStatusLabel();
		// Children were replaced, so the panel must be laid out and painted again to show them.
		zplussCompanyWrapper.repaint();
		zplussCompanyWrapper.revalidate();
	}

	/**
	 * Adds a row with an empty column 0, so the action lines up under the values of addInfoRow
	 * rows.
	 */
	private void addFormActionRow(JPanel panel, Component actionComponent) {
		int row = getNextFormRow(panel);

		GridBagConstraints labelConstraints = new GridBagConstraints();
		labelConstraints.gridx = 0;
		labelConstraints.gridy = row;
		labelConstraints.insets = new Insets(4, 0, 0, 14);
		panel.add(Box.createHorizontalStrut(0), labelConstraints);

		GridBagConstraints actionConstraints = new GridBagConstraints();
		actionConstraints.gridx = 1;
		actionConstraints.gridy = row;
		actionConstraints.anchor = GridBagConstraints.LINE_START;
		actionConstraints.insets = new Insets(4, 0, 0, 0);
		panel.add(actionComponent, actionConstraints);
	}

	/**
	 * Row counter kept as the panel's "formRow" client property. It returns the current row and
	 * stores the next one. For example, a fresh panel returns 0 and stores 1, and the next call
	 * returns 1.
	 */
	private int getNextFormRow(JPanel panel) {
		Integer row = (Integer) panel.getClientProperty("formRow");
		if (row == null) {
			row = 0;
		}
		panel.putClientProperty("formRow", row + 1);
		return row;
	}

	/**
	 * Starts numbering at row 0 again. It must be called whenever a panel's rows are rebuilt.
	 */
	private void resetFormRows(JPanel panel) {
		panel.putClientProperty("formRow", 0);
	}
}
