/*
 * Builds ConnectionInformation for the banking web service from the credentials and company id in
 * FakturaWebOptions, with the endpoint chosen by the beta flag. The no-argument getConnection also
 * sets the static HeaderHandler.outputFolder on each call, either to the log folder or to null.
 */
package com.garrevex.olfi.services.fakturaweb;

import com.garrevex.client.security.ConnectionFactory;
import com.garrevex.client.security.ConnectionInformation;
import com.garrevex.client.util.HeaderHandler;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.io.File;

public class SyncConUtils {

    public static ConnectionInformation getConnection() throws Exception {

        if (FakturaWebOptions.isLogEnabled()) {
            String logFolder = FakturaWebOptions.getLogFolder();
            if (logFolder != null && !logFolder.isEmpty()) {
                File file = new File(logFolder);
                // mkdirs returns false when the folder already exists, so existence is checked
                // afterwards. A folder that cannot be created clears the output folder.
                file.mkdirs();
                if (file.exists()) {
                    HeaderHandler.outputFolder = file;
                } else {
                    HeaderHandler.outputFolder = null;
                }
            } else {
                HeaderHandler.outputFolder = null;
            }
        } else {
            HeaderHandler.outputFolder = null;
        }

        return getConnection(FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(), getSuggestedUrl());
    }

    public static ConnectionInformation getConnection(String usernmame, String password, String url) throws Exception {
        System.out.println(url);
        // Uses the configured company id; the overload below takes the company id as a parameter
        // instead.
        return ConnectionFactory.getConnectionInformation(usernmame, password, FakturaWebOptions.getGarrevexWsCompanyId(), 11L, url);
    }

    public static ConnectionInformation getConnection(int companyID, String usernmame, String password, String url) throws Exception {

        return ConnectionFactory.getConnectionInformation(usernmame, password, companyID, 11L, url);
    }

    public static ConnectionInformation getConnection(int companyID) throws Exception {
        return getConnection(companyID, FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword(), getSuggestedUrl());
    }

    /**
     * Picks the beta or the production endpoint name from the beta-client option.
     */
    public static String getSuggestedUrl() {

        if (FakturaWebOptions.isBetaClient()) {
            return EndpointService.getEndpoint("beta.soap.zerp");
        } else {
            return EndpointService.getEndpoint("prod.soap.zerp");
        }
    }
}
