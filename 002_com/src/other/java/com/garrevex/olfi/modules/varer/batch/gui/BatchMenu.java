/*
 * Builds the batch overview panel. It holds three BatchTable views (ongoing, finished, all) that
 * share this menu as their BatchDisplayer, uses a static tabbed pane as the overlay panel's
 * content, and shows batch forms as overlays on top. Opening a row through OpenBatch, or using the
 * "Ny batch" routine, ends in a BatchForm overlay. Saving that form closes the overlay and
 * refreshes all three tables, so each grouping reloads from its provider. Static helpers make
 * date-stepping buttons that rewrite a Date held in a ValueHolder, and read or store the last used
 * from and to dates as yyyyMMdd text under the "batchOverviewReport" settings.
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
import javax.swing.JTabbedPane;

/**
 * Hovedpanelet for batchvisningen. <br>
 * <br>Inneholder fane med batch-tabell
 * <br>Batcher åpnes med batch-formen
 */
public class BatchMenu extends OverlayPanel implements BatchDisplayer {

    private final StaticTabbedPane tabbedPane;
    /**
     * Field initializers run after the super call but before the constructor body. Each table is
     * therefore already built, and has started its first load through its own refresh, before any
     * actions are attached below.
     */
    private final BatchTable ongoing = new BatchTable(BatchGroupings.ONGOING, this);
    private final BatchTable finished = new BatchTable(BatchGroupings.FINISHED, this);
    private final BatchTable all = new BatchTable(BatchGroupings.ALL, this);

    public BatchMenu() {
        // The tabbed pane is handed to the overlay panel as its content. The cast on the next line
        // relies on getContentPane giving back that same pane.
        super(new StaticTabbedPane("batchTabs", JTabbedPane.TOP, false));
        tabbedPane = (StaticTabbedPane) getContentPane();
        // Every table gets the open action and its own refresh button. The routines menu with "Ny
        // batch" is added to the ongoing table.
        addDefaultActions(ongoing);
        addDefaultActions(finished);
        addDefaultActions(all);
        addOngoingActions(ongoing);
        addReportActions(ongoing);
        addReportActions(finished);
        addReportActions(all);

        List<TabComponentConstructor> tabs = new ArrayList<TabComponentConstructor>();
        // Tabs are described by constructors, and the pane builds them itself in
        // initStaticTabbedPane. This one takes the ongoing grouping's title and icon and shows the
        // ongoing table as its component.
        tabs.add(new DefaultTabComponentConstructor(ongoing.getGrouping().getTitle(), ongoing.getGrouping().getIcon()) {
            @Override
            public Component getComponent(StaticTabbedPane target) {
                return ongoing;
            }
        });

        tabbedPane.initStaticTabbedPane(tabs);
    }

    @Override
    public void showBatch(batchObject batch) {
        // A null batch shows nothing and opens no overlay.
        if (batch != null) {
            showOverlay(new BatchForm(batch) {
                @Override
                public void saveAndClose() {
                    // The form's own save runs first. Then the overlay on this menu is closed and
                    // all three tables reload, so every grouping shows the saved state.
                    super.saveAndClose();
                    BatchMenu.this.closeOverlay();
                    ongoing.refresh();
                    finished.refresh();
                    all.refresh();
                }
            }, "Batch detaljer for batch " + batch.getBatchid());
        }
    }

    public StaticTabbedPane getTabbedPane() {
        return tabbedPane;
    }

