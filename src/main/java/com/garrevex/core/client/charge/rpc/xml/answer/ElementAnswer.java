package com.garrevex.core.client.charge.rpc.xml.answer;

import com.garrevex.core.client.charge.rpc.AnswerCode;

import java.math.BigDecimal;

/**
 * The charge server's answer for one delivered element: how it went, how many pages it had and
 * what it cost.
 */
public class ElementAnswer {

    private String id = null;
    private AnswerCode answerCode = AnswerCode.UNKNOWNERROR;
    private int pageCount = 0;
    private BigDecimal chargeAmount = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AnswerCode getAnswerCode() {
        return answerCode;
    }

    public void setAnswerCode(AnswerCode answerCode) {
        this.answerCode = answerCode;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public BigDecimal getChargeAmount() {
        return chargeAmount;
    }

    public void setChargeAmount(BigDecimal chargeAmount) {
        this.chargeAmount = chargeAmount;
    }
}
