/*
 * Maps SQLException error codes to values carrying a user-facing explanation, plus values with the
 * fixed codes 0, -1 and Integer.MIN_VALUE that callers return directly. Code and text can be
 * changed through the setters, and because each constant is a single shared instance, such a
 * change is seen by every later reader.
 */
package com.garrevex.db.util;

import java.sql.SQLException;

public enum DBReplyEnum {

    CANT_FIND_TABLE(1146, "Tabellen eksisterer ikke"),
    UNKNOWN_DATABASE(1049, "Databasen eksisterer ikke"),
    WRONG_PASSWORD(1045, "Galt brukernavn / passord"),
    WRONG_USER(1044, "Galt brukernavn"),
    NO_ACCESS(1030, "Ikke tilgang fra denne maskinen. Endre rettigheter på Databasen"),
    CONNECTION_FAILED(0, "Tilkobling til databasen feilet."),
    NO_DRIVER(-1, "Finner ikke database driver"),
    UNKNOWN_ERROR(Integer.MAX_VALUE, "Ukjent feil"),
    VERIFIED(Integer.MIN_VALUE, "Databasen er verifisert");
    private int errorCode;
    private String explanation;

    private DBReplyEnum(int errorCode, String explanation) {
        this.errorCode = errorCode;
        this.explanation = explanation;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    /**
     * The first value in declaration order with an equal code wins, so an exception with code 0
     * gives CONNECTION_FAILED. Otherwise the shared UNKNOWN_ERROR is rewritten with this
     * exception's code and message; its code is then no longer Integer.MAX_VALUE, and a later
     * exception with that code matches it in the loop and keeps the earlier message.
     */
    public static DBReplyEnum getErrorEnum(SQLException ex) {
        for (DBReplyEnum dBErrorEnum : DBReplyEnum.values()) {
            if (ex.getErrorCode() == dBErrorEnum.getErrorCode()) {
                return dBErrorEnum;
            }
        }
        DBReplyEnum.UNKNOWN_ERROR.setExplanation("Ukjent feil:\n" + ex.getErrorCode() + " - " + ex.getMessage());
        DBReplyEnum.UNKNOWN_ERROR.setErrorCode(ex.getErrorCode());
        return DBReplyEnum.UNKNOWN_ERROR;
    }
}
