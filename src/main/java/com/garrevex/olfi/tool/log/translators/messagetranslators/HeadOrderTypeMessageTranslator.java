/*
 * Rewrites the message of order-type change entries on the hode and stathode tables, matched
 * case-insensitively. The message holds a numeric order type id, which becomes "id - name", with
 * the name fetched through RecordNameUtil. Names are cached per id, and the cache is emptied
 * whenever a login starts, through the listener registration made in the private constructor. The
 * other listener callbacks do nothing. The holder interface creates the single instance on the
 * first getInstance call.
 */
package com.garrevex.olfi.tool.log.translators.messagetranslators;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.olfi.tool.RecordNameUtil;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogEventHandler;
import com.garrevex.systemevents.login.LogListener;

import java.util.HashMap;
import java.util.Map;

public class HeadOrderTypeMessageTranslator implements LogMessageTranslator, LogListener {

    private Map<Integer, String> orderTypeNameCache = new HashMap<>();

    private HeadOrderTypeMessageTranslator() {
        LogEventHandler.getInstance().addLogListener(this);
    }

    private static interface SingletonHolder {
        static final HeadOrderTypeMessageTranslator INSTANCE = new HeadOrderTypeMessageTranslator();
    }

    public static HeadOrderTypeMessageTranslator getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public boolean shouldTranslate(String targetTable, String type, String code) {
        return targetTable != null && (targetTable.equalsIgnoreCase("hode") || targetTable.equalsIgnoreCase("stathode"))
                && type != null && type.equalsIgnoreCase("ordretypeid")
                && code != null && code.equalsIgnoreCase("change");
    }

    @Override
    public String translateMessage(String targetTable, String type, String code, String message) {
        try {
            int orderType = Integer.parseInt(message);
            String name;
            if (orderTypeNameCache.containsKey(orderType)) {
                name = orderTypeNameCache.get(orderType);
            } else {
                name = RecordNameUtil.getOrdreTypeNavn(orderType);
                // A null or empty lookup is cached as Ukjent too, so an unknown id is not looked
                // up again until the next login; for example, message 12 with no name gives "12 -
                // Ukjent".
                if (name == null || name.isEmpty()) {
                    name = "Ukjent";
                }
                orderTypeNameCache.put(orderType, name);
            }
            return orderType + " - " + name;
        } catch (NumberFormatException ex) {
            return message;
        }
    }

    public void loggedIn(LogEvent event) {
    }

    public void loggedOff(LogEvent event) {
    }

    public void loginStarted(LogEvent event, ProgressRunnable loginRunnable) {
        orderTypeNameCache.clear();
    }

    public void logOffStarted(LogEvent event) {
    }
}
