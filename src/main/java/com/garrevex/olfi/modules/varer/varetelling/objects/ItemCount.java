/*
 * Data holder for one stock count: header fields for name, description, owner, approval, dates,
 * selection SQL, id and handheld export settings, plus two mutable lists holding the count's units
 * and its warehouses. Both lists start empty, so the add methods work on a freshly made object.
 * The getters return the stored list itself, so a caller that changes a returned list changes this
 * object.
 */
package com.garrevex.olfi.modules.varer.varetelling.objects;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ItemCount {

    private String Name;
    private String description;
    /**
     * Defaults to the moment the object is constructed, so a new count has a start date even if
     * setStartDate is never called.
     */
    private Date startDate = new Date();
    private String ownerName;
    private String ownerId;
    private String acceptedById;
    private String acceptedByName;
    private Date acceptedDate;
    private Date dueDate;
    private String sql;
    private String id;
    /**
     * Declared as a raw List, so element types are not checked when the list is set or added to;
     * getItemCountUnitList only casts the reference, and an element of another type fails where a
     * caller reads it as an ItemCountUnit.
     */
    private List itemCountUnitList = new ArrayList();
    private List warehouseList = new ArrayList();
    /**
     * A new count starts with handheld off and with no handheld password or exported organization
     * number, which stay null until set.
     */
    private boolean handheld = false;
    private String handheldPassword = null;
    private String handheldExportedOrganizationNumber = null;

    public ItemCount() {
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getName() {
        return this.Name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public void setAcceptedById(String acceptedById) {
        this.acceptedById = acceptedById;
    }

    public void setAcceptedDate(Date acceptedDate) {
        this.acceptedDate = acceptedDate;
    }

    public void setSql(String sql) {
        this.sql = sql;
    }

    public void setDueDate(Date dueDate) {
        this.dueDate = dueDate;
    }

    public void setAcceptedByName(String acceptedByName) {
        this.acceptedByName = acceptedByName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemCountUnitList(List itemCountUnitList) {
        // Replaces the list reference rather than copying into it, so later changes to the passed
        // list show up here; passing null makes addItemCountUnit throw NullPointerException.
        this.itemCountUnitList = itemCountUnitList;
    }

    public void setWarehouseList(List<Warehouse> warehouseList) {
        // Like the unit list, this swaps in the caller's list object, and null makes addWarehouse
        // throw.
        this.warehouseList = warehouseList;
    }

    public String getDescription() {
        return this.description;
    }

    public Date getStartDate() {
        return this.startDate;
    }

    public String getOwnerName() {
        return this.ownerName;
    }

    public String getOwnerId() {
        return this.ownerId;
    }

    public String getAcceptedById() {
        return this.acceptedById;
    }

    public Date getAcceptedDate() {
        return this.acceptedDate;
    }

    public String getSql() {
        return this.sql;
    }

    public Date getDueDate() {
        return this.dueDate;
    }

    public String getAcceptedByName() {
        return this.acceptedByName;
    }

    public String getId() {
        return this.id;
    }

    public List<ItemCountUnit> getItemCountUnitList() {
        return this.itemCountUnitList;
    }

    public List<Warehouse> getWarehouseList() {
        return this.warehouseList;
    }

    public void addItemCountUnit(ItemCountUnit itemCountUnit) {
        this.itemCountUnitList.add(itemCountUnit);
    }

    public void addWarehouse(Warehouse warehouse) {
        this.warehouseList.add(warehouse);
    }

    public boolean isHandheld() {
        return handheld;
    }

    public void setHandheld(boolean handheld) {
        this.handheld = handheld;
    }


    public String getHandheldPassword() {
        return handheldPassword;
    }

    public void setHandheldPassword(String handheldPassword) {
        this.handheldPassword = handheldPassword;
    }

    public String getHandheldExportedOrganizationNumber() {
        return handheldExportedOrganizationNumber;
    }

    public void setHandheldExportedOrganizationNumber(String handheldExportedOrganizationNumber) {
        this.handheldExportedOrganizationNumber = handheldExportedOrganizationNumber;
    }
}
