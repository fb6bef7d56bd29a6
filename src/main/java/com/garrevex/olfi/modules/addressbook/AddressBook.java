package com.garrevex.olfi.modules.addressbook;

/**
 * The address book data object
 */
public class AddressBook {

    /**
     * Key under which the address book is stored in the client configuration.
     */
    public static final String CONFIG_ID = "addressBook";

    private EmailAddresses emails;

    /**
     * Starts with an empty collection so getEmails never returns null for a fresh book.
     */
    public AddressBook() {
        emails = new EmailAddresses();
    }

    /**
     * Should get registered emails
     *
     * @return EmailAddresses
     */
    public EmailAddresses getEmails() {
        return emails;
    }

    /**
     * Sets the email collection
     *
     * @param eA EmailAddresses, collect email
     */
    public void setEmails(EmailAddresses eA) {
        emails = eA;
    }
}
