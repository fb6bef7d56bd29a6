/*
 * Looks up timber packages by package number, filtered by an active/passive status choice, and
 * records a chosen package as counted. Typing a number changes packageNumberHolder, and its
 * listener reruns populateMerchandiseList. No match leads to checkAndSetEmptySelection, exactly
 * one match is counted at once, and several matches open the combo so the user can choose.
 * Counting stamps the package with the user and the time, saves it, writes a one-unit "PAK" stock
 * movement and refreshes ObservedPackagesView. The component then returns focus to the number
 * field, ready for the next number.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupInputLayout;
import com.garrevex.olfi.modules.varer.trelast.ui.status.ObservedPackagesView;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageObservationComponent extends JPanel {
    /**
     * Starts as an empty string rather than null, so the toString calls in the OK action and in
     * checkAndSetEmptySelection work before any lookup has been made.
     */
    private final ValueHolder packageNumberHolder = new ValueHolder("");
    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberHolder);
    private final JComboBox merchandiseList = new JComboBox();
    private final JComboBox pakkeStatusCb = new JComboBox(new String[]{"Alle", "Kun aktive", "Kun passive"});
    private JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/individ.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            // Setting a holder to an equal value fires no change event, so when the typed number
            // is already the held one, the list is repopulated explicitly; otherwise the holder
            // change triggers it.
            if (packageNumberHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
                populateMerchandiseList();
            } else {
                packageNumberHolder.setValue(packageNumber.getText().trim());
            }
        }
    });
    PackageLookupInputLayout layout = new PackageLookupInputLayout();
    private ObservedPackagesView observedPackagesView = new ObservedPackagesView();

    public PackageObservationComponent() {
        this(null, null);
    }

    /**
     * With a package number, the exact package for that number and item is counted at once,
     * bypassing the selection list, and an alert is shown when none is found.
     */
    public PackageObservationComponent(String pakkenr, String vareid) {
        super(new BorderLayout());
        init();
        System.out.println("pakkenr: " + pakkenr);
        if (pakkenr != null && !pakkenr.isEmpty()) {
            // The status listener is already registered by init, so this selection repopulates the
            // list from the still-empty holder, which shows no alert because the number is blank.
            pakkeStatusCb.setSelectedItem("Alle");
            packageNumber.setText(pakkenr);
            boolean countPackage = countPackage(TrelastUtil.getExactPakkeByPakkenrVareid(pakkenr, vareid, pakkeStatusCb.getSelectedItem().toString(), true));
            if (!countPackage) {
                SimpleAlert.showAlert("Ukjent pakke", packageNumber);
            }
            observedPackagesView.refresh();
            packageNumber.requestFocusInWindow();
        }
    }

    private void init() {
        UiUtils.enterNextFocus(packageNumber);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(observedPackagesView);
        add(layout, BorderLayout.NORTH);
        UiUtils.selectAllText(new Component[]{packageNumber});
        // Set before the status listener is added, so this default triggers no lookup of its own.
        pakkeStatusCb.setSelectedItem("Kun aktive");
        pakkeStatusCb.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                populateMerchandiseList();
            }
        });
        populateMerchandiseList();
        // Registered after the first populate, so the initial load with an empty number does not
        // go through these listeners.
        addValueListeners();

        // Stays disabled unless a lookup returns more than one package.
        merchandiseList.setEnabled(false);

        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());

    }

    private void addValueListeners() {
        // Choosing a package in the list stores its number. When the number is unchanged, no
        // holder event follows, so the chosen package is counted here directly; otherwise the
        // holder listener starts a new lookup.
        merchandiseList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                trelast_pakkeObject selectedPakke = (trelast_pakkeObject) merchandiseList.getModel().getSelectedItem();
                Object previousNumber = packageNumberHolder.getValue();
                boolean sameNumber = previousNumber == selectedPakke.getPakkenr()
                        || (previousNumber != null && previousNumber.equals(selectedPakke.getPakkenr()));
                packageNumberHolder.setValue(selectedPakke.getPakkenr());
                if (sameNumber) {
                    setCountPackage(selectedPakke);
                }
            }
        });
        packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });
    }

    /**
     * Builds a fresh model from the lookup for the held number and current status; a blank number
     * gives an empty model. Exceptions are printed and the list keeps whatever state it had
     * reached.
     */
    private void populateMerchandiseList() {
        try {
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
            if (packageNumberHolder.getValue() != null && packageNumberHolder.getValue().toString().length() > 0) {
                List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusCb.getSelectedItem().toString(), false, true);
                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }
                }
            }
            merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);
            if (comboModel.getSize() == 0) {
                //Check if matching pakker exists in other pakkestatus
                checkAndSetEmptySelection();
            } else if (comboModel.getSize() == 1) {
                // DefaultComboBoxModel selects the first element added, so with a single match the
                // selected item is that package.
                setCountPackage((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            } else if (comboModel.getSize() > 1) {
                // Several packages share this number, so the list is enabled and opened and the
                // user chooses; that choice reaches the list's action listener.
                merchandiseList.setEnabled(true);
                merchandiseList.showPopup();
                merchandiseList.setPopupVisible(true);
                merchandiseList.requestFocusInWindow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * A null package is not counted and leads to the empty-result handling; in both cases focus
     * goes back to the number field for the next entry.
     */
    public void setCountPackage(trelast_pakkeObject pakke) {
        if (countPackage(pakke)) {
            observedPackagesView.refresh();
        } else {
            //No package given
            checkAndSetEmptySelection();
        }
        packageNumber.requestFocusInWindow();
    }

    /**
     * Checks if selection in status combo has found any packages with the current
     * number. if not tries to look for other statuses that may return packages
     * and informs user about the packagestatus in the combo is wrong perhaps
     */
    public void checkAndSetEmptySelection() {
        //check the other pakke status:
        String pakkeNrToCheck = packageNumberHolder.getValue().toString();
        if (pakkeNrToCheck == null) {
            pakkeNrToCheck = "";
        }
        String pakkeStatusCurrent = pakkeStatusCb.getSelectedItem().toString();
        //Skip this if the combo already is set to show all.
        if (!pakkeStatusCurrent.trim().equals("Alle")) {
            //Switch status...
            String pakkeStatusToCheck = pakkeStatusCurrent.trim().equals("Kun aktive") ? "Kun passive" : "Kun aktive";
            // Searches under the opposite status, for example "Kun passive" when "Kun aktive" is
            // selected, and reports a hit instead of calling the package unknown.
            List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusToCheck, false, true);
            if (!pakker.isEmpty()) {
                //Inform user about the current status of the combo is an empty search in that status. please change
                MessageBox.createMessageBox(this, "Endre søkeparameter", "Det finnes \"" + pakkeStatusToCheck.trim() + "\" pakke(r) med dette pakkenummeret.\nEndre søkeparametrene for å finne den.").showDialog();
                return;
            }
        }
        // Shows no alert for a blank number, so clearing the field stays silent.
        if (!pakkeNrToCheck.trim().equals("")) {
            SimpleAlert.showAlert("Ukjent pakke", packageNumber);
        }
    }

    /**
     * Counts on behalf of the seller id of the current workbench user.
     */
    public static boolean countPackage(trelast_pakkeObject pakke) {
        return countPackage(pakke, Workbench.getUser().getSelgerid());
    }

    public static boolean countPackage(trelast_pakkeObject pakke, String selgerid) {
        if (pakke != null) {
            // The same timestamp is used for the observation time and for the stock movement date,
            // so the two records match.
            Timestamp now = new Timestamp(new Date().getTime());
            System.err.println("pakke fikses med dato: " + new Date() + " og selgerid: " + selgerid);
            pakke.setObservert_av_selgerid(selgerid);
            pakke.setObservert_tid(now);

            // Saves the package's observation fields before the movement is written.
            EntityService.save(pakke);

            DBService vb = new DBService(varebevegelseObject.class);
            varebevegelseObject storageMovement = new varebevegelseObject();
            storageMovement.setVareid(pakke.getVareid());
            storageMovement.setRegdato(now);
            storageMovement.setBeskrivelse("Pakketelling -> " + pakke.getVareid());
            storageMovement.setBevegtxtid(vareUtil.bevegtxtid_opptelling);
            storageMovement.setNavn(vareUtil.getVareBevegelseTxt(vareUtil.bevegtxtid_opptelling));
            storageMovement.setBevegantall(BigDecimal.ONE);
            storageMovement.setAntall_enhet(BigDecimal.ONE);
            storageMovement.setEnhetid("PAK");
            storageMovement.setBruker(selgerid);
            // Links the movement to the package by storing the package number as serial number and
            // also the package id.
            storageMovement.setSerienr(pakke.getPakkenr());
            storageMovement.setPakkeid(pakke.getPakkeid());
            vb.lagre(storageMovement);
            // Returns true once both saves have been called; only a null package yields false.
            return true;
        }
        return false;
    }
}
