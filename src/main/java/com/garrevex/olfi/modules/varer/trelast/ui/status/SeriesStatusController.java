/*
 * Shows production series as a vertical split: a table of series headers in a date range on top,
 * and tabs with the produced lines and production halts of the selected series below. Selection
 * changes are debounced: each event stamps lastSelectionEvent and starts a thread that sleeps 200
 * ms, and only the last event applies its row. The detail tables read selectedSeries in
 * initializeRows, so setting it and then refreshing reloads them, and null gives empty tables. A
 * vertical menu group offers a refresh and a date-range dialog; both clear the selection and
 * refresh all three tables.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.grid.TableCustomizer;
import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.dataObjects.trelast_seriefeilObject;
import com.garrevex.dataObjects.trelast_seriehodeObject;
import com.garrevex.dataObjects.trelast_serielinjeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.components.SplitPane;
import com.garrevex.gui.components.TabbedPane;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class SeriesStatusController extends SplitMenuView {

    private final SplitPane mainSplitter = new SplitPane("SeriesStatusControllerSplitter", JSplitPane.VERTICAL_SPLIT);
    private final TabbedPane tabController = new TabbedPane("SeriesStatusController");
    /**
     * Default start is now minus 1000*60*60*24*7 = 604,800,000 ms (seven days); the product stays
     * below the int limit of 2,147,483,647.
     */
    private Date fromDate = new Date(System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 7);
    /**
     * Default end is one day ahead of construction time, 86,400,000 ms.
     */
    private Date toDate = new Date(System.currentTimeMillis() + 1000 * 60 * 60 * 24);
    /**
     * Shared between the debounce threads, the menu actions and the detail tables' initializeRows;
     * null means no series, and the detail tables then load empty lists.
     */
    private trelast_seriehodeObject selectedSeries = null;
    private final SeriesTable seriesTable = new SeriesTable();
    private final SeriesLineTable seriesLineTable = new SeriesLineTable();
    private final SeriesHaltTable seriesHaltTable = new SeriesHaltTable();
    /**
     * Time in milliseconds of the latest selection event; a debounce thread compares it with its
     * own copy to tell whether a newer event came in.
     */
    private long lastSelectionEvent = 0;
    /**
     * Makes the divider be placed only on the first paint.
     */
    private boolean inited = false;

    public SeriesStatusController() {
        super("SeriesStatusController");
        setView(mainSplitter);
        mainSplitter.add(seriesTable);
        tabController.addTab("Produserte varer", GarrevexIcons.getIcon("images/16/box_new.png"), seriesLineTable);
        tabController.addTab("Stopp i produksjonen", GarrevexIcons.getIcon("images/16/stop.png"), seriesHaltTable);
        mainSplitter.add(tabController);

        seriesTable.addTableCustomizer(new TableCustomizer() {
            @Override
            public void customize(JTable jtable) {
                // Only one series can be selected, so getSelectedObject refers to a single row.
                jtable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                jtable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                    @Override
                    public void valueChanged(ListSelectionEvent e) {
                        // The stamp is set before the debounce starts, so the countdown started
                        // below copies this exact value.
                        lastSelectionEvent = System.currentTimeMillis();
                        try {
                            trelast_seriehodeObject selectedObject = seriesTable.getSelectedObject();
                            startSelectionCountDown(selectedObject);
                        } catch (NotFoundException ex) {
                            selectedSeries = null;
                            seriesLineTable.refresh();
                            seriesHaltTable.refresh();
                        }
                    }

                    // only applies the selection if no newer selection event arrived within the delay
                    private void startSelectionCountDown(trelast_seriehodeObject selectedObject) {
                        // Example: events at t=0 and t=100 ms start two threads; the first wakes
                        // at 200, sees 100 instead of 0 and skips; the second wakes at 300 and
                        // applies its row.
                        long lastEvent = lastSelectionEvent;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // If the sleep is interrupted, the check below still runs
                                    // early.
                                    Thread.sleep(200);
                                } catch (InterruptedException ex) {
                                }
                                if (lastEvent == lastSelectionEvent) {
                                    // Runs on the background thread: the field is set first so
                                    // that both refreshes load rows for the new series.
                                    selectedSeries = selectedObject;
                                    seriesLineTable.refresh();
                                    seriesHaltTable.refresh();
                                }
                            }
                        }).start();
                    }
                });
            }
        });

        this.
                addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
                        new Action[]{new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The selection is cleared before the refreshes, so the detail tables
                            // come back empty while the series table reloads.
                            selectedSeries = null;
                            seriesTable.refresh();
                            seriesLineTable.refresh();
                            seriesHaltTable.refresh();
                            updateUI();
                        }
                    }, new AbstractAction("Endre utvalg", GarrevexIcons.getIcon("images/16/calendar.png")) {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            final StandardDialog standardDialog = new StandardDialog("Velg fra og til dato",
                                    "Sett opp utvalg for rapporten", GarrevexIcons.getIcon("images/32/calendar.png"));
                            
                            JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
                            // Both choosers start at the current fromDate and toDate, so reopening
                            // the dialog shows the range in use.
                            final DateChooserPanel from = createDateChooserPanel(fromDate);
                            jPanel.setBackground(Color.white);
                            from.setBorder(BorderFactory.createTitledBorder("Fra dato"));
                            final DateChooserPanel to = createDateChooserPanel(toDate);
                            to.setBorder(BorderFactory.createTitledBorder("Til dato"));
                            jPanel.add(from);
                            jPanel.add(to);
                            standardDialog.setView(jPanel);
                            standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // Only this button changes the range; the abort button leaves
                                    // both dates and the selection as they were.
                                    selectedSeries = null;
                                    fromDate = from.getSelectedDate();
                                    toDate = to.getSelectedDate();
                                    seriesTable.refresh();
                                    seriesLineTable.refresh();
                                    seriesHaltTable.refresh();
                                    // All three tables reload: the series list with the new range,
                                    // the detail tables empty because the selection was cleared.
                                    updateUI();
                                    standardDialog.dispose();
                                }
                            });
                            standardDialog.addDefaultAbortButton();
                            standardDialog.showDialogInCenter();
                        }
                    }
                        }
        );

    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        // The divider is set to half the height on the first paint, when the component has a size;
        // in the constructor the height would still be 0.
        if (!inited) {
            mainSplitter.setDividerLocation(0, getSize().height / 2);
            inited = true;
        }
    }

    /**
     * Returns a chooser with the time shown, the given date preselected, and no OK, None or Today
     * buttons.
     */
    private DateChooserPanel createDateChooserPanel(Date selectedDate) {
        DefaultDateModel model = new DefaultDateModel();
        DateChooserPanel dateChooserPanel = new DateChooserPanel(model) {
            @Override
            protected AbstractButton createButton(String name, String description) {
                AbstractButton createButton = super.createButton(name, description);
                // Any button whose name is "ok", in any case, is created hidden, in addition to
                // setShowOKButton(false) below.
                createButton.setVisible(!name.equalsIgnoreCase("ok"));
                return createButton;
            }

        };

        Calendar currentDate = Calendar.getInstance();
        // The date is copied into a new Calendar, so the chooser does not keep a reference to the
        // field's Date.
        currentDate.setTime(selectedDate);
        dateChooserPanel.setSelectedCalendar(currentDate);
        dateChooserPanel.setShowOKButton(false);
        dateChooserPanel.setTimeDisplayed(true);
        dateChooserPanel.setShowOKButton(false);
        dateChooserPanel.setShowNoneButton(false);
        dateChooserPanel.setShowTodayButton(false);
        return dateChooserPanel;
    }

    class SeriesTable extends BeanTable<trelast_seriehodeObject> {

        public SeriesTable() {
            super("SeriesTable", new trelast_seriehodeObject());
        }

        @Override
        public List<trelast_seriehodeObject> initializeRows() {
            DBService dBService = new DBService(trelast_seriehodeObject.class);
            // A series is listed only when it lies entirely inside the range: it starts at or
            // after fromDate and ends at or before toDate. The values are written in
            // Timestamp.toString form, e.g. "2024-01-01 00:00:00.0".
            String sql = "FRA_TID >= '" + new Timestamp(fromDate.getTime()) + "' AND TIL_TID <= '" + new Timestamp(toDate.getTime()) + "'";
            dBService.addPersistentWhere(sql);
            dBService.setOrderType(1);
            // Turns off the row limit, so all matching series are loaded.
            dBService.useLimit(false);
            return dBService.getAll(false).getLinjer();
        }

    }

    class SeriesLineTable extends BeanTable<trelast_serielinjeObject> {

        public SeriesLineTable() {
            super("SeriesLineTable", new trelast_serielinjeObject());
        }

        @Override
        public List<trelast_serielinjeObject> initializeRows() {
            // The field is copied to a local once, so the null check and the query use the same
            // series even if a debounce thread changes the field meanwhile.
            trelast_seriehodeObject selectedSerie = selectedSeries;
            if (selectedSerie != null) {
                DBService dBService = new DBService(trelast_serielinjeObject.class);
                // Loads only the lines whose serienr equals that of the selected series.
                dBService.addPersistentWhere("serienr", selectedSerie.getSerienr(), "=");
                return dBService.getAll(false).getLinjer();
            }
            // With no series selected the table gets an empty list, not null.
            return new ArrayList<>();
        }

    }

    class SeriesHaltTable extends BeanTable<trelast_seriefeilObject> {

        public SeriesHaltTable() {
            super("SeriesHaltTable", new trelast_seriefeilObject());
        }

        @Override
        public List<trelast_seriefeilObject> initializeRows() {
            // Same local copy of the shared field as in SeriesLineTable, for the same reason.
            trelast_seriehodeObject selectedSerie = selectedSeries;
            if (selectedSerie != null) {
                DBService dBService = new DBService(trelast_seriefeilObject.class);
                // Loads the halt records of the selected series by serienr equality.
                dBService.addPersistentWhere("serienr", selectedSerie.getSerienr(), "=");
                return dBService.getAll(false).getLinjer();
            }
            return new ArrayList<>();
        }

    }

}
