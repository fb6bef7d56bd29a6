package com.garrevex.olfi.modules.eniro;

import com.garrevex.core.client.LicenseDescriptor;

/**
 * Search query parameters sent along with the licence data. Text and result window.
 */
public class WQueryObject extends LicenseDescriptor {

    private String searchstring;
    private String extMessage;
    /**
     * Defaults fetch the first 20 records, from 0 to 20; from is passed unchanged.
     */
    private int recordfrom = 0;
    private int recordtoo = 20;

    public WQueryObject() {
    }

    /**
     * @param searchstring the searchstring to set
     */
    public void setSearchstring(String searchstring) {
        this.searchstring = searchstring;
    }

    /**
     * @param extMessage the extMessage to set
     */
    public void setExtMessage(String extMessage) {
        this.extMessage = extMessage;
    }

    /**
     * @param recordfrom the recordfrom to set
     */
    public void setRecordfrom(int recordfrom) {
        this.recordfrom = recordfrom;
    }

    /**
     * @param recordtoo the recordtoo to set
     */
    public void setRecordtoo(int recordtoo) {
        this.recordtoo = recordtoo;
    }

    /**
     * @return the searchstring
     */
    public String getSearchstring() {
        return searchstring;
    }

    /**
     * @return the extMessage
     */
    public String getExtMessage() {
        return extMessage;
    }

    /**
     * @return the recordfrom
     */
    public int getRecordfrom() {
        return recordfrom;
    }

    /**
     * @return the recordtoo
     */
    public int getRecordtoo() {
        return recordtoo;
    }
}
