/*
 * Shows batches in an overlay panel whose content is a tabbed pane, and opens BatchForm overlays
 * to view or create a batch. Three BatchTable instances are built for the ongoing, finished and
 * all groupings. Each gets a double-click open action and a refresh button, and the ongoing table
 * also gets a routines menu with a new-batch action. The tab list holds the ongoing table. After a
 * save from either form path, the overlay closes and all three tables reload. Static helpers build
 * date-stepping buttons over a ValueHolder and store the report's from and to dates in the config
 * store as yyyyMMdd strings under "batchOverviewReport".
 */
package com.garrevex.olfi.modules.varer.batch.gui;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.swing.JideButton;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.dataObjects.batchObject;
import com.garrevex.gui.actions.AbstractRefreshAction;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.statictabbedpane.DefaultTabComponentConstructor;
import com.garrevex.gui.components.statictabbedpane.StaticTabbedPane;
import com.garrevex.gui.components.statictabbedpane.TabComponentConstructor;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.menu.CollapsibleMenu;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactory;
import com.garrevex.gui.table.api.GarrevexTableDefaultActionFactoryActionWrapper;
import com.garrevex.gui.table.api.GarrevexTableToolbars;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;

public class BatchMenu extends OverlayPanel implements BatchDisplayer {

    private final BatchTable ongoing;
    private final BatchTable finished;
    private final BatchTable all;

    public BatchMenu() {
        super(new StaticTabbedPane("batchTabs", 1, false));


        // Each table receives this menu as its BatchDisplayer.
        ongoing = new BatchTable(BatchGroupings.ONGOING, this);
        finished = new BatchTable(BatchGroupings.FINISHED, this);
        all = new BatchTable(BatchGroupings.ALL, this);

        // The cast back to StaticTabbedPane holds as long as the content pane is the one passed to
        // super above.
        tabbedPane = (StaticTabbedPane) getContentPane();

        // Every table gets the open and refresh actions before any extra menus are added.
        addDefaultActions(ongoing);
        addDefaultActions(finished);
        addDefaultActions(all);

        addOngoingActions(ongoing);
        addReportActions(ongoing);
        addReportActions(finished);
        addReportActions(all);

        List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();

        // Title and icon come from the table's grouping, and each call returns the same ongoing
        // table instance.
        tabs.add(new DefaultTabComponentConstructor(ongoing.getGrouping().getTitle(), ongoing.getGrouping().getIcon()) {
            @Override
            public Component getComponent(StaticTabbedPane tab) {
                return ongoing;
            }
        });



        tabbedPane.initStaticTabbedPane(tabs);

    }

    public void showBatch(batchObject batch) {
        // A null batch opens nothing. The overlay title carries the batch id.
        if (batch != null) {
            showOverlay(new BatchForm(batch) {
                @Override
                public void saveAndClose() {
                    // Save runs first, then the overlay closes, then all three groupings reload,
                    // so each list reflects the saved record whichever grouping it now belongs to.
                    super.saveAndClose();
                    BatchMenu.this.closeOverlay();

                    ongoing.refresh();
                    finished.refresh();
                    all.refresh();
                }
            },
                    "Batch detaljer for batch " + batch.getBatchid());
        }
    }
    /**
     * Assigned once in the constructor. A final field may be declared after the code that uses it.
     */
    private final StaticTabbedPane tabbedPane;

    public StaticTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    /**
     * Adds a "Ny batch" entry to the routines menu of the given table. It opens a form for a new
     * batchObject that, like showBatch, closes the overlay and reloads all three tables after
     * saving.
     */
    private void addOngoingActions(final BatchTable table) {
        CollapsibleMenu rutinesMenu = createRoutinesMenu(table);
        rutinesMenu.addMenuAction(new AbstractAction("Ny batch", GarrevexIcons.getIcon("images/16/document_new.png")) {
            public void actionPerformed(ActionEvent e) {
                batchObject batch = new batchObject();
                BatchForm batchForm = new BatchForm(batch) {

                    @Override
                    public void closeOverlay() {
                        super.closeOverlay();
                    }

                    @Override
                    public void saveAndClose() {
                        super.saveAndClose();
                        BatchMenu.this.closeOverlay();

                        ongoing.refresh();
                        finished.refresh();
                        all.refresh();

                    }
                };
                showOverlay(batchForm, "Ny Batch");
                System.err.println("Opprette ny batch!!!!");
            }
        });
    }

