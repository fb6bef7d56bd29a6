/*
 * Reads posted ledger rows joined to subledger postings and suppliers, and turns them into Foring
 * records. Each row becomes a HistoryAnalyzerData, and rows are grouped by update number and
 * voucher number. Each group becomes one Foring: its amounts are summed, its header fields come
 * from the row with the smallest amount, and each row adds one ForingAccounts with its share of
 * the total. The finished list is sorted by date, newest first.
 */
package com.garrevex.olfi.modules.regnskap.accountinghistory;

import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.Foring;
import com.garrevex.olfi.modules.regnskap.accountinghistory.pojo.ForingAccounts;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads posted supplier vouchers from the ledger and builds historical Foring data from them.
 */
public class AccountingHistoryAnalyzer {


    /**
     * An update id of 0 adds no update filter, so every matching row in the ledger is read.
     */
    public static List<Foring> createForingDataForAllUpdates() {
        return createForingData(0);
    }

    /**
     * A non-zero updateId limits the rows to that update; when the query returns no rows the
     * result is an empty list.
     */
    public static List<Foring> createForingData(final int updateId) {
        List<Foring> foringAccounts = new ArrayList<>();
        Map<String, List<HistoryAnalyzerData>> accountList = new HashMap<>();

        jData sql = new jData();
        try {
            // The join pairs each ledger row with the subledger row that has the same voucher and
            // update number, and with the supplier whose id equals the subledger number; the fixed
            // codes then narrow the rows. The last "" element makes the joined text end in a
            // newline, so appended clauses start on a fresh line.
            String query = String.join("\n",
                    new String[]{
                            "SELECT ",
                            "leverandor.LEVERANDORID as supplierId, ",
                            "leverandor.bankkontonr as bankAccount, ",
                            "leverandor.NACEID as naceId, ",
                            "leverandor.orgnr as organizationNumber,  ",
                            "konto.KONTOID as accountId, ",
                            "kontoposter.BILAGSNR as voucherId,",
                            "kontoposter.FORINGSDATO as date,",
                            "kontoposter.BELOP as accountAmount,  ",
                            "kontoposter.OPPDATERINGSNR as updateId",
                            "",
                            "FROM ",
                            "kontoposter, ",
                            "reskontroposter, ",
                            "konto, ",
                            "leverandor",
                            "",
                            "where ",
                            "kontoposter.art = 3",
                            "and kontoposter.BILAGSNR=reskontroposter.BILAGSNR ",
                            "and kontoposter.OPPDATERINGSNR=reskontroposter.OPPDATERINGSNR",
                            "and reskontroposter.RESKONTROTYPE=1",
                            "and kontoposter.KONTOID=konto.KONTOID",
                            "and konto.RESULTATBALANSE=2",
                            "and reskontroposter.RESKONTRONR=leverandor.LEVERANDORID",
                            ""
                    });
            // This continues the where clause; for example updateId 42 appends "and
            // kontoposter.OPPDATERINGSNR=42".
            if (updateId != 0) {
                query += "and kontoposter.OPPDATERINGSNR="+updateId+"\n";
            }
            // Ordering by update and then voucher keeps each group's rows together in the result
            // set.
            query += "\norder by \n" +
                    "kontoposter.OPPDATERINGSNR,\n" +
                    "kontoposter.BILAGSNR\n";
            System.out.println("query:");
            System.out.println( query);
            sql.query(query);


            // When gotoFirst reports no row, the loop is skipped and the grouping map stays empty.
            if(sql.gotoFirst()){
                do{
                    HistoryAnalyzerData historyAnalyzer = new HistoryAnalyzerData();
                    historyAnalyzer.setAccountAmount(sql.getPropertyBigDecimalNotNull("AccountAmount"));
                    historyAnalyzer.setAccountId(sql.getPropertyint("AccountId"));
                    historyAnalyzer.setBankAccount(sql.getPropertyNotNull("BankAccount"));
                    historyAnalyzer.setDate(sql.getPropertyDate("Date"));
                    historyAnalyzer.setNaceId(sql.getPropertyNotNull("NaceId"));
                    historyAnalyzer.setOrganizationNumber(sql.getPropertyNotNull("OrganizationNumber"));
                    historyAnalyzer.setSupplierId(sql.getPropertyint("SupplierId"));
                    historyAnalyzer.setUpdateId(sql.getPropertyint("UpdateId"));
                    historyAnalyzer.setVoucherId(sql.getPropertyint("VoucherId"));
                    historyAnalyzer.setForing(sql.getPropertyint("Foring"));

                    //Group the rows by update and voucher
                    String id = "" +historyAnalyzer.getUpdateId()+ ":"+historyAnalyzer.getVoucherId();
                    // The first row for a key creates its list and later rows append to it; update
                    // 7 with voucher 1203 gives the key "7:1203".
                    List<HistoryAnalyzerData> get = accountList.get(id);
                    if ( get == null) {
                        get = new ArrayList<>();
                        accountList.put(id, get);
                    }
                    get.add(historyAnalyzer);
                }while(sql.gotoNext());

            }
        }finally{
            // This sits in finally so close runs even when the query or a column read throws.
            sql.close();
        }
        // Sorts ascending, so the most negative amount comes first.
        Comparator<HistoryAnalyzerData> sortByAmount = new Comparator<HistoryAnalyzerData>() {
            @Override
            public int compare(HistoryAnalyzerData o1, HistoryAnalyzerData o2) {
                return o1.getAccountAmount().compareTo(o2.getAccountAmount());
            }
        };

        for (List<HistoryAnalyzerData> h : accountList.values()) {
            // Sorting in place puts the smallest amount at index 0; with amounts -500, 100 and
            // 400, the -500 row becomes the primary account.
            Collections.sort(h, sortByAmount);
            BigDecimal totalAmount = BigDecimal.ZERO;
            Foring foring = new Foring();
            // No list is ever empty, because a list is only created right before its first row is
            // added.
            HistoryAnalyzerData primaryAccount = h.get(0);
            // Collects the distinct foring values in the group; their count becomes the period
            // count.
            Set<Integer> periodesUsed = new HashSet<>();
            for (HistoryAnalyzerData d: h) {
                totalAmount = totalAmount.add(d.getAccountAmount());
                periodesUsed.add(d.getForing());
            }

            foring.setAmount(totalAmount);
            // stringToLong keeps only digits, so "1234.56.78901" becomes 12345678901, and null or
            // empty input becomes 0.
            foring.setBankAccountNo(AccountingHistoryService.stringToLong(primaryAccount.getBankAccount()));
            foring.setDate(primaryAccount.getDate());
            foring.setMainAccount(primaryAccount.getAccountId());
            foring.setNaceId(primaryAccount.getNaceId());
            foring.setOrganizationNumber(AccountingHistoryService.stringToLong(primaryAccount.getOrganizationNumber()));
            foring.setSupplierId(primaryAccount.getSupplierId());
            foring.setUpdateId(primaryAccount.getUpdateId());
            foring.setVoucherId(primaryAccount.getVoucherId());
            foring.setPeriodeCount(periodesUsed.size());

            //An amount can be zero, but still consists of values.
            boolean hasAmounts = totalAmount.compareTo(BigDecimal.ZERO) != 0;
            for (HistoryAnalyzerData d: h) {
                ForingAccounts f = new ForingAccounts();
                f.setAmount(d.getAccountAmount());
                f.setAccountId(d.getAccountId());
                // Skipping a zero total avoids dividing by zero, so those entries keep no
                // percentage. The quotient is rounded to two decimals before it is multiplied by
                // 100: amounts 300 and 100 give 75.00 and 25.00, and a third of the total gives
                // 33.00.
                if (hasAmounts) {
                    f.setPercentageOfTotalAmount(d.getAccountAmount().divide(totalAmount, 2, BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal("100")));
                }
                foring.getAccountDistribution().add(f);
            }
            foringAccounts.add(foring);
        }

        // Comparing o2 to o1 reverses the natural date order, so the newest Foring comes first.
        Collections.sort(foringAccounts, new Comparator<Foring>() {
            @Override
            public int compare(Foring o1, Foring o2) {
                return o2.getDate().compareTo(o1.getDate());
            }
        });
        return foringAccounts;

    }

