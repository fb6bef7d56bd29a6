/*
 * Lists timber packages that someone has observed, meaning their OBSERVERT_AV_SELGERID column is
 * non-blank, newest observation first, within an observation-time window held in fromDate and
 * toDate. The window fields are shared state: the menu actions change them and then call refresh,
 * which makes the table rebuild its rows through initializeRows. Right-clicking a row offers to
 * open the item form or the package details inside the overlay panel passed to
 * setParentOverlayPanel. SetValidAction checks each selected package's item, asks for a storage
 * and location and hands the packages to TrelastUtil before dropping them from the table.
 * ChangeMerchandise first saves a new item number on the packages and then runs SetValidAction.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.status;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.util.Pair;
import com.garrevex.dataObjects.autosearch.AutoSearchUtil;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.view.SplitMenuView;
import com.garrevex.gui.components.view.table.BeanTableTab;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.formVarer;
import com.garrevex.olfi.modules.varer.trelast.PackageData;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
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
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ObservedPackagesView extends SplitMenuView {
    /**
     * The default window starts seven days back: 24*60*60*1000*7 = 604,800,000 ms, which still
     * fits in an int, so no long suffix is needed here.
     */
    private              Date                 fromDate            = new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000 * 7));
    /**
     * The window ends one day ahead, so packages observed later today still fall inside it.
     */
    private              Date                 toDate              = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
    /**
     * A single shared instance, so ChangeMerchandise can chain into the same mark-valid flow after
     * saving the new item number.
     */
    private final        SetValidAction       setValidAction      = new SetValidAction();
    private              ObservedPackagesTable table              = new ObservedPackagesTable();
    /**
     * Overlay host for the popup actions; while it is null, the row popup gets no extra entries.
     */
    private              OverlayPanel         parent              = null;

    public ObservedPackagesView() {
        super("ObservedPackagesView");
        setView(table);
    }

    public void setParentOverlayPanel(OverlayPanel parent) {
        this.parent = parent;
    }

    /**
     * Reloads the rows through initializeRows with the current window, then repaints the table.
     */
    public void refresh() {
        table.refresh();
        table.updateUI();
    }

    /**
     * Bean table of trelast_pakkeObject rows whose row set comes from initializeRows; its vertical
     * menu group switches the observation window.
     */
    private class ObservedPackagesTable extends BeanTableTab<trelast_pakkeObject> {
        public ObservedPackagesTable() {
            super("ObservedPackagesTable", trelast_pakkeObject.class);
            setAddVerticalBarMenuGroupsToMousePopup(true);
            addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
                @Override
                public void customizePopupMenu(JTable table, final JPopupMenu popup, int clickingRow, int clickingColumn) {
                    try {
                        if (parent == null) {
                            return;
                        }
                        // Only the first selected row is used. Any exception while building these
                        // entries, for example from an empty selection, is swallowed by the empty
                        // catch below, and the popup is then shown without them.
                        final trelast_pakkeObject selectedPakke = getSelectedObjects().get(0);
                        if (selectedPakke == null) {
                            return;
                        }
                        // The labels trim the item and package numbers, so both must be non-null;
                        // otherwise the catch below drops the entries.
                        popup.add(new AbstractAction("Åpne vare " + selectedPakke.getVareid().trim(), GarrevexIcons.getIcon("images/16/package.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                // The anonymous subclass closes the overlay after a save, so the
                                // form does not stay on top once the item is stored.
                                formVarer form = new formVarer() {
                                    @Override
                                    public void saveAndClose() {
                                        super.saveAndClose();
                                        closeOverlay();
                                    }
                                };
                                ((varerObject) form.data.getModel()).setVareid(selectedPakke.getVareid());
                                form.addSaveAndCose();
                                parent.showOverlay(form, "Vare " + selectedPakke.getVareid());
                            }
                        });
                        popup.add(new AbstractAction("Pakkedetaljer " + selectedPakke.getPakkenr().trim(), GarrevexIcons.getIcon("images/16/view.png")) {
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                PackageInformationComponent comp = new PackageInformationComponent();
                                comp.setModel(selectedPakke);
                                parent.showOverlay(comp, "Pakke: " + selectedPakke.getPakkenr());
                            }
                        });
                    } catch (Exception ex) {
                    }
                }
            });
            // Each action in this group except Oppdater replaces the shared window and refreshes;
            // Oppdater only reloads with the current window.
            addVerticalBarMenuGroup("Tabellutvalg", GarrevexIcons.getIcon("images/32/table_selection_row.png"),
                    new Action[]{
                            new AbstractAction("Oppdater", GarrevexIcons.getIcon("images/16/refresh.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    refresh();
                                }
                            },
                            new AbstractAction("Manuelt utvalg", GarrevexIcons.getIcon("images/16/calendar.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    final StandardDialog standardDialog = new StandardDialog("Velg fra og til dato", "Sett opp utvalg for rapporten", GarrevexIcons.getIcon("images/32/calendar.png"));
                                    JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 15, 15));
                                    // Both choosers start at the current window bounds; a null
                                    // bound, as left by Alle, shows the current time instead.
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
                                            // Only Ok copies the picked dates into the window;
                                            // aborting the dialog keeps the old window unchanged.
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
                                    // The same window as the field defaults: seven days back to
                                    // one day ahead.
                                    fromDate = new Date(System.currentTimeMillis() - (24 * 60 * 60 * 1000 * 7));
                                    toDate = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
                                    refresh();
                                    updateUI();
                                }
                            },
                            new AbstractAction("Siste 30 dager", GarrevexIcons.getIcon("images/16/intofield.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // The 24L makes this long arithmetic, because 30 days is
                                    // 2,592,000,000 ms, beyond the int maximum of 2,147,483,647.
                                    fromDate = new Date(System.currentTimeMillis() - (24L * 60 * 60 * 1000 * 30));
                                    toDate = new Date(System.currentTimeMillis() + (24 * 60 * 60 * 1000));
                                    refresh();
                                    updateUI();
                                }
                            },
                            new AbstractAction("Alle", GarrevexIcons.getIcon("images/16/table_selection_row.png")) {
                                @Override
                                public void actionPerformed(ActionEvent e) {
                                    // Null bounds make initializeRows add no time condition, so
                                    // every observed package is listed.
                                    fromDate = null;
                                    toDate = null;
                                    refresh();
                                    updateUI();
                                }
                            }});
        }

        @Override
        public List<trelast_pakkeObject> initializeRows() {
            // The 1=1 lets every later condition start with AND. IFNULL plus trimming turns null
            // and whitespace-only seller ids into '', so those packages are excluded.
            String sql = " 1=1 AND rtrim(ltrim(IFNULL(OBSERVERT_AV_SELGERID, ''))) <> '' ";
            if (fromDate != null) {
                // Timestamp.toString gives the yyyy-mm-dd hh:mm:ss.fffffffff form that is quoted
                // into the condition; for example, a fromDate at noon yields a literal ending in
                // 12:00:00.0.
                sql += " AND OBSERVERT_TID >= '" + new Timestamp(fromDate.getTime()) + "'";
            }
            if (toDate != null) {
                sql += " AND OBSERVERT_TID <= '" + new Timestamp(toDate.getTime()) + "'";
            }
            // Rows are ordered by OBSERVERT_TID, newest first.
            return EntityService.getAll(trelast_pakkeObject.class, sql, "trelast_pakke.OBSERVERT_TID desc", false);
        }
    }

    /**
     * Builds a Jide date chooser preset to the given date, with time display on, a None button
     * shown and the OK and Today buttons hidden.
     */
    private DateChooserPanel createDateChooserPanel(Date date) {
        DefaultDateModel dateModel = new DefaultDateModel();
        DateChooserPanel calendar = new DateChooserPanel(dateModel) {
            @Override
            protected AbstractButton createButton(String name, String text) {
                AbstractButton button = super.createButton(name, text);
                // Hides any button created under the name ok, ignoring case, on top of
                // setShowOKButton(false); the surrounding dialog's own Ok button commits the
                // choice.
                button.setVisible(!name.equalsIgnoreCase("ok"));
                return button;
            }
        };
        Calendar selectedCalendar = Calendar.getInstance();
        // A null date leaves the calendar at the current moment taken by Calendar.getInstance.
        if (date != null) {
            selectedCalendar.setTime(date);
        }
        calendar.setSelectedCalendar(selectedCalendar);
        calendar.setShowOKButton(false);
        calendar.setTimeDisplayed(true);
        calendar.setShowOKButton(false);
        calendar.setShowNoneButton(true);
        calendar.setShowTodayButton(false);
        return calendar;
    }

    /**
     * Asks for a storage and location in a dialog and returns them as (storage, location), or null
     * when the dialog ends any way other than a validated Ok.
     */
    private Pair<Integer, Integer> getStorageLocation() {
        final IntegerStandardDialog standardDialog = new IntegerStandardDialog("Før inn på lager", "Velg lager/lokasjon for innmelding", GarrevexIcons.getIcon("images/32/jar_bean.png"));
        // Both holders start at 0 and are handed to the controller's combo tables, which write the
        // user's picks into them.
        final ValueHolder storage = new ValueHolder(0);
        final ValueHolder location = new ValueHolder(0);
        final StorageLocationComboTableController storageLocationComboTableController = new StorageLocationComboTableController(
                storage,
                location
        );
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
                int storageValue = storage.intValue();
                int locationValue = location.intValue();
                // Ok is refused until the storage id exists in lager and the location id exists in
                // lokasjon; the alert points at the offending field and the dialog stays open.
                if (!ExistUtils.doRecordExist(storageValue, "lager")) {
                    SimpleAlert.showAlert("Du må velge lager", storageLocationComboTableController.getStorageTable());
                    return;
                }
                if (!ExistUtils.doRecordExist(locationValue, "lokasjon")) {
                    SimpleAlert.showAlert("Du må velge lokasjon", (JComponent) storageLocationComboTableController.getLocationTable());
                    return;
                }
                // Exit value 1 is the only success marker checked below.
                standardDialog.setExitValue(1);
                standardDialog.dispose();
            }
        });
        standardDialog.addDefaultAbortButton();
        standardDialog.showDialogInCenter();

        // Any close other than the validated Ok leaves the exit value unequal to 1, so the caller
        // gets null.
        if (standardDialog.getExitValue() == 1) {
            return new Pair<>(storage.intValue(), location.intValue());
        }
        return null;
    }

    /**
     * Marks the selected packages as valid (kurant) at a storage location chosen by the user.
     */
    private class SetValidAction extends AbstractAction {
        public SetValidAction() {
            super("Gjør kurant", GarrevexIcons.getIcon("images/16/check.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
            // Every package is checked before anything is asked or written; the first failure
            // shows its reason and aborts the whole batch, so a batch is never partly processed.
            for (trelast_pakkeObject p : selectedObjects) {
                String packageValid = isPackageValid(p);
                if (packageValid != null) {
                    MessageBox.createErrorMessageBox("Ukurant pakke", "Pakken(e) kan ikke settes kurante grunnet feil: " + packageValid).showDialog();
                    return;
                }
            }
            // Cancelling the location dialog ends the action without touching the packages.
            Pair<Integer, Integer> storageLocation = getStorageLocation();
            if (storageLocation == null) {
                return;
            }
            // TrelastUtil reports problems as text; blank or whitespace-only text counts as no
            // error.
            String errorInfo = TrelastUtil.makePackagesValid(selectedObjects, storageLocation.getFirst(), storageLocation.getSecond());
            if (!errorInfo.trim().equals("")) {
                MessageBox.createErrorMessageBox("Ukurant pakke", "Feil: \n\n" + errorInfo.trim()).showDialog();
            }
            // Rows leave the view whether or not errorInfo reported problems; a later refresh
            // shows them again if they still match the query in initializeRows.
            table.removeRows(selectedObjects);
        }
    }

    /**
     * Replaces the item number on the selected packages and then marks them valid.
     */
    private class ChangeMerchandise extends AbstractAction {
        public ChangeMerchandise() {
            super("Bytt varenr", GarrevexIcons.getIcon("images/16/package_new.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            List<trelast_pakkeObject> selectedObjects = table.getSelectedObjects();
            // With nothing selected, no dialog is shown at all.
            if (selectedObjects.isEmpty()) {
                return;
            }
            IntegerStandardDialog standardDialog = new IntegerStandardDialog("Sett nytt varenr", "Bytt til et nytt varenr", GarrevexIcons.getIcon("images/32/package_new.png"));
            JPanel jPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 15, 15));
            final ValueHolder valueHolder = new ValueHolder("");
            final JTextField merchandiseField = CustomComponentFactory.createTextField(valueHolder);
            jPanel.add(new JLabel("Nytt varenr: "));
            merchandiseField.setPreferredSize(new Dimension(200, 22));
            // Search and auto-search are both bound to the same holder, so a picked item id lands
            // in valueHolder, which Ok then checks.
            SearchUtil.installSearch(merchandiseField, valueHolder, "vareid", "varer");
            AutoSearchUtil.installDefaultAutoSearch(merchandiseField, new varerObject(), valueHolder);
            jPanel.add(merchandiseField);
            standardDialog.addAffirmativeButton(new AbstractAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Ok only closes the dialog when the entered id exists in varer; otherwise an
                    // alert is shown on the field.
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
            DBService<trelast_pakkeObject> dBService = new DBService(trelast_pakkeObject.class);
            // Each package is saved with the new item id, then setValidAction runs on the same
            // event: it re-reads the table selection, re-checks the items and asks for a storage
            // location. Cancelling that step leaves the new item ids saved.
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
     * Returns null when the package passes, otherwise a short reason; the one check made is that
     * its item id exists in varer.
     */
    public static String isPackageValid(trelast_pakkeObject p) {
        if (!ExistUtils.doRecordExist(p.getVareid(), "varer")) {
            return "Ugyldig vare";
        }
        return null;
    }

    /**
     * Copies the head data of a PackageData into a fresh trelast_pakkeObject, so the same check
     * also applies to package data that is not a database object.
     */
    public static String isPackageValid(PackageData packageData) {
        trelast_pakkeObject packageObject = new trelast_pakkeObject();
        TrelastPackageUtil.transferHeadDataFromPackageToDatabase(packageObject, packageData);
        return isPackageValid(packageObject);
    }
}
