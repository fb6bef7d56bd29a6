/*
 * A bean holding a single journal number, which is zero until set.
 */
package com.garrevex.core.client.converter;

public class BasicJournalExport {
    private int journalNumber = 0;

    public BasicJournalExport() {
    }

    public int getJournalNumber() {
        return journalNumber;
    }

    public void setJournalNumber(int journalNumber) {
        this.journalNumber = journalNumber;
    }
}
