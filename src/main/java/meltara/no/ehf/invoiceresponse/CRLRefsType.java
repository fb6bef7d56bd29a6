package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java-klass för CRLRefsType complex type.
 * 
 * <p>Följande fragment anger vilket förväntat schemainnehåll som typen innehåller.
 * 
 * <pre>
 * &lt;complexType name="CRLRefsType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="CRLRef" type="{http://uri.etsi.org/01903/v1.3.2#}CRLRefType" maxOccurs="unbounded"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CRLRefsType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "crlReves"
})
public class CRLRefsType {

    // Holds the CRLRef children in document order. The schema marks the element required and
    // unbounded, so a valid document has at least one. The field is null until unmarshalling or
    // the getter fills it.
    @XmlElement(name = "CRLRef", required = true)
    protected List<CRLRefType> crlReves;

    /**
     * Gets the value of the crlReves property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the crlReves property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCRLReves().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link meltara.no.ehf.invoiceresponse.CRLRefType }
     * 
     * 
     */
    public List<CRLRefType> getCRLReves() {
        // Lazy creation means callers never get null. An instance made with new stays empty until
        // items are added, so marshalling it then writes no CRLRef.
        if (crlReves == null) {
            crlReves = new ArrayList<CRLRefType>();
        }
        return this.crlReves;
    }

}
