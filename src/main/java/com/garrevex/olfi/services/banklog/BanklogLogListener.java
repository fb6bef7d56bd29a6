/*
 * After a user logs in, this reports which bank the company's invoicing account belongs to, and
 * stops once a stored flag records success. A background thread reads that flag and looks up the
 * account number. It takes the number's first four digits as a bank code and sends them, with the
 * organisation number and license number, as headers of a GET request. Only a 200 reply sets the
 * flag, so any other status or failure means the report is tried again at the next login. The
 * other three login callbacks do nothing, and main repeats the request steps on a fixed string.
 */
package com.garrevex.olfi.services.banklog;

import com.garrevex.core.Workbench;
import com.garrevex.core.config.ConfigManager;
import com.garrevex.core.license.LicenseManager;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.db.jData;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.io.IOException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpStatus;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class BanklogLogListener implements LogListener{
    
    /**
     * The flag is stored under this category and the key below, and the read and the write must
     * use the same pair.
     */
    private static final String BANKLOGGER_CATEGORY = "Banklog";
    private static final String BANK_LOGGED_KEY = "bankLogged";
    /**
     * This is the base address, and the endpoint path is added when the request is built.
     */
    private static final String URL = "https://www.bankreg.example/services/Banklog";
    
    @Override
    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable){}
    @Override
    public void logOffStarted(LogEvent event){}
    
    @Override
    public void loggedOff(LogEvent event){}
    
    @Override
    public void loggedIn(LogEvent event) {

        // The work runs on a new thread so the login callback returns without waiting on the
        // database or network, and nothing waits for the thread to finish.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean bankLogged = ConfigManager.getPropertyStore().getBoolean(false, false, BANK_LOGGED_KEY, BANKLOGGER_CATEGORY, false);
                // When the flag is already true, the thread ends without touching the database.
                if(!bankLogged){
                    try (jData sql = new jData()){
                        String query = "select BANKKONTONR as account from bankkonto where BANKKONTOID=?";
                        // The lookup is keyed by the company's invoicing bank account id, and if
                        // no row matches, rs.first() is false and nothing is sent.
                        Object[] params = new Object[]{Workbench.getFirma().getBankkontoidfaktura()};
                        ResultSet rs = sql.queryPreparedStatment(query, params);
                        if (rs.first()) {
                            String accountNumber = rs.getString("account");
                            if(accountNumber!=null) {
                                // Only digits are kept, so '1234.56.78901' becomes '12345678901'
                                // and the bank code header becomes '1234'.
                                accountNumber = accountNumber.replaceAll("[^0-9]", "");
                                // More than four digits are required, so a number of exactly four
                                // digits is not reported even though it holds a bank code.
                                if(accountNumber.length()>4) {
                                    
                                    // All values travel as request headers, not query parameters,
                                    // and the organisation number is also reduced to digits.
                                    HttpGet method = new HttpGet(URL + "/RegisterBankUse");
                                    //bankcode
                                    method.setHeader("bankcode", accountNumber.substring(0, 4));
                                    //orgnr
                                    method.setHeader("orgnr", Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
                                    //licensecode
                                    method.setHeader("licensecode", LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber());
                                    //accountCount
                                    method.setHeader("accountCount", "1");
                                    
                                    CloseableHttpClient httpclient = HttpClients.createDefault();
                                    try{
                                        CloseableHttpResponse response = httpclient.execute(method);
                                        int statusCode = response.getStatusLine().getStatusCode();
                                        // Only status 200 stores the flag, while any other status
                                        // is printed and leaves it unset for a retry at the next
                                        // login.
                                        if(statusCode == HttpStatus.SC_OK) {
                                            ConfigManager.getPropertyStore().putBoolean(false, false, BANK_LOGGED_KEY, true, BANKLOGGER_CATEGORY);
                                        }else{
                                            System.out.println("ikke success: " + statusCode);
                                        }
                                    }catch (IOException ex) {
                                        // A network failure is logged and the flag is left
                                        // unchanged.
                                        Logger.getLogger(BanklogLogListener.class.getName()).log(Level.SEVERE, null, ex);
                                    }
                                }
                            }
                        }
                    } catch (SQLException ex) {
                        // Database errors go to the logger named "sql", and the flag stays unset.
                        Logger.getLogger("sql").log(Level.SEVERE, null, ex);
                    }
                }
            }
        }).start();
    }

    
    //test
    public static void main(String[] args) {
        String accountNumber = "XXX";
        if(accountNumber!=null) {
            accountNumber = accountNumber.replaceAll("[^0-9]", "");
            // The same length rule as the login path decides whether a request is built here.
            if(accountNumber.length()>4) {

                HttpGet method = new HttpGet(URL + "/RegisterBankUse");
                //bankcode
                method.setHeader("bankcode", accountNumber.substring(0, 4));
                //orgnr
                method.setHeader("orgnr", Workbench.getFirma().getOrgnr().replaceAll("[^0-9]", ""));
                //licensecode
                method.setHeader("licensecode", LicenseManager.getInstance().getCurrentLicense().getLicenseDetails().getLicenseNumber());
                //accountCount
                method.setHeader("accountCount", "1");

                CloseableHttpClient httpclient = HttpClients.createDefault();
                try {
                    CloseableHttpResponse response = httpclient.execute(method);
                    int statusCode = response.getStatusLine().getStatusCode();
                    if(statusCode == HttpStatus.SC_OK) {
                        // A 200 here writes the same flag the login path checks, so running main
                        // against a real store stops later login reports.
                        ConfigManager.getPropertyStore().putBoolean(false, false, BANK_LOGGED_KEY, true, BANKLOGGER_CATEGORY);
                    }else{
                        System.out.println("ikke success: " + statusCode);
                    }
                }catch (IOException ex) {
                    Logger.getLogger(BanklogLogListener.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        }
    }
    
    
    
}
