/*
 * Lays out a checkbox-gated block of labelled sone, storage and location combo tables taken from a
 * StorageLocationComboTableController. The controller is built during field initialisation with
 * three ValueHolders that start at 0. The optional sone-only checkbox disables storage and
 * location and clears them through removeStorageLocation. getSelection reads the holders, checks
 * them against the checkbox states and returns null after an error box when a required value is
 * missing. The sone row and its checkbox appear only when the controller created a sone table.
 */
package com.garrevex.olfi.modules.lager.ui.storagelocation;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.gui.components.idnamecombotable.IdNameComboTable;
import com.garrevex.gui.utilities.MessageBox;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class StorageLocationPanel extends JPanel {

    /**
     * When this is cleared, the selection block is hidden and getSelection returns all zeros.
     */
    JCheckBox setlagerChBx = new JCheckBox("velg lager og lokasjon", true);

    /**
     * Start value copied into soneVH. Later selections change only the holder, not this int.
     */
    int soneid = 0;
    ValueHolder soneVH = new ValueHolder(soneid);
    /**
     * init replaces this with a new instance only when the checkbox is shown. Otherwise this
     * unselected one stays, so isOnlySoneSelected returns false.
     */
    JCheckBox setBareSoneChBx = new JCheckBox("endre kun Sone", false);

    int storageid = 0;
    ValueHolder storageVH = new ValueHolder(storageid);

    int locationid = 0;
    ValueHolder locationVH = new ValueHolder(locationid);

    /**
     * Built during field initialisation, before the constructor body, so the field initialisers
     * below can already read its tables.
     */
    public StorageLocationComboTableController slController = new StorageLocationComboTableController(soneVH, storageVH, locationVH);
    IdNameComboTable soneList = slController.getTrelast_soneTable();
    IdNameComboTable storageList = slController.getStorageTable();
    /**
     * getLocationTable returns the controller's wrapper panel, which stays the same object while
     * the controller swaps the table inside it.
     */
    JComponent lokasjonList = (JComponent) slController.getLocationTable();

    public StorageLocationPanel(boolean isSetlagerChBxVisible, boolean isSetBareSoneChBxVisible) {
        init(isSetlagerChBxVisible, isSetBareSoneChBxVisible);
    }

    private void init(boolean isSetlagerChBxVisible, boolean isSetBareSoneChBxVisible) {
        // The checkbox is rebuilt and wired only when a sone table exists and the caller asks for
        // the checkbox.
        if (soneList != null && isSetBareSoneChBxVisible) {
            setBareSoneChBx = new JCheckBox("endre kun Sone", false);
            setBareSoneChBx.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    setBareSone(setBareSoneChBx.isSelected());
                }
            });
        }

        final JPanel storageSelectionPanel = new JPanel(new GridBagLayout());
        storageSelectionPanel.setBorder(BorderFactory.createLineBorder(Color.black));
        if (soneList != null) {
            storageSelectionPanel.add(new JLabel("Sone:"), new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
            storageSelectionPanel.add(soneList, new GridBagConstraints(1, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 0, 0), 0, 0));
            if (isSetBareSoneChBxVisible) {
                storageSelectionPanel.add(setBareSoneChBx, new GridBagConstraints(2, 0, 2, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 10), 0, 0));
            }
        }

        storageSelectionPanel.add(new JLabel("Lager:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
        storageSelectionPanel.add(storageList, new GridBagConstraints(1, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 0), 0, 0));
        storageSelectionPanel.add(new JLabel("Lokasjon:"), new GridBagConstraints(2, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
        storageSelectionPanel.add(lokasjonList, new GridBagConstraints(3, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 10), 0, 0));

        // Hides or shows the block, then calls the overridable setlagerChBxAction hook with the
        // new state.
        setlagerChBx.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                storageSelectionPanel.setVisible(setlagerChBx.isSelected());
                setlagerChBxAction(setlagerChBx.isSelected());
            }
        });
        // Both minimum sizes come from the storage table's preferred size, so the location wrapper
        // keeps that size even while it holds an empty table.
        storageList.setMinimumSize(storageList.getPreferredSize());
        lokasjonList.setMinimumSize(storageList.getPreferredSize());

        setLayout(new GridBagLayout());
        setOpaque(false);
        if (isSetlagerChBxVisible) {
            add(setlagerChBx, new GridBagConstraints(0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        }
        add(storageSelectionPanel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));
        // An empty label with weightx 1 in column 1 takes the spare width, which keeps the block
        // on the left.
        add(new JLabel(""), new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    public boolean isOnlySoneSelected() {
        return setBareSoneChBx.isSelected();
    }

    /**
     * Applies the same enabling and clearing as a click, because setSelected on its own does not
     * fire action listeners.
     */
    public void setOnlySoneSelected(boolean isOnlySoneSelected) {
        setBareSoneChBx.setSelected(isOnlySoneSelected);
        setBareSone(setBareSoneChBx.isSelected());
    }

    /**
     * Turning the mode off only re-enables the lists, so a storage and location cleared earlier
     * stay cleared.
     */
    private void setBareSone(boolean isSetBareSone) {
        try {
            storageList.setEnabled(!isSetBareSone);
            lokasjonList.setEnabled(!isSetBareSone);
            if (isSetBareSone) {
                slController.removeStorageLocation();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setlagerChBxAction(boolean isSetlagerChBxSelected) {
    }

    /**
     *
     * @return array with selected
     * index 0: soneID 
     * index 1: storageID 
     * index 2: locationID
     */
    public int[] getSelection() {
        // With the block switched off, returns {0, 0, 0} without any checks.
        if (!setlagerChBx.isSelected()) return new int[]{0, 0, 0};
        try {

            // Without a sone table the sone value is 0.
            int currSoneid = soneList != null ? soneVH.intValue() : 0;
            int currStorageid = 0;
            int currLocationid = 0;


            // In sone-only mode, storage and location stay 0 and only a positive sone is required.
            // Otherwise storage and location must both be positive while the sone may be 0. For
            // example, sone 0, storage 4 and location 9 return {0, 4, 9}.
            if (setBareSoneChBx.isSelected()) {
                if (currSoneid <= 0) {
                    MessageBox.createErrorMessageBox("Feil", "Du må velge Sone").showDialog();
                    soneList.requestFocus();
                    return null;
                }
            } else {
                currStorageid = storageVH.intValue();
                if (currStorageid <= 0) {
                    MessageBox.createErrorMessageBox("Feil", "Du må velge Lager og Lokasjon").showDialog();
                    storageList.requestFocus();
                    return null;
                }

                currLocationid = locationVH.intValue();
                if (currLocationid <= 0) {
                    MessageBox.createErrorMessageBox("Feil", "Du må velge Lokasjon").showDialog();
                    storageList.requestFocus();
                    return null;
                }
            }
            System.err.println(" selected Sone: " + currSoneid + "   Storageid: " + currStorageid + "   Locationid: " + currLocationid);
            return new int[]{currSoneid, currStorageid, currLocationid};
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
}
