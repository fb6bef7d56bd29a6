/*
 * Maps a UBL trading-terms aggregate in the common aggregate namespace to a JAXB class holding
 * only a list of Information elements, which JAXB fills on unmarshalling and writes back in list
 * order.
 */
package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for TradingTermsType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TradingTermsType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "informations"
})
public class TradingTermsType {

    @XmlElement(name = "Information", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<InformationCommonBasic> informations;

    /**
     * Gets the value of the informations property.
     * 
     */
    public List<InformationCommonBasic> getInformations() {
        // The list is created lazily, so this getter never returns null; callers add items by
        // changing the returned live list, since there is no setter.
        if (informations == null) {
            informations = new ArrayList<InformationCommonBasic>();
        }
        return this.informations;
    }

}
