package com.garrevex.gui.components.note;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Interface for som som vanlige egenskaper for en melding
 *
 */
public interface NoteEntity {

    int NONE = 0;
    int GARREVEX_USER = 69;

    int OUTGOING = 11;
    int INCOMING = 12;
    int DECLINED = 21;
    int APPROVED = 22;
    int INTERNAL = 31;
    int EXTERNAL = 32;

    /**
     * The pattern uses HH, so hours run 0 to 23; 14:05 and 02:05 show as 14:05 and
     * 02:05. SimpleDateFormat is not thread-safe, so this shared instance should only be used from
     * one thread.
     */
    public static final SimpleDateFormat TIMEFORMATTER = new SimpleDateFormat("HH:mm dd/MM/yy");

    void setAuthor(String sender);

    String getAuthor();

    void setNote(String message);

    String getNote();

    void setTimestamp(Date timestamp);

    Date getTimestamp();

    int getType();

    void setType(int type);
}
