/*
 * Writes diagnostic log lines for the REST exports through java.util.logging, only while Workbench
 * reports developer mode; otherwise every method returns without logging. Values are flattened to
 * one line and capped in length by line(), and durations come from a System.nanoTime start value
 * that the caller takes before the request.
 */
package com.selmevik.sync;

import com.garrevex.core.Workbench;
import com.garrevex.restclient.handyman.invoker.ApiException;
import com.garrevex.restclient.handyman.models.HandymanSyncEntitiesHandymanApiModelsResult;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

final class RestSyncLog {
    private static final Logger LOGGER = Logger.getLogger(RestSyncLog.class.getName());

    private RestSyncLog() {
    }

    static void info(String message) {
        if (Workbench.isDeveloperMode()) {
            LOGGER.info("Handyman REST: " + line(message, 2000));
        }
    }

    /**
     * Details the first result only when the list holds exactly one non-null entry, and adds the
     * error text only when hasError is TRUE.
     */
    static void response(String operation, String id, List<HandymanSyncEntitiesHandymanApiModelsResult> result, long startedAt) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }

        StringBuilder message = new StringBuilder();
        message.append("Handyman REST: ").append(operation)
                .append(" ID=").append(line(id, 100))
                .append(" tidMs=").append(elapsedMs(startedAt))
                .append(" resultater=").append(result == null ? "null" : Integer.toString(result.size()));

        if (result != null && result.size() == 1 && result.get(0) != null) {
            HandymanSyncEntitiesHandymanApiModelsResult item = result.get(0);
            message.append(" hasError=").append(item.isHasError())
                    .append(" backofficeId=").append(line(item.getBackofficeId(), 100))
                    .append(" handymanId=").append(item.getHmId());
            if (Boolean.TRUE.equals(item.isHasError())) {
                message.append(" error=").append(line(item.getErrorMessage(), 1000));
            }
        }
        LOGGER.info(message.toString());
    }

    static void apiFailure(String operation, String id, ApiException ex, long startedAt) {
        if (!Workbench.isDeveloperMode()) {
            return;
        }
        // The response body is capped at 4000 characters, and the exception is attached for its
        // stack trace.
        LOGGER.log(Level.WARNING,
                "Handyman REST: " + operation
                        + " ID=" + line(id, 100)
                        + " tidMs=" + elapsedMs(startedAt)
                        + " HTTP=" + ex.getCode()
                        + " svar=" + line(ex.getResponseBody(), 4000),
                ex);
    }

    static void failure(String operation, String id, Exception ex) {
        if (Workbench.isDeveloperMode()) {
            LOGGER.log(Level.WARNING, "Handyman REST: " + operation + " ID=" + line(id, 100) + " feilet", ex);
        }
    }

    /**
     * Integer division truncates, so 2,999,999 ns logs as 2 ms.
     */
    private static long elapsedMs(long startedAt) {
        return (System.nanoTime() - startedAt) / 1000000L;
    }

    /**
     * Null becomes the text "null". CR, LF and tab become spaces, and a value over maxLength keeps
     * its first maxLength characters plus "...".
     */
    private static String line(String value, int maxLength) {
        if (value == null) {
            return "null";
        }
        value = value.replace('\r', ' ').replace('\n', ' ').replace('\t', ' ');
        return value.length() > maxLength ? value.substring(0, maxLength) + "..." : value;
    }
}