    /**
     * Holds one result row. createForingData fills it through the setters and groups it by update
     * and voucher.
     */
    private static class HistoryAnalyzerData {
        private int supplierId;
        private String bankAccount;
        private String organizationNumber;
        private String naceId;
        private int accountId;
        private int voucherId;
        private Date date;
        private BigDecimal accountAmount;
        private int updateId;
        /**
         * A row's foring value; the distinct values in a group give the Foring's period count.
         */
        private int foring;

        public HistoryAnalyzerData() {
        }

        public BigDecimal getAccountAmount() {
            return accountAmount;
        }

        public void setAccountAmount(BigDecimal accountAmount) {
            this.accountAmount = accountAmount;
        }

        public int getAccountId() {
            return accountId;
        }

        public void setAccountId(int accountId) {
            this.accountId = accountId;
        }

        public String getBankAccount() {
            return bankAccount;
        }

        public void setBankAccount(String bankAccount) {
            this.bankAccount = bankAccount;
        }

        public Date getDate() {
            return date;
        }

        public void setDate(Date date) {
            this.date = date;
        }

        public String getNaceId() {
            return naceId;
        }

        public void setNaceId(String naceId) {
            this.naceId = naceId;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public int getUpdateId() {
            return updateId;
        }

        public void setUpdateId(int updateId) {
            this.updateId = updateId;
        }

        public int getVoucherId() {
            return voucherId;
        }

        public void setVoucherId(int voucherId) {
            this.voucherId = voucherId;
        }

        public String getOrganizationNumber() {
            return organizationNumber;
        }

        public void setOrganizationNumber(String organizationNumber) {
            this.organizationNumber = organizationNumber;
        }

        public int getForing() {
            return foring;
        }

        public void setForing(int foring) {
            this.foring = foring;
        }
    }

}
