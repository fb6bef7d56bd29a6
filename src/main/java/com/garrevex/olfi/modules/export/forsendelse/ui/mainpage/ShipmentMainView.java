/*
 * Builds the main screen of the shipment module: a horizontal split with a floor-style tabbed pane
 * on one side and a shared document viewer on the other. Three tabs list repository nodes under
 * fixed paths: the outbox, processed shipments filtered by a from/to date pair, and global jobs.
 * The shipment tables receive documentViewer so they can open rows in it, and the global-jobs
 * table opens rows there through its own open hook. When no document is open, the viewer's welcome
 * panel offers creation dialogs, a report and a purge of old processed shipments, which reloads
 * the processed tab by clicking the button kept in showProcessedJobs.
 */
package com.garrevex.olfi.modules.export.forsendelse.ui.mainpage;

import com.garrevex.gui.dialog.ZDialog;
import com.jidesoft.combobox.DateExComboBox;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.pane.FloorTabbedPane;
import com.jidesoft.swing.JideButton;
import com.garrevex.cms.actions.DeleteNodeAction;
import com.garrevex.cms.viewer.DocumentViewer;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.dataObjects.rep_nodeObject;
import com.garrevex.db.jData;
import com.garrevex.efaktura.forsendelse.CreateEfakturaFromCustomersDialog;
import com.garrevex.gui.components.ErrorPanel;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.WelcomePanel;
import com.garrevex.gui.components.ZPanel;
import com.garrevex.gui.components.buttonpanel.ToolBar;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.model.InputDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableFunctionManagerSelectionData;
import com.garrevex.gui.utilities.InputBox;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.SpringUtilities;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.report.ui.report.ReportDialog;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.ehfshipmentsfromcustomers.CreateEHFFromCustomersDialog;
import com.garrevex.olfi.modules.export.forsendelse.ui.creation.emaishipmentsfromcustomers.ShowEMailJobGenerator;
import com.garrevex.olfi.modules.export.forsendelse.ui.mainpage.shipmenttable.ShipmentTableBuilder;
import com.garrevex.olfi.modules.export.forsendelse.wizard.EditJobWizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

/**
 * Split pane that holds the tabs and the document viewer; its divider is positioned once, on the
 * first paint.
 */
public class ShipmentMainView extends SplitPane {
    /**
     * False until the first paintComponent call; it keeps the divider placement from running more
     * than once.
     */
    private boolean inited = false;

    private final FloorTabbedPane tabbedPane;
    /**
     * One viewer instance is passed to the outbox and processed tables and used by the global-jobs
     * open hook, so opening a row in any tab replaces what it shows.
     */
    private final DocumentViewer documentViewer;

