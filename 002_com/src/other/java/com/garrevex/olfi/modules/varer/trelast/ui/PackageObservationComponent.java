/*
 * Registers a physical count of a timber package. A package number is typed or scanned into
 * packageNumber. The ok button calls countPackage, and so does construction with a non-empty
 * input. countPackage looks the number up, stamps the package with who saw it and when, and stores
 * a stock movement of one package. After each attempt the observed-packages view is refreshed and
 * focus returns to the number field with its text selected, so the next scan replaces the old
 * number.
 */
package com.garrevex.olfi.modules.varer.trelast.ui;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.dataObjects.varebevegelseObject;
import com.garrevex.db.DBService;
import com.garrevex.db.EntityService;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageInformationComponent;
import com.garrevex.olfi.modules.varer.trelast.ui.packagelookup.PackageLookupInputLayout;
import com.garrevex.olfi.modules.varer.trelast.ui.status.ObservedPackagesView;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;
import com.garrevex.olfi.modules.varer.utils.vareUtil;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class PackageObservationComponent extends JPanel {

    private JTextField packageNumber = new JTextField();
    /**
     * Icon-only button whose action counts the typed number; an unknown number only raises an
     * alert, and the list refresh and refocus still run in both cases.
     */
    private JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/individ.png")) {
        public void actionPerformed(ActionEvent e) {
            boolean countPackage = countPackage(packageNumber.getText());
            if (!countPackage) {
                SimpleAlert.showAlert("Ukjent pakke", packageNumber);
            }
            observedPackagesView.refresh();
            observedPackagesView.setNextFocusableComponent(packageNumber);
            // Deferred to the event queue so the select-all and focus request run after the
            // current click and any alert have been handled.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    UiUtils.selectAllText(new Component[]{packageNumber});
                    packageNumber.requestFocusInWindow();
                }
            });
        }
    });
    private JCheckBox barcodeReader = new RememberingCheckBox("woodworkAutoButton", true);
    PackageLookupInputLayout layout = new PackageLookupInputLayout();
    private PackageInformationComponent infoComponent = new PackageInformationComponent();
    private ObservedPackagesView observedPackagesView = new ObservedPackagesView();

    public PackageObservationComponent() {
        this(null);
    }

    /**
     * init runs before the input is used because it builds the panel that the number and the alert
     * are shown in; a null or empty input gives just the empty form.
     */
    public PackageObservationComponent(String input) {
        super(new BorderLayout());

        init();

        System.out.println("series: " + input);

        if (input == null || input.isEmpty()) {
            return;
        }
        packageNumber.setText(input);

        boolean countPackage = countPackage(input);
        if (!countPackage) {
            SimpleAlert.showAlert("Ukjent pakke", packageNumber);
        }
        observedPackagesView.refresh();
        observedPackagesView.setNextFocusableComponent(packageNumber);
    }

    private void init() {
        barcodeReader.setText("Strekkodeleser");

        UiUtils.enterNextFocus(packageNumber);
        UiUtils.enterPressesWhenFocused(ok);

        // With a barcode reader the package is counted as soon as the button gets focus
        ok.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {

                if (barcodeReader.isSelected()) {
                    ok.doClick();
                }
            }

            public void focusLost(FocusEvent e) {
            }
        });
        // Kept out of keyboard focus so focus moving on from the number field is not taken by the
        // checkbox.
        barcodeReader.setFocusable(false);

        // packageNumber, ok and barcodeReader are never added to this panel directly; they reach
        // the screen only through this call, which is handed both layout and this object.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        observedPackagesView.setNextFocusableComponent(packageNumber);

        add(observedPackagesView);
        add(layout, BorderLayout.NORTH);

        UiUtils.removeFocusableButAllowFocusFromMouse(new JComponent[]{observedPackagesView});

        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                UiUtils.selectAllText(new Component[]{packageNumber});
                packageNumber.requestFocusInWindow();
            }
        });

    }

    /**
     * Counts on behalf of the logged-in user's selgerid.
     */
    public static boolean countPackage(String pakkenr) {
        return countPackage(pakkenr, Workbench.getUser().getSelgerid());
    }

    /**
     * Lookups are tried in a fixed order and the first non-null result wins, so a number found as
     * a current package is never looked up as used, deleted, produced or split. A null or empty
     * pakkenr skips every lookup and returns false without writing anything.
     */
    public static boolean countPackage(String pakkenr, String selgerid) {

        trelast_pakkeObject pakke = null;
        if (pakkenr != null && !pakkenr.isEmpty()) {
            pakke = TrelastUtil.getPakke(pakkenr);
            if (pakke == null) {
                pakke = TrelastUtil.getUsedPackage(pakkenr);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getDeletedOrInvalidPackage(pakkenr);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getProducedPackage(pakkenr, null);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getSplittedPackage(pakkenr, null);
            }
        }

        if (pakke != null) {
            // One timestamp is shared so the package stamp and the movement row carry the same
            // time.
            Timestamp now = new Timestamp(new java.util.Date().getTime());
            System.err.println("Her skal jeg stampe pakke record med dato " + new java.util.Date() + " selger: " + Workbench.getUser().getSelgerid());
            // The observer is the selgerid argument, while the movement's bruker below always
            // comes from the logged-in user, so the two can differ when the two-argument form is
            // called with another id.
            pakke.setObservert_av_selgerid(selgerid);
            pakke.setObservert_tid(now);
            EntityService.save(pakke);

            // The movement records one package (quantity 1, unit PAK) with the counting movement
            // type, and stores the scanned number, not the vareid, as serienr.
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
            storageMovement.setBruker(Workbench.getUser().getSelgerid());
            storageMovement.setSerienr(pakkenr);
            vb.lagre(storageMovement);
            return true;
        }

        return false;
    }
}
