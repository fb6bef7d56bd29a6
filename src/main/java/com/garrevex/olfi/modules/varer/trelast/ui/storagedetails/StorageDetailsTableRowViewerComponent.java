/*
 * Swing panel showing one selected storage details row: read-only fields for merchandise id and
 * name above a LagerStatusTabbedPane for that merchandise. setStorageDetailsTableRow sets the id,
 * looks the name up through RecordNameUtil from the id instead of taking it from the row, and
 * passes the id on to the status pane. setNoRow clears all three with empty strings. The
 * overlayable given to the constructor is passed on to the status pane.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import com.garrevex.gui.components.overlay.Overlayable;
import com.garrevex.gui.components.white.WhitePanel;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.olfi.modules.lager.status.LagerStatusTabbedPane;
import com.garrevex.olfi.tool.RecordNameUtil;

import java.awt.BorderLayout;

import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

class
        StorageDetailsTableRowViewerComponent extends WhitePanel {

    private final LagerStatusTabbedPane storageStatus;
    private final StorageDetailsTableRowViewerLayout layout = new StorageDetailsTableRowViewerLayout();

    private final JTextField merchandiseId = new JTextField();

    private final JTextField merchandiseName = new JTextField();

    private final Overlayable overlayable;

    StorageDetailsTableRowViewerComponent(Overlayable overlayable) {
        super(new BorderLayout());

        this.overlayable = overlayable;

        // Read-only and unfocusable, so the fields act as labels and are skipped in keyboard focus
        // traversal.
        makeNonEditable(merchandiseId, merchandiseName);

        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);

        storageStatus = new LagerStatusTabbedPane(overlayable);

        add(layout, BorderLayout.NORTH);
        // Added without a constraint, so the status pane takes the BorderLayout center and the
        // space below the field layout.
        add(storageStatus);
    }

    public void setStorageDetailsTableRow(StorageDetailsTableRow sdtr) {
        merchandiseId.setText(sdtr.getMerchandiseId());
        merchandiseName.setText(RecordNameUtil.getVareNavn(sdtr.getMerchandiseId()));
        storageStatus.setvarenr(sdtr.getMerchandiseId());
    }

    private void makeNonEditable(JTextComponent... components) {
        for (JTextComponent c : components) {
            c.setEditable(false);
            c.setFocusable(false);
        }
    }

    public void setNoRow() {
        merchandiseId.setText("");
        merchandiseName.setText("");
        storageStatus.setvarenr("");
    }
}
