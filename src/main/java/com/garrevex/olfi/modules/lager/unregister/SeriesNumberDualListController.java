/*
 * Drives a JIDE DualList for choosing serial-number records. The constructor merges the available
 * records with any preselected ones into one list, wraps that list in a model and marks the
 * preselected records as selected by serial number. Selection is set in code only through
 * selectSeriesNumber, which matches serial numbers ignoring case. Adding a record later rebuilds
 * the model over the same list, carries over the current selection and the registered selection
 * listeners, and hands the new model to the DualList.
 */
package com.garrevex.olfi.modules.lager.unregister;

import com.jidesoft.list.AbstractDualListModel;
import com.jidesoft.list.DualList;
import com.jidesoft.swing.JideTitledBorder;
import com.jidesoft.swing.PartialEtchedBorder;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.gui.icons.GarrevexIcons;

import com.jidesoft.swing.PartialSide;
import java.awt.Component;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.event.ListSelectionListener;

public class SeriesNumberDualListController
{
    private final DualList dualList;

    private SeriesNumberDualListModel model;

    /**
     * Backs every model this class creates; it only grows, and its order fixes the indices that
     * selectSeriesNumber selects.
     */
    private final ArrayList<varefifoObject> allPackagesInModel;
    private final int targetNumber;

    public SeriesNumberDualListController(DualList dualList, List<varefifoObject> allPackages, List<varefifoObject> selectedSeriesNumbers, int targetNumber)
    {
        this.dualList = dualList;
        this.targetNumber = targetNumber;

        // Create a defensive copy of the model list.
        allPackagesInModel = new ArrayList<varefifoObject>(allPackages);
        // Preselected records are matched by getDbkey, not by serial number; one whose key is
        // missing is appended, so two available records plus one unknown preselected record give a
        // three-entry model.
        for (varefifoObject p : selectedSeriesNumbers) {
            boolean added = false;
            for (varefifoObject t : allPackagesInModel) {
                if (p.getDbkey().equals(t.getDbkey())) {
                    added = true;
                    break;
                }
            }

            // Selected series numbers missing from the available list are added to it
            if (!added) {
                allPackagesInModel.add(p);
            }
        }

        // Sorts the caller's list in place by getSerienrid, which only sets the order in which the
        // selections below are applied.
        Collections.sort(selectedSeriesNumbers, new Comparator<varefifoObject>()
        {
            public int compare(varefifoObject o1, varefifoObject o2)
            {
                return o1.getSerienrid().compareTo(o2.getSerienrid());
            }
        });

        // The model must exist before the loop below, because selectSeriesNumber marks selections
        // on it.
        model = new SeriesNumberDualListModel(allPackagesInModel);

        // Select initially selected records.
        for (varefifoObject t : selectedSeriesNumbers) {
            selectSeriesNumber(t.getSerienrid());
        }

        dualList.getOriginalListPane()
                .setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Tilgjengelige serienummer"));
        dualList.getSelectedListPane().setBorder(new JideTitledBorder(new PartialEtchedBorder(PartialEtchedBorder.LOWERED, PartialSide.NORTH), "Valgte serienummer"));

        dualList.setModel(model);
        dualList.setCellRenderer(new SeriesNumberRenderer());
    }

    /**
     * Reads the shared list directly, so getSize and getElementAt reflect later additions, but no
     * list-data event is fired for them; addSeriesNumberToAvailable installs a new model instead.
     */
    private class SeriesNumberDualListModel extends AbstractDualListModel
    {
        private final List<varefifoObject> availablePackages;

        public SeriesNumberDualListModel(List<varefifoObject> availablePackages)
        {
            this.availablePackages = availablePackages;
        }

        public int getSize()
        {
            return availablePackages.size();
        }

        public Object getElementAt(int index)
        {
            return availablePackages.get(index);
        }
    }

    /**
     * Scans in list order and selects the first record whose serial number equals the argument
     * ignoring case, returning true at once; returns false when nothing matches, including for a
     * null argument.
     */
    boolean selectSeriesNumber(String seriesNumber)
    {
        for (int i = 0; i < allPackagesInModel.size(); i++) {
            if (allPackagesInModel.get(i).getSerienrid().equalsIgnoreCase(seriesNumber)) {
                model.addSelectionInterval(i, i);
                return true;
            }
        }
        return false;
    }

    List<varefifoObject> getSelectedSeriesNumbers()
    {
        final int[] selectedIndices = model.getSelectedIndices();
        final ArrayList<varefifoObject> selectedList = new ArrayList<varefifoObject>(selectedIndices.length);

        for (int i : model.getSelectedIndices()) {
            selectedList.add((varefifoObject) model.getElementAt(i));
        }
        return selectedList;
    }

    /**
     * Returns early if the serial number is already listed. The selection is read before the
     * rebuild because the new model starts with none: with A and B listed, B selected and
     * addToSelected true, adding C reselects B and C.
     */
    void addSeriesNumberToAvailable(varefifoObject seriesNumber, boolean addToSelected)
    {
        for (varefifoObject p : allPackagesInModel) {
            if (p.getSerienrid().equalsIgnoreCase(seriesNumber.getSerienrid())) {
                return;
            }
        }

        allPackagesInModel.add(seriesNumber);
        List<varefifoObject> selectedPackages = getSelectedSeriesNumbers();
        if (addToSelected) {
            selectedPackages.add(seriesNumber);
        }

        // Moving the listeners keeps code that watches selection changes receiving events after
        // the swap.
        ListSelectionListener[] listSelectionListeners = model.getListSelectionListeners();
        SeriesNumberDualListModel oldModel = model;
        model = new SeriesNumberDualListModel(allPackagesInModel);

        for (ListSelectionListener l : listSelectionListeners) {
            oldModel.removeListSelectionListener(l);
            model.addListSelectionListener(l);
        }

        for (varefifoObject t : selectedPackages) {
            selectSeriesNumber(t.getSerienrid());
        }

        dualList.setModel(model);
        dualList.updateUI();
    }

    private class SeriesNumberRenderer extends DefaultListCellRenderer
    {
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
        {
            JLabel label = (JLabel) super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            varefifoObject v = (varefifoObject) value;
            label.setText(v.getSerienrid() + "  (lager " + v.getLagerid() + ")");
            label.setIcon(GarrevexIcons.getIcon("images/16/scroll.png"));

            return label;
        }
    }

}
