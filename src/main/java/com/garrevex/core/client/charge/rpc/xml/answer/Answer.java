/*
 * A bean mapped from the charge server's reply XML, carrying a delegator id, a completion code,
 * error text and a list of per-element answers. The fields start with defaults, an empty
 * AnswerList and UNKNOWNERROR, so an answer whose XML leaves them out reads as an unknown error
 * with no elements. AnswerList is an inner class that wraps the ArrayList of ElementAnswer
 * objects.
 */
package com.garrevex.core.client.charge.rpc.xml.answer;

import com.garrevex.core.client.charge.rpc.AnswerCode;

import java.util.ArrayList;

/**
 * This class represents an answer from the charger server.
 *
 */
public class Answer {

    private String delegatorId = null;
    private AnswerList answerList = new AnswerList();
    private String shipmentId = null;
    /**
     * Stays UNKNOWNERROR until a setter or the XML mapping sets another code.
     */
    private AnswerCode completionCode = AnswerCode.UNKNOWNERROR;
    private String errorText = null;

    public Answer(){

    }

    public AnswerList getAnswerList() {
        return answerList;
    }

    public void setAnswerList(AnswerList answers) {
        this.answerList = answers;
    }

    public AnswerCode getCompletionCode() {
        return completionCode;
    }

    public void setCompletionCode(AnswerCode completionCode) {
        this.completionCode = completionCode;
    }

    public String getDelegatorId() {
        return delegatorId;
    }

    public void setDelegatorId(String delegatorId) {
        this.delegatorId = delegatorId;
    }

    public String getErrorText() {
        return errorText;
    }

    public void setErrorText(String errorText) {
        this.errorText = errorText;
    }

    /**
     * A non-static inner class, so each AnswerList needs an enclosing Answer instance to be
     * created.
     */
    public class AnswerList{
        
        private ArrayList<ElementAnswer> element = new ArrayList<ElementAnswer>();

        public ArrayList<ElementAnswer> getElement() {
            return element;
        }

        public void setElement(ArrayList<ElementAnswer> element) {
            this.element = element;
        }

        /**
         * Returns the result of ArrayList.add, which is always true.
         */
        public boolean addElement(ElementAnswer e){
            return element.add(e);
        }

    }
}
