/*
 * Collects a list of timber package moves in a Swing form without moving anything itself. The user
 * picks a storage and a location through a combo-table controller bound to two value holders, then
 * types or scans a package number. submit checks each input in turn, looks the package up, and
 * appends one log row to an in-memory table. getPackagesToTransfer hands those accumulated rows to
 * whoever performs the move. When the checkbox is selected, focus reaching the ok button clicks
 * it, so one keyboard pass can register a package without a separate press.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import com.jgoodies.binding.value.ValueHolder;
import com.garrevex.dataObjects.trelast_pakkeObject;
import com.garrevex.gui.components.remembering.RememberingCheckBox;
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
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.JTextField;

/**
 * Controller for pakkeflytting
 */
class PackageTransferController {
    /**
     * Selected storage and location ids, starting at 0; submit treats 0 as "nothing chosen" and
     * refuses to continue.
     */
    private final ValueHolder storage = new ValueHolder(0);
    private final ValueHolder location = new ValueHolder(0);
    /**
     * The combo controller is given both holders, and submit reads the chosen ids back from them,
     * so the tables and the holders must stay paired.
     */
    private final StorageLocationComboTableController storLocController = new StorageLocationComboTableController(storage, location);
    private final JComponent storageId = storLocController.getStorageTable();
    private final JComponent locationId = (JComponent) storLocController.getLocationTable();
    private final JTextField packageNumber = new JTextField();
    /**
     * Icon-only button whose click runs submit, either by a press, by Enter, or by the auto-click
     * in the focus listener below.
     */
    private final JButton ok = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/storageinto.png")) {
        @Override
        public void actionPerformed(ActionEvent e) {
            submit();
        }
    });
    /**
     * Defaults to selected; its state is read on every focus gain of ok, so unticking it makes
     * focus alone do nothing.
     */
    private final RememberingCheckBox autoSubmit = new RememberingCheckBox("woodworkAutoButton", true);
    private final PackageTransferLayout layout = new PackageTransferLayout();
    /**
     * Starts with no rows; rows are only added by submit, and the table is the sole store of
     * registered moves.
     */
    private BeanTable<PackageTransferLogObject> report = new BeanTable<PackageTransferLogObject>("packagetransferlog", new PackageTransferLogObject()) {
        @Override
        public List initializeRows() {
            return new ArrayList<>();
        }
    };

    /**
     * Configures keyboard flow before the components are placed into the layout, then pre-fills
     * the package field with the given number.
     */
    PackageTransferController(String packageNumber) {
        autoSubmit.setText("Strekkodeleser");
        autoSubmit.setOpaque(false);
        report.setShouldRequestFocus(false);

        UiUtils.enterNextFocus(new Component[]{storageId, locationId, this.packageNumber});
        UiUtils.enterPressesWhenFocused(ok);
        UiUtils.selectAllText(new Component[]{this.packageNumber});
        // Auto-submit: with the checkbox on, merely tabbing or entering onto ok submits, which
        // suits fast repeated entry but also fires on any accidental focus.
        ok.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                if (autoSubmit.isSelected()) {
                    ok.doClick();
                }
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });

        // Runs after every component is configured so the layout receives the finished instances;
        // the call matches by field name, so renaming a field here can detach it from the layout.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        this.packageNumber.setText(packageNumber);
    }

    public PackageTransferLayout getLayout() {
        return layout;
    }

    /**
     * Validation order is storage, location, non-blank package, then a known package; each failure
     * alerts, focuses the offending field and returns with nothing added. On success the row is
     * appended, the table scrolls to its end, and the package field is cleared and refocused for
     * the next entry. Nothing prevents registering the same package twice.
     */
    private void submit() {
        int storageIntId = storage.intValue();
        if (storageIntId == 0) {
            SimpleAlert.showAlert("Du må velge lager!", storageId);
            storageId.requestFocusInWindow();
            return;
        }
        int locationIntId = location.intValue();
        if (locationIntId == 0) {
            SimpleAlert.showAlert("Du må velge lokasjon!", locationId);
            locationId.requestFocusInWindow();
            return;
        }
        String id = packageNumber.getText();
        if (id.trim().isEmpty()) {
            SimpleAlert.showAlert("Du må angi pakke!", packageNumber);
            packageNumber.requestFocusInWindow();
            return;
        }
        // The untrimmed text is passed to the lookup, so surrounding spaces reach it even though
        // the blank check trimmed them.
        com.garrevex.dataObjects.trelast_pakkeObject pakke = TrelastUtil.getPakke(id);
        if (pakke == null) {
            SimpleAlert.showAlert("Ukjent pakkenr", packageNumber);
            packageNumber.requestFocusInWindow();
            return;
        }
        PackageTransferLogObject transferPackage = transferPackage(pakke, storageIntId, locationIntId);
        if (transferPackage == null) {
            MessageBox.createErrorMessageBox("Pakkeoverføring", "Pakken kan ikke overføres!").showDialog();
            packageNumber.requestFocusInWindow();
            return;
        }
        report.addRows(new PackageTransferLogObject[]{transferPackage});
        // Scrolling to the maximum keeps the newest row, added at the end, visible.
        JScrollBar verticalScrollBar = report.getTableScrollPane().getVerticalScrollBar();
        verticalScrollBar.setValue(verticalScrollBar.getMaximum());
        packageNumber.setText("");
        packageNumber.requestFocusInWindow();
    }

    /**
     * Builds a log row for the move; the timestamp is when the package was registered in this
     * form, and storage and location names are resolved from the ids. userId is left unset.
     */
    private PackageTransferLogObject transferPackage(com.garrevex.dataObjects.trelast_pakkeObject woodworkPackage, int newStorageId, int newlocationId) {
        PackageTransferLogObject packageTransferLogObject = new PackageTransferLogObject();
        packageTransferLogObject.setTimeOfTransfer(new Timestamp(System.currentTimeMillis()));
        packageTransferLogObject.setMerchandiseId(woodworkPackage.getVareid());
        packageTransferLogObject.setPackageNumber(woodworkPackage.getPakkenr());
        packageTransferLogObject.setToStorageId(newStorageId);
        packageTransferLogObject.setToLocationId(newlocationId);
        packageTransferLogObject.setStorageName(RecordNameUtil.getLagerNavn(newStorageId));
        packageTransferLogObject.setLocationName(RecordNameUtil.getLokasjonsNavn(newlocationId));
        packageTransferLogObject.setMerchandiseName(woodworkPackage.getVarenavn());
        return packageTransferLogObject;
    }

    /**
     * Rows come back in the order they were added, including any duplicates.
     */
    public List<PackageTransferLogObject> getPackagesToTransfer() {
        return report.getRows();
    }
}
