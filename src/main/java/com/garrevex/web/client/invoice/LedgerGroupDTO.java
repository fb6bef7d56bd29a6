/*
 * Holds a ledger group: id, number, description, the number of its parent group and a requester
 * id.
 */
package com.garrevex.web.client.invoice;

public class LedgerGroupDTO {
    private String description;
    /**
     * No setter, so the id is only filled through field binding when data is read in.
     */
    private Long id;
    private Long number;
    /**
     * Set-only, like requesterId; there are no getters for either in this class.
     */
    private Long parentNo;
    private int requesterId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getId() {
        return id;
    }

    public Long getNumber() {
        return number;
    }

    public void setNumber(Long number) {
        this.number = number;
    }

    public void setParentNo(Long parentNo) {
        this.parentNo = parentNo;
    }

    public void setRequesterId(int requesterId) {
        this.requesterId = requesterId;
    }

}
