/*
 * Holds the two tokens a successful login produces plus an optional date; IdPortenPanel fills both
 * tokens and leaves the date null.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.idporten;

import java.util.Date;

public class IdPortenTokens {

    /**
     * The access token taken from the token response's access_token field.
     */
    String idprtenToken;
    String AltinnToken;
    private Date tokenDate = null;

    public Date getTokenDate() {
        return tokenDate;
    }

    public void setTokenDate(Date tokenDate) {
        this.tokenDate = tokenDate;
    }

    

    public String getIdprtenToken() {
        return idprtenToken;
    }

    public void setIdprtenToken(String idprtenToken) {
        this.idprtenToken = idprtenToken;
    }

    public String getAltinnToken() {
        return AltinnToken;
    }

    public void setAltinnToken(String AltinnToken) {
        this.AltinnToken = AltinnToken;
    }

}
