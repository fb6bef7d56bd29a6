/*
 * Callback that reports a voucher data row added to, or removed from, a given list index.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.editor;

import com.garrevex.dataObjects.wf_att_user_dataObject;

public interface VoucherDataEditorComponentListener {

	void rowAdded(wf_att_user_dataObject voucherDataObject, int index);

	void rowRemoved(wf_att_user_dataObject voucherDataObject, int index);

}
