/*
 * Orders the users of an approval by three keys in turn: active before passive, then not finalized
 * before finalized, then higher user index first; the Comparator method unwraps each
 * UserApprovalModel and delegates to the overload on the user objects.
 */
package com.garrevex.workflow.flows.other.steps.approval;

import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.workflow.flows.other.steps.approval.model.UserApprovalModel;

import java.util.Comparator;

/**
 * Sorterer passive brukere sist, deretter brukere som har attestert
 *
 */
public class ApprovalUserComparator implements Comparator<UserApprovalModel> {

    public int compare(wf_att_userObject u1, wf_att_userObject u2) {
        boolean passiv1 = u1.getPassiv();
        boolean status1Finalized = u1.getFinalized();
        int index1 = u1.getWf_att_user_index();

        boolean passiv2 = u2.getPassiv();
        boolean status2Finalized = u2.getFinalized();
        int index2 = u2.getWf_att_user_index();

        if (passiv1 != passiv2) {
            return passiv1 ? 1 : -1;
        }

        if (status1Finalized != status2Finalized) {
            return status1Finalized ? 1 : -1;
        }

        // Descending by index: with index1 3 and index2 5 the result is 2, so the user with index
        // 3 sorts after the one with 5.
        return index2 - index1;

    }

    @Override
    public int compare(UserApprovalModel u1, UserApprovalModel u2) {
        return compare(u1.getUser(), u2.getUser());
    }
}
