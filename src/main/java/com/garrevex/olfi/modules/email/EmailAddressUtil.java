package com.garrevex.olfi.modules.email;

import java.util.ArrayList;

public class EmailAddressUtil {

    // Maximum number of recently used Addresses
    private final int RECENTLYUSEDMAX = 10;

    /**
     * Returns a String Array of used Mail addresses
     * @param ContactCase - Stringified Case of email address.
     * @return always null.
     */
    public String[] getUsedAddresses(String ContactCase, int MessageId){
        // The list is built but never filled or returned, so callers always receive null, whatever
        // case or message id they pass.
        ArrayList<String> list = new ArrayList<String>();
        return null;
    }
    /**
     * Always returns null, so callers must handle a missing array rather than an empty one.
     */
    public String[] getRecentlyUsedAddresses(){
        return null;
    }

    /**
     * Append Address to list of recently used addresses
     * @param Address - mail address to append.
     * @return always false.
     */
    public boolean appendAddress(String Address){
        return false;
    }



}
