/*
 * Carries a search text and a modified date, both settable only. JAXB field access reads them when
 * marshalling, and unset values stay null.
 */
package com.garrevex.client.bag;

import javax.xml.datatype.XMLGregorianCalendar;

public class SupplierSearchCriteriaDTO extends BaseDTO {
    private XMLGregorianCalendar modifiedDate;
    private String searchValue;

    public void setModifiedDate(XMLGregorianCalendar modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public void setSearchValue(String searchValue) {
        this.searchValue = searchValue;
    }

}
