/*
 * Category purpose of a payment, written as a Cd code string. Nothing here checks the value
 * against a code list.
 */
package com.garrevex.iso20022.pain_001_001_03;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CategoryPurpose1Choice", propOrder = {"cd"})
public class CategoryPurpose1Choice {
    @XmlElement(name = "Cd")
    protected String cd;

    public void setCd(String cd) {
        this.cd = cd;
    }

}
