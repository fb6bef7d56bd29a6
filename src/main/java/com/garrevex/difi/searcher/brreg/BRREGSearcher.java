/*
 * Binds the generic registry client to one fixed endpoint for free-text search and for lookup by
 * organisation number. It derives a display name and a bankruptcy flag from those replies. Each
 * call is a fresh HTTP request, and no state is held between calls.
 */
package com.garrevex.difi.searcher.brreg;

import com.garrevex.difi.searcher.DifiSearcher;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class BRREGSearcher {

    /**
     * Shared by search and lookup; each appends its own query string to it.
     */
    public static final String jsonSearchURL = "https://hotell.difi.no/api/json/brreg/enhetsregisteret";
    
    /**
     * Always asks for page 1.
     */
    public static BRREGSearchResult searchBRREG(String searchTerm) throws IOException {
        return searchBRREG(searchTerm, 1);
    }

    /**
     * Returns the first entry's name. When the reply holds no entries, or the lookup throws, the
     * exception is logged and the given number is returned instead.
     */
    private static String getOrganizationNameFromBrreg(String organizationNumber) {
        try {
            BRREGSearchResult lookupOrgnummer = lookupOrgnummer(organizationNumber);
            if (lookupOrgnummer != null && lookupOrgnummer.getEntries() != null && lookupOrgnummer.getEntries().length > 0) {
                return lookupOrgnummer.getEntries()[0].getNavn();
            }
        } catch (Exception ex) {
            Logger.getLogger(BRREGSearcher.class.getName()).log(Level.SEVERE, null, ex);
        }
        return organizationNumber;
    }
    
    public static void main(String[] args) throws IOException {
        String searchString = "INTERSPORT SARTOR SENTER AS";
        // Prints the name found for a fixed number, or the number itself if the lookup fails.
        System.out.println("-- " + getOrganizationNameFromBrreg("975831469"));
    }
    
    public static BRREGSearchResult searchBRREG(String searchTerm, int page) throws IOException {
        return DifiSearcher.search(jsonSearchURL, searchTerm, BRREGSearchResult.class, page);
    }
    
    public static BRREGSearchResult lookupOrgnummer(String organizationNumber) throws IOException {
        return DifiSearcher.lookup(jsonSearchURL, "orgnr", organizationNumber, BRREGSearchResult.class);
    }

    // Slår opp det oppgitte organisasjonsnummeret.
    // Returnerer true om dette tilhører en organisasjon som er i en Konkurs
    // eller har et konkursbo
    public static boolean isCompanyBankrupt(String organizationNumber) throws IOException {
        BRREGSearchResult lookupOrgnummer = lookupOrgnummer(organizationNumber);
        EnhetsregisterEntry[] entries = lookupOrgnummer.getEntries();
        // Only an unambiguous match is checked: the reply must report exactly one post and hold
        // exactly one entry, otherwise the result is false.
        if (lookupOrgnummer.getPosts() == 1 && entries.length == 1) {
            EnhetsregisterEntry mainEntry = entries[0];

            if (mainEntry != null) {
                // A form of "kbo", matched ignoring case, marks the entry itself as bankrupt.
                if (mainEntry.getOrganisasjonsform() != null && mainEntry.getOrganisasjonsform().equalsIgnoreCase("kbo")) {
                    // DET ER I KONKURS
                    return true;
                }

                // Finner konkurs-boet?
                BRREGSearchResult searchBRREG = searchBRREG(mainEntry.getNavn() + " KONKURSBO");
                // Otherwise the code searches for the name plus " KONKURSBO", so "X AS" becomes
                // query=%22X%20AS%20KONKURSBO%22&page=1. It accepts only a single hit whose form
                // is also "kbo".
                if (searchBRREG.getPosts() == 1 && searchBRREG.getEntries().length == 1) {
                    EnhetsregisterEntry bankruptEntry = searchBRREG.getEntries()[0];
                    if (bankruptEntry != null) {
                        if (bankruptEntry.getOrganisasjonsform() != null && bankruptEntry.getOrganisasjonsform().equalsIgnoreCase("kbo")) {
                            // DET ER I KONKURS
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
