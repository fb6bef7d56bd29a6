/*
 * Shows packages whose OBSERVERT_AV_SELGERID is set, filtered to an observation time window, and
 * lets them be made valid by moving them into stock. The view wraps an inner BeanTableTab whose
 * menu actions change the shared fromDate and toDate fields and then reload, and initializeRows
 * turns those fields into the SQL filter. Making packages valid first checks each selected package
 * through isPackageValid, then asks for a storage and location in a dialog, and only then calls
 * TrelastUtil and drops the rows from the table. Changing the item number saves the new number on
 * the selected packages and then runs that same flow.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DefaultDateModel;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastPackageUtil;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.server.utils.ExistUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ObservedPackagesView extends SplitMenuView {

    /**
     * Defaults to the last seven days: now minus 7 × 24 h = 604,800,000 ms, which still fits in an
     * int. A null value means no lower bound in initializeRows.
     */
    private Date fromDate = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));
    /**
     * Set one day (86,400,000 ms) ahead of now, so packages observed after the window was chosen
     * still fall inside it; null means no upper bound.
     */
    private Date toDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));

    /**
     * A single shared instance, so ChangeMerchandise can run the same validation and stocking flow
     * by calling it directly.
     */
    private final SetValidAction setValidAction = new SetValidAction();

    private ObservedPackagesTable table = new ObservedPackagesTable();

    public ObservedPackagesView() {
        super("ObservedPackagesView");

        setView(table);
    }

    /**
     * Reloads rows through initializeRows with the current date fields, then repaints the table.
     */
    public void refresh() {
        table.refresh();
        table.updateUI();
    }

    /**
     * Table of package rows; its menu groups appear both in the side bar and in the right-click
     * popup. Each date action writes the outer fromDate and toDate fields and reloads, so the
     * chosen window stays in effect until another action changes it.
     */
    private class ObservedPackagesTable extends BeanTableTab<trelast_pakkeObject> {

        public ObservedPackagesTable() {
            super("ObservedPackagesTable", trelast_pakkeObject.class);

            setAddVerticalBarMenuGroupsToMousePopup(true);
            addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"), new Action[]{
                new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    refresh();
                }

            },
                new AbstractAction("Manuelt utvalg", GarrevexIcons.getIcon("images/16/calendar.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Manual window: both choosers start from the current fields, and the fields
                    // change only when Ok is pressed, so aborting keeps the previous window.
                    final StandardDialog standardDialog = new StandardDialog("Velg fra og til dato", "Sett opp utvalg for rapporten", GarrevexIcons.getIcon("images/32/calendar.png"));

                    JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));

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

                            // If a chooser returns null here, initializeRows leaves out that
                            // bound.
                            fromDate = from.getSelectedDate();
                            toDate = to.getSelectedDate();

                            refresh();
                            updateUI();

                            standardDialog.dispose();

                        }

                    });
                    standardDialog.addDefaultAbortButton();
                    standardDialog.showDialogInCenter();

                }

            },
                new AbstractAction("Siste 7 dager", GarrevexIcons.getIcon("images/16/star_yellow.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    fromDate = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 7));
                    toDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));

                    refresh();
                    updateUI();
                }
            },
                new AbstractAction("Siste 30 dager", GarrevexIcons.getIcon("images/16/intofield.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Multiplied in long because 30 days is 2,592,000,000 ms, more than
                    // Integer.MAX_VALUE, while the 7-day and 1-day products fit in int.
                    fromDate = new Date(System.currentTimeMillis() - (1000l * 60l * 60l * 24l * 30l));
                    toDate = new Date(System.currentTimeMillis() + (1000 * 60 * 60 * 24));

                    refresh();
                    updateUI();
                }
            },
                new AbstractAction("Alle", GarrevexIcons.getIcon("images/16/table_selection_row.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // Null on both sides removes the time filter, so every observed package is
                    // loaded.
                    fromDate = null;
                    toDate = null;

                    refresh();
                    updateUI();
                }
            }
            });

        }

        /**
         * Builds a WHERE fragment: "1=1" lets each condition start with AND, and only rows with
         * OBSERVERT_AV_SELGERID set are included. Each non-null bound is appended as a quoted
         * Timestamp literal in its yyyy-mm-dd hh:mm:ss.fffffffff text form, both bounds inclusive,
         * and rows come back newest observation first.
         */
        public List<trelast_pakkeObject> initializeRows() {
            String sql = " 1=1 AND NOT ISNULL(OBSERVERT_AV_SELGERID) ";

            if (fromDate != null) {
                sql += " AND OBSERVERT_TID >= '" + new Timestamp(fromDate.getTime()) + "'";
            }

            if (toDate != null) {
                sql += " AND OBSERVERT_TID <= '" + new Timestamp(toDate.getTime()) + "'";
            }

            return EntityService.getAll(trelast_pakkeObject.class, sql, "trelast_pakke.OBSERVERT_TID desc", false);
        }

    }

    /**
     * Builds a date-and-time chooser preset to selectedDate, or to the current time when
     * selectedDate is null.
     */
    private DateChooserPanel createDateChooserPanel(Date selectedDate) {
        DefaultDateModel model = new DefaultDateModel();

        final DateChooserPanel dateChooserPanel = new DateChooserPanel(model) {

            @Override
            protected AbstractButton createButton(String text, String tooltip) {
                // Any button labelled "ok", in any case, is created but hidden; the surrounding
                // dialog's own Ok button reads the selection instead.
                AbstractButton button = super.createButton(text, tooltip);
                // hide the OK button
                button.setVisible(!text.equalsIgnoreCase("ok"));
                return button;
            }

        };
        Calendar currentDate = Calendar.getInstance();

        if (selectedDate != null) {
            currentDate.setTime(selectedDate);
        }
        dateChooserPanel.setSelectedCalendar(currentDate);

        dateChooserPanel.setShowOKButton(false);

        dateChooserPanel.setTimeDisplayed(true);

        dateChooserPanel.setShowOKButton(false);
        dateChooserPanel.setShowNoneButton(true);
        dateChooserPanel.setShowTodayButton(false);

        return dateChooserPanel;
    }

    /**
     * Asks for a storage and a location and returns their ids as (storage, location), or null when
     * the dialog ended any way other than through Ok. Both holders start at 0, and the
     * controller's tables update them as the user picks.
     */
    private Pair<Integer, Integer> getStorageLocation() {
        final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Før inn på lager", "Velg lager/lokasjon for innmelding", GarrevexIcons.getIcon("images/32/jar_bean.png"));

        final ValueHolder storage = new ValueHolder(0);
        final ValueHolder location = new ValueHolder(0);

        final StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(storage, location);

        JPanel jPanel = new JPanel(new GridLayout(2, 2, 5, 15));

        jPanel.add(new JLabel("Lager: "));
        jPanel.add(storageLocationComboTableController.getStorageTable());

        jPanel.add(new JLabel("Lokasjon: "));
        jPanel.add(storageLocationComboTableController.getLocationTable());

        standardDialog.setView(UiUtils.wrapInBorderLayoutPanels(jPanel, false));

        standardDialog.setPreferredSize(new Dimension(300, 200));

        standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

            @Override
            public void actionPerformed(ActionEvent e) {
                int intValue = storage.intValue();
                int intValue1 = location.intValue();

                // Ok closes the dialog only once both ids name existing lager and lokasjon
                // records; otherwise an alert points at the failing table and the dialog stays
                // open.
                if (!ExistUtils.doRecordExist(intValue, "lager")) {
                    SimpleAlert.showAlert("Du må velge lager", storageLocationComboTableController.getStorageTable());
                    return;
                }

                if (!ExistUtils.doRecordExist(intValue1, "lokasjon")) {
                    SimpleAlert.showAlert("Du må velge lokasjon", (JComponent) storageLocationComboTableController.getLocationTable());
                    return;
                }

                standardDialog.setExitValue(1);
                standardDialog.dispose();
            }

        });

        standardDialog.addDefaultAbortButton();

        standardDialog.showDialogInCenter();

        // Exit value 1 is set only by the Ok handler after both checks pass; any other value
        // yields null.
        if (standardDialog.getExitValue() == 1) {
            return new Pair<Integer, Integer>(storage.intValue(), location.intValue());
        } else {
            return null;

        }

    }

    /**
     * Makes the selected packages valid. Every selected package must pass isPackageValid, and the
     * first failure shows its reason and stops before anything is changed. With an empty selection
     * the loop passes and the storage dialog still opens.
     */
    private class SetValidAction extends AbstractAction {

        public SetValidAction() {
            super("Gjør kurant", GarrevexIcons.getIcon("images/16/check.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();

            for (trelast_pakkeObject p : selectedObjects) {
                String packageValid = isPackageValid(p);

                if (packageValid != null) {
                    MessageBox.createErrorMessageBox("Ukurant pakke", "Pakken(e) kan ikke settes kurante grunnet feil: " + packageValid).showDialog();
                    return;
                }

            }

            Pair<Integer, Integer> storageLocation = getStorageLocation();

            // Null means the storage dialog was not confirmed, so nothing is changed.
            if (storageLocation == null) {
                return;
            }

            TrelastUtil.makePackagesValid(selectedObjects, storageLocation.getFirst(), storageLocation.getSecond());

            // The processed rows are removed from the table directly rather than through a reload.
            table.removeRows(selectedObjects);
        }

    }

    /**
     * Sets a new item number on the selected packages, saves each one, and then runs
     * SetValidAction so the corrected packages can go straight into stock. It does nothing when
     * the selection is empty.
     */
    private class ChangeMerchandise extends AbstractAction {

        public ChangeMerchandise() {
            super("Bytt varenr", GarrevexIcons.getIcon("images/16/package_new.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {

            List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();

            if (selectedObjects.isEmpty()) {
                return;
            }

            final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Sett nytt varenr", "Bytt til et nytt varenr", GarrevexIcons.getIcon("images/32/package_new.png"));
            JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));

            final ValueHolder valueHolder = new ValueHolder("");

            final JTextField merchandiseField = CustomComponentFactory.createTextField(valueHolder);

            jPanel.add(new JLabel("Nytt varenr: "));

            merchandiseField.setPreferredSize(new Dimension(200, 22));

            SearchUtil.installSearch(merchandiseField, valueHolder, "vareid", "varer");
            AutoSearchUtil.installDefaultAutoSearch(merchandiseField, new varerObject(), valueHolder);

            jPanel.add(merchandiseField);

            standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    // The typed number must exist in varer before Ok closes the dialog; the search
                    // and auto-search installed above help fill the field.
                    if (!ExistUtils.doRecordExist(valueHolder.getString(), "varer")) {
                        SimpleAlert.showAlert("Ugyldig varenr", merchandiseField);
                        return;
                    }

                    standardDialog.setExitValue(1);
                    standardDialog.dispose();
                }

            });
            standardDialog.addDefaultAbortButton();
            standardDialog.setView(jPanel);

            standardDialog.showDialogInCenter();

            DBService dBService = new DBService<trelast_pakkeObject>(trelast_pakkeObject.class);

            // Packages are saved before SetValidAction runs, because its check goes through
            // isPackageValid on vareid.
            if (standardDialog.getExitValue() == 1) {
                for (trelast_pakkeObject t : selectedObjects) {
                    t.setVareid(valueHolder.getString());
                    dBService.lagre(t);

                }

                setValidAction.actionPerformed(e);
            }
        }

    }

    /**
     * Returns an error text for the first failed check, or null when the package passes; the only
     * check is that vareid exists in varer.
     */
    public static String isPackageValid(trelast_pakkeObject p) {

        if (!ExistUtils.doRecordExist(p.getVareid(), "varer")) {
            return "Ugyldig vare";
        }

        return null;
    }

    /**
     * Validates raw PackageData by copying its head data into a fresh package object and applying
     * the same checks.
     */
    public static String isPackageValid(PackageData pd) {
        trelast_pakkeObject p = new trelast_pakkeObject();

        TrelastPackageUtil.transferHeadDataFromPackageToDatabase(p, pd);

        return isPackageValid(p);
    }
}
