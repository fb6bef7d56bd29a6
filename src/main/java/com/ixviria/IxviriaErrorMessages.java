/*
 * Turns a failed Ixviria sync into text for the user. The full exception is always logged at
 * WARNING. An IxviriaApiException's own non-blank user message is preferred, and otherwise a fixed
 * generic message is returned.
 */
package com.ixviria;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class IxviriaErrorMessages {

    private IxviriaErrorMessages() {
    }

    public static String forUser(Exception exception) {
        Logger.getLogger(IxviriaErrorMessages.class.getName()).log(Level.WARNING, "Ixviria-synk feilet", exception);
        if (exception instanceof IxviriaApiException) {
            String message = ((IxviriaApiException) exception).getUserMessage();
            if (message != null && !message.trim().isEmpty()) return message;
        }
        return "Synkroniseringen til Ixviria ble ikke fullført.\n\n"
            + "Kontakt systemansvarlig for å kontrollere tilkoblingen og synkroniseringsloggen.";
    }
}
