/*
 * Header of an imported interchange. It holds the interchange, sender and receiver ids, the
 * generation time, a Status, the related Company, a reference string and a list of Attachment
 * objects. Every field except the list starts null. The list starts empty, so addAttachment works
 * on a fresh instance.
 */
package com.garrevex.olfi.modules.importer.datawrappers;

import com.garrevex.olfi.modules.importer.datawrappers.enums.Status;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Header {
    private String interchangeId = null;
    private String fromId = null;
    private String toId = null;
    /**
     * Date is mutable and is stored and returned as the same object, so a caller changing it after
     * setGenerationTime also changes this header.
     */
    private Date generationTime = null;
    private Status status = null;
    private Company company = null;
    /**
     * Starts as an empty ArrayList; setAttatchment puts the caller's own list in its place, and a
     * null there makes addAttachment throw.
     */
    private List<Attachment> attatchment = new ArrayList<>();
    private String reference = null;

    /**
     * Returns the live list, so edits through it change this header directly.
     */
    public List<Attachment> getAttatchment() {
        return attatchment;
    }

    public void setAttatchment(List<Attachment> attatchment) {
        this.attatchment = attatchment;
    }

    /**
     * Appends to whichever list is held now and returns the result of List.add.
     */
    public boolean addAttachment(Attachment e){
        return attatchment.add(e);
    }

    public String getInterchangeId() {
        return interchangeId;
    }

    public void setInterchangeId(String interchangeId) {
        this.interchangeId = interchangeId;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public Date getGenerationTime() {
        return generationTime;
    }

    public void setGenerationTime(Date generationTime) {
        this.generationTime = generationTime;
    }

    public String getToId() {
        return toId;
    }

    public void setToId(String toId) {
        this.toId = toId;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }
}
