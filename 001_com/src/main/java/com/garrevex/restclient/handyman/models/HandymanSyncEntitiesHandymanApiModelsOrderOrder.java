package com.garrevex.restclient.handyman.models;

import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrder {
    private Object backOfficeId;
    private Object customerReference;
    private Object description;
    private Integer hsId;
    private Object invoiceStatus;
    private HandymanSyncEntitiesHandymanApiModelsOrderOrderHead orderHead;
    private List<HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant> participantList;
    private Object status;

    public Object getBackOfficeId() {
        return backOfficeId;
    }

    public Object getCustomerReference() {
        return customerReference;
    }

    public Object getDescription() {
        return description;
    }

    public Integer getHsId() {
        return hsId;
    }

    public void setHsId(Integer hsId) {
        this.hsId = hsId;
    }

    public Object getInvoiceStatus() {
        return invoiceStatus;
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderOrderHead getOrderHead() {
        return orderHead;
    }

    public void setOrderHead(HandymanSyncEntitiesHandymanApiModelsOrderOrderHead orderHead) {
        this.orderHead = orderHead;
    }

    public List<HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant> getParticipantList() {
        return participantList;
    }

    public void setParticipantList(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant> participantList) {
        this.participantList = participantList;
    }

    public Object getStatus() {
        return status;
    }

}
