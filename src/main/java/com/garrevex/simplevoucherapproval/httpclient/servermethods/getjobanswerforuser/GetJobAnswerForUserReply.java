/*
 * Payload returned by the GetJobAnswerForUser call: one user's UserJobAnswer for a job plus an
 * optional comment, which the client reads back through the getters.
 */
package com.garrevex.simplevoucherapproval.httpclient.servermethods.getjobanswerforuser;

import java.io.Serializable;

public class GetJobAnswerForUserReply implements Serializable {
	
	private static final long serialVersionUID = 1L;

	private UserJobAnswer answer;
    private String comment;

    public GetJobAnswerForUserReply(UserJobAnswer answer, String comment) {
        this.answer = answer;
        this.comment = comment;
    }

    /**
     * The no-argument form leaves both fields null, so getAnswer can return null as well as
     * NO_ANSWER_GIVEN.
     */
    public GetJobAnswerForUserReply() {
    }

    public UserJobAnswer getAnswer() {
        return answer;
    }

    public void setAnswer(UserJobAnswer answer) {
        this.answer = answer;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        return "GetJobAnswerForUserReply{" + "answer=" + answer + ", comment=" + comment + '}';
    }

}
