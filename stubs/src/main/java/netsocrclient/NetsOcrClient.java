/*
 * Stand-in for netsocrclient.NetsOcrClient, the client of the Nets OCR agreement service, which no
 * registry serves. The service is an outside server that cannot be reached from here: creating an
 * agreement fails with a java.net.ConnectException (the caller reports it).
 */
package netsocrclient;

import java.io.IOException;
import java.net.ConnectException;

import com.garrevex.netsocr.ws.Agreement;
import com.garrevex.netsocr.ws.AgreementReceipt;

public final class NetsOcrClient {

    private NetsOcrClient() {
    }

    /** The address of the service (the test service when beta). */
    public static String getUrl(boolean beta) {
        return beta ? "https://netsocr-beta.example/ws" : "https://netsocr.example/ws";
    }

    public static AgreementReceipt createAgreement(Agreement agreement, boolean beta) throws IOException {
        throw new ConnectException("The Nets OCR service " + getUrl(beta) + " cannot be reached from here");
    }
}
