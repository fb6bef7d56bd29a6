/*
 * Lets the user look up a package by its number and shows the package's details in a
 * PackageInformationComponent inside an overlay panel. The number is kept in packageNumberHolder.
 * A change to that holder, the ok button or a change of the status filter each lead to
 * populateMerchandiseList, which calls TrelastUtil.getPakker with the number and the selected
 * status. When nothing matches, checkAndSetEmptySelection runs; one match is shown at once;
 * several matches are offered in merchandiseList, and a pick there calls lookupPackage.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.utils.CustomComponentFactory;
import com.garrevex.gui.components.ZBanner;
import com.garrevex.gui.components.overlay.OverlayPanel;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageLookupComponent extends OverlayPanel {

    private final ValueHolder packageNumberHolder = new ValueHolder("");
    private final JTextField packageNumber = CustomComponentFactory.createTextField(packageNumberHolder);
    private final JComboBox<trelast_pakkeObject> merchandiseList = new JComboBox();
    /**
     * The three texts are passed to TrelastUtil as status values and are also compared as exact
     * strings in checkAndSetEmptySelection, so changing one changes behaviour.
     */
    private final JComboBox pakkeStatusCb = new JComboBox(new String[]{"Alle", "Kun aktive", "Kun passive"});
    private JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/view.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            // A ValueHolder notifies its listeners only when its value really changes, so setting
            // the same trimmed number again would do nothing; in that case the search is run
            // directly. Otherwise the new value fires the holder's listener, which runs the same
            // search.
            if (packageNumberHolder.getValue().toString().trim().equals(packageNumber.getText().trim())) {
                populateMerchandiseList();
            } else {
                packageNumberHolder.setValue(packageNumber.getText().trim());
            }
        }
    });

    private PackageLookupInputLayout layout = new PackageLookupInputLayout();
    private PackageInformationComponent infoComponent = new PackageInformationComponent();

    public PackageLookupComponent() {
        this(null, null);
    }

    /**
     * Same as the no-argument form, but also passes this panel to the information component
     * through setOverlay.
     */
    public PackageLookupComponent(boolean setOverlay) {
        this(null, null);
        this.infoComponent.setOverlay(this);
    }

    /**
     * With a non-empty package number, the panel opens with the filter set to active packages and
     * shows the package that TrelastUtil.getExactPakkeByPakkenrVareid returns for the number and
     * item id. A null result goes through lookupPackage to the empty-selection checks.
     */
    public PackageLookupComponent(String pakkenr, String vareid) {
        init();

        if (pakkenr != null && !pakkenr.isEmpty()) {
            pakkeStatusCb.setSelectedItem("Kun aktive");
            packageNumber.setText(pakkenr);
            lookupPackage(TrelastUtil.getExactPakkeByPakkenrVareid(pakkenr, vareid, pakkeStatusCb.getSelectedItem().toString(), true));
        }
    }

    private void init() {

        JPanel mainPanel = new JPanel(new BorderLayout());
        UiUtils.enterNextFocus(packageNumber);

        JPanel topSearchPn = new JPanel(new BorderLayout());

        topSearchPn.add(new ZBanner("Pakkeoppslag", "Finn informasjon om en bestemt pakke", GarrevexIcons.getIcon("images/16/view.png")), BorderLayout.NORTH);

        // Field initializers run before the constructor body, so every component field already
        // exists when this object is given to GroupUtil together with the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        topSearchPn.add(layout, BorderLayout.SOUTH);

        mainPanel.add(topSearchPn, BorderLayout.NORTH);

        mainPanel.add(infoComponent);

        UiUtils.selectAllText(packageNumber);

        // The default is chosen before the listener is attached, so selecting it here neither
        // clears the info panel nor starts a search.
        pakkeStatusCb.setSelectedItem("Kun aktive");
        pakkeStatusCb.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Blanks the shown package before searching again under the new filter, so data
                // found under the old filter does not stay on screen.
                infoComponent.setModel(new trelast_pakkeObject());
                populateMerchandiseList();
            }
        });

        // The holder is still empty here, so populateMerchandiseList itself runs no query by
        // number and installs an empty model; the value listeners are attached only afterwards.
        populateMerchandiseList();
        addValueListeners();
        // The list stays disabled except while several matches are on offer.
        merchandiseList.setEnabled(false);
        merchandiseList.setRenderer(new TrelastUtil.PakkenrObjectRenderer());

        setContentPane(mainPanel);
    }

    private void addValueListeners() {
        merchandiseList.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Copies the chosen package's number back into the holder. If it differs from the
                // held value, the holder's listener runs the search again for that number.
                trelast_pakkeObject selectedPakke = (trelast_pakkeObject) merchandiseList.getModel().getSelectedItem();
                packageNumberHolder.setValue(selectedPakke.getPakkenr());

                lookupPackage(selectedPakke);
            }
        });

        packageNumberHolder.addPropertyChangeListener(new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                populateMerchandiseList();
            }
        });
    }

    private void populateMerchandiseList() {
        try {
            // A fresh model is built on each call, so earlier matches never mix with new ones.
            DefaultComboBoxModel comboModel = new DefaultComboBoxModel();
            if ((packageNumberHolder.getValue() != null) && (packageNumberHolder.getValue().toString().length() > 0)) {
                List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusCb.getSelectedItem().toString(), false, false);
                if (!pakker.isEmpty()) {
                    for (trelast_pakkeObject model : pakker) {
                        comboModel.addElement(model);
                    }
                }
            }
            merchandiseList.setModel(comboModel);
            merchandiseList.setEnabled(false);

            if (comboModel.getSize() == 0) {
                checkAndSetEmptySelection();

            } else if (comboModel.getSize() == 1) {
                // DefaultComboBoxModel selects the first element added to an empty model, so the
                // single match is already the selected item here.
                lookupPackage((trelast_pakkeObject) merchandiseList.getModel().getSelectedItem());
            } else if (comboModel.getSize() > 1) {
                // With several matches, the list is enabled and its popup opened so the user can
                // choose one. That choice reaches lookupPackage through the list's action
                // listener.
                merchandiseList.setEnabled(true);
                merchandiseList.showPopup();
                merchandiseList.setPopupVisible(true);
                merchandiseList.requestFocusInWindow();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void lookupPackage(trelast_pakkeObject pakke) {
        if (pakke != null) {
            infoComponent.setModel(pakke);
        } else {
            checkAndSetEmptySelection();
        }
        // Focus goes back to the number field in both branches, ready for the next lookup.
        packageNumber.requestFocusInWindow();
    }

    public void checkAndSetEmptySelection() {
        // Blanks the detail panel before any message is shown.
        infoComponent.setModel(new trelast_pakkeObject());

        String pakkeNrToCheck = packageNumberHolder.getValue().toString();
        if (pakkeNrToCheck == null) {
            pakkeNrToCheck = "";
        }
        String pakkeStatusCurrent = pakkeStatusCb.getSelectedItem().toString();

        // When the filter is limited to one status, the number is searched again under the
        // opposite status. For example, with "Kun aktive" selected and only a passive package
        // under this number, the dialog names "Kun passive" and the unknown-package alert is
        // skipped.
        if (!pakkeStatusCurrent.trim().equals("Alle")) {
            String pakkeStatusToCheck = pakkeStatusCurrent.trim().equals("Kun aktive") ? "Kun passive" : "Kun aktive";

            List<trelast_pakkeObject> pakker = TrelastUtil.getPakker(packageNumberHolder.getValue().toString(), null, pakkeStatusToCheck, false, false);
            if (!pakker.isEmpty()) {
                MessageBox.createMessageBox(this,
                        "Endre søkeparameter",
                        "Det finnes \"" + pakkeStatusToCheck.trim() + "\" pakke(r) med dette pakkenummeret.\n" + "Endre søkeparametrene for å finne den.")
                        .showDialog();

                return;
            }
        }

        // A blank number raises no alert, so an empty search stays silent.
        if (!pakkeNrToCheck.trim().equals("")) {
            SimpleAlert.showAlert("Ukjent pakke", packageNumber);
        }
    }
}
