/*
 * Builds one year of per-account figures from the local ledger and budget tables and uploads them
 * as JSON to a remote API. getAccountingData(int) creates the container, fills it with
 * "Accounting" rows carrying opening balances and per-period sums, then appends "Budget" rows
 * taken from the year's standard budget. sendAccountingData serialises such a container, asks the
 * API for an upload URL using the SSO company id and cloud token, and PUTs the JSON to that URL.
 * Each loader first adds one row per account and then matches later query rows to those rows by
 * account number, so the row-adding step must run first.
 */
package com.garrevex.olfi.modules.report.xlrapporten.cloud;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.db.cloud.Sso;
import com.garrevex.db.jData;

import java.io.OutputStreamWriter;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static methods and one static field, so callers use it without creating an instance.
 */
public class Bt360Service {

    /**
     * Prefix for the request that returns the upload URL; the upload itself goes to whatever URL
     * that response names.
     */
    private static String baseUrl = "https://api.erp-vendor.example/erpRestApi";

    /**
     * Reads the token and company id before the try block, so a failure there reaches the caller
     * unwrapped. Every later failure is printed and rethrown as one generic exception without its
     * cause.
     */
    public static void sendAccountingData(Z360Data zaccountingData) throws Exception {
        String cognitoIdToken = Workbench.getCloudToken().getId_token();
        String companyId = Sso.getCompanyid();
        try {
            Gson gson = new Gson();
            String json = gson.toJson(zaccountingData);

            // Upload is a two-step exchange: this GET asks for a target URL for the given purpose
            // and company, and the JSON is then written to that URL with a separate connection.
            CloseableHttpClient httpClient = HttpClients.createDefault();
            HttpGet httpGet = new HttpGet(baseUrl + "/quicksight-data-transfer-url");
            httpGet.addHeader("purpose", "ACCOUNTING_DATA_FILE_UPLOAD");
            httpGet.addHeader("companyId", companyId);
            httpGet.addHeader("Authorization", "Bearer " + cognitoIdToken);
            try (CloseableHttpResponse response = httpClient.execute(httpGet);) {

                // Fetch the upload url
                HttpEntity entity = response.getEntity();
                // A response without a body has no URL to read, so the upload stops here.
                if (entity == null) {
                    throw new Exception("Unable to send Accounting data. Entity null");

                }
                String string = EntityUtils.toString(entity);
                System.err.println(string);

                Gson gson1 = new Gson();
                // The body must be JSON with a url field; if it names no URL, the URL constructor
                // below throws and the generic error is raised.
                StringResponse fromJson = gson1.fromJson(string, StringResponse.class);

                //send data to quicksight link
                URL endpoint = new URL(fromJson.getUrl());
                HttpURLConnection client = (HttpURLConnection) endpoint.openConnection();
                client.setDoOutput(true);
                client.setRequestProperty("Content-Type", "text/json");
                client.setRequestMethod("PUT");
                // The writer always uses UTF-8, so non-ASCII account names are encoded the same
                // way whatever machine runs the export.
                OutputStreamWriter out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
                out.write(json);
                out.close();
                // A status outside the 2xx range is treated as a failed upload; the message is
                // printed either way.
                int status = client.getResponseCode();
                System.err.println("Send Accounting Data Response : " + client.getResponseMessage());
                // Example: 204 passes, while 403 or 500 throws here and is then replaced by the
                // generic exception in the catch below.
                if (status < 200 || status >= 300) {
                    throw new Exception("Unable to send Accounting data. Status " + status);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new Exception("Unable to send Accounting data");
        }
    }

    /**
     * Actual rows are added before budget rows. The actual-period step matches rows by account
     * number alone, so calling it after the budget step would also write actual sums into the
     * budget rows.
     */
    public static Z360Data getAccountingData(int inputYear) {

        Z360Data zaccountingData = new Z360Data();
        getAccountingData(inputYear, zaccountingData);

        getAccountingBudgetData(inputYear, zaccountingData);

        return zaccountingData;

    }

    /**
     * Adds a second "Budget" row per account next to any existing "Accounting" row, and fills its
     * periods from the year's standard budget.
     */
    public static void getAccountingBudgetData(int inputYear,
                                               Z360Data zaccountingData) {

        int bugetId = 0;
        jData d = new jData();
        try {
            // Only the first budget marked STANDARD=1 for the year is used. If none exists the
            // method returns before adding any rows, and the finally block still closes the query.
            String getStandardBudget = "select budsjettid from budsjett where AAR="
                    + inputYear + " and STANDARD=1 limit 1";
            d.query(getStandardBudget);
            if (!d.gotoFirst()) {
                return;
            }

            bugetId = d.getPropertyint("budsjettid");

        } finally {
            d.close();
        }

        String companyId = Sso.getCompanyid();
        String firmanavn = Workbench.getFirma().getNavn();

        // resultatbalanse is selected but not read in this loop; every account gets a budget row,
        // even one with no budget postings.
        String query = "SELECT kontoid, navn, resultatbalanse FROM konto order by kontoid";

        jData d1 = new jData();
        try {
            d1.query(query);
            if (!d1.gotoFirst()) {
                // no accounts
            } else {
                do {
                    AccountingModel accountingData = new AccountingModel();

                    accountingData.setAccountingYear(inputYear);

                    accountingData.setAccountName(d1.getPropertyString("navn"));
                    accountingData.setAccountNo(d1.getPropertyString("kontoid"));
                    accountingData.setAccountType("Budget");
                    accountingData.setCompanyId(companyId);
                    accountingData.setCompanyName(firmanavn);

                    zaccountingData.getAccountingData().add(accountingData);

                } while (d1.gotoNext());
            }
        } finally {
            d1.close();
        }

        // Sums budget postings per account and period for the chosen budget. A period with no
        // postings yields no row and keeps whatever the model held before.
        query = "SELECT kontoid as account, "
                + "FORINGSPERIODE as periode,"
                + " sum(belop) as sum\n"
                + "FROM budsjettkontoposter\n"
                + "where FORINGSAAR = " + inputYear + "\n"
                + "and budsjettkontoposter.BUDSJETTID = " + bugetId + " \n"
                + "group by kontoid, "
                + "FORINGSPERIODE\n"
                + "order by kontoid";

        jData d2 = new jData();
        try {
            d2.query(query);

            if (!d2.gotoFirst()) {
                // no accounts
            } else {
                do {
                    String konton = d2.getPropertyString("account");

                    List<AccountingModel> accountingData2 = zaccountingData.getAccountingData();
                    // The type check keeps budget sums out of the "Accounting" row that shares the
                    // same account number.
                    for (AccountingModel zaccountingData1 : accountingData2) {
                        if (zaccountingData1.getAccountNo().equalsIgnoreCase(konton)
                                && zaccountingData1.getAccountType().equalsIgnoreCase("Budget")) {
                            // A failure for one period, such as a null sum, is logged and the loop
                            // continues with the remaining rows.
                            try {
                                zaccountingData1.setMonthlySummary(d2.getPropertyint("periode"), d2.getPropertyBigDecimal("sum").doubleValue());
                            } catch (Exception ex) {
                                Logger.getLogger(Bt360Service.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }

                } while (d2.gotoNext());
            }
        } finally {
            d2.close();
        }

    }

    /**
     * Fills the given container and also returns it, so callers may use either.
     */
    public static Z360Data getAccountingData(int inputYear,
                                             Z360Data zaccountingData) {

        String companyId = Sso.getCompanyid();
        String firmanavn = Workbench.getFirma().getNavn();

        String query = "SELECT kontoid, navn, resultatbalanse FROM konto order by kontoid";
        jData d = new jData();
        try {
            d.query(query);
            if (!d.gotoFirst()) {
                // no accounts
            } else {
                do {
                    AccountingModel accountingData = new AccountingModel();

                    accountingData.setAccountingYear(inputYear);

                    accountingData.setAccountName(d.getPropertyString("navn"));
                    accountingData.setAccountNo(d.getPropertyString("kontoid"));
                    accountingData.setAccountType("Accounting");
                    accountingData.setCompanyId(companyId);
                    accountingData.setCompanyName(firmanavn);

                    zaccountingData.getAccountingData().add(accountingData);

                } while (d.gotoNext());
            }
        } finally {
            d.close();
        }

        // setting ib for all balance accounts
        jData d1 = new jData();
        try {
            // The literal builds a period key such as 202401 for 2024. Postings keyed below it are
            // summed as the opening balance, and only accounts with RESULTATBALANSE=1 are
            // included.
            query = "SELECT k.kontoid as account, "
                    + " sum(p.belop) as ib\n"
                    + "FROM kontoposter p\n"
                    + "join konto k\n"
                    + "on k.KONTOID=p.KONTOID\n"
                    + "where AVVIKENDE_FORING < " + inputYear + "01 \n"
                    + "and k.RESULTATBALANSE=1\n"
                    + "group by k.kontoid\n"
                    + "having ib <> 0\n"
                    + "order by k.kontoid";
            d1.query(query);
            if (!d1.gotoFirst()) {
                // no accounts
            } else {
                do {

                    String konton = d1.getPropertyString("account");
                    BigDecimal ib = d1.getPropertyBigDecimal("ib");
                    List<AccountingModel> accountingData1 = zaccountingData.getAccountingData();
                    // Matches every row with that account number regardless of type; when run from
                    // getAccountingData(int), only "Accounting" rows exist yet.
                    for (AccountingModel zaccountingData11 : accountingData1) {
                        if (zaccountingData11.getAccountNo().equalsIgnoreCase(konton)) {
                            zaccountingData11.setIb(ib.doubleValue());
                        }
                    }

                } while (d1.gotoNext());

            }
        } finally {
            d1.close();
        }

        // Groups the year's postings by the AVVIKENDE period columns. Each account and period
        // yields one row, which becomes one monthly entry in the matching model.
        query = "SELECT kontoid as account, AVVIKENDE_FORINGSPERIODE as periode, "
                + "sum(belop) as sum\n"
                + "FROM kontoposter\n"
                + "where AVVIKENDE_FORINGSAAR = " + inputYear + "\n"
                + "group by kontoid, "
                + "AVVIKENDE_FORINGSPERIODE\n"
                + "order by kontoid";

        jData d2 = new jData();
        try {
            d2.query(query);

            if (!d2.gotoFirst()) {
                // no accounts
            } else {
                do {
                    String konton = d2.getPropertyString("account");

                    List<AccountingModel> accountingData2 = zaccountingData.getAccountingData();
                    for (AccountingModel zaccountingData1 : accountingData2) {
                        // No type check here, so any "Budget" row already in the container for
                        // this account would receive these actual sums too.
                        if (zaccountingData1.getAccountNo().equalsIgnoreCase(konton)) {
                            try {
                                zaccountingData1.setMonthlySummary(d2.getPropertyint("periode"), d2.getPropertyBigDecimal("sum").doubleValue());
                            } catch (Exception ex) {
                                Logger.getLogger(Bt360Service.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }
                    }

                } while (d2.gotoNext());
            }
        } finally {
            d2.close();
        }

        // Returns the same container that was passed in, now holding the added rows.
        return zaccountingData;

    }

}
