/*
 * Builds and drives a JIDE dual list where the user moves lumber packages for one order line from
 * an available list to a selected list. The constructor fetches the free package numbers for the
 * line's item and warehouse and drops any already used on the order. It loads their records from
 * the database, merges in the packages already chosen, sorts the result and wraps it in a
 * PackageDualListModel; the model's selected indices form the right-hand list. Later calls search
 * and freeze rows, select packages by pakkeid, refresh a record or add a package, all by index
 * into the same shared allPackagesInModel list. The renderer pushes the focused package into the
 * information viewer.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagepicker;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.db.DBService;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import com.jidesoft.swing.PartialSide;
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

class PackagePickerDataDualListController {

    private final DualList dualList;
    private PackageDualListModel model;
    /**
     * Backing list shared by reference with PackageDualListModel, so the model's selection and
     * freeze indices are positions in it; appending requires a new model and re-selection, while
     * in-place replacement keeps indices valid.
     */
    private final ArrayList<trelast_pakkeObject> allPackagesInModel;
    private final PackageInformationComponent viewer;
    private final linjeObject line;
    /**
     * Package numbers already used on the order; the constructor compares them case-insensitively
     * against the free numbers.
     */
    private final List<String> usedPackageNumbers;
    /**
     * Formats each package's creation date as year-month-day in the renderer.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

    PackagePickerDataDualListController(DualList dualList, PackageInformationComponent viewer,
            linjeObject line, List<trelast_pakkeObject> selectedPackages,
            List<String> usedPackageNumbers, int sortBy) {
        this.dualList = dualList;
        this.line = line;
        this.viewer = viewer;
        this.usedPackageNumbers = usedPackageNumbers;

        // Free package numbers for this line's item and warehouse, as plain strings that still
        // need their database records.
        String[] ledigePakker = TrelastUtil.getLedigePakker(line.getVareid(), line.getLagerid());

        allPackagesInModel = new ArrayList<>(ledigePakker.length + selectedPackages.size());
        // transform from String to packageObject

        List<PackageRequest> pp = new ArrayList<>();
        // A free number is kept only if no used number equals it ignoring case, so a used "ab12"
        // excludes a free "AB12".
        for (String packageNumber : ledigePakker) {
            boolean inUse = false;

            for (String usedNumber : usedPackageNumbers) {
                if (usedNumber.equalsIgnoreCase(packageNumber)) {
                    inUse = true;
                    break;
                }
            }

            if (!inUse) {
                PackageRequest p = new PackageRequest();
                p.setPakkenummer(packageNumber);
                p.setVareid(line.getVareid());
                pp.add(p);
            }
        }
        // The query also filters out passive and unsaleable packages, so a free number can yield
        // no record.
        allPackagesInModel.addAll(getPackageDetails(pp));

        // adding selected packages
        for (trelast_pakkeObject p : selectedPackages) {
            // Already chosen packages are appended unless a loaded record has the same dbkey, so
            // they stay listed even when the query no longer returns them.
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

        // 0 = by running meters, 1 = by package number, 2 = by creation date
        if (sortBy == 0) {
            // sortBy 0 sorts ascending by running meters, 2 by creation timestamp and 1 by package
            // number as text, where "10" sorts before "9"; any other value keeps the merge order.
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {
                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getLopemeter().compareTo(o2.getLopemeter());
                }
            });
        } else if (sortBy == 2) {
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {
                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getDato_tid().compareTo(o2.getDato_tid());
                }
            });
        } else if (sortBy == 1) {
            Collections.sort(allPackagesInModel, new Comparator<trelast_pakkeObject>() {
                @Override
                public int compare(trelast_pakkeObject o1, trelast_pakkeObject o2) {
                    return o1.getPakkenr().compareTo(o2.getPakkenr());
                }
            });
        }

        // The model is built only after sorting, because its indices must match the final
        // positions in allPackagesInModel.
        model = new PackageDualListModel(allPackagesInModel);

        // setting up view
        for (trelast_pakkeObject t : selectedPackages) {
            // Marks each previously chosen package as selected so it starts in the right-hand
            // list; the returned error text is ignored here.
            movePackageNumberRight(t);
        }

        dualList.getOriginalListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Tilgjengelige pakker"));
        dualList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Valgte pakker"));

        dualList.setModel(model);
        dualList.setCellRenderer(new Trelast_pakkeRenderer());

    }

    /**
     * Loads all requested packages in one query: a quoted, comma-separated IN list plus filters on
     * passiv, ukurant and the item id. For the numbers A1 and O'B the list becomes 'A1','O''B'.
     * Empty input returns an empty list without querying.
     */
    private List<trelast_pakkeObject> getPackageDetails(List<PackageRequest> pp) {

        List<trelast_pakkeObject> v = new ArrayList<>();

        if (pp.isEmpty()) {
            return v;
        }

        // package numbers are quoted into the SQL, so embedded quotes are escaped
        String pakkenrList = null;
        for (PackageRequest object : pp) {
            String escaped = StringUtils.replace(object.getPakkenummer(), "'", "''");
            if (pakkenrList == null) {
                pakkenrList = "'" + escaped + "'";
            } else {
                pakkenrList = pakkenrList + "," + "'" + escaped + "'";
            }
        }

        System.err.println("pakkenrList : " + pakkenrList);

        DBService<trelast_pakkeObject> s = new DBService<>(trelast_pakkeObject.class);
        s.addPersistentWhere("trelast_pakke.pakkenr in (" + pakkenrList + ")");
        s.addPersistentWhere("passiv", 0, "=");
        s.addPersistentWhere("ukurant", 0, "=");
        // Only the first request's item id is used; every request built in the constructor carries
        // the line's item id.
        s.addPersistentWhere("vareid", pp.get(0).getVareid(), "=");

        return s.getResult();
    }

    /*
     * Attempts to move the package number from the available list into the
     * selected list
     */
    String movePackageNumberRight(trelast_pakkeObject pakke) {

        // Finds the package by pakkeid. If it is already selected, nothing changes and an empty
        // string is returned; otherwise its index is selected. The error text is returned only
        // when the pakkeid is not in the list at all.
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            if (allPackagesInModel.get(i).getPakkeid() == pakke.getPakkeid()) {
                for (trelast_pakkeObject l : this.getSelectedPackages()) {
                    if (l.getPakkeid() == pakke.getPakkeid()) {
                        return "";
                    }
                }
                model.addSelectionInterval(i, i);
                return "";
            }

        }

        return "Feil; Kunne ikke bruke pakke";
    }

    public void dataModelChangesForOriginalList(final JTextField pakkenrTF) {

        // Any insert, removal or change in the left-hand list reruns the search with the text
        // field's current content, so the highlight and freezes follow the list as packages move
        // between sides.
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

    public void setSelectionForPakkenr(String packageNumber) {

        //clear selection
        dualList.getOriginalList().clearSelection();

        // Unfreezes every index first so an earlier search's freezes do not persist; blank input
        // therefore leaves all rows unfrozen and nothing selected.
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            dualList.getModel().removeFreezeIndex(i);
        }

        if (!packageNumber.trim().equals("")) {
            //se etter pakkenummer, make selection for the first found in the original list
            int firstFoundMatchedTP = -1;

            for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                // Strips the package's trimmed prefix when the number starts with it; prefix "GR"
                // and number "GR123" give "123". A null prefix leaves the number unchanged.
                String justPakknr = tp.getPakkenr().replaceFirst(tp.getPrefix() == null ? "" : (tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "");

                // Prefix search ignoring case: "12" matches "123" and "1299". The first match's
                // pakkeid is remembered, while each non-matching package that is not selected is
                // frozen by its index in allPackagesInModel, not its row in the left list.
                if (justPakknr.toUpperCase().trim().startsWith(packageNumber.toUpperCase().trim())) {
                    if (firstFoundMatchedTP < 0) {
                        firstFoundMatchedTP = tp.getPakkeid();
                    }
                } else {
                    //find it in the origin: all list, and freeze it
                    for (int k = 0; k < allPackagesInModel.size(); k++) {
                        trelast_pakkeObject tpCurrent = allPackagesInModel.get(k);
                        if (tpCurrent.getPakkeid() == tp.getPakkeid()) {
                            if (!dualList.isSelectedIndex(k)) {
                                dualList.getModel().addFreezeIndex(k);
                            }
                        }
                    }
                }
            }

            //make find-selection
            if (firstFoundMatchedTP > 0) {
                // The left list only shows unselected packages, so its row numbers differ from
                // model indices; the first match is located there by pakkeid and selected as a
                // single row. A pakkeid that is not positive is treated as no match.
                for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                    trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                    if (tp.getPakkeid() == firstFoundMatchedTP) {
                        //make selected
                        dualList.getOriginalList().addSelectionInterval(i, i);
                        dualList.getOriginalList().updateUI();
                        break;
                    }
                }
            }
        }

        dualList.updateUI();
    }

    public String getAllPakkidList(String packageNumber) {
        // Blank input returns every pakkeid in the model; otherwise only packages whose
        // prefix-stripped number equals the input ignoring case. Ids 4 and 9 build ",4,9", and the
        // leading comma is then cut to give "4,9"; no match gives "".
        boolean checkPakknr = !packageNumber.trim().equals("");

        String allPakkIdList = "";

        for (int i = 0; i < allPackagesInModel.size(); i++) {
            trelast_pakkeObject tp = allPackagesInModel.get(i);
            if (checkPakknr) {
                String justPakknr = tp.getPakkenr().replaceFirst(tp.getPrefix() == null ? "" : (tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "");
                if (justPakknr.toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                    allPakkIdList = allPakkIdList + "," + allPackagesInModel.get(i).getPakkeid();
                }
            } else {
                allPakkIdList = allPakkIdList + "," + allPackagesInModel.get(i).getPakkeid();
            }
        }

        if (!allPakkIdList.trim().equals("")) {
            allPakkIdList = allPakkIdList.trim().substring(1);
        }
        return allPakkIdList.trim();

    }

    /**
     * Exact, case-insensitive match on the prefix-stripped number, looking only at the left-hand
     * list; blank input gives an empty list.
     */
    public List<trelast_pakkeObject> getPackagesFromTheOriginalList(String packageNumber) {
        List<trelast_pakkeObject> pakker = new ArrayList<>();

        if (!packageNumber.trim().equals("")) {

            for (int i = 0; i < dualList.getOriginalList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getOriginalList().getModel().getElementAt(i);
                String justPakknr = tp.getPakkenr().replaceFirst(tp.getPrefix() == null ? "" : (tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "");

                if (justPakknr.toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                    pakker.add(tp);
                }
            }
        }

        return pakker;
    }

    /**
     * Same exact match as above but against the right-hand list; blank input gives false.
     */
    public boolean isPackageInTheSelectedList(String packageNumber) {

        if (!packageNumber.trim().equals("")) {

            for (int i = 0; i < dualList.getSelectedList().getModel().getSize(); i++) {
                trelast_pakkeObject tp = (trelast_pakkeObject) dualList.getSelectedList().getModel().getElementAt(i);

                String justPakknr = tp.getPakkenr().replaceFirst(tp.getPrefix() == null ? "" : (tp.getPakkenr().startsWith(tp.getPrefix().trim()) ? tp.getPrefix().trim() : ""), "");

                if (justPakknr.toUpperCase().trim().equals(packageNumber.toUpperCase().trim())) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean checkAndSelectPakke(trelast_pakkeObject pakkeToCheck) {

        // Returns true whenever the pakkeid is in the model, either selecting it or telling the
        // user it is already chosen; false means the package is not loaded.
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

    public void updateSelectedPackageInfo() {
        try {

            // Re-reads the package shown in the viewer and replaces it at the same index, so
            // selection indices stay valid. Any exception is printed and the old record is kept.
            int pakkeidToUpdate = viewer.getModel().getPakkeid();

            for (int i = 0; i < allPackagesInModel.size(); i++) {
                trelast_pakkeObject tpCurrent = allPackagesInModel.get(i);
                if (tpCurrent.getPakkeid() == pakkeidToUpdate) {
                    allPackagesInModel.set(i, TrelastUtil.getPakkeByPakkeid(pakkeidToUpdate));
                    dualList.updateUI();
                    return;
                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /*
     * Returns the number of meters chosen
     */
    BigDecimal getNumberOfMetersChosen() {

        // Sums running meters over the selected indices; 12.5 and 30 give 42.5, and no selection
        // gives zero.
        BigDecimal metersChosen = BigDecimal.ZERO;

        //loop through all selected packages, and sum up
        for (int i : model.getSelectedIndices()) {
            metersChosen = metersChosen.add(((trelast_pakkeObject) model.getElementAt(i)).getLopemeter());
        }
        return metersChosen;
    }

    List<trelast_pakkeObject> getSelectedPackages() {
        // Packages come back in selected-index order, which follows the list's sort order.
        int[] selectedIndices = model.getSelectedIndices();
        ArrayList<trelast_pakkeObject> packagesSelected = new ArrayList<>(selectedIndices.length);
        for (int i : model.getSelectedIndices()) {
            packagesSelected.add((trelast_pakkeObject) model.getElementAt(i));
        }
        return packagesSelected;
    }

    void addPackageToAvailablePackage(trelast_pakkeObject packageToAdd) {

        // A package whose pakkeid is already present is ignored, so repeated calls add nothing.
        for (trelast_pakkeObject p : allPackagesInModel) {
            if (p.getPakkeid() == packageToAdd.getPakkeid()) {
                return;
            }
        }

        allPackagesInModel.add(packageToAdd);

        //recreate model
        List<trelast_pakkeObject> selectedPackages = this.getSelectedPackages();
        // The selection is read from the old model before replacing it, then reapplied by pakkeid,
        // since a new model starts empty. The new package is appended at the end, so it does not
        // follow the sort order.
        model = new PackageDualListModel(allPackagesInModel);

        //set new model with filter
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
     * Exposes the shared list without copying; AbstractDualListModel keeps the selection and
     * freeze state by index on top of it.
     */
    class PackageDualListModel extends AbstractDualListModel {

        private final List<trelast_pakkeObject> availablePackages;

        public PackageDualListModel(List<trelast_pakkeObject> availablePackages) {
            this.availablePackages = availablePackages;
        }

        @Override
        public int getSize() {
            return availablePackages.size();
        }

        @Override
        public Object getElementAt(int index) {
            return availablePackages.get(index);
        }
    }

    class Trelast_pakkeRenderer extends DefaultListCellRenderer {

        // need to keep the last fetched object to prevent
        // unnecessary roundtrip in case we have renderer focus
        private Object lastFocused = null;

        @Override
        public Component getListCellRendererComponent(JList list,
                Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            JLabel label = (JLabel) super.getListCellRendererComponent(
                    list, value, index, isSelected, cellHasFocus);

            // extract the user's object from the given value
            trelast_pakkeObject v = (trelast_pakkeObject) value;

            // The label shows running meters truncated to an integer and left-padded to width 5,
            // then the date and the package number; 42.7 meters appear as "   42".
            String oppr = sdf.format(v.getDato_tid());
            label.setText(StringUtils.leftPad(v.getLopemeter().intValue() + "", 5, " ") + " / " + oppr + " / " + v.getPakkenr());

            label.setIcon(GarrevexIcons.getIcon("images/16/box_closed.png"));

            // The viewer is updated only when the focused cell holds a different object than the
            // last one pushed, compared by identity, so repaints of the same focused cell do not
            // reload it.
            if (cellHasFocus && (lastFocused == null || lastFocused != v)) {
                lastFocused = v;
                viewer.setModel(v);
            }

            return label;
        }
    }
}
