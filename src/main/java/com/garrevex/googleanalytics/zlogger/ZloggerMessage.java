package com.garrevex.googleanalytics.zlogger;

import java.util.logging.Logger;

/**
 * Stand-in for the message to the central usage logger. The central logger is a service of the
 * maker that is not run here, so the message is only written to the local log.
 */
public class ZloggerMessage {

    /**
     * Logged at FINE, which the default INFO level hides, though the string is still built; null
     * arguments print as "null".
     */
    private static final Logger LOGGER = Logger.getLogger(ZloggerMessage.class.getName());

    public ZloggerMessage(String version, String systemId, String organizationNumber, String clientName, String action, String description) {
        LOGGER.fine("zlogger " + action + " [" + version + ", " + systemId + ", " + organizationNumber + ", " + clientName + "]: " + description);
    }
}
