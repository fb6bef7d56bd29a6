package com.garrevex.ziriusasaservice.system;

public enum LogLevel {

    IMPORTANT,
    ALL,
    INFO;

    public boolean getId() {
        // TODO-PC
        return false;
    }

}
