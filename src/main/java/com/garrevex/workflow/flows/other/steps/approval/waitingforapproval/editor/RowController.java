/*
 * Callbacks a detail row uses to ask its owner to insert rows after it, remove it, refresh the
 * model and rows, or report rounding-buffer mode.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.garrevex.dataObjects.wf_att_user_dataObject;

public interface RowController {

    public void addRowAfter(VoucherDetailRow row, wf_att_user_dataObject fromUser, boolean allowAdjusting);

    public void addRowAfter(VoucherDetailRow row, wf_att_user_dataObject fromUser);

    public void addRowAfter(VoucherDetailRow row);

    public void removeRow(VoucherDetailRow row);

    public boolean isRoundingAmountBufferMode();

    public void refreshModelAndRows(wf_att_user_dataObject fromUser, int indexOfCamera);
}
