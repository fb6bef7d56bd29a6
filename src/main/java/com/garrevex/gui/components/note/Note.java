/*
 * A plain holder for a note's author, text, timestamp and type, read and written only through the
 * NoteEntity accessors. It runs no checks, so null values pass straight through.
 */
package com.garrevex.gui.components.note;

import java.util.Date;

/**
 * En enkel melding: forfatter, tekst, tidspunkt og type (se konstantene i NoteEntity).
 */
public class Note implements NoteEntity {

    private String author;
    private String note;
    private Date timestamp;
    /**
     * Starts as NONE from NoteEntity until setType is called.
     */
    private int type = NONE;

    @Override
    public void setAuthor(String sender) {
        this.author = sender;
    }

    @Override
    public String getAuthor() {
        return author;
    }

    @Override
    public void setNote(String message) {
        this.note = message;
    }

    @Override
    public String getNote() {
        return note;
    }

    @Override
    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public Date getTimestamp() {
        return timestamp;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    public void setType(int type) {
        this.type = type;
    }
}
