package com.garrevex.db;

/**
 * The kind of client the setup wizard makes on a server: an empty one, a demo client restored from
 * the demo backup, or one that already exists in the database.
 */
public enum ServerType {

    EMPTY_CLIENT("Tom klient"),
    DEMO_CLIENT("Demoklient"),
    EXISTING_CLIENT("Eksisterende klient");

    /**
     * Display text only; name() and valueOf use the constant's name, never this title.
     */
    private final String title;

    ServerType(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
