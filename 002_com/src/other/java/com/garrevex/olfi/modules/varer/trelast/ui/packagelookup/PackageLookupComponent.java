/*
 * Looks up a package by a number typed or scanned into a text field and shows it in a
 * PackageInformationComponent below. lookupPackage tries several sources in turn and keeps the
 * first hit. When none match, it shows an empty package and an "Ukjent pakke" alert. With the
 * barcode-reader box ticked, focus reaching the view button clicks it, and the click puts focus
 * back in the text field for the next scan.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagelookup;

import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.varer.trelast.utils.TrelastUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PackageLookupComponent extends JPanel {

    private JTextField packageNumber = new JTextField();
    private JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/view.png")) {

        @Override
        public void actionPerformed(ActionEvent e) {
            lookupPackage(packageNumber.getText());
            packageNumber.requestFocusInWindow();
        }
    });
    private JCheckBox barcodeReader;
    private PackageLookupInputLayout layout;
    private PackageInformationComponent infoComponent;

    public PackageLookupComponent() {
        // With no series, nothing is looked up when the panel is created.
        this(null);
    }

    public PackageLookupComponent(String series) {
        super(new BorderLayout());
        barcodeReader = new RememberingCheckBox("woodworkAutoButton", true);
        layout = new PackageLookupInputLayout();
        infoComponent = new PackageInformationComponent();
        init();
        // A non-empty series is put in the field and looked up at once, so the panel opens already
        // showing that package.
        if (series != null && !series.isEmpty()) {
            packageNumber.setText(series);
            lookupPackage(series);
        }
    }

    private void init() {
        barcodeReader.setText("Strekkodeleser");
        UiUtils.enterNextFocus(packageNumber);
        UiUtils.enterPressesWhenFocused(ok);
        ok.addFocusListener(new FocusListener() {

            public void focusGained(FocusEvent e) {
                // The button only clicks itself in barcode mode; otherwise it waits for Enter or a
                // mouse click.
                if (barcodeReader.isSelected()) {
                    ok.doClick();
                }
            }

            public void focusLost(FocusEvent e) {
            }

        });
        // Keeps the check box out of focus traversal, so focus leaving the text field cannot stop
        // on it instead of the view button.
        barcodeReader.setFocusable(false);
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
        add(layout, BorderLayout.NORTH);
        add(infoComponent);
        UiUtils.selectAllText(packageNumber);
    }

    public void lookupPackage(String packageNumber) {
        trelast_pakkeObject pakke = null;
        // Sources are tried in a fixed order: active, used, deleted or invalid, produced, then
        // split. A number found both as used and as produced is therefore shown as used. Null or
        // empty input skips every lookup.
        if (packageNumber != null && !packageNumber.isEmpty()) {
            pakke = TrelastUtil.getPakke(packageNumber);
            if (pakke == null) {
                pakke = TrelastUtil.getUsedPackage(packageNumber);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getDeletedOrInvalidPackage(packageNumber);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getProducedPackage(packageNumber, null);
            }
            if (pakke == null) {
                pakke = TrelastUtil.getSplittedPackage(packageNumber, null);
            }
        }
        if (pakke != null) {
            infoComponent.setModel(pakke);
        } else {
            // An empty package rather than null is passed, so the ids and number come from that
            // blank object instead of the null branch of setModel.
            infoComponent.setModel(new trelast_pakkeObject());
            SimpleAlert.showAlert("Ukjent pakke", this.packageNumber);
        }
    }
}
