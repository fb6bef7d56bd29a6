/*
 * Sends request and response diagnostics to the com.ixviria java.util.logging logger, but only
 * while Workbench.isDeveloperMode() is true. bodySummary prepares JSON bodies for those lines.
 */
package com.ixviria;

import com.garrevex.core.Workbench;

import java.util.logging.Logger;

final class IxviriaDebugLog {
    private static final Logger LOGGER = Logger.getLogger("com.ixviria");
    private static final int MAX_BODY_LENGTH = 2000;

    private IxviriaDebugLog() {
    }

    static void log(String message) {
        if (Workbench.isDeveloperMode()) {
            LOGGER.info(message);
        }
    }

    static String bodySummary(String body) {
        if (body == null) {
            return "";
        }
        // Mask secret-bearing fields and truncate to keep log lines readable.
        String masked = body.replaceAll(
                "(\\\"(?:password|access_token|client_secret)\\\"\\s*:\\s*\\\")[^\\\"]*(\\\")",
                "$1***$2");
        // A masked body longer than 2000 characters keeps its first 2000 characters plus a ' ...
        // (truncated)' marker.
        return masked.length() <= MAX_BODY_LENGTH
                ? masked
                : masked.substring(0, MAX_BODY_LENGTH) + " ... (truncated)";
    }
}
