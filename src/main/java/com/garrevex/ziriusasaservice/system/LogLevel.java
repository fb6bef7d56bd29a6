package com.garrevex.ziriusasaservice.system;

public enum LogLevel {

    /**
     * The ids rise with importance, and the at-least comparison on getId depends on this order.
     */
    ALL(1),
    INFO(2),
    IMPORTANT(3);

    private final int id;

    LogLevel(int id) {
        this.id = id;
    }

    /** A task logs the messages whose level has at least its own id, so ALL logs everything. */
    public int getId() {
        return id;
    }

}
