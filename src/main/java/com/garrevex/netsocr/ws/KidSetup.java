package com.garrevex.netsocr.ws;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for kidSetup complex type.
 *
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="kidSetup">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="kidParameters" type="{http://ws.netsocr.garrevex.com/}kidParameter" maxOccurs="unbounded" minOccurs="0" nillable="true"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 *
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "kidSetup", propOrder = {
    "kidParameters"
})
public class KidSetup {

    // Parameters keep their document order. A nil element becomes a null entry in the list.
    @XmlElement(nillable = true)
    protected List<KidParameter> kidParameters;

    /**
     * Gets the value of the kidParameters property.
     *
     * <p>This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the returned list will be present inside the JAXB object. This is why there is not a <CODE>set</CODE> method for the kidParameters property.
     *
     * <p>For example, to add a new item, do as follows:
     * <pre>
     *    getKidParameters().add(newItem);
     * </pre>
     *
     *
     * <p>Objects of the following type(s) are allowed in the list {@link KidParameter }
     *
     *
     */
    public List<KidParameter> getKidParameters() {
        // The list is created lazily on first access, so this getter never returns null. An absent
        // element and an empty list both produce no kidParameters elements on output.
        if (kidParameters == null) {
            kidParameters = new ArrayList<KidParameter>();
        }
        return this.kidParameters;
    }

}
