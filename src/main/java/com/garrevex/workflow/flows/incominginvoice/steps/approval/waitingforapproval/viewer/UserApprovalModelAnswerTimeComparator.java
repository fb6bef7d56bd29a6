/*
 * Comparator for sorting approval answers by whether and how they were answered.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.waitingforapproval.viewer;

import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.util.Comparator;

/**
 * Orders answered models before unanswered ones, administrative answers before other answers,
 * and otherwise by result index.
 */
public class UserApprovalModelAnswerTimeComparator implements Comparator<UserApprovalModel> {
    @Override
    public int compare(UserApprovalModel o1, UserApprovalModel o2) {
        wf_att_user_resultObject r1 = o1.getUser_result();
        wf_att_user_resultObject r2 = o2.getUser_result();

        if (r1 == null && r2 == null) {
            return 0;
        } else if (r1 == null && r2 != null) {
            return 1;
        } else if (r1 != null && r2 == null) {
            return -1;
        }

        if (r1.getAdmin_response() && !r2.getAdmin_response()) {
            return -1;
        } else if (!r1.getAdmin_response() && r2.getAdmin_response()) {
            return 1;
        }

        // When both are answered and both are admin answers or neither is, the lower result index
        // comes first; for example indexes 2 and 5 give -3, so the first model sorts ahead.
        return r1.getResult_index() - r2.getResult_index();
    }
}
