/*
 * Contract through which a VoucherDetailRow asks its owner to insert or remove rows around it,
 * read the rounding buffer mode and rebuild the model and rows for a user and line.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.dataObjects.wf_att_user_dataObject;

public interface RowController {
    
    public void addRowAfter(VoucherDetailRow row, wf_att_user_dataObject user, boolean toSelfIfLast);
    public void addRowAfter(VoucherDetailRow row, wf_att_user_dataObject user);
    public void addRowAfter(VoucherDetailRow row);
    public void removeRow(VoucherDetailRow row);
    public boolean isRoundingAmountBufferMode();
    public void refreshModelAndRows(wf_att_user_dataObject user, int lineId);
}
