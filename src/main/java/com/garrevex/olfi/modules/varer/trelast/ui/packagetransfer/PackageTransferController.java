/*
 * Builds a list of packages to move in a Swing panel. A typed package number is looked up among
 * active wood packages. A single match, or the one the user picks from the combobox, is checked
 * against the target chosen in the storage-location panel, and each accepted package becomes a
 * PackageTransferLogObject row in the report table. The value holder drives the flow: changing it
 * calls populateMerchandiseList, and addLineImpl clears it after each added row, which rebuilds an
 * empty, disabled combobox. addPakkeListLines runs the same checks in bulk on the event thread,
 * and getPackagesToTransfer hands the collected rows to the caller that performs the move.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import com.jgoodies.binding.value.ValueHolder;
import com.jidesoft.grid.TablePopupMenuCustomizer;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.components.ztable.BeanTable;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.lager.ui.storagelocation.StorageLocationPanel;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Controller class for the package transfer function.
 */
public class PackageTransferController {
 
    /**
     * Supplies the target: getSelection gives an int array read here as [sone id, storage id,
     * location id], or null when nothing is selected.
     */
    public StorageLocationPanel storageLocationPn = new StorageLocationPanel(false,true);

    /**
     * Holds the package number being searched for and starts empty; any change of value calls
     * populateMerchandiseList through the listener added in addValueListeners.
     */
    private final ValueHolder packageNumberValueHolder = new ValueHolder("");
    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberValueHolder);
    /**
     * Offers the matching packages when a number gives more than one match, and is enabled only in
     * that case.
     */
    private final JComboBox merchandiseList = new JComboBox();
    private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/storageinto.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
             // Setting an equal value on the holder fires no property change, so when the typed
             // number already matches the holder the list is rebuilt directly; otherwise storing
             // the new number fires the listener, which rebuilds it.
             if(packageNumberValueHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
                populateMerchandiseList();
            } else {
                packageNumberValueHolder.setValue(packageNumber.getText().trim());
            }
        }
    });
    private final PackageTransferLayout layout = new PackageTransferLayout();
    /**
     * Starts with no rows; in this class rows are added only by addLineImpl and
     * checkForAutoAddLine and removed only through the popup menu.
     */
    private BeanTable<PackageTransferLogObject> report = new BeanTable("packagetransferlog2", new PackageTransferLogObject()) {
        @Override
        public List initializeRows() {
            return new ArrayList<PackageTransferLogObject>();
        }
    };

    /**
     * Creates the controller.
     * 
     * @param currentPackageNumber Initial package number.
     */
    public PackageTransferController(String currentPackageNumber) {
        report.setShouldRequestFocus(false);
        
        UiUtils.enterNextFocus(new Component[]{storageLocationPn.slController.getStorageTable(), storageLocationPn.slController.getLocationTable(), packageNumber});
        UiUtils.selectAllText(new Component[]{packageNumber});
        
        // Replace all components from this class:
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout,this);
        
        // Sets default package number if set:
        packageNumber.setText(currentPackageNumber);
        
        // Make popup remove line:
        report.addTablePopupMenuCustomizer(new TablePopupMenuCustomizer() {
            @Override
            public void customizePopupMenu(JTable table, JPopupMenu popup, int clickingRow, int clickingColumn) {
                try {
                    // The remove entry is offered only while at least one row is selected, and it
                    // removes all selected rows at once.
                    if (report.getSelectedObjects().size() > 0) {
                        popup.add(new AbstractAction("Fjern", GarrevexIcons.getIcon("images/16/cancel.png")) {

                            @Override
                            public void actionPerformed(ActionEvent e) {
                                report.removeRows(report.getSelectedObjects());
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        
        // Runs before the listeners are attached; while the holder is empty this just installs an
        // empty, disabled model.
        populateMerchandiseList();
        addValueListeners();
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());
    }

    /**
     * Method for populating the merchandiseList-combobox with packages.
     */
    private void populateMerchandiseList() {
        try {

            // Add element to combobox model:
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
            // A new model is built on each call, so earlier matches never remain; a null or empty
            // search value gives an empty model with no lookup and no alert.
            if (packageNumberValueHolder.getValue() != null && packageNumberValueHolder.getValue().toString().length() > 0) {
                List<trelast_pakkeObject> pakker = TrelastUtil.getAllActivePakker(packageNumberValueHolder.getValue().toString());
                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }
                } else {
                    // No active package has this number: the user is alerted, focus goes back to
                    // the number field, and the model stays empty.
                    SimpleAlert.showAlert("Finner ikke pakkenr: " + packageNumberValueHolder.getValue().toString().trim(), packageNumber);
                    packageNumber.requestFocusInWindow();
                }
            }
            // The combobox is disabled by default and enabled again only when the user has a
            // choice to make.
            merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);

            if (comboModel.getSize() != 0) {
                // DefaultComboBoxModel selects the first element added, so with exactly one match
                // that package goes straight to addLine without showing the list; with two or more
                // matches the popup opens, and the user's pick reaches addLine through the action
                // listener.
                if (comboModel.getSize() == 1) {
                    addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
                } else if (comboModel.getSize() > 1) {
                    merchandiseList.setEnabled(true);
                    merchandiseList.showPopup();
                    merchandiseList.setPopupVisible(true);
                    merchandiseList.requestFocusInWindow();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Add a value listener to the package selection combobox and other necessary components.
     */
    private void addValueListeners() {

        // Add this value listener to the merchandiseList combobox:
        merchandiseList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Each selection made in the popup is checked and, if accepted, added as a row.
                addLine((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            }
        });

        // Add a listener to the default search variable:
        packageNumberValueHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });
    }

    public PackageTransferLayout getLayout() {
        return layout;
    }

    /**
     * Method for adding a line to the report table.
     * 
     * @param pakke Wood work package to add to line.
     */
    private void addLine(trelast_pakkeObject pakke) {

        // If the varer box is empty:
        if (packageNumberValueHolder.getValue() == null || ((String) packageNumberValueHolder.getValue()).length() == 0) {
            return;
        }
        
        int[] sel = storageLocationPn.getSelection();
        // With no target selected in the storage-location panel, nothing is added, no message
        // appears and focus does not move.
        if(sel == null) { return; }

        // Validation gets the ids of the packages already listed, the target storage id and the
        // sone-only flag; a blank result means the package may be moved, and any other text is
        // shown to the user as the error.
        String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, TrelastUtil.getPakkeIdListFromTransferLogObjectList(report.getRows()), "overføre", sel[1], storageLocationPn.isOnlySoneSelected());
        if(errorLog.trim().equals("")) { 
            
            // When only a sone is selected, the storage-info check against storage and location is
            // skipped.
            if(storageLocationPn.isOnlySoneSelected()) {
                addLineImpl(pakke);
                
            } else {
                String errorLogForLagerMovementCheck = TrelastUtil.checkPackageForStorageInfoChanges(pakke.getPakkeid() , sel[1], sel[2]);
                if(!errorLogForLagerMovementCheck.trim().equals("")) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakkeoverføring", errorLogForLagerMovementCheck.trim()).showDialog();
                
                } else {
                    addLineImpl(pakke);
                
                }
            }
            
        } else {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakkeoverføring", errorLog.trim()).showDialog();
        }
        
        // Reached after every outcome once a target is selected, so the user can type the next
        // number.
        packageNumber.requestFocusInWindow();
    }
    
    
    /**
     * Appends the row, scrolls to show it, then clears both the text field and the holder;
     * clearing the non-empty holder calls populateMerchandiseList with an empty value, which
     * resets the combobox to an empty, disabled model.
     */
    private void addLineImpl(trelast_pakkeObject pakke) {
        PackageTransferLogObject transferPackage = transferPackage(pakke);
        if(transferPackage == null) {
            MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakkeoverføring", "Pakke " + pakke.getPakkenr().trim() + " kan ikke overføres!").showDialog();
            packageNumber.requestFocusInWindow();
            return;
        }
        
        report.addRows(new PackageTransferLogObject[]{transferPackage});
        JScrollBar verticalScrollBar = report.getTableScrollPane().getVerticalScrollBar();
        verticalScrollBar.setValue(verticalScrollBar.getMaximum());

        packageNumber.setText("");
        packageNumberValueHolder.setValue("");
        packageNumber.requestFocusInWindow();
    }

    /**
     * Creates a transfer log object moving a package to the selected location.
     * 
     * @param woodworkPackage Package to transfer.
     * @return A package object, or null on error.
     */
    private PackageTransferLogObject transferPackage(trelast_pakkeObject woodworkPackage) {
        try {
            // Reads the selection again instead of taking it as a parameter; a null selection
            // throws inside the try, and the method then returns null.
            int[] sel = storageLocationPn.getSelection();
            PackageTransferLogObject packageTransferLogObject = new PackageTransferLogObject();
            // The time is when the row is created, not when the move is carried out; the user id
            // is left unset.
            packageTransferLogObject.setTimeOfTransfer(new Timestamp(System.currentTimeMillis()));
            packageTransferLogObject.setPakkeid(woodworkPackage.getPakkeid());
            packageTransferLogObject.setPackageNumber(woodworkPackage.getPakkenr());
            packageTransferLogObject.setMerchandiseId(woodworkPackage.getVareid());
            packageTransferLogObject.setMerchandiseName(woodworkPackage.getVarenavn());

            // Index 0 is the sone, 1 the storage and 2 the location; each id is stored with its
            // display name, looked up by that id.
            packageTransferLogObject.setToSoneId(sel[0]);
            packageTransferLogObject.setSoneName(RecordNameUtil.getSoneNavn(sel[0]));
            
            packageTransferLogObject.setToStorageId(sel[1]);
            packageTransferLogObject.setStorageName(RecordNameUtil.getLagerNavn(sel[1]));

            packageTransferLogObject.setToLocationId(sel[2]);
            packageTransferLogObject.setLocationName(RecordNameUtil.getLokasjonsNavn(sel[2]));

            return packageTransferLogObject;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Extract the packages from the current bean table.
     * 
     * @return The packages to transfer.
     */
    public List<PackageTransferLogObject> getPackagesToTransfer() {
        // Returns the table's current rows, so rows removed through the popup are not included;
        // the dialog passes them to the move.
        return report.getRows();
    }
    
    /**
     * Add packages to the transfer list, targeting the currently selected
     * storage and location.
     * 
     * @param pakkeIdList The list of package ids for the packages to add.
     */
    public void addPakkeListLines(List<Integer> pakkeIdList) {
        // The work is deferred to the Swing event thread, so the table is changed on that thread;
        // the selection is read when the task runs, not when this method is called.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                int[] sel = storageLocationPn.getSelection();
                if(sel == null) { return; }
                int lagerid = sel[1];
                int lokasjonid = sel[2];
                
                String errorLog = "";
                // Each package is checked and added on its own, and failures are collected: for
                // example, failed packages A and B build a newline and "- A", then a newline and
                // "- B", which is trimmed before display so the list starts with "- A".
                List<trelast_pakkeObject> pakkeList = TrelastUtil.getPakkeListByPakkeid(pakkeIdList);
                for (trelast_pakkeObject pakke : pakkeList) {
                    String checkDataInfo = checkForAutoAddLine(pakke, lagerid, lokasjonid);
                    if(!checkDataInfo.trim().equals("")) { errorLog = errorLog + "\n- " + checkDataInfo.trim(); }
                }
                
                // Scrolling is wrapped in a try so that a failure there does not stop the field
                // reset and the error message below.
                try {
                    // auto scroll to the last line of the report:
                    JScrollBar verticalScrollBar = report.getTableScrollPane().getVerticalScrollBar();
                    verticalScrollBar.setValue(verticalScrollBar.getMaximum());
                } catch (Exception ex) {
                    ex.printStackTrace();
                } 

                // Clearing a non-empty holder also resets the combobox through the value listener.
                packageNumber.setText("");
                packageNumberValueHolder.setValue("");
                packageNumber.requestFocusInWindow();

                
                // One message lists all failed packages, while packages that passed stay in the
                // table.
                if(!errorLog.trim().equals("")) {
                    MessageBox.createErrorMessageBox(Workbench.getMainFrame(), "Pakkeoverføring",  "Det er feil på følgende pakke(r): \n\n" + errorLog.trim()).showDialog();
                }

            }
        });
    }
    
    /**
     * Checks if package is ready to move out and adds the package to the package transfer list.
     * 
     * @param pakke The package object.
     * @return error message, if any.
     */
    private String checkForAutoAddLine(trelast_pakkeObject pakke, int lagerid, int lokasjonid) {
        // Unlike addLine, no list of the ids already listed is passed to validation.
        String errorLog = TrelastUtil.validatePackageForRutineAction(pakke, null, "overføre", lagerid, storageLocationPn.isOnlySoneSelected());
        if(errorLog.trim().equals("")) { 
            if(!storageLocationPn.isOnlySoneSelected()) {
                String errorLogForLagerMovementCheck = TrelastUtil.checkPackageForStorageInfoChanges(pakke.getPakkeid() , lagerid, lokasjonid);
                if(!errorLogForLagerMovementCheck.trim().equals("")) {
                    // Errors from the storage check are prefixed with the package number;
                    // validation errors are returned as given.
                    return "Pakke " + pakke.getPakkenr().trim() + ": " + errorLogForLagerMovementCheck.trim();
                }
            }
        
        } else {
            return errorLog.trim();
        }
        
        // Reached only after both checks pass; a null result from transferPackage is reported as an error.
        PackageTransferLogObject transferPackage = transferPackage(pakke);
        if(transferPackage == null) { return "Pakke " + pakke.getPakkenr().trim() + " kan ikke overføres!"; }
        // Rows are added one at a time as each package passes, so a later failure does not undo
        // earlier ones.
        report.addRows(new PackageTransferLogObject[]{transferPackage});
        return "";
    }
    

}
