/*
 * Holds one post under an OCR header: amount, payment id, post id, remittance date as an XML date,
 * and a type id. Its values come only through getters.
 */
package com.garrevex.client.nets;

import java.math.BigDecimal;
import javax.xml.datatype.XMLGregorianCalendar;

public class OcrPostType30DTO {
    private BigDecimal amount;
    private String kidPaymentId;
    private int postId;
    private XMLGregorianCalendar remittanceDate;
    /**
     * Integer rather than int, so a type id absent from the XML stays null instead of 0.
     */
    private Integer typeId;

    public BigDecimal getAmount() {
        return amount;
    }

    public String getKidPaymentId() {
        return kidPaymentId;
    }

    public int getPostId() {
        return postId;
    }

    public XMLGregorianCalendar getRemittanceDate() {
        return remittanceDate;
    }

    public Integer getTypeId() {
        return typeId;
    }

}
