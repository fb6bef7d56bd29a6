/*
 * Converts between Message and meldingObject rows of the melding table. sendMessage stores a new
 * row through DBService and maps it back, getMessages builds a WHERE clause from its filters and
 * maps the rows DBService returns, and setMessageRead writes the internt column directly with
 * jData. Read state lives in internt, where 1 means read and 0 means unread.
 */
package com.garrevex.olfi.modules.messaging;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.meldingObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

class MessageDbService {

    /**
     * The sender is the current user's selgerid, or "?" when no user is set, and the date is the
     * current time; the returned Message is mapped from the object after lagre has stored it.
     */
    static Message sendMessage(String toUserId, String message) {
        meldingObject melding = new meldingObject();

        selgerObject user = Workbench.getUser();
        if (user != null) {
            melding.setFremmedref(user.getSelgerid());
        } else {
            melding.setFremmedref("?");
        }

        melding.setSelgerid(toUserId);
        melding.setRegdato(new Timestamp(System.currentTimeMillis()));
        melding.setTekst(message);

        new DBService<>(meldingObject.class).lagre(melding);

        return mapMeldingToMessage(melding);
    }

    /**
     * The two flags pick the read state: both true applies no internt filter, unread only gives
     * internt = 0, read only gives internt = 1, and neither returns an empty list without
     * querying. A null recipient also returns an empty list.
     */
    static List<Message> getMessages(String toUserId, boolean unread, boolean read, String fromUserId, Date fromDate, Date toDate, int limit, List<Integer> excludeMessages) {
        if (toUserId == null) {
            return new ArrayList<>();
        }
        StringBuilder query = new StringBuilder();

        query.append("selgerid = '").append(escapeSql(toUserId)).append("'");

        if (unread) {
            if (!read) {
                query.append(" and internt = 0");
            }
        } else {
            if (read) {
                query.append(" and internt = 1");
            } else {
                return new ArrayList<>();
            }
        }

        // Both date bounds are inclusive and written as Timestamp strings.
        if (fromDate != null) {
            query.append(" and regdato >= '").append(new Timestamp(fromDate.getTime()).toString()).append("'");
        }

        if (toDate != null) {
            query.append(" and regdato <= '").append(new Timestamp(toDate.getTime()).toString()).append("'");
        }
        if (fromUserId != null) {
            query.append(" and fremmedref = '").append(escapeSql(fromUserId)).append("'");
        }

        // Only rows with hodeid '0' and non-empty text are returned, whatever the other filters
        // are.
        query.append(" and hodeid = '0'");
        query.append(" and tekst <> ''");
        query.append(" and tekst is not null");

        // Example: ids [3, 5] print as "[3, 5]", the brackets are cut to give "3, 5", and the
        // clause becomes "meldingid not in (3, 5)".
        if (excludeMessages != null && !excludeMessages.isEmpty()) {
            String toString = Arrays.toString(excludeMessages.toArray());

            // fjern klammene rundt listen
            toString = toString.substring(1, toString.length() - 1);

            query.append(" and meldingid not in (").append(toString).append(")");
        }

        DBService<meldingObject> dbService = new DBService<>(meldingObject.class);
        dbService.addPersistentWhere(query.toString());

        List<meldingObject> result;
        // A limit of 0 or less fetches all matching rows.
        if (limit > 0) {
            result = dbService.getResult(limit, false);
        } else {
            result = dbService.getResult();
        }

        System.out.println("query: " + query);

        List<Message> messages = new ArrayList<>(result.size());

        for (meldingObject m : result) {
            messages.add(mapMeldingToMessage(m));
        }

        return messages;
    }

    // dobler fnutter og backslash slik at verdien blir i SQL-strengen
    private static String escapeSql(String value) {
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    static void setMessageRead(Message m, boolean read) {
        setMessageRead(m.getMessageId(), read);
    }

    /**
     * Writes '1' for read and '0' for unread.
     */
    static void setMessageRead(int messageId, boolean read) {
        jData sql = new jData();
        try {
            sql.queryUpdateInt("UPDATE `melding` SET `INTERNT`='" + (read?"1":"0") + "' WHERE (`MELDINGID`='" + messageId + "')");
        } finally {
            sql.close();
        }
    }

    static Message mapMeldingToMessage(meldingObject m) {
        return new Message(m.getMeldingid(), m.getFremmedref(), m.getTekst(), m.getRegdato(), m.getSelgerid(), m.getInternt());
    }

    /**
     * Sorts the list in place.
     */
    static void sortMessagesByDate(List<Message> messages, boolean oldestFirst) {
        Collections.sort(messages, new SortMessageByDateComparator(oldestFirst));
    }
}