    private void addOngoingActions(BatchTable table) {
        CollapsibleMenu rutinesMenu = createRoutinesMenu(table);
        rutinesMenu.addMenuAction(new AbstractAction("Ny batch", GarrevexIcons.getIcon("images/16/document_new.png")) {
            public void actionPerformed(ActionEvent e) {

                // A new, empty batchObject backs the form. Saving it runs the same
                // close-then-refresh steps as showBatch.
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
     * Steps the holder's Date back one calendar month and keeps the time of day. Calendar pins a
     * day that does not exist in the target month, so day 31 becomes day 30 when the previous
     * month has 30 days. The holder must contain a Date, since a null value fails in setTime.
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
        button.setButtonStyle(3);
        button.setFocusable(false);
        return button;
    }

    /**
     * Moves the holder's Date to day 1 of its own month. Only the day field is set, so the time of
     * day is kept.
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
        button.setButtonStyle(3);
        button.setFocusable(false);
        return button;
    }

    /**
     * Replaces the holder's value with the current date and time, whatever it held before.
     */
    public static JideButton createTodayButton(final ValueHolder holder) {
        JideButton button = new JideButton("", GarrevexIcons.getIcon("images/16/pin_green.png"));
        button.setToolTipText("I dag");
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                holder.setValue(new Date());
            }
        });
        button.setButtonStyle(3);
        button.setFocusable(false);
        return button;
    }

    /**
     * Steps the holder's Date one calendar month forward under the same rules as the back button.
     * Day 31 becomes day 30 when the next month has 30 days.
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
        button.setButtonStyle(3);
        button.setFocusable(false);
        return button;
    }

    /**
     * Reads the stored from-date. The pattern has no time part, so a stored value parses to
     * midnight of that day. A missing value or any parse exception falls back to now minus one
     * month, which keeps the current time of day.
     */
    public static Date getLastUsedFromDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateFromSettings = ConfigManager.getPropertyStore().getValue(true, false, "fromDate", "batchOverviewReport");
        if (dateFromSettings != null) {
            try {
                return sdf.parse(dateFromSettings);
            } catch (Exception ex) {
            }
        }
        Calendar c = Calendar.getInstance();
        c.setTime(new Date());
        c.add(Calendar.MONTH, -1);
        return c.getTime();
    }

    /**
     * Same lookup as the from-date, but under the "toDate" key. A missing or unparsable value
     * falls back to the current moment.
     */
    public static Date getLastUsedToDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        String dateFromSettings = ConfigManager.getPropertyStore().getValue(true, false, "toDate", "batchOverviewReport");
        if (dateFromSettings != null) {
            try {
                return sdf.parse(dateFromSettings);
            } catch (Exception ex) {
            }
        }
        return new Date();
    }

    /**
     * A null date is ignored and leaves the stored value as it was. The yyyyMMdd format drops the
     * time, so reading the value back gives midnight of the same day.
     */
    public static void setLastUsedFromDate(Date d) {
        if (d != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "fromDate", sdf.format(d), "batchOverviewReport");
        }
    }

    /**
     * Stores the to-date under "toDate" with the same null rule and the same day-only precision as
     * the from-date.
     */
    public static void setLastUsedToDate(Date d) {
        if (d != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            ConfigManager.getPropertyStore().putValue(true, false, "toDate", sdf.format(d), "batchOverviewReport");
        }
    }

    private void addReportActions(final BatchTable table) {

    }

    private void addDefaultActions(final BatchTable table) {
        // The table's default open action is OpenBatch. It reads the table's focused row and
        // passes it to showBatch on this menu.
        table.getTable().getFunctionManager().setDefaultOpenActionFactory((GarrevexTableDefaultActionFactory) new GarrevexTableDefaultActionFactoryActionWrapper(new OpenBatch(this, table), false));

        // This button reloads only its own table, unlike a form save, which reloads all three.
        table.getTable().getToolbar(GarrevexTableToolbars.TopLeft).add(new AbstractRefreshAction("") {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.refresh();
            }
        });

    }

    private CollapsibleMenu createRoutinesMenu(BatchTable table) {

        // The menu is created at index 0 of the table's right menu, so it comes first there. It is
        // marked emphasized before it is returned to have items added.
        CollapsibleMenu rutinesMenu = table.getMenuRoot().getRightMenu().createCollapsibleMenuAtIndex("batchFeatures", "Rutiner", GarrevexIcons.getIcon("images/32/project_edit.png"), 0);
        rutinesMenu.setEmphasized(true);
        return rutinesMenu;
    }

}
