package com.garrevex.olfi.modules.voucherapproval.suppliergroup;

/**
 * An approval template row that also shows whether the template is used for the current supplier.
 */
public class ApprovalGroupVisualObjectForSelection extends ApprovalGroupVisualObject {

    /**
     * True when this template is used for the current supplier. It starts false until the caller
     * sets it.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
