/*
 * Represents an order as exchanged with the service: a back-office id, a customer reference, a
 * head with the order's details, participants, and status fields. Gson maps the private fields
 * directly, so the getters and setters serve Java callers only.
 */
package com.garrevex.restclient.handyman.models;

import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrder {
    private String backOfficeId;
    private HandymanSyncEntitiesHandymanApiModelsEntity customerReference;
    /**
     * description, invoiceStatus and status are typed Object and have getters only. Gson reads any
     * JSON there into a string, number, boolean, list or map.
     */
    private Object description;
    private Integer hsId;
    private Object invoiceStatus;
    private HandymanSyncEntitiesHandymanApiModelsOrderOrderHead orderHead;
    /**
     * Null until set or parsed. A null list is left out of the body, while an empty one is sent as
     * [].
     */
    private List<HandymanSyncEntitiesHandymanApiModelsOrderOrderParticipant> participantList;
    private Object status;
    /**
     * Only a setter; once set, it is written into the JSON body.
     */
    private String priorityCategory;

    public String getBackOfficeId() {
        return backOfficeId;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getCustomerReference() {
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

    public void setBackOfficeId(String backOfficeId) {
        this.backOfficeId = backOfficeId;
    }

    public void setCustomerReference(HandymanSyncEntitiesHandymanApiModelsEntity customerReference) {
        this.customerReference = customerReference;
    }

    public void setPriorityCategory(String priorityCategory) {
        this.priorityCategory = priorityCategory;
    }

}
