/*
 * Runs the statements of a password-protected .zsql file against the database of each selected
 * work-list client and collects a per-client report. The flow is a chain of confirmations: a
 * warning question, a file chooser limited to .zsql files, a password prompt, and then, inside a
 * progress task, a dialog that shows the file's message and query before anything executes.
 * Cancelling at any step ends the action. The query is split into statements that run one by one
 * over one raw connection per client, and every outcome goes into a single report that becomes the
 * completion message.
 */
package com.garrevex.olfi.modules.agency.ui.worklist;

import com.jidesoft.swing.MultilineLabel;
import com.garrevex.core.progress.ProgressRunnable;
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

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.border.EmptyBorder;

    class RunZsqlAction extends AbstractAction {

        final AgencyClientWorkListMenu outer;


        RunZsqlAction(AgencyClientWorkListMenu outer, String text, Icon icon) {super(text, icon);
            this.outer = outer;
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            if (QuestionDialogHelper.showQuestionMessageBox(outer.component.table.getView(), "Kjør zsql?", "ZSQL filer går utenom sikkerhetsnettet i Garrevex og kan som følger ødelegge data.\n\nSørg for at filen du kjører er generert av noen du stoler på og er ment til å kjøres på de merkede klientene!\n\nØnsker du å fortsette?")) {
                // An anonymous FileChooserAction is built and invoked immediately with the same
                // event, so the chooser opens right away; its instance initializer configures it
                // before that call.
                new FileChooserAction("zsqlBrowse") {

                    {//Constructor for anonymous class
                        // Open mode, not save. The filter lets directories through so the user can
                        // navigate, and otherwise accepts only files whose extension is zsql,
                        // ignoring case.
                        setSaveDialog(false);
                        setFileFilter(new javax.swing.filechooser.FileFilter() {
                            @Override
                            public boolean accept(File f) {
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
                        // The superclass shows the chooser; isResultApproved and getSelectedFile
                        // only carry a result after this call.
                        super.actionPerformed(e);
                        if (isResultApproved()) {
                            String showPasswordInputBox = InputBox.showPasswordInputBox("Passord", "Fyll inn passord for fil");
                            // Null means the password prompt was cancelled, which ends the action.
                            if (showPasswordInputBox != null) {
                                ZProgressDialog dialog = MessageBox.createProgressBar("Synkroniserer");
                                dialog.setDialogIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                dialog.setBannerIcon(GarrevexIcons.getIcon("images/32/garrevex_web.png"));
                                dialog.addTask(new ProgressRunnable(dialog) {

                                    @Override
                                    public void run() {
                                        // The file is read inside the task, so read and parse
                                        // errors land in the outer catch and appear as an error
                                        // message in the progress dialog.
                                        File f = getSelectedFile();
                                        setProgressText("Leser fil");

                                        if (showPasswordInputBox != null) {
                                            try {
                                                ZSqlService.ZSql fromBytes = ZSqlService.fromBytes(FileUtil.readBytes(f));
                                                // The typed password must equal the one stored in
                                                // the parsed file. Otherwise nothing is shown or
                                                // run, and the dialog reports a wrong password.
                                                if (fromBytes.getPassword().equals(showPasswordInputBox)) {
                                                    StandardDialog<Boolean> standardDialog = new StandardDialog<>("Bekreft kjøring", null, GarrevexIcons.getIcon("images/32/question.png"));
                                                    // The value starts as false, so closing the dialog
                                                    // or pressing abort means do not run; only the
                                                    // affirmative button sets true before disposing.
                                                    standardDialog.setExitValue(false);
                                                    MultilineLabel multilineLabel = new MultilineLabel("Ønsker du å kjøre følgende?\n\nMelding fra fil:\n" + fromBytes.getMessage() + "\n\nSpørring:\n" + fromBytes.getQuery());
                                                    multilineLabel.setBorder(new EmptyBorder(20, 20, 20, 20));
                                                    ScrollPane scrollPane = new ScrollPane(multilineLabel);
                                                    // The fixed preferred size plus scrolling keeps long
                                                    // queries readable without the dialog growing.
                                                    scrollPane.setPreferredSize(new Dimension(640, 480));
                                                    standardDialog.setView(scrollPane);
                                                    standardDialog.addAffirmativeButton(new AbstractOkAction() {
                                                        @Override
                                                        public void actionPerformed(ActionEvent e) {
                                                            standardDialog.setExitValue(true);
                                                            standardDialog.dispose();
                                                        }

                                                    });
                                                    standardDialog.addDefaultAbortButton();
                                                    if (standardDialog.showDialogInCenter()) {
                                                        StringBuilder report = new StringBuilder(1000);
                                                        // The selection is read here, after all
                                                        // confirmations, so it is the set of rows selected
                                                        // when the user confirmed.
                                                        List<AgencyWorkListDisplayModel> camels = outer.component.table.getRowManager().getSelectedRows();
                                                        for (AgencyWorkListDisplayModel m : camels) {
                                                            // Splits at a semicolon followed by optional
                                                            // whitespace and then a carriage return, line feed
                                                            // or §, consuming the separator. For example,
                                                            // "UPDATE a SET x=1;\nDELETE FROM b" becomes two
                                                            // statements, while a semicolon with no line break
                                                            // after it stays inside one statement.
                                                            String[] queries = fromBytes.getQuery().split(";\\s*[\r\n§]");
                                                            // An unreachable database gets a no-connection line
                                                            // and is skipped without trying to connect.
                                                            if (m.isDatabaseUnreachable()) {
                                                                report.append(AgencyHelper.toHumanReadable(m) + "\n\tIngen tilkobling").append("\n");

                                                            } else {
                                                                // One raw connection per client, closed by
                                                                // try-with-resources after all its statements. If
                                                                // the connection cannot be obtained, the error is
                                                                // reported for that client only and the loop moves
                                                                // on.
                                                                try (Connection rawConnection = AgencyRemoteService.getRawConnection(m.getModel().getClientModel().getDatabase())) {
                                                                    for (String q : queries) {
                                                                        // Each statement gets its own Statement object. An
                                                                        // SQLException on one statement is reported, and the
                                                                        // remaining statements still run on the same
                                                                        // connection.
                                                                        try (Statement createStatement = rawConnection.createStatement()) {
                                                                            System.err.println("kjører: " + q);
                                                                            // executeUpdate returns the affected row count,
                                                                            // which the report shows as the number of changes
                                                                            // made.
                                                                            int executeUpdate = createStatement.executeUpdate(q);
                                                                            report.append("\n" + AgencyHelper.toHumanReadable(m) + "\n\tEndringer utført: " + executeUpdate);
                                                                        } catch (SQLException ex) {
                                                                            report.append(AgencyHelper.toHumanReadable(m) + "\n\tFeil: " + ex.getMessage());
                                                                        }
                                                                    }

                                                                } catch (SQLException ex) {
                                                                    report.append(AgencyHelper.toHumanReadable(m) + "\n\tFeil: " + ex.getMessage());
                                                                }
                                                            }

                                                        }
                                                        // The whole report is handed over as one completion
                                                        // message after every client has been processed.
                                                        addCompletionMessage(report.toString());
                                                    }
                                                } else {
                                                    addErrorMessage("Feil passord");
                                                }
                                            } catch (Exception ex) {
                                                // Catches failures from reading, parsing and the
                                                // confirmation dialog; SQL errors are caught per
                                                // client inside the loop, so they do not end the run
                                                // here.
                                                addErrorMessage("Feil under behandling av " + f.getAbsolutePath() + ": " + ex.getMessage(), ex);
                                            }
                                        }

                                    }
                                });
                                dialog.showDialog();

                            }
                        }
                    }
                }.actionPerformed(e);
            }
        }
    }
