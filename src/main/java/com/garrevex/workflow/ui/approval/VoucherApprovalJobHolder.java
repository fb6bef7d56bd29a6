package com.garrevex.workflow.ui.approval;

import java.util.Objects;

/**
 * An approval job waiting for one user: the job (wf_att_job_id), the user's row in that job
 * (wf_att_user_id) and, once filled in, the document the job belongs to.
 */
public class VoucherApprovalJobHolder {

    private final int jobId;
    private final int userId;
    /**
     * The document id is 0 until setDocumentId is called.
     */
    private int documentId;

    public VoucherApprovalJobHolder(int jobId, int userId) {
        this.jobId = jobId;
        this.userId = userId;
    }

    public int getJobId() {
        return jobId;
    }

    public int getUserId() {
        return userId;
    }

    public int getDocumentId() {
        return documentId;
    }

    public void setDocumentId(int documentId) {
        this.documentId = documentId;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof VoucherApprovalJobHolder)) {
            return false;
        }
        VoucherApprovalJobHolder other = (VoucherApprovalJobHolder) obj;
        // Equality uses only the job and the user. Setting the document id therefore does not
        // change equals or the hash of a holder already in a set.
        return jobId == other.jobId && userId == other.userId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(jobId, userId);
    }
}
