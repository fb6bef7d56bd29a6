/*
 * Holds, without any behaviour of its own, the parts that describe one user's share of an approval
 * job: the job, the user, that user's result record and the data lines. Each field has a plain
 * getter and setter and stays null until it is set.
 */
package com.garrevex.workflow.flows.incominginvoice.steps.approval.model;

import com.garrevex.dataObjects.wf_att_jobObject;
import com.garrevex.dataObjects.wf_att_userObject;
import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.dataObjects.wf_att_user_resultObject;

import java.util.List;

public class UserApprovalModel {

  private wf_att_jobObject job;
  private wf_att_user_resultObject user_result;
  /**
   * setLines stores the list reference as given, and getLines returns that same list, so a change
   * made through either one is seen by both.
   */
  private List<wf_att_user_dataObject> lines;
  private wf_att_userObject user;

  public wf_att_jobObject getJob() {
    return job;
  }

  public void setJob(wf_att_jobObject job) {
    this.job = job;
  }

  public List<wf_att_user_dataObject> getLines() {
    return lines;
  }

  public void setLines(List<wf_att_user_dataObject> lines) {
    this.lines = lines;
  }

  public wf_att_userObject getUser() {
    return user;
  }

  public void setUser(wf_att_userObject user) {
    this.user = user;
  }

  public wf_att_user_resultObject getUser_result() {
    return user_result;
  }

  public void setUser_result(wf_att_user_resultObject user_result) {
    this.user_result = user_result;
  }

}
