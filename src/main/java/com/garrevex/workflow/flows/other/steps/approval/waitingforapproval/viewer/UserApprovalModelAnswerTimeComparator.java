/*
 * Orders approval entries so that those with a result come before those without, admin responses
 * come before other answers, and the rest follow by ascending result index.
 */
package com.garrevex.workflow.flows.other.steps.approval.waitingforapproval.viewer;

import com.garrevex.dataObjects.wf_att_user_resultObject;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

import java.util.Comparator;

public class UserApprovalModelAnswerTimeComparator implements Comparator<UserApprovalModel>{
    @Override
    public int compare(UserApprovalModel o1, UserApprovalModel o2) {
        wf_att_user_resultObject r1 = o1.getUser_result();
        wf_att_user_resultObject r2 = o2.getUser_result();

        if (r1 == null && r2  == null) {
            return 0;
        } else if (r1 == null && r2 != null) {
            return 1;
        } else if (r1 != null && r2 == null) {
            return -1;
        } else {
            if (r1.getAdmin_response() && !r2.getAdmin_response()) {
                return -1;
            } else if (!r1.getAdmin_response() && r2.getAdmin_response()) {
                return 1;
            } else {
                // Equal admin flags fall back to index order: indices 2 and 5 give 2 - 5 = -3, so
                // the first sorts earlier.
                return r1.getResult_index() - r2.getResult_index();
            }
        }
    }
    
}
