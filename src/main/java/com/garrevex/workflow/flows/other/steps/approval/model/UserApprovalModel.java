package com.garrevex.workflow.flows.other.steps.approval.model;

import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;

import java.util.List;

/**
 * Plain holder grouping one approval job, one user, that user's result and that user's data lines;
 * every field may be null until it is set.
 */
public class UserApprovalModel {

    private wf_att_jobObject job;
    private wf_att_user_resultObject user_result;
    private List<wf_att_user_dataObject> lines;
    private wf_att_userObject user;

    /**
     * @return the job
     */
    public wf_att_jobObject getJob() {
        return job;
    }

    /**
     * @param job the job to set
     */
    public void setJob(wf_att_jobObject job) {
        this.job = job;
    }

    /**
     * @return the lines
     */
    public List<wf_att_user_dataObject> getLines() {
        return lines;
    }

    /**
     * @param lines the lines to set
     */
    public void setLines(List<wf_att_user_dataObject> lines) {
        this.lines = lines;
    }

    /**
     * @return the user
     */
    public wf_att_userObject getUser() {
        return user;
    }

    /**
     * @param user the user to set
     */
    public void setUser(wf_att_userObject user) {
        this.user = user;
    }

    /**
     * @return the user_result
     */
    public wf_att_user_resultObject getUser_result() {
        return user_result;
    }

    /**
     * @param user_result the user_result to set
     */
    public void setUser_result(wf_att_user_resultObject user_result) {
        this.user_result = user_result;
    }
}
