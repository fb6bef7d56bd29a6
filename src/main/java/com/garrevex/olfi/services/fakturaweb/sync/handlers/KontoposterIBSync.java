/*
 * Exports opening balances once to the ledger service as summed postings. getLocalyNewIds offers a
 * single placeholder id, and batchSend ignores the ids it is given. Instead it sums kontoposter
 * rows older than the update number from KontoposterSync.findUpdateToStartWith, grouped by account
 * and every dimension, and creates one ledger transaction per group, fixed to period 13 of 2012. A
 * flag read by hasRun and written by setHasRun makes later runs return at once. The remote lists
 * are all empty and insert, update and the deletes do nothing, so no data flows back from the
 * service.
 */
package com.garrevex.olfi.services.fakturaweb.sync.handlers;

import com.garrevex.client.LedgerClient;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.db.jData;
import com.garrevex.olfi.services.fakturaweb.SyncConUtils;
import com.garrevex.olfi.services.fakturaweb.sync.BatchReceipt;
import com.garrevex.olfi.services.fakturaweb.sync.FWSyncerHandler;
import com.garrevex.olfi.services.fakturaweb.sync.FakturawebSyncIdCacher;
import com.garrevex.olfi.services.fakturaweb.sync.SyncHandlerReceipt;
import com.garrevex.web.client.LedgerTransactionDTO;
import com.garrevex.web.client.LedgerTransactionsDTO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class KontoposterIBSync implements FWSyncerHandler {

    @Override
    public String getName() {
        return "IB";
    }

    @Override
    public List getLocalyNewIds() throws Exception {
        // A single placeholder id; batchSend does not read it.
        return Arrays.asList(1);
    }

    @Override
    public List getLocalyChangedIds() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List getRemotelyNewIds() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public List getRemotelyChangedIds() throws Exception {
        return new ArrayList<>();
    }

    @Override
    public Object getRemoteDataByKey(Long key) throws Exception {
        return null;
    }

    @Override
    public BatchReceipt batchSend(List localNewData, boolean update, SyncHandlerReceipt r) throws Exception {

        BatchReceipt batchReceipt = new BatchReceipt();
        // Once the flag is set, every later call returns an empty receipt without querying.
        if (hasRun()) {
            return batchReceipt;
        }

        // Incremented for each group, so each request carries its own ledger number starting at 0.
        int ledgerNumber = 0;
        try (jData sql = new jData()) {

            int findUpdateToStartWith = KontoposterSync.findUpdateToStartWith();
            // A start number of zero or less sends nothing and leaves the flag unset.
            if (findUpdateToStartWith > 0) {
                // Only postings before the first update number to sync count toward the opening
                // balance. The grouping keeps account, voucher type and every dimension and VAT
                // field apart, and sums only the amounts and quantity.
                String query = "select \n"
                        + "KONTOID,\n"
                        + "ART,\n"
                        + "AVDELING, \n"
                        + "ANSATTID,\n"
                        + "ANLEGGSREGISTERID,\n"
                        + "DIMENSJON1,\n"
                        + "DIMENSJON2,\n"
                        + "PROSJEKT,\n"
                        + "AVSNITTID,\n"
                        + "AKTIVITETID,\n"
                        + "MVAPROSENT,\n"
                        + "MVAKODE,\n"
                        + "INDIVIDID,\n"
                        + "sum(BELOP) as BELOP,\n"
                        + "sum(GRLINGMVA) as GRLINGMVA,\n"
                        + "sum(GRLUTGMVA) as GRLUTGMVA,\n"
                        + "sum(INGMVABELOP) as INGMVABELOP,\n"
                        + "sum(UTGMVABELOP) as UTGMVABELOP,\n"
                        + "sum(MENGDE) as MENGDE\n"
                        + "\n"
                        + "from \n"
                        + "kontoposter \n"
                        + "\n"
                        + "where\n"
                        + "OPPDATERINGSNR < ?\n"
                        + "group by \n"
                        + "KONTOID,\n"
                        + "ART,\n"
                        + "AVDELING,\n"
                        + "ANSATTID,\n"
                        + "ANLEGGSREGISTERID,\n"
                        + "DIMENSJON1,\n"
                        + "DIMENSJON2,\n"
                        + "PROSJEKT,\n"
                        + "AVSNITTID,\n"
                        + "AKTIVITETID,\n"
                        + "MVAPROSENT,\n"
                        + "MVAKODE,\n"
                        + "INDIVIDID\n"
                        + "";

                System.out.println("query: " + query);
                Object[] params = new Object[]{findUpdateToStartWith};
                System.out.println("? = " + Arrays.toString(params));
                // Only findUpdateToStartWith is bound to the placeholder; params exists for the
                // log line above.
                ResultSet rs = sql.queryPreparedStatment(query, findUpdateToStartWith);
                // With no rows the flag stays unset, so the export is attempted again on the next
                // run.
                if (rs.first()) {
                    LedgerClient client = new LedgerClient(SyncConUtils.getConnection());
                    do {
                        LedgerTransactionDTO target = new LedgerTransactionDTO();
                        target.setActivityNumber(KontoposterSync.translateActivity(rs.getString("avsnittid"), rs.getString("aktivitetid")));
                        target.setAssetNumber(rs.getString("ANLEGGSREGISTERID"));
                        target.setEmployeeNumber(rs.getString("ANSATTID"));
                        target.setVoucherTypeNumber(rs.getInt("ART"));

                        // The local department is translated to its remote key through the id
                        // cache.
                        target.setDepartmentNumber(KontoposterSync.notNull(FakturawebSyncIdCacher.getInstance().getExternalKey("avdeling", rs.getString("AVDELING"))));

                        // Year-period is the year times 100 plus the period, here 2012 * 100 + 13
                        // = 201213, matching the year and period set below.
                        target.setDivergentYearPeriod(2012 * 100 + 13);
                        target.setDivergentYear(2012);
                        target.setDivergentPeriod(13);
                        target.setAmount(KontoposterSync.notNull(rs.getBigDecimal("BELOP")).doubleValue());
                        target.setTransactionId(0);
                        target.setDimension1Number(rs.getString("DIMENSJON1"));
                        target.setDimension2Number(rs.getString("DIMENSJON2"));
                        target.setYearPeriod(2012 * 100 + 13);
                        target.setVoucherDate(KontoposterSync.toXMLGregorianCalendar(getLastDateOfYear(2012)));
                        target.setLedgerYear(2012);
                        target.setPeriod(13);
                        target.setVatInBoundBaseAmount(KontoposterSync.notNull(rs.getBigDecimal("GRLINGMVA")).doubleValue());
                        target.setVatTypeId(0);
                        target.setVatOutBoundBaseAmount(KontoposterSync.notNull(rs.getBigDecimal("GRLUTGMVA")).doubleValue());
                        target.setIndividNumber(rs.getString("INDIVIDID"));
                        target.setVatInboundAmount(KontoposterSync.notNull(rs.getBigDecimal("INGMVABELOP")).doubleValue());
                        target.setAccountNo(rs.getInt("KONTOID"));
                        // Fields with no source in the summed rows get fixed zero, -1, false or
                        // null values.
                        target.setExternalLedgerTransactionId(0);
                        target.setQuantity(KontoposterSync.notNull(rs.getBigDecimal("MENGDE")).doubleValue());
                        target.setVatReportId(0);
                        target.setVatCode(rs.getInt("MVAKODE"));
                        target.setVatPercentage(KontoposterSync.notNull(rs.getBigDecimal("MVAPROSENT")).doubleValue());
                        target.setLedgerUpdateNumber(-1);
                        target.setCreatedBy(null);
                        target.setCreatedDate(null);
                        target.setProjectNumber(rs.getString("PROSJEKT"));
                        target.setProjectGarantee(false);
                        target.setReferenceNumber(null);
                        target.setDescription("IB");
                        target.setVatOutBoundAmount(KontoposterSync.notNull(rs.getBigDecimal("UTGMVABELOP")).doubleValue());

                        target.setInvoiced(false);
                        target.setWfDocumentId(0);

                        LedgerTransactionsDTO ledgerTransactionsDTO = new LedgerTransactionsDTO();
                        // Each group goes out in its own request. A failure partway through
                        // propagates after the earlier groups were already created, and the flag
                        // stays unset.
                        ledgerTransactionsDTO.setLedgerNumber(ledgerNumber++);
                        ledgerTransactionsDTO.getLedgerTransactions().add(target);
                        client.createLedgerTransactions(ledgerTransactionsDTO);

                    } while (rs.next());
                    // The flag is written only after every row has been sent.
                    setHasRun(true);
                }
            }
        }

        return batchReceipt;
    }

    /**
     * Nothing is pulled from the service, so this only reports success.
     */
    @Override
    public boolean update(Object foreginObject, SyncHandlerReceipt r) throws Exception {
        // Ikke nødvendig.
        return true;
    }

    @Override
    public void insert(Object foreginObject, SyncHandlerReceipt r) throws Exception {
        // Ikke nødvendig.
    }

    @Override
    public void deleteRemote(Object foreginObject, SyncHandlerReceipt r) throws Exception {
    }

    @Override
    public void deleteLocal(String key) throws Exception {
    }

    @Override
    public void syncComplete(SyncHandlerReceipt r) {
    }

    public static boolean hasRun() {
        // Read from the config property store under exported and KontoposterIBSync, defaulting to
        // false.
        return ConfigManager.getPropertyStore().getBoolean(false, false, "exported", "KontoposterIBSync", false);
    }

    public static void setHasRun(boolean hasRun) {
        ConfigManager.getPropertyStore().putBoolean(false, false, "exported", hasRun, "KontoposterIBSync");
    }

    /**
     * Sets the day of the year to that year's maximum, which gives the last day of the year with
     * the current time of day kept; getActualMaximum accounts for leap years.
     */
    private Date getLastDateOfYear(int year) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_YEAR, calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        return calendar.getTime();
    }

    @Override
    public int getSuggestedBatchSize() {
        return 100;
    }

}
