package com.garrevex.olfi.modules.addressbook;

/**
 * One entry in the address book: an email address. Two entries are equal when their addresses are
 * equal ignoring case.
 */
public class AddressBookElement {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AddressBookElement)) {
            return false;
        }
        String other = ((AddressBookElement) obj).email;
        return email == null ? other == null : email.equalsIgnoreCase(other);
    }

    @Override
    public int hashCode() {
        // Lower-cases the address so it stays consistent with equalsIgnoreCase and equal entries
        // get equal hashes. Changing email while the entry sits in a hash set makes it unreachable
        // there.
        return email == null ? 0 : email.toLowerCase().hashCode();
    }
}
