/*
 * Stand-in for belmeno.service.client.PrintServiceClient, the client of Belmeno's print and SMS
 * service, which no registry serves. The service is an outside server that cannot be reached
 * from here: sending fails with a java.net.ConnectException (the callers report it);
 * initialize only records the service address.
 */
package belmeno.service.client;

import java.io.IOException;
import java.net.ConnectException;

import belmeno.api.PrintInvoiceDTO;
import belmeno.api.SmsDTO;

public final class PrintServiceClient {

    private static final PrintServiceClient INSTANCE = new PrintServiceClient();

    private volatile String host = "";

    private PrintServiceClient() {
    }

    public static PrintServiceClient getInstance() {
        return INSTANCE;
    }

    public void initialize(String host) {
        this.host = host == null ? "" : host;
    }

    public String sendSms(SmsDTO sms, String user, String passwordHash) throws IOException {
        throw new ConnectException("The SMS service " + host + " cannot be reached from here");
    }

    public String sendToPrintService(PrintInvoiceDTO invoice, String language, boolean production, String user,
            String passwordHash) throws IOException {
        throw new ConnectException("The print service " + host + " cannot be reached from here");
    }
}
