/*
 * Carries two messages for a failed remote API call: the technical one given to IOException and an
 * optional user-facing one. withContext rewraps any IOException with a record label prefixed to
 * both messages and chains the original as the cause.
 */
package com.ixviria;

import java.io.IOException;

public class IxviriaApiException extends IOException {
    private final String userMessage;

    public IxviriaApiException(String message) {
        this(message, null);
    }

    public IxviriaApiException(String message, String userMessage) {
        super(message);
        this.userMessage = userMessage;
    }

    public String getUserMessage() {
        return userMessage;
    }

    static IxviriaApiException withContext(String recordContext, IOException exception) {
        String message = exception instanceof IxviriaApiException
                ? ((IxviriaApiException) exception).getUserMessage()
                : null;
        // Plain IOExceptions, and API errors that have no user message, fall back to a fixed
        // generic text.
        if (message == null || message.trim().isEmpty()) {
            message = "Synkroniseringen ble ikke fullført. Kontakt systemansvarlig for kontroll av tilkoblingen og loggen.";
        }
        IxviriaApiException contextualised = new IxviriaApiException(
                recordContext + ": " + exception.getMessage(),
                recordContext + "\n\n" + message);
        contextualised.initCause(exception);
        return contextualised;
    }
}
