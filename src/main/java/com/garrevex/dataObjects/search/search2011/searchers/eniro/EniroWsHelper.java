/*
 * Builds randomly generated search results for the Eniro search. getSearchResult draws a count for
 * each enabled result group, and createDummyData fills that count with results from
 * createDummyResult. Each result's name mixes part of the search string with a random word, and
 * each contact field is set with a fixed probability. One shared Random instance drives the counts
 * and the name prefixes.
 */
package com.garrevex.dataObjects.search.search2011.searchers.eniro;

import com.garrevex.dataObjects.search.search2011.searchers.eniro.EniroResult.EniroResultType;
import com.garrevex.olfi.modules.BasicEnglishGenerator;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

class EniroWsHelper {

    final static Random random = new Random();

    /**
     * Each group's count is drawn below the room still left, so the total stays under maxResults;
     * maxResults must be at least 1, since nextInt needs a positive bound. Example: with 10,
     * companies draw 4 and the register group then draws from 0 to 5, and so on. Register hits are
     * typed COMPANY too.
     */
    static List<EniroResult> getSearchResult(String searchString, 
            boolean persons, boolean companies, 
            boolean governmentOrganizations, 
            boolean companyRegister,
            int maxResults) {

        List<EniroResult> results = new ArrayList<EniroResult>();
        if (companies) {
            results.addAll(createDummyData(random.nextInt(maxResults), EniroResultType.COMPANY, searchString));
        }
        if (companyRegister) {
            results.addAll(createDummyData(random.nextInt(maxResults-results.size()), EniroResultType.COMPANY, searchString));
        }
        if (persons) {
            results.addAll(createDummyData(random.nextInt(maxResults-results.size()), EniroResultType.CITIZEN, searchString));
        }
        if (governmentOrganizations) {
            results.addAll(createDummyData(random.nextInt(maxResults-results.size()), EniroResultType.GOVERNMENT, searchString));
        }
        return results;
    }

    private static List<EniroResult> createDummyData(int numberOfResults, EniroResultType type, String searchString) {
        List<EniroResult> results = new ArrayList<EniroResult>();
        for (int i = 0; i < numberOfResults; i++) {
            results.add(createDummyResult(type, searchString));
        }
        return results;
    }

    private static EniroResult createDummyResult(EniroResultType type, String searchString) {
        EniroResult result = new EniroResult();

        // A prefix of 1 to length-1 characters (the whole string when it is shorter than 2
        // characters) is combined with a random word.
        result.setName((Math.random() > 0.5 ? BasicEnglishGenerator.getCapitalizedWord() + " " + searchString.substring(0, Math.min(searchString.length(), random.nextInt(Math.max(1, searchString.length() - 1)) + 1)) : searchString.substring(0, Math.min(searchString.length(), random.nextInt(Math.max(1, searchString.length() - 1)) + 1)) + " " + BasicEnglishGenerator.getCapitalizedWord()));
        // Companies get " AS" about 80% of the time and " ASA" otherwise.
        if (type == EniroResultType.COMPANY) {
            if (Math.random() > 0.2) {
                result.setName(result.getName() + " AS");
            } else {
                result.setName(result.getName() + " ASA");
            }
        }
        // Chance of each field being set: mobile and phone about 85% each, fax about 23%, address
        // about 90%, and zip code with area name together about 90%.
        if (Math.random() > 0.15) {
            result.setCellPhoneNumber("12345678");
        }
        if (Math.random() > 0.15) {
            result.setPhoneNumber("12345678");
        }
        if (Math.random() > 0.77) {
            result.setFaxNumber("12345678");
        }
        if (Math.random() > 0.1) {
            result.setAddressOne(BasicEnglishGenerator.getSentence(20, true));
        }
        if (Math.random() > 0.1) {
            result.setZipCode("0012");
            result.setZipCodeName("Oslo");
        }
        // About 15% of results get an id, so they appear as already existing in Garrevex.
        if (Math.random() < 0.15) {
            result.setGarrevexId("124");
        }
        result.setResultType(type);
        return result;
    }
}