    public ShipmentMainView() {
        super(SplitPane.HORIZONTAL_SPLIT);

        // Tab headers are built through createButton, so overriding it makes every tab a
        // left-aligned toolbox-style FloorButton.
        tabbedPane = new FloorTabbedPane() {
            @Override
            protected AbstractButton createButton(Action action) {
                return new FloorButton(action);
            }
        };
        tabbedPane.setSteps(1);     //animasjon

        // buildClosedPanel supplies what the viewer shows while no document is open: a welcome
        // text plus five actions for creating shipments, reporting and purging.
        documentViewer = new DocumentViewer("Forsendelser", false, false) {
            @Override
            public Component buildClosedPanel() {
                return new WelcomePanel(
                        "Garrevex forsendelsesmodul",
                        "Eksportering av data",
                        "I forsendelsesmodulen finner du Garrevex sine eksportjobber.\n" +
                                "\n" +
                                "En eksportjobb består av 2 separerte oppskrifter. En oppskrift på hvordan dataen skal behandles, og" +
                                " en oppskrift på hvor den skal leveres til." +
                                " Vi støtter levering til Filsystemet, FTP og epost.",
                        GarrevexIcons.getIcon("images/32/import.png"),
                        new Action[]{
                                new ShowEMailJobGenerator(),
                                new AbstractAction("Opprett EHF fakturaforsendelser") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        new CreateEHFFromCustomersDialog().showDialogInCenter();
                                    }
                                },
                                new AbstractAction("Opprett eFaktura fakturaforsendelser") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        new CreateEfakturaFromCustomersDialog().showDialogInCenter();
                                    }
                                },
                                new AbstractAction("Rapport") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        new ReportDialog().showDialogInCenter();
                                    }
                                },
                                new AbstractAction("Slett gamle utførte forsendeler") {
                                    @Override
                                    public void actionPerformed(ActionEvent e) {
                                        // The purge asks for a single cutoff date; rows created
                                        // before it are deleted.
                                        final InputDialog d = InputBox.createInputBox("Datoutvalg");
                                        Calendar c = Calendar.getInstance();
                                        c.setTime(new Date());
                                        // The cutoff defaults to the same moment one year back, so
                                        // accepting the dialog unchanged removes processed
                                        // shipments older than twelve months.
                                        c.add(Calendar.YEAR, -1);
                                        final DateExComboBox createDateExComboBox = ShipmentMainView.this.createDateExComboBox(c.getTime());
                                        d.addInputField("Slett eldre enn: ", createDateExComboBox);
                                        // Anything but OK leaves the repository untouched and
                                        // opens no progress dialog.
                                        if (d.showDialog() == ZDialog.OK) {
                                            ZProgressDialog createProgressBar = MessageBox.createProgressBar("Sletter gamle forsendelser");
                                            // The deletion runs as a task of the progress dialog,
                                            // which reports progress text and a completion
                                            // message.
                                            createProgressBar.addTask(new ProgressRunnable(createProgressBar) {
                                                @Override
                                                public void run() {
                                                    setProgressText("Sletter historikk");
                                                    jData sql = new jData();
                                                    try {
                                                        // Only rows of TYPE 'FILE' whose PATH starts with
                                                        // the processed folder and whose CREATED lies
                                                        // strictly before the cutoff match;
                                                        // Timestamp.toString renders the cutoff as a
                                                        // yyyy-mm-dd hh:mm:ss.fffffffff literal.
                                                        String queyr = "delete from rep_node where PATH LIKE '/garrevexRoot/forsendelse/processed%' AND TYPE = 'FILE' and CREATED < '" + new Timestamp(createDateExComboBox.getDate().getTime()) + "'";
                                                        System.out.println(queyr);
                                                        // The update count is the number of deleted rows and
                                                        // goes straight into the completion message, so zero
                                                        // means nothing was older than the cutoff.
                                                        int queryUpdateInt = sql.queryUpdateInt(queyr);
                                                        addCompletionMessage("Det ble slettet " + queryUpdateInt + " jobber");
                                                    } finally {
                                                        // The finally block closes the connection even when
                                                        // the delete throws.
                                                        sql.close();
                                                    }
                                                    // Clicking the processed tab's Vis button rebuilds
                                                    // that table with its current date fields, so purged
                                                    // rows disappear from the view.
                                                    showProcessedJobs.doClick();
                                                }
                                            });
                                            createProgressBar.showDialog();
                                        }
                                    }
                                },
                        });
                    }
        };

        // The outbox tab loads its rows once, here at construction, with no date filter.
        tabbedPane.addTab("Utboks", GarrevexIcons.getIcon("images/16/earth.png"), ShipmentTableBuilder.createShipmentTable(ShipmentTableBuilder.createShipmentRows("/garrevexRoot/forsendelse/outbox"), "/garrevexRoot/forsendelse/outbox", documentViewer, "shipmentOutboxTable").getView());
        tabbedPane.addTab("Utførte forsendelser", GarrevexIcons.getIcon("images/16/shipmentcompleted.png"), createProcessedView());
        tabbedPane.addTab("Globale forsendelser", GarrevexIcons.getIcon("images/16/singpost.png"), createGlobalJobView());

        add(tabbedPane);
        add(documentViewer);
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Later paints skip this block, so a divider the user has moved is not reset.
        if (!inited) {
            inited = true;
            setDividerLocation(0, 350);
        }
        super.paintComponent(g);
    }

    /**
     * Builds the global-jobs tab: a toolbar link for creating a job above a table of the nodes
     * under the globaljobs path, with the table's open, insert and delete hooks wired to the
     * viewer, the wizard and DeleteNodeAction.
     */
    private JComponent createGlobalJobView() {
        final ZPanel zPanel = new ZPanel();

        ToolBar toolBar = new ToolBar();

        // One action backs both the toolbar link and the table's insert hook, so both show the
        // same name and icon and open the wizard on a new empty ExportJob.
        final AbstractAction createJobAction = new AbstractAction("Opprett global jobb", GarrevexIcons.getIcon("images/16/magic-wand.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                EditJobWizard.showCreateGlobalJobDialog(new ExportJob());
            }
        };

        ((JideButton) toolBar.add(new JideButton(createJobAction))).setButtonStyle(JideButton.HYPERLINK_STYLE);


        final GarrevexTable<rep_nodeObject> createTable = ShipmentTableBuilder.createShipmentJobTable(ShipmentTableBuilder.createShipmentJobRows("/garrevexRoot/forsendelse/globaljobs"), "/garrevexRoot/forsendelse/globaljobs");
        // The inner action only lends its name and icon through getValue; its actionPerformed is
        // empty, and the real work is done in beforeRunnable.
        createTable.getFunctionManager().setDefaultOpenActionFactory(new GarrevexTableDefaultActionFactory<rep_nodeObject>() {

            Action action = new AbstractAction("Vis jobb", GarrevexIcons.getIcon("images/16/edit.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return action.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData) {
                // With no focused row nothing is opened; otherwise the job node is shown in the
                // shared viewer.
                rep_nodeObject selectedObject = rowData.getFocusedRow();
                if (selectedObject != null) {
                    documentViewer.openDocument(selectedObject);
                }
                // All work is finished above; the runnable and after hooks of this factory are
                // empty.
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, ProgressWorker prog) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, Runnable afterRunnableRun) {
            }
        });


        // Insert from the table runs createJobAction directly; passing null is harmless because
        // that action ignores its event.
        createTable.getFunctionManager().setDefaultInsertActionFactory(new GarrevexTableDefaultActionFactory<rep_nodeObject>() {
            @Override
            public Object getValue(String key) {
                return createJobAction.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData) {
                createJobAction.actionPerformed(null);
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, ProgressWorker prog) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, Runnable afterRunnableRun) {
            }
        });

        // Delete through this factory removes every selected row in one DeleteNodeAction call; an
        // empty selection does nothing.
        createTable.getFunctionManager().setDefaultDeleteActionFactory(new GarrevexTableDefaultActionFactory<rep_nodeObject>() {

            Action action = new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            };

            @Override
            public Object getValue(String key) {
                return action.getValue(key);
            }

            @Override
            public boolean isWithProgress() {
                return false;
            }

            @Override
            public boolean beforeRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData) {
                final List<rep_nodeObject> selectedObjects = rowData.getSelectedObjects();
                if (!selectedObjects.isEmpty()) {
                    new DeleteNodeAction(selectedObjects.toArray(new rep_nodeObject[selectedObjects.size()])).actionPerformed(null);
                }
                return false;
            }

            @Override
            public Runnable getRunnableForRows(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, ProgressWorker prog) {
                return null;
            }

            @Override
            public void afterRunnable(GarrevexTableFunctionManagerSelectionData<rep_nodeObject> rowData, Runnable afterRunnableRun) {
            }
        });

        // This second delete path reads the selection from the row manager and, unlike the
        // factory, forwards the triggering event to DeleteNodeAction.
        createTable.getFunctionManager().setDefaultDeleteAction(new AbstractAction("Slett", GarrevexIcons.getIcon("images/16/garbage.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                final List<rep_nodeObject> selectedRows = createTable.getRowManager().getSelectedRows();
                if (!selectedRows.isEmpty()) {
                    new DeleteNodeAction(selectedRows.toArray(new rep_nodeObject[selectedRows.size()])).actionPerformed(e);
                }
            }
        });

        zPanel.add(toolBar, BorderLayout.NORTH);

        zPanel.add(createTable.getView());
        return zPanel;
    }

    /**
     * Assigned in createProcessedView and clicked by the purge action to reload the processed
     * table.
     */
    private JButton showProcessedJobs;

    /**
     * Any exception while building this tab is printed and replaced by an ErrorPanel, so the rest
     * of the view still appears.
     */
    private JComponent createProcessedView() {
        try {
            final ZPanel wrapper = new ZPanel();
            final ZPanel tableWrapper = new ZPanel();

            final ZPanel selectionWrapper = new ZPanel(new SpringLayout());

            selectionWrapper.add(new JLabel("Fra Dato: "));

            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(System.currentTimeMillis());
            // The from date defaults to one month before now; the to date starts as null.
            c.add(Calendar.MONTH, -1);
            final DateExComboBox fromDate = createDateExComboBox(c.getTime());
            fromDate.setPreferredSize(new Dimension(150, 20));
            selectionWrapper.add(fromDate);

            selectionWrapper.add(new JLabel("Til Dato: "));
            final DateExComboBox toDate = createDateExComboBox(null);
            toDate.setPreferredSize(new Dimension(150, 20));
            selectionWrapper.add(toDate);

            // The empty label fills the first cell of the third row so the button lands in the
            // second column; six children fill the 3 x 2 grid as label, from date, label, to date,
            // blank, button.
            selectionWrapper.add(new JLabel(""));   // tom
            showProcessedJobs = (JButton) selectionWrapper.add(new JButton(new AbstractAction("Vis",
                    GarrevexIcons.getIcon("images/16/refresh.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Each click removes the old table and builds a new one from the current date
                    // fields instead of filtering the existing rows.
                    tableWrapper.removeAll();
                    System.out.println("toDate2: " + toDate.getDate());
                    String ROOT = "/garrevexRoot/forsendelse/processed";
                    tableWrapper.add(ShipmentTableBuilder.createShipmentTable(
                            ShipmentTableBuilder.createShipmentRows(ROOT, fromDate.getDate(), toDate.getDate()),
                            ROOT, documentViewer, "shipmentProcessedTable"
                    ).getView());
                    // updateUI makes the wrapper pick up the replaced child after removeAll and
                    // add.
                    tableWrapper.updateUI();
                }
            }));


            SpringUtilities.makeCompactGrid(selectionWrapper, 3, 2, 2, 2, 15, 2);

            // The first load uses the default dates, which gives the same result as clicking Vis
            // before either field is changed.
            final String ROOT = "/garrevexRoot/forsendelse/processed";
            tableWrapper.add(
                    ShipmentTableBuilder.createShipmentTable(
                            ShipmentTableBuilder.createShipmentRows(ROOT, fromDate.getDate(), toDate.getDate()),
                            ROOT, documentViewer, "shipmentProcessedTable"
                    ).getView());

            wrapper.add(UiUtils.wrapInBorderLayoutPanels(selectionWrapper), BorderLayout.NORTH);
            wrapper.add(tableWrapper);

            return wrapper;
        } catch (Exception e) {
            e.printStackTrace();
            return new ErrorPanel(e);
        }
    }


    /**
     * Creates a date picker whose model accepts dates from the first day of 2006 to the last day
     * of 2030, showing both date and time in the default locale, and sets the given value last.
     */
    private DateExComboBox createDateExComboBox(Date value) {
        DefaultDateModel model = new DefaultDateModel();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.YEAR, 2030);
        // For 2030 getActualMaximum gives day 365, the last day of that non-leap year; the time of
        // day stays at the current time.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMaximum(Calendar.DAY_OF_YEAR));
        model.setMaxDate(c);
        c.set(Calendar.YEAR, 2006);
        // getActualMinimum gives day 1, so the minimum becomes the first day of 2006.
        c.set(Calendar.DAY_OF_YEAR, c.getActualMinimum(Calendar.DAY_OF_YEAR));
        model.setMinDate(c);
        DateExComboBox dateExComboBox = new DateExComboBox(model);
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, 2000);
        cal.set(Calendar.MONTH, Calendar.SEPTEMBER);
        cal.set(Calendar.DAY_OF_MONTH, 30);
        // The prototype value is used only to size the combo box width, not as its content.
        dateExComboBox.setPrototypeDisplayValue(cal);
        Calendar currentDate = Calendar.getInstance();
        dateExComboBox.setCalendar(currentDate);
        dateExComboBox.setTimeDisplayed(true);
        dateExComboBox.setLocale(Locale.getDefault());
        // The value is applied after setCalendar, so it replaces the current date the calendar
        // starts with.
        dateExComboBox.setDate(value);
        return dateExComboBox;
    }


    /**
     * Tab header button used by the tabbed pane; it implements UIResource and uses toolbox style
     * with left-aligned text.
     */
    private static class FloorButton extends JideButton implements UIResource {

        public FloorButton(Action a) {
            super(a);
            setButtonStyle(JideButton.TOOLBOX_STYLE);
            setHorizontalAlignment(SwingConstants.LEFT);
        }
    }
}
