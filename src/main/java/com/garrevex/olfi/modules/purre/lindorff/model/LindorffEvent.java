/*
 * Turns one stored event record into display text by looking up its type code in the event enum
 * and filling that template's {0} placeholder.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

import com.garrevex.dataObjects.inkasso_hendelseObject;

import java.sql.Timestamp;

public class LindorffEvent {

    private final LindorffEvents event;
    private final inkasso_hendelseObject source;
    private final String eventText;

    public LindorffEvent() {
        this(null);
    }

    public LindorffEvent(inkasso_hendelseObject dbSource) {
        source = dbSource;
        if (dbSource != null) {
            event = LindorffEvents.getEventById(dbSource.getType());
        } else {
            event = LindorffEvents.UNKNOWN;
        }
        String param = "";
        if (dbSource != null && dbSource.getBeskrivelse() != null) {
            param = dbSource.getBeskrivelse();
        }
        // Every literal {0} is replaced; a null record or null description fills it with an empty
        // string, and an unmatched code uses the UNKNOWN template.
        eventText = event.getRawText().replaceAll("\\{0\\}", param);
    }

    public String getEventText() {
        return eventText;
    }

    public Timestamp getEventDate() {
        // Reads the record directly, so it needs an event built with a non-null record.
        return source.getDato();
    }

    public LindorffEvents getEvent() {
        return event;
    }


}
