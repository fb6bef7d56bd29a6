/*
 * Stand-in for eu.brimezo.outbound.client.EHFSchemaValidator, the client of the outside EHF
 * validation service, which no registry serves. The service cannot be reached from here, so every
 * validation fails with a java.net.ConnectException (the callers catch it as a failed
 * validation); no document is reported valid or invalid without being validated. setClientUrl only
 * records the address.
 */
package eu.brimezo.outbound.client;

import java.io.IOException;
import java.net.ConnectException;

import meltara.no.dto.ValidationInfoDTO;

public final class EHFSchemaValidator {

    private static volatile String clientUrl = "";

    private EHFSchemaValidator() {
    }

    public static void setClientUrl(String url) {
        clientUrl = url == null ? "" : url;
    }

    private static ConnectException unreachable() {
        return new ConnectException("The EHF validation service " + clientUrl + " cannot be reached from here");
    }

    /** The service's JSON report on the document; here it fails as the service is unreachable. */
    public static String validateEhfXml(String xml) throws IOException {
        throw unreachable();
    }

    public static ValidationInfoDTO validateVersionAndSchemaAutoFilterWarnings(String xml) throws IOException {
        throw unreachable();
    }
}
