/*
 * Serializable payload for the UploadJob call. It holds a job id, the creating user, the company,
 * free-text notes, an optional complaint amount, a flag, a workflow document id and the attachment
 * list. SimpleApprovalClient.uploadJob hands it to the protocol client, which serializes the whole
 * object graph, attachment bytes included, into one request body. It is a plain mutable bean: fill
 * it through the 15-argument constructor, or start empty and use the setters. Nothing here
 * validates or copies the values.
 */
package com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class UploadJobDTO implements Serializable {
    
    private static final long serialVersionUID = 1L;
    
    /**
     * SimpleApprovalClient.main uses this same jobId with the same company for its add-user,
     * answer and remove-user requests.
     */
    private int jobId;
    
    /**
     * Kept as a String although it holds an id; the example passes "69".
     */
    private String createdByUserId;
    private String createdByUserName;
    private String createdByUserEmail;
    
    private String companyId;
    private String companyName;
    private String companyWebsite;
    private String companyEmail;
    
    private String documentNote;
    private String approvalNote;
    private String complaintNote;
    /**
     * May be null. The example passes BigDecimal.ONE together with a null complaintNote.
     */
    private BigDecimal complaintAmount;
    
    private boolean singleEmail;
    
    private int workflowDocumentId;
    /**
     * Declared as List, but the runtime list must be Serializable, as ArrayList is. Otherwise
     * writeObject fails with NotSerializableException when the job is sent.
     */
    private List<AttachmentDTO> attachments;

    /**
     * Leaves the ints at 0, singleEmail false and every reference null until the setters run.
     */
    public UploadJobDTO() {
    }

    /**
     * Arguments are positional and many are adjacent Strings, so swapping two of them still
     * compiles. companyId is the fifth argument, and the complaint pair comes after the two notes.
     */
    public UploadJobDTO(int jobId, String createdByUserId, String createdByUserName, String createdByUserEmail, String companyId, String companyName, String companyWebsite, String companyEmail, String documentNote, String approvalNote, String complaintNote, BigDecimal complaintAmount, boolean singleEmail, int workflowDocumentId, List<AttachmentDTO> attachments) {
        this.jobId = jobId;
        this.createdByUserId = createdByUserId;
        this.createdByUserName = createdByUserName;
        this.createdByUserEmail = createdByUserEmail;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyWebsite = companyWebsite;
        this.companyEmail = companyEmail;
        this.documentNote = documentNote;
        this.approvalNote = approvalNote;
        this.complaintNote = complaintNote;
        this.complaintAmount = complaintAmount;
        this.singleEmail = singleEmail;
        this.workflowDocumentId = workflowDocumentId;
        this.attachments = attachments;
    }
    
    public String getApprovalNote() {
        return approvalNote;
    }

    public void setApprovalNote(String approvalNote) {
        this.approvalNote = approvalNote;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this DTO before it is sent.
     */
    public List<AttachmentDTO> getAttachments() {
        return attachments;
    }

    /**
     * Stores the caller's list by reference, so later changes to that list are sent too.
     */
    public void setAttachments(List<AttachmentDTO> attachments) {
        this.attachments = attachments;
    }

    public String getCompanyEmail() {
        return companyEmail;
    }

    public void setCompanyEmail(String companyEmail) {
        this.companyEmail = companyEmail;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyWebsite() {
        return companyWebsite;
    }

    public void setCompanyWebsite(String companyWebsite) {
        this.companyWebsite = companyWebsite;
    }

    /**
     * Null unless set; BigDecimal keeps the exact scale it was given.
     */
    public BigDecimal getComplaintAmount() {
        return complaintAmount;
    }

    public void setComplaintAmount(BigDecimal complaintAmount) {
        this.complaintAmount = complaintAmount;
    }

    public String getComplaintNote() {
        return complaintNote;
    }

    public void setComplaintNote(String complaintNote) {
        this.complaintNote = complaintNote;
    }

    public String getCreatedByUserEmail() {
        return createdByUserEmail;
    }

    public void setCreatedByUserEmail(String createdByUserEmail) {
        this.createdByUserEmail = createdByUserEmail;
    }

    public String getCreatedByUserId() {
        return createdByUserId;
    }

    public void setCreatedByUserId(String createdByUserId) {
        this.createdByUserId = createdByUserId;
    }

    public String getCreatedByUserName() {
        return createdByUserName;
    }

    public void setCreatedByUserName(String createdByUserName) {
        this.createdByUserName = createdByUserName;
    }

    public String getDocumentNote() {
        return documentNote;
    }

    public void setDocumentNote(String documentNote) {
        this.documentNote = documentNote;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public boolean isSingleEmail() {
        return singleEmail;
    }

    public void setSingleEmail(boolean singleEmail) {
        this.singleEmail = singleEmail;
    }
    
    public int getWorkflowDocumentId() {
        return workflowDocumentId;
    }

    public void setWorkflowDocumentId(int workflowDocumentId) {
        this.workflowDocumentId = workflowDocumentId;
    }
    
    /**
     * Prints every field in declaration order, the attachments through the list's own toString.
     * The result can be long and includes the email addresses.
     */
    @Override
    public String toString() {
        return "UploadJobDTO{" + "jobId=" + jobId + ", createdByUserId=" + createdByUserId + ", createdByUserName=" + createdByUserName + ", createdByUserEmail=" + createdByUserEmail + ", companyId=" + companyId + ", companyName=" + companyName + ", companyWebsite=" + companyWebsite + ", companyEmail=" + companyEmail + ", documentNote=" + documentNote + ", approvalNote=" + approvalNote + ", complaintNote=" + complaintNote + ", complaintAmount=" + complaintAmount + ", singleEmail=" + singleEmail + ", workflowDocumentId=" + workflowDocumentId + ", attachments=" + attachments + '}';
    }
    
}
