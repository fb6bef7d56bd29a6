/*
 * Builds and drives a JIDE DualList for picking timber packages for one order line. The
 * constructor collects the free packages for the line's item and warehouse and drops those whose
 * numbers are already used. It then merges in the preselected packages, sorts the list, wraps it
 * in a PackageDualListModel and marks the preselected packages as chosen. The model holds the same
 * list object as allPackagesInModel, so an index in that list is the same index in the model, and
 * the model keeps the selection as index intervals. The search methods compare package numbers
 * with any leading prefix removed, and the renderer pushes the focused package into the viewer.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.jidesoft.swing.PartialSide;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.Component;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.apache.commons.lang.StringUtils;

class PackageChooserDataDualListController {

    private final DualList dualList;
    private PackageDualListModel model;
    /**
     * Passed by reference to every PackageDualListModel built here, so index i in this list is
     * index i in the model; updateSelectedPackageInfo and addPackageToAvailablePackage change it
     * in place.
     */
    private final ArrayList<trelast_pakkeObject> allPackagesInModel;
    private final PackageInformationComponent viewer;
    private final linjeObject line;

    /**
     * Used by the renderer to show each package's creation time as year-month-day.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    PackageChooserDataDualListController(DualList dualList, PackageInformationComponent viewer, linjeObject line, List<trelast_pakkeObject> selectedPackages, List<String> usedPackageNumbers, int sortBy) {
        this.dualList = dualList;
        this.line = line;
        this.viewer = viewer;
        
        String[] ledigePakker = TrelastUtil.getLedigePakker(line.getVareid(), line.getLagerid());

        // Capacity covers the free packages plus the preselected ones appended below.
        allPackagesInModel = new ArrayList<trelast_pakkeObject>(ledigePakker.length + selectedPackages.size());
        
        for (String packageNumber : ledigePakker) {
            
            // Skip package numbers that are already in use
            boolean used = false;
            // Case-insensitive, so a used number "ab12" also excludes a free package "AB12".
            for (String usedNumber : usedPackageNumbers) {
                if (usedNumber.equalsIgnoreCase(packageNumber)) {
                    used = true;
                    break;
                }
            }
            if (used) {
                continue;
            }
            
            // A free number with no active package for this item is skipped without notice.
            trelast_pakkeObject pakke = TrelastUtil.getAktivePakkeByPakkenrVareid(packageNumber, line.getVareid());
            if (pakke != null) {
                allPackagesInModel.add(pakke);
            }

        }

        // Preselected packages are appended unless one with the same dbkey is already present, so
        // a preselected package still appears even if its number was in usedPackageNumbers and
        // skipped above.
        for (trelast_pakkeObject p : selectedPackages) {
            boolean added = false;
            for (trelast_pakkeObject t : allPackagesInModel) {
                if (p.getDbkey().equals(t.getDbkey())) {
                    added = true;
                    break;
                }
            }
            if (!added) {
                allPackagesInModel.add(p);
            }
        }
        
        // All three sorts are ascending: 0 by running meters, 1 by package number, 2 by date-time;
        // any other value keeps the collected order (free packages first, then appended
        // preselected ones).
        if (sortBy == 0) {
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {

                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getLopemeter().compareTo(o2.getLopemeter());
                }

            });
        } else
        if (sortBy == 1) {
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {

                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getPakkenr().compareTo(o2.getPakkenr());
                }

            });
        } else 
        if (sortBy == 2) {
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {

                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getDato_tid().compareTo(o2.getDato_tid());
                }

            });
        }
        
        
        // The model is built after sorting because the selection intervals set next refer to
        // positions in the sorted list.
        model = new PackageDualListModel(allPackagesInModel);

        // Needs the model created above, since movePackageNumberRight reads and selects through
        // it.
        for (trelast_pakkeObject t : selectedPackages) {
            movePackageNumberRight(t);
        }

        dualList.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,
                PartialSide.NORTH), "Tilgjengelige pakker"));
        dualList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED,
                PartialSide.NORTH), "Valgte pakker"));

        dualList.setModel(model);
        dualList.setCellRenderer(new Trelast_pakkeRenderer());
    }

    /**
     * Returns an empty string both when the package is already selected and when it gets selected;
     * the error text is returned only when no package in the list has the same pakkeid.
     */
    String movePackageNumberRight(trelast_pakkeObject pakkeToMove) {

        List<trelast_pakkeObject> selectedPackages = getSelectedPackages();
        for (trelast_pakkeObject selectedPackage : selectedPackages) {
            if (selectedPackage.getPakkeid() == pakkeToMove.getPakkeid()) {
                return "";
            }
        }
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            if (allPackagesInModel.get(i).getPakkeid() == pakkeToMove.getPakkeid()) {
                // Selecting index i in the dual list model is what moves the package into the
                // chosen pane.
                model.addSelectionInterval(i, i);
                return "";
            }
        }

        return "Feil: kunne ikke bruke pakke";
    }

    /**
     * Reapplies the filter text from pakkenrTF whenever items are added to, removed from or
     * changed in the available list, and prints each event to standard output.
     */
    public void dataModelChangesForOriginalList(final JTextField pakkenrTF) {
        dualList.getOriginalList().getModel().addListDataListener(new ListDataListener() {

            @Override
            public void intervalAdded(ListDataEvent e) {
                System.out.println("Item added at index: " + e.getIndex0());
                setSelectionForPakkenr(pakkenrTF.getText());
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
                System.out.println("Item removed at index: " + e.getIndex0());
                setSelectionForPakkenr(pakkenrTF.getText());
            }

            @Override
            public void contentsChanged(ListDataEvent e) {
                System.out.println("Items changed from index: " + e.getIndex0() + " to " + e.getIndex1());
                setSelectionForPakkenr(pakkenrTF.getText());
            }
        });
    }

    /**
     * Clears the selection and unfreezes every index, then, for non-blank text, freezes each
     * unselected available package whose number does not start with the text and selects the first
     * one that does.
     */
    public void setSelectionForPakkenr(String packageNumber) {
        dualList.getOriginalList().clearSelection();

        for (int i = 0; i < allPackagesInModel.size(); i++) {
            dualList.getModel().removeFreezeIndex(i);
        }

        if (!packageNumber.trim().equals("")) {
            int firstFoundMatchedTP = -1;
            for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                // Removes the trimmed prefix only when the number starts with it, then compares
                // case-insensitively; with prefix "T" and number "T1234", the text "12" matches
                // because "1234" starts with "12".
                if (tp.getPakkenr().replaceFirst((tp.getPrefix() == null ? "" : tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "").toUpperCase().trim().startsWith(packageNumber.toUpperCase().trim())) {
                    if (firstFoundMatchedTP < 0) {
                        firstFoundMatchedTP = tp.getPakkeid();
                    }
                } else {
                    // The available list's index differs from the model index, so the model index
                    // is found by pakkeid; selected indices are never frozen.
                    for (int k = 0; k < allPackagesInModel.size(); k++) {
                        trelast_pakkeObject tpCurrent = allPackagesInModel.get(k);

                        if (tpCurrent.getPakkeid() == tp.getPakkeid() && !dualList.isSelectedIndex(k)) {
                            dualList.getModel().addFreezeIndex(k);
                        }

                    }
                }
            }
            // A match is selected only when its pakkeid is positive.
            if (firstFoundMatchedTP > 0) {
                for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                    trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                    if (tp.getPakkeid() == firstFoundMatchedTP) {
                        dualList.getOriginalList().addSelectionInterval(i, i);
                        dualList.getOriginalList().updateUI();
                        break;
                    }
                }
            }
        }
        dualList.updateUI();
    }

    /**
     * Empty text lists every pakkeid; otherwise only packages whose number without prefix equals
     * the text exactly are listed. For ids 12 and 15 the loop builds ",12,15" and the leading
     * comma is cut to give "12,15".
     */
    public String getAllPakkidList(String packageNumber) {
        boolean checkPakknr = !packageNumber.trim().equals("");
        String allPakkIdList = "";
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            trelast_pakkeObject tp = allPackagesInModel.get(i);
            if (!checkPakknr || tp.getPakkenr().replaceFirst((tp.getPrefix() == null ? "" : tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "").toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                allPakkIdList += "," + allPackagesInModel.get(i).getPakkeid();
            }
        }

        if (!allPakkIdList.trim().equals("")) {
            allPakkIdList = allPakkIdList.trim().substring(1);
        }
        return allPakkIdList.trim();
    }

    /**
     * Same exact, prefix-free, case-insensitive match as above, but only over the available pane;
     * blank text gives an empty list.
     */
    public List<trelast_pakkeObject> getPackagesFromTheOriginalList(String packageNumber) {
        List<trelast_pakkeObject> pakker = new ArrayList<trelast_pakkeObject>();

        if (!packageNumber.trim().equals("")) {
            for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                if (tp.getPakkenr().replaceFirst((tp.getPrefix() == null ? "" : tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "").toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                    pakker.add(tp);
                }
            }
        }
        return pakker;
    }

    /**
     * Checks the chosen pane with the same exact match; blank text gives false.
     */
    public boolean isPackageInTheSelectedList(String packageNumber) {
        if (!packageNumber.trim().equals("")) {
            for (int i = 0; i < dualList.getSelectedList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getSelectedList().getModel().getElementAt(i);
                if (tp.getPakkenr().replaceFirst((tp.getPrefix() == null ? "" : tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "").toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true whenever the pakkeid is in the list, either showing a notice if it is already
     * chosen or selecting it; returns false only when the pakkeid is absent.
     */
    public boolean checkAndSelectPakke(trelast_pakkeObject pakkeToCheck) {
        int pakkeidToCheck = pakkeToCheck.getPakkeid();
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            trelast_pakkeObject tpCurrent = allPackagesInModel.get(i);

            if (tpCurrent.getPakkeid() == pakkeidToCheck) {

                if (dualList.isSelectedIndex(i)) {
                    MessageBox.createMessageBox("Pakke info", "Pakke: " + pakkeToCheck.getPakkenr().trim() + " er allerede blitt valgt").showDialog();
                } else {
                    model.addSelectionInterval(i, i);
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Reloads the package shown in the viewer by its pakkeid and replaces it in place; because the
     * model shares this list, updateUI makes the dual list show the fresh data. Any exception is
     * only printed.
     */
    public void updateSelectedPackageInfo() {
        try {
            int pakkeidToUpdate = viewer.getModel().getPakkeid();

            for (int i = 0; i < allPackagesInModel.size(); i++) {
                trelast_pakkeObject tpCurrent = allPackagesInModel.get(i);
                if (tpCurrent.getPakkeid() == pakkeidToUpdate) {
                    allPackagesInModel.set(i, TrelastUtil.getPakkeByPakkeid(pakkeidToUpdate));

                    dualList.updateUI();
                    break;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sums the running meters of the chosen packages; with nothing chosen the result is zero.
     */
    BigDecimal getNumberOfMetersChosen() {
        BigDecimal metersChosen = BigDecimal.ZERO;
        for (int i : model.getSelectedIndices()) {
            metersChosen = metersChosen.add(((trelast_pakkeObject) model.getElementAt(i)).getLopemeter());
        }
        return metersChosen;
    }

    /**
     * Packages come back in model index order, which follows the sort applied in the constructor.
     */
    List<trelast_pakkeObject> getSelectedPackages() {

        int[] selectedIndices = model.getSelectedIndices();
        ArrayList<trelast_pakkeObject> packagesSelected = new ArrayList<trelast_pakkeObject>(selectedIndices.length);

        for (int i : model.getSelectedIndices()) {
            packagesSelected.add((trelast_pakkeObject) model.getElementAt(i));
        }

        return packagesSelected;
    }

    /**
     * A package with a pakkeid already present is ignored; a new one is appended at the end
     * without re-sorting.
     */
    void addPackageToAvailablePackage(trelast_pakkeObject packageToAdd) {
        for (trelast_pakkeObject p : allPackagesInModel) {
            if (p.getPakkeid() == packageToAdd.getPakkeid()) {
                return;
            }
        }

        allPackagesInModel.add(packageToAdd);

        // The selection must be read from the old model before it is replaced, then reapplied to
        // the new model by pakkeid.
        List<trelast_pakkeObject> selectedPackages = getSelectedPackages();

        model = new PackageDualListModel(allPackagesInModel);

        for (trelast_pakkeObject t : selectedPackages) {
            movePackageNumberRight(t);
        }

        try {
            dualList.setModel(model);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        dualList.updateUI();
    }

    /**
     * Only exposes the shared list; the selection state is kept by AbstractDualListModel.
     */
    class PackageDualListModel extends AbstractDualListModel {

        /**
         * The available packages.
         */
        private final List<trelast_pakkeObject> availablePackages;

        /**
         * Constructs a dual list model using the supplied list as the backing store.
         *
         * @param availablePackages the available list of packages
         */
        public PackageDualListModel(List<trelast_pakkeObject> availablePackages) {
            this.availablePackages = availablePackages;
        }

        public int getSize() {
            return availablePackages.size();
        }

        public Object getElementAt(int index) {
            return availablePackages.get(index);
        }
    }

    /**
     * Shows running meters cut to a whole number and left-padded to 5 characters, then the date
     * and the package number; 42.7 meters with number T1234 renders as "   42 / <date> / T1234".
     */
    class Trelast_pakkeRenderer extends DefaultListCellRenderer {

        /**
         * The package last pushed to the viewer, compared by identity.
         */
        private Object lastFocused = null;

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            // Make sure you render it like a JLabel
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // Extract the package
            trelast_pakkeObject v = (trelast_pakkeObject) value;
            String oppr = sdf.format(v.getDato_tid());

            label.setText(StringUtils.leftPad(v.getLopemeter().intValue() + "", 5, " ") + " / " + oppr + " / " + v.getPakkenr());
            label.setIcon(GarrevexIcons.getIcon("images/16/box_closed.png"));

            // Show the newly focused package in the viewer
            if (cellHasFocus && (lastFocused == null || lastFocused != v)) {
                lastFocused = v;
                viewer.setModel(v);
            }

            return label;
        }
    }

}
