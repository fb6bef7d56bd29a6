/*
 * Maps SQL vendor error codes, plus a few codes the application uses itself, to one enum constant,
 * each with an explanation text for the user. DbUtil and the progress tasks pass these constants
 * back as the outcome of a connection or creation attempt.
 */
package com.garrevex.db.util;

import java.sql.SQLException;

public enum DBReplyEnum {

    CANT_FIND_TABLE(1146, "Tabellen eksisterer ikke"), UNKNOWN_DATABASE(1049, "Databasen eksisterer ikke"), WRONG_PASSWORD(1045, "Galt brukernavn / passord"), 
    WRONG_USER(1044, "Galt brukernavn"), NO_ACCESS(1030, "Ikke tilgang fra denne maskinen. Endre rettigheter på MySql"), CONNECTION_FAILED(0, "Tilkobling til databasen feilet."), 
    NO_DRIVER(-1, "Finner ikke database driver"), UNKNOWN_ERROR(Integer.MAX_VALUE, "Ukjent feil"), 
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
     * Scans the constants in declaration order and returns the first one whose code equals the
     * exception's code, so code 0 gives CONNECTION_FAILED. If none match, the shared UNKNOWN_ERROR
     * constant is overwritten with the exception's code and message and returned. After that, a
     * later exception with the same code matches UNKNOWN_ERROR in the scan.
     */
    public static DBReplyEnum getErrorEnum(SQLException ex) {
        DBReplyEnum[] errors = DBReplyEnum.values();
        for (DBReplyEnum dBErrorEnum : errors) {
            if (ex.getErrorCode() == dBErrorEnum.getErrorCode()) {
                return dBErrorEnum;
            }
        }
        DBReplyEnum.UNKNOWN_ERROR.setExplanation("Ukjent feil:\n" + ex.getErrorCode() + " - " + ex.getMessage());
        DBReplyEnum.UNKNOWN_ERROR.setErrorCode(ex.getErrorCode());
        return DBReplyEnum.UNKNOWN_ERROR;
    }

}
