/*
 * Collects timber packages to split into a bean table, each row holding the target storage and
 * location in force when it was added, and hands the rows out through getPackageListToBreak.
 * Setting packageNumberValueHolder, from the ok button, the search or a reset, fires its listener,
 * which calls populateMerchandiseList to load the active packages with that number into the combo
 * box. A single match goes straight to addLine; several open the combo, and the user's pick
 * reaches addLine through the combo's action listener. addLine validates the number with storage
 * and location, then the package against rows already listed, before addLineImpl appends the row
 * and clears the number.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagebreaker;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.dataObjects.search.search2011.SearchUtil;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationComboTableController;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;

public class PackageBreakerController {

    /**
     * Starts at 0 and is handed to the storage/location controller below; addLine and addLineImpl
     * read it with intValue.
     */
    private final ValueHolder storage = new ValueHolder(0);
    private final ValueHolder location = new ValueHolder(0);
    private final StorageLocationComboTableController storLocController = new StorageLocationComboTableController(storage, location);
    private final JComponent storageId = storLocController.getStorageTable();
    private final JComponent locationId = (JComponent) storLocController.getLocationTable();
    private final ValueHolder packageNumberValueHolder = new ValueHolder("");

    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberValueHolder);
    private final JComboBox merchandiseList = new JComboBox();

    /**
     * An equal value stored again into the holder would fire no change event, so in that case the
     * list is reloaded directly; otherwise storing the trimmed text fires the holder's listener,
     * which reloads it.
     */
    private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/storageinto.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            if (packageNumberValueHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
                populateMerchandiseList();
            } else {
                packageNumberValueHolder.setValue(packageNumber.getText().trim());
            }
        }

    });

    private final PackageListBreakerLayout layout = new PackageListBreakerLayout();
    /**
     * initializeRows returns an empty list, so the table starts empty and rows come only through
     * addRows.
     */
    private BeanTable<PackageListBreakerObject> report = new BeanTable<PackageListBreakerObject>("packagelistbreaker", new PackageListBreakerObject()) {

                @Override
                public List initializeRows() {
                    return new ArrayList<PackageListBreakerObject>();
                }
            };

    /**
     * Takes the package number to show in the field at start.
     */
    PackageBreakerController(String currentPackageNumber) {

        this.report.setShouldRequestFocus(false);
        UiUtils.enterNextFocus(new Component[]{storageId, locationId, packageNumber});
        UiUtils.selectAllText(new Component[]{packageNumber});
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        packageNumber.setText(currentPackageNumber);
        this.report.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {

            public void customizePopupMenu(JTable jtbl, JPopupMenu jppm, int clickingRow, int clickingColumn) {

                try {

                    // The "Fjern" entry is offered only when at least one row is selected, and it
                    // removes every selected row at once.
                    if (report.getSelectedObjects().size() > 0) {

                        jppm.add(new AbstractAction("Fjern", GarrevexIcons.getIcon("images/16/cancel.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                report.removeRows(report.getSelectedObjects());
                            }

                        });

                    }

                } catch (Exception ex) {
                    // If building the menu entry fails, the error is printed and the popup shows
                    // without it.
                    ex.printStackTrace();
                }

            }
        });
        // The holder still holds the empty string at this point, so this installs an empty model
        // and adds nothing.
        populateMerchandiseList();
        addValueListeners();
        // Kept disabled until a number matches more than one package.
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
        addPackageSearch();

    }

    /**
     * Rebuilds the combo model from the held number. A null or empty value gives an empty model. A
     * number with no active packages shows an alert and refocuses the field. One match is added at
     * once, and several enable the combo and open its popup. Example: two active packages with the
     * held number give size 2, so the popup opens and the user's pick goes through the action
     * listener to addLine.
     */
    private void populateMerchandiseList() {

        try {

            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();

            if (packageNumberValueHolder.getValue() != null && packageNumberValueHolder.getValue().toString().length() > 0) {

                List<trelast_pakkeObject> pakker = TrelastUtil.getAllActivePakker((packageNumberValueHolder.getValue().toString()));

                if (!pakker.isEmpty()) {

                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }

                } else {
                    SimpleAlert.showAlert("Finner ikke pakkenr: " + packageNumberValueHolder.getValue().toString().trim(), packageNumber);
                    packageNumber.requestFocusInWindow();
                }

            }

            merchandiseList.setModel(comboModel);
            // Disabled by default; only the several-matches branch below enables it again.
            merchandiseList.setEnabled(false);

            if (comboModel.getSize() != 0) {

                if (comboModel.getSize() == 1) {
                    // DefaultComboBoxModel selects the first element added to it, so with one
                    // element getSelectedItem returns that package.
                    addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
                } else if (comboModel.getSize() > 1) {
                    merchandiseList.setEnabled(true);
                    merchandiseList.showPopup();
                    merchandiseList.setPopupVisible(true);
                    merchandiseList.requestFocusInWindow();

                }

            }

        } catch (Exception ex) {
            // A failure, such as in the package lookup, is printed; if it happens before setModel,
            // the combo keeps its previous model.
            ex.printStackTrace();
        }

    }

    private void addValueListeners() {
        merchandiseList.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Fires on each action of the combo, including the user's choice from the popup.
                addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            }
        });

        // Each change of the held number reloads the list, including the reset to "" in
        // addLineImpl, which leaves an empty model.
        packageNumberValueHolder.addPropertyChangeListener(new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });
    }

    private void addPackageSearch() {
        SearchUtil.installSearch(packageNumber, packageNumberValueHolder, "pakkenr", "trelast_pakke");
    }

    public PackageListBreakerLayout getLayout() {
        return layout;
    }

    /**
     * Returns quietly when no number is held. Otherwise it first checks the field's number against
     * the current storage and location; on error it shows the message and moves focus to the
     * storage choice. It then checks the package against the pakkeid list of rows already in the
     * table for the action "bryte". Only an empty error text lets addLineImpl add the row. In both
     * outcomes of that second check, focus returns to the number field.
     */
    private void addLine(trelast_pakkeObject pakke) {

        // Casts to String; the holder is only ever given strings here.
        if (packageNumberValueHolder.getValue() == null || ((String) packageNumberValueHolder.getValue()).length() == 0) {
            return;
        }

        String errorLog = TrelastUtil.validatePackageAndStorage(packageNumber.getText(), storage.intValue(), location.intValue());
        // An error text that is blank after trimming counts as no error.
        if (!errorLog.trim().equals("")) {
            MessageBox.createErrorMessageBox(packageNumber, "Bryt pakke",
                    errorLog.trim()).showDialog();
            storageId.requestFocusInWindow();
            return;
        }

        errorLog = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromBreakerObjectList(report.getRows()),"bryte");

        if (errorLog.trim().equals("")) {
            addLineImpl(pakke);
        } else {
            MessageBox.createErrorMessageBox(packageNumber, "Bryt pakke",
                    errorLog.trim()).showDialog();
        }
        packageNumber.requestFocusInWindow();
    }

    /**
     * Appends one row using the storage and location held now, then scrolls to the bottom so the
     * new row is visible. Clearing the field and the holder fires the holder's listener, which
     * empties the combo for the next number.
     */
    private void addLineImpl(trelast_pakkeObject pakke) {

        int storageIntId = storage.intValue();
        int locationIntId = location.intValue();

        PackageListBreakerObject packageListBreakerObject = getCurrentPackageToBreak(pakke, storageIntId, locationIntId);
        // Null comes back only when building the row threw, for example while looking up a storage
        // or location name.
        if (packageListBreakerObject == null) {

            MessageBox.createErrorMessageBox(packageNumber, "Bryt pakke",
                    "Pakke " + pakke.getPakkenr().trim() + " kan ikke brutes!").showDialog();
            packageNumber.requestFocusInWindow();
            return;
        }
        this.report.addRows(new PackageListBreakerObject[]{packageListBreakerObject});
        JScrollBar verticalScrollBar = this.report.getTableScrollPane().getVerticalScrollBar();
        verticalScrollBar.setValue(verticalScrollBar.getMaximum());
        packageNumber.setText("");
        packageNumberValueHolder.setValue("");
        packageNumber.requestFocusInWindow();

    }

    /**
     * Copies id, number, merchandise id and name from the package, then resolves display names for
     * the given storage and location ids; any exception is printed and yields null.
     */
    private PackageListBreakerObject getCurrentPackageToBreak(trelast_pakkeObject trelastPakkeObject, int newStorageId, int newlocationId) {
        try {
            PackageListBreakerObject packageListBreakerObject = new PackageListBreakerObject();
            packageListBreakerObject.setPakkeid(trelastPakkeObject.getPakkeid());
            packageListBreakerObject.setPackageNumber(trelastPakkeObject.getPakkenr());
            packageListBreakerObject.setMerchandiseId(trelastPakkeObject.getVareid());
            packageListBreakerObject.setMerchandiseName(trelastPakkeObject.getVarenavn());
            packageListBreakerObject.setToStorageId(newStorageId);
            packageListBreakerObject.setStorageName(RecordNameUtil.getLagerNavn(newStorageId));
            packageListBreakerObject.setToLocationId(newlocationId);
            packageListBreakerObject.setLocationName(RecordNameUtil.getLokasjonsNavn(newlocationId));

            return packageListBreakerObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;

    }

    /**
     * Returns the table's current rows, which the split action walks one by one.
     */
    public List<PackageListBreakerObject> getPackageListToBreak() {
        return report.getRows();
    }

    /**
     * Row bean for the table: one package to split, with the storage and location chosen when the
     * row was added and their display names.
     */
    public class PackageListBreakerObject {

        int pakkeid;
        private String packageNumber;
        private String merchandiseId;
        private String merchandiseName;
        private int toStorageId;
        private String storageName;
        private int toLocationId;
        private String locationName;

        public int getPakkeid() {
            return pakkeid;
        }

        public void setPakkeid(int pakkeid) {
            this.pakkeid = pakkeid;
        }

        public String getPackageNumber() {
            return packageNumber;
        }

        public void setPackageNumber(String packageNumber) {
            this.packageNumber = packageNumber;
        }

        public String getMerchandiseId() {
            return merchandiseId;
        }

        public void setMerchandiseId(String merchandiseId) {
            this.merchandiseId = merchandiseId;
        }

        public String getMerchandiseName() {
            return merchandiseName;
        }

        public void setMerchandiseName(String merchandiseName) {
            this.merchandiseName = merchandiseName;
        }

        public int getToStorageId() {
            return toStorageId;
        }

        public void setToStorageId(int toStorageId) {
            this.toStorageId = toStorageId;
        }

        public String getStorageName() {
            return storageName;
        }

        public void setStorageName(String storageName) {
            this.storageName = storageName;
        }

        public int getToLocationId() {
            return toLocationId;
        }

        public void setToLocationId(int toLocationId) {
            this.toLocationId = toLocationId;
        }

        public String getLocationName() {
            return locationName;
        }

        public void setLocationName(String locationName) {
            this.locationName = locationName;
        }
    }
}
