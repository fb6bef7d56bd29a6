/*
 * Holds one customer's search table row: the contact and address fields as plain properties, plus
 * the interaction the search table uses. The row id is derived from the numeric customer id.
 */
package com.garrevex.olfi.modules.dashboardgadgets.search.gadgets.table.customer;

import com.garrevex.gui.components.dashboard.gadgets.searchgadget.listresult.SearchResultInteraction;
import com.garrevex.gui.components.dashboard.gadgets.searchgadget.tableresult.SearchTableRowResult;

/**
 * A customer as a search table row, with the contact and address fields that SimpleCustomerFactory
 * reads from kunde; the row id is the customer id.
 */
public class SimpleCustomer implements SearchTableRowResult {

    /**
     * Defaults to 0, so a row whose id was never set reports the id "0".
     */
    private int customerId;
    private String name;
    /**
     * Kept as a String, so any formatting the source has is passed through unchanged.
     */
    private String organizationNumber;
    private String addressOne;
    private String postalArea;
    private String phoneNumber;

    /**
     * Set once in the constructor and returned unchanged by searchInteraction.
     */
    private final SearchResultInteraction interaction;

    public SimpleCustomer(SearchResultInteraction interaction) {
        this.interaction = interaction;
    }

    @Override
    public String rowId() {
        // Derived on every call rather than stored: customer id 10001 gives "10001", so changing
        // the id also changes the row id.
        return Integer.toString(customerId);
    }

    @Override
    public SearchResultInteraction searchInteraction() {
        return interaction;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganizationNumber() {
        return organizationNumber;
    }

    public void setOrganizationNumber(String organizationNumber) {
        this.organizationNumber = organizationNumber;
    }

    public String getAddressOne() {
        return addressOne;
    }

    public void setAddressOne(String addressOne) {
        this.addressOne = addressOne;
    }

    public String getPostalArea() {
        return postalArea;
    }

    public void setPostalArea(String postalArea) {
        this.postalArea = postalArea;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
