/*
 * Wraps a mutable list of address book entries. The getter returns the live list, so callers can
 * change it directly. Add appends without checking for duplicates, and remove drops the first
 * entry equal to the argument.
 */
package com.garrevex.olfi.modules.addressbook;

import java.util.ArrayList;

/**
 * Object to help travel email addresses
 */
public class EmailAddresses {

    private ArrayList<AddressBookElement> emailElements = new ArrayList<AddressBookElement>();

    public ArrayList<AddressBookElement> getEmailElements() {
        return emailElements;
    }

    public void setEmailElements(ArrayList<AddressBookElement> emailElements) {
        this.emailElements = emailElements;
    }

    public boolean addEmailElements(AddressBookElement e)
    {
        return emailElements.add(e);
    }

    public boolean removeEmailElements(AddressBookElement e)
    {
        return emailElements.remove(e);
    }
}