    /**
     * The holder must hold a Date. If it holds null, Calendar.setTime throws NullPointerException.
     * The day of month is clamped when the target month is shorter, so day 31 becomes the last day
     * of a 30-day month. The time of day is kept.
     */
    public static JideButton createOneMonthBackButton(final ValueHolder holder) {
        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_down.png"));
        button.setToolTipText("1 måned tilbake");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, -1);

                holder.setValue(c.getTime());
            }
        });
        // The button is drawn as a hyperlink and takes no keyboard focus, so a click does not move
        // focus off the date field.
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);

        return button;
    }

    /**
     * Sets day of month to 1 and keeps the time of day. The same non-null Date rule applies as for
     * the month buttons.
     */
    public static JideButton createStartOfMonthButton(final ValueHolder holder) {
        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/undo.png"));
        button.setToolTipText("Starten av måneden");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.set(Calendar.DAY_OF_MONTH, 1);

                holder.setValue(c.getTime());
            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);

        return button;
    }

    /**
     * Sets the current date and time, ignoring what the holder held before.
     */
    public static JideButton createTodayButton(final ValueHolder holder) {
        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/pin_green.png"));
        button.setToolTipText("I dag");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                holder.setValue(new Date());
            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);

        return button;
    }

    /**
     * Mirrors the one-month-back button with +1 month, including the same day clamping.
     */
    public static JideButton createOneMonthForwardButton(final ValueHolder holder) {
        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/calendar_up.png"));
        button.setToolTipText("1 måned frem");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Date d = (Date) holder.getValue();
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                c.add(Calendar.MONTH, 1);

                holder.setValue(c.getTime());
            }
        });
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setFocusable(false);

        return button;
    }

    /**
     * Reads the stored from date. A missing value, or one that fails to parse, falls back to one
     * month before now, with the current time of day. A parsed value is midnight local time, and
     * since SimpleDateFormat is lenient by default, out-of-range fields roll over instead of
     * failing.
     */
    public static Date getLastUsedFromDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        String value = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "batchOverviewReport");

        if (value != null) {
            try {
                return simpleDateFormat.parse(value);
            } catch (Exception e) {
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    /**
     * Reads the stored to date, with the same parsing rules. A missing or unparseable value gives
     * the current date and time.
     */
    public static Date getLastUsedToDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

        String value = ConfigManager.getPropertyStore().getValue(true, false, "toDate", "batchOverviewReport");

        if (value != null) {
            try {
                return simpleDateFormat.parse(value);
            } catch (Exception e) {
            }
        }
        return new Date();
    }

    /**
     * A null date leaves the stored value unchanged. Only the day is kept, in the yyyyMMdd form
     * the getters parse.
     */
    public static void setLastUsedFromDate(Date d) {
        if (d != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "fromDate", simpleDateFormat.format(d), "batchOverviewReport");
        }
    }

    /**
     * Same rules as the from date, under the "toDate" key.
     */
    public static void setLastUsedToDate(Date d) {
        if (d != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "toDate", simpleDateFormat.format(d), "batchOverviewReport");
        }
    }

    private void addReportActions(final BatchTable table) {
    }

    /**
     * Double-clicking a row runs OpenBatch for this table, wrapped as the table's default open
     * action factory. The refresh button in the top-left toolbar reloads only this table.
     */
    private void addDefaultActions(final BatchTable table) {

        /*
         * Default action når man dobbeltklikker en rad i batch-tabellen.
         */

        table.getTable().getFunctionManager().setDefaultOpenActionFactory((GarrevexTableDefaultActionFactory) new
                GarrevexTableDefaultActionFactoryActionWrapper(
                new OpenBatch(this, table), false));

        table.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {
            public void actionPerformed(ActionEvent e) {
                table.refresh();
            }
        });
    }

    /**
     * The menu is inserted first, at index 0, in the table's right-hand menu under the id
     * "batchFeatures", and is drawn emphasized.
     */
    private CollapsibleMenu createRoutinesMenu(final BatchTable table) {
        CollapsibleMenu routinesMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenuAtIndex("batchFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);
        routinesMenu.setEmphasized(true);
        return routinesMenu;
    }
}
