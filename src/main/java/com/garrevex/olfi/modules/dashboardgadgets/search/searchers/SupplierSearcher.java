package com.garrevex.olfi.modules.dashboardgadgets.search.searchers;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.core.util.ModulusUtil;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.server.utils.ExistUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.apache.commons.validator.EmailValidator;

/**
 * Maps free-text input to supplier ids as strings, trying the narrowest lookups first and passing
 * each later lookup only the slots still left.
 */
public class SupplierSearcher extends AbstractSearcher {

    @Override
    public ArrayList<String> input(String input, int maxResults) {
        ArrayList<String> results = new ArrayList<>(maxResults);
        final int limit = maxResults;

        //zero or empty input explicitly declines any search
        if (maxResults == 0 || input == null || input.isEmpty()) {
            return results;
        }

        try {
            String inputWithoutSpaces = input.replaceAll(" ", ""); //handle a fairly common user mistake: space
            if (isInputOnlyNumbers(inputWithoutSpaces)) {

                // Runs only when the whole input, spaces removed, is digits; "12 345" counts as
                // 12345 here.
                if (isInputPossibleExactSupplierId(inputWithoutSpaces)) {
                    // Fewer than 10 digits and no leading zero, so parseInt cannot overflow; a
                    // 10-digit value would skip the exact lookup.
                    findSupplierByExactMatch(Integer.parseInt(inputWithoutSpaces), results);
                    maxResults -= results.size();
                    if (maxResults <= 0) {
                        return results;
                    }
                }

                //a search for phone number with just 7 digits or less would give us too many results
                if (isInputPossiblePhoneNumber(input)) {
                    findSuppliersWithPhoneNumber(input, results, maxResults);
                }
                maxResults = limit - results.size();
                if (maxResults <= 0) {
                    return results;
                }

                //a search for org number with input that isn't 9 digits long or does not
                //begin with 8 or 9 is requesting a non-existent code, so an empty set would be returned
                if (isInputPossibleOrganizationNumber(input)) {
                    findSupplierByOrganizationNumber(input, results, maxResults);
                }
                maxResults = limit - results.size();
                if (maxResults <= 0) {
                    return results;
                }

                // This parse is unguarded by length, so a value beyond int range is skipped
                // and the later lookups still run.
                try {
                    findSupplierBySupplierId(Integer.parseInt(inputWithoutSpaces), results, maxResults);
                } catch (NumberFormatException ex) { //too large to be a supplier id
                }
                maxResults = limit - results.size();
                if (maxResults <= 0) {
                    return results;
                }
            }

            // Non-numeric input and numeric input that still has slots left both fall through to
            // the email and name lookups.
            if (isInputPossibleEmail(input)) {
                findSupplierByEmail(input, results, maxResults);
            }
            maxResults = limit - results.size();
            if (maxResults <= 0) {
                return results;
            }

            findSupplierByName(input, results, maxResults);
            return results;
        } finally {
            // Sorting in finally orders every early return by numeric id, not by match type; ids
            // are compared as ints, so "9" precedes "10".
            Collections.sort(results, new Comparator<String>() {
                @Override
                public int compare(String o1, String o2) {
                    // Subtraction is only sound while ids stay small enough that the difference
                    // cannot overflow int.
                    return Integer.parseInt(o1) - Integer.parseInt(o2);
                }
            });
        }
    }

    /**
     * Adds the supplierId to the results list if it doesn't exist there
     * @param supplierId The supplierId to add
     * @param results Results list to add to
     */
    private void addSupplier(int supplierId, ArrayList<String> results) {
        // Linear scan keeps the list free of duplicates, since the same supplier can match several
        // lookups; cost grows with the result count.
        for (String result : results) {
            if (Integer.toString(supplierId).equals(result)) {
                return;
            }
        }

        results.add(Integer.toString(supplierId)); //didn't find the supplierId in the list, so adding it
    }

    /**
     * Simple check for how large the input is. We could add more logic here, but that may cause
     * false positives and negatives.
     * @param input The input to check
     * @return true if the length of the input is sufficient, false otherwise
     */
    private static boolean isInputPossiblePhoneNumber(String input) {
        // Eight or more characters, spaces included, so "1234 567" passes.
        return input.length() > 7;
    }

    /**
     * An input is possible organization number if it conforms to the format and is validated by MOD11
     * @param input The input to check
     * @return true if it conforms to the format and is validated by MOD11, false otherwise
     */
    private static boolean isInputPossibleOrganizationNumber(String input) {
        // Exactly nine characters with a leading 8 or 9 before the modulus check runs.
        if (input.length() != 9 || !(input.startsWith("8") || input.startsWith("9")))
            return false;

        return ModulusUtil.isMod11(input); //conforms to format, now run the number against the modulus check
    }

    private static boolean isInputPossibleEmail(String input) {
        return EmailValidator.getInstance().isValid(input);
    }

    private void findSuppliersWithPhoneNumber(String input, ArrayList<String> results, int maxResults) {
        try {
            // A NotFoundException means no hits and leaves results unchanged.
            for (Integer i : leverandorUtil.deepGetSupplierByPhoneNumber(input, maxResults)) {
                addSupplier(i, results);
            }
        } catch (NotFoundException ex) { //no suppliers with this phone number
        }
    }

    private void findSupplierByOrganizationNumber(String input, ArrayList<String> results, int maxResults) {
        try {
            for (Integer i : leverandorUtil.deepGetSupplierByOrganizationNumber(input, maxResults)) {
                addSupplier(i, results);
            }
        } catch (NotFoundException ex) { //no supplier with this organization number
        }
    }

    private void findSupplierBySupplierId(int input, ArrayList<String> results, int maxResults) {
        try {
            for (Integer i : leverandorUtil.findSupplierByPartialId(input, maxResults)) {
                addSupplier(i, results);
            }
        } catch (NotFoundException ex) { //no supplier with a matching id
        }
    }

    private void findSupplierByEmail(String input, ArrayList<String> results, int maxResults) {
        try {
            for (Integer i : leverandorUtil.getSupplierByEmail(input, maxResults)) {
                addSupplier(i, results);
            }
        } catch (NotFoundException ex) { //no supplier with this email
        }
    }

    private void findSupplierByName(String input, ArrayList<String> results, int maxResults) {
        try {
            for (Integer i : leverandorUtil.getSupplierByName(input, maxResults)) {
                addSupplier(i, results);
            }
        } catch (NotFoundException ex) { //no supplier with this name
        }
    }

    /**
     * Leading zeros are rejected so "0123" is not taken for id 123; under 10 digits also keeps the
     * value inside int range.
     */
    private static boolean isInputPossibleExactSupplierId(String inputWithoutSpaces) {
        //input starting with 0 is not treated as an exact supplier number
        if (inputWithoutSpaces.startsWith("0")) return false;
        return inputWithoutSpaces.length() < 10;
    }

    private void findSupplierByExactMatch(int supplierId, ArrayList<String> results) {
        // Confirms the id exists before adding it, so an exact number is listed only for a real
        // record.
        if (ExistUtils.doRecordExist(supplierId, "leverandor")) {
            addSupplier(supplierId, results);
        }
    }
}
