package com.garrevex.olfi.modules.purre.gadgets.payers;

/**
 * One customer in the best/worst payers gadgets: the customer id and name, and the days
 * figure the query gives for it.
 */
public class Payer {
    private int id;
    private String name;
    /**
     * Held as text, not a number: comparing two values compares strings, so "9" sorts after "10".
     */
    private String days;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
