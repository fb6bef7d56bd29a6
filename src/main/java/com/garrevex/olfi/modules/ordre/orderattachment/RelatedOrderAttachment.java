package com.garrevex.olfi.modules.ordre.orderattachment;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.rep_nodeObject;

/**
 * A document related to an order, grouped by type and category, and whether it goes with the
 * order as an attachment. Changes to attach are fired to listeners.
 */
public class RelatedOrderAttachment extends Model {

    private boolean attach;
    private final rep_nodeObject node;
    private final String type;
    private final String category;

    public RelatedOrderAttachment(boolean attach, rep_nodeObject node, String type, String category) {
        this.attach = attach;
        this.node = node;
        this.type = type;
        this.category = category;
    }

    public boolean isAttach() {
        return attach;
    }

    public void setAttach(boolean attach) {
        boolean oldValue = this.attach;
        this.attach = attach;
        firePropertyChange("attach", oldValue, attach);
    }

    public rep_nodeObject getNode() {
        return node;
    }

    public String getType() {
        return type;
    }

    public String getCategory() {
        return category;
    }
}
