/*
 * Turns a network-level failure into a Norwegian user message, or returns null when no recognised
 * cause is found. It walks the cause chain for a connect, timeout, unknown-host or SSL exception,
 * then adds the endpoint's host and port when they can be parsed. Fixed advice to check the
 * server, the network and the API address follows.
 */
package com.selmevik.sync;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

public final class RestConnectionFailure {
    private RestConnectionFailure() {
    }

    public static String getMessage(Throwable failure, String endpoint) {
        String reason = null;
        // The whole cause chain is searched, so a wrapped ConnectException still matches; the
        // first recognised type found wins.
        for (Throwable cause = failure; cause != null; cause = cause.getCause()) {
            if (cause instanceof ConnectException) {
                reason = "Kunne ikke koble til Handyman-serveren";
                break;
            }
            if (cause instanceof SocketTimeoutException) {
                reason = "Handyman-serveren svarte ikke innen tidsfristen";
                break;
            }
            if (cause instanceof UnknownHostException) {
                reason = "Fant ikke Handyman-serverens nettverksadresse";
                break;
            }
            if (cause instanceof SSLException) {
                reason = "Kunne ikke opprette en sikker forbindelse til Handyman-serveren";
                break;
            }
        }
        // null tells the caller this failure is not a connection problem this class can describe.
        if (reason == null) {
            return null;
        }

        // Example: an endpoint with host h and port 8443 gives " (h:8443)"; without an explicit
        // port getPort is -1, so only " (h)" appears. A null or unparsable endpoint throws inside
        // the try and leaves the address empty.
        String address = "";
        try {
            URI uri = new URI(endpoint);
            if (uri.getHost() != null) {
                address = " (" + uri.getHost()
                        + (uri.getPort() < 0 ? "" : ":" + uri.getPort()) + ")";
            }
        } catch (Exception ignored) {
            // The caller still receives a useful diagnosis without endpoint details.
        }
        return reason + address + ".\n\n"
                + "Videre synkronisering er stoppet.\n"
                + "Kontroller at Handyman-serveren er startet, og at du har nettverkstilgang til den.\n"
                + "Kontroller API-adressen under Klientinnstillinger / PDA / Handyman, "
                + "og bruk «Test REST kobling» før du prøver igjen.";
    }
}
