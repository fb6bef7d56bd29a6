/*
 * Callback contract that receives a wf_att_user_dataObject and its index when a row is added or
 * removed.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.editor;

import com.garrevex.dataObjects.wf_att_user_dataObject;

public interface VoucherDataEditorComponentListener {

    public void rowAdded(wf_att_user_dataObject t, int index);

    public void rowRemoved(wf_att_user_dataObject t, int index);
}
