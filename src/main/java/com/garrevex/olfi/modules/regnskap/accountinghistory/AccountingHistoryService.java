package com.garrevex.olfi.modules.regnskap.accountinghistory;

import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.Foring;
import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.ForingAccounts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Entry point connecting the probability helper classes.
 */
public class AccountingHistoryService {

    /**
     * Converts a string into its corresponding long value by removing any non-digit characters.
     * Returns 0 if the input is null, empty, or doesn't contain any digits.
     *
     * @param input the string to be converted to a long value
     * @return the long value of the input string, or 0 if no digits are found
     */
    public static long stringToLong(String input) {
        // Grouping characters in account and organization numbers are dropped, for example "123
        // 456" becomes 123456.
        if (input == null || input.isEmpty()) {
            return 0;
        } else {
            // Remove all non-digit characters from the string
            String removeNonDigits = input.replaceAll("[^0-9]", "");

            // Return 0 if no digits are found, otherwise parse the digits as a long and return the result
            if (removeNonDigits.isEmpty()) {
                return 0;
            } else {
                // Over 19 digits overflow a long and make parseLong throw NumberFormatException.
                return Long.parseLong(removeNonDigits);
            }
        }
    }
    /**
     * Returns a list of foring objects for the given supplier as a probability list, with the
     * highest probability on top of the list.
     */
    public static List<Foring> getForingsForSupplierAsProbabilityListDescending(
            int supplierId,
            String organizationNumber,
            String bankAccountNumber,
            String naceId,
            BigDecimal amount,
            int periode) {

        AccountingHistoryWeigher accountingHistoryWeigher = new AccountingHistoryWeigher(
                supplierId,
                naceId,
                stringToLong(organizationNumber),
                stringToLong(bankAccountNumber),
                amount,
                periode);
        return getForingsForSupplierAsProbabilityMap(accountingHistoryWeigher);

    }

    /**
     * Returns the forings as a list sorted by descending score, despite the name.
     */
    public static List<Foring> getForingsForSupplierAsProbabilityMap(AccountingHistoryWeigher accountingHistoryWeigher) {
        return AccountingHistoryProbabiltyHelper.
                translateScoreMapToScoreListDescending(
                        getForingsForSupplierAsProbabilityList(accountingHistoryWeigher)
                );
    }

    /**
     * Fetches the candidate forings and scores them.
     *
     * @param accountingHistoryWeigher the weights to score by
     * @return the score of each foring
     */
    public static Map<Foring, Integer> getForingsForSupplierAsProbabilityList(AccountingHistoryWeigher accountingHistoryWeigher) {
        StringBuilder whereBuilder = new StringBuilder();
        // Every appended clause is an always-true "or", so the condition matches all rows whatever
        // the weigher holds.
        whereBuilder.append("1 = 1");

        if (accountingHistoryWeigher.getSupplierId() > 0) {
            whereBuilder.append(" or 1 = 1");
        }

        if (accountingHistoryWeigher.getOrganizationNumber() > 0) {
            whereBuilder.append(" or 1 = 1");
        }

        if (accountingHistoryWeigher.getBankAccountNo() > 0) {
            whereBuilder.append(" or 1 = 1");
        }

        List<Foring> forings = getForings(whereBuilder.toString());
        /**
         * Checks if the list of forings is less than 2 and if there is a NaceId associated with the given AccountingHistoryWeigher object.
         * If these conditions are met, retrieves the list of forings that match the NaceId.
         * If there are still less than 2 forings retrieved, retrieves all forings that match only the first two characters of the NaceId.
         */
        if (forings.size() < 2 && accountingHistoryWeigher.getNaceId() != null && !accountingHistoryWeigher.getNaceId().isEmpty()) {
            List<Foring> naceForings = getForings(" naceid = '" + accountingHistoryWeigher.getNaceId() + "'");
            forings.addAll(naceForings);
            // Only the count of the exact NACE lookup decides whether the two-character fallback
            // runs, and rows from both lookups are added, so duplicates may appear.
            if (naceForings.size() < 2) {
                naceForings = getForings(" naceid like '" + accountingHistoryWeigher.getNaceId().
                        substring(0, Math.min(2, accountingHistoryWeigher.getNaceId().length())) + "%'");
                forings.addAll(naceForings);

            }
        }

        /**
         * Populates a list of Foring objects with additional information from the side registers.
         */
        populateForingsWithSideRegisters(forings);


        /**
         * Returns a Map containing the probability distribution of the given Forings, using the provided AccountingHistoryWeigher object.
         */
        return AccountingHistoryProbabiltyHelper.
                createProbablityDistributionMap(forings, accountingHistoryWeigher);
    }

    private static List<Foring> getForings(String where) {
        // Not backed by the database yet
        return new ArrayList<>();
    }

    /**
     * Fetches the accounts of the given forings and adds them to each foring's account distribution.
     *
     * @param forings
     */
    private static void populateForingsWithSideRegisters(List<Foring> forings) {
        // An empty list yields "foringid in ()".
        StringBuilder where = new StringBuilder();
        where.append("foringid in (");
        Map<Integer, List<ForingAccounts>> foringAccountsMap = new HashMap<>();
        boolean first = true;
        for (Foring f : forings) {
            foringAccountsMap.put(f.getForingId(), f.getAccountDistribution());
            if (!first) {
                where.append(",");
            }
            where.append( f.getForingId());
            first = false;
        }
        where.append(")");
        List<ForingAccounts> accounts = getAccounts(where.toString());
        for (ForingAccounts a : accounts) {
            // Each returned account must belong to a foring that was passed in, or get returns
            // null and add throws.
            foringAccountsMap.get(a.getForingId()).add(a);
        }
    }

    private static List<ForingAccounts> getAccounts(String where) {
        // Not backed by the database yet
        return new ArrayList<>();
    }
}
