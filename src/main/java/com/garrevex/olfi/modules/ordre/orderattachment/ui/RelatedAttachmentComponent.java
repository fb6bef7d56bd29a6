/*
 * Shows documents that may relate to an order head in a table grouped by type and category, where
 * an editable attach column lets the user link or unlink each document. A head id of 0, or an
 * empty lookup result, shows only a message label and leaves table null. Every row object gets the
 * same listener, which writes each attach change through AttachmentUtil for this head as soon as
 * it happens.
 */
package com.garrevex.olfi.modules.ordre.orderattachment.ui;

import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.modules.ordre.orderattachment.AttachmentUtil;
import com.garrevex.olfi.modules.ordre.orderattachment.RelatedOrderAttachment;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class RelatedAttachmentComponent extends JPanel {

    private final GarrevexTable table;
    private final int hodeId;

    public RelatedAttachmentComponent(int hodeId) {
        super(new BorderLayout());
        setBackground(Color.WHITE);
        this.hodeId = hodeId;
        // Head id 0 skips the lookup and is handled as having no related documents.
        List<RelatedOrderAttachment> relatedAttachments = hodeId == 0 ? new ArrayList<RelatedOrderAttachment>() : AttachmentUtil.getPotentialRelatedAttachments(hodeId);
        if (relatedAttachments.isEmpty()) {
            add(new JLabel("Det finnes ingen relaterte dokumenter!"));
            table = null;
        } else {
            GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("RelatedAttachmentComponent");
            // Only the attach and node columns are shown, rows are grouped by type and then by
            // category, and attach is the only editable column.
            garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("attach", "node"));
            garrevexTablePersistableRecipe.getRowGroupingInOrder().addAll(Arrays.asList("type", "category"));
            garrevexTablePersistableRecipe.getEditableColumns().add("attach");
            table = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, relatedAttachments);
            table.getQuickTableFilterField().setVisible(false);
            addChangeListner(relatedAttachments);
            add(table.getView());
        }
    }

    /**
     * One listener instance is shared by all rows; it reacts only to the attach property and
     * passes the row's node, this head id and the new Boolean value to setAttachRelatedDocument.
     */
    private void addChangeListner(List<RelatedOrderAttachment> relatedAttachments) {
        PropertyChangeListener propertyChangeListener = new PropertyChangeListener() {

            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                if ("attach".equals(evt.getPropertyName())) {
                    RelatedOrderAttachment r = (RelatedOrderAttachment) evt.getSource();
                    AttachmentUtil.setAttachRelatedDocument(r.getNode(), hodeId, (Boolean) evt.getNewValue());
                }
            }
        };

        for (RelatedOrderAttachment r : relatedAttachments) {
            r.addPropertyChangeListener(propertyChangeListener);
        }
    }

}
