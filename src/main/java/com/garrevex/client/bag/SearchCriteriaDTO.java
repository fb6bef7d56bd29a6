/*
 * Carries one modified date; it has a setter only, and JAXB field access reads it when
 * marshalling.
 */
package com.garrevex.client.bag;

import javax.xml.datatype.XMLGregorianCalendar;

public class SearchCriteriaDTO extends BaseDTO {
    private XMLGregorianCalendar modifiedDate;

    public void setModifiedDate(XMLGregorianCalendar modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

}
