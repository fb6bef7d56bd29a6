/*
 * Plain result holder that pairs an error message, null until set, with a header object and an
 * invoice header object; its getters and setters simply read and write these three fields.
 */
package com.garrevex.olfi.modules.project.util;

import com.garrevex.dataObjects.hodeObject;

public class ReturnClass {
    String error =null;
    hodeObject hode;
    hodeObject faktura_hode;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public hodeObject getHode() {
        return hode;
    }

    public void setHode(hodeObject hode) {
        this.hode = hode;
    }

    public hodeObject getFaktura_hode() {
        return faktura_hode;
    }

    public void setFaktura_hode(hodeObject faktura_hode) {
        this.faktura_hode = faktura_hode;
    }
    
    
    
}
