/*
 * Amount with its currency: ccy becomes the Ccy attribute and value becomes the element text. For
 * example, ccy EUR and value 150.00 write Ccy EUR with the text 150.00 inside the parent's
 * element.
 */
package com.garrevex.iso20022.pain_001_001_03;

import java.math.BigDecimal;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ActiveOrHistoricCurrencyAndAmount", propOrder = {"value"})
public class ActiveOrHistoricCurrencyAndAmount {
    @XmlAttribute(name = "Ccy", required = true)
    protected String ccy;
    @XmlValue
    protected BigDecimal value;

    public void setCcy(String ccy) {
        this.ccy = ccy;
    }

    public void setValue(BigDecimal value) {
        this.value = value;
    }

}
