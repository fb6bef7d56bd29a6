/*
 * Read-only remark: description, creation timestamp and user name, exposed through getters only
 * and filled by field binding.
 */
package com.garrevex.web.client.invoice;

import javax.xml.datatype.XMLGregorianCalendar;

public class RemarksDTO extends BaseDTO {
    private XMLGregorianCalendar createdDateTime;
    private String description;
    /**
     * Typed as Object, so callers must check its runtime type before use.
     */
    private Object userName;

    public XMLGregorianCalendar getCreatedDateTime() {
        return createdDateTime;
    }

    public String getDescription() {
        return description;
    }

    public Object getUserName() {
        return userName;
    }

}
