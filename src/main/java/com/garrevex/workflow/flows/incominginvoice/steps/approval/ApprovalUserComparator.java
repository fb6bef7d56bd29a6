/*
 * Orders approval users so that active users come before passive ones. Among users with the same
 * passive flag, unfinalized users come before finalized ones, and the rest is sorted by descending
 * index. The Comparator method unwraps each UserApprovalModel and delegates to the overload that
 * compares wf_att_userObject values.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval;

import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.model.UserApprovalModel;

import java.util.Comparator;

public class ApprovalUserComparator implements Comparator<UserApprovalModel> {

    public int compare(wf_att_userObject o1, wf_att_userObject o2) {
        boolean passiv1 = o1.getPassiv();
        boolean finalized1 = o1.getFinalized();
        
        boolean passiv2 = o2.getPassiv();
        boolean finalized2 = o2.getFinalized();
        
        int index1 = o1.getWf_att_user_index();
        int index2 = o2.getWf_att_user_index();

        if (passiv1 != passiv2) {
            return passiv1 ? 1 : -1;
        }
        
        if (finalized1 != finalized2) {
            return finalized1 ? 1 : -1;
        }

        // Reversed subtraction gives descending order: indexes 2 and 5 give 5 - 2 = 3, so the user
        // with index 5 sorts first.
        return index2 - index1;
    }

    @Override
    public int compare(UserApprovalModel o1, UserApprovalModel o2) {
        return compare(o1.getUser(), o2.getUser());
    }

}
