package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * There is no XmlRootElement, so this type cannot be marshalled on its own. It appears as a field
 * or must be wrapped in a JAXBElement.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CertifiedRolesListType", namespace = "http://uri.etsi.org/01903/v1.3.2#", propOrder = {
    "certifiedRoles"
})
public class CertifiedRolesListType {

    // required = true asks for at least one CertifiedRole in the schema. An empty list still
    // marshals as no child elements.
    @XmlElement(name = "CertifiedRole", required = true)
    protected List<EncapsulatedPKIData> certifiedRoles;

    /**
     * Gets the value of the certifiedRoles property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the certifiedRoles property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getCertifiedRoles().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EncapsulatedPKIData }
     * 
     * 
     */
    public List<EncapsulatedPKIData> getCertifiedRoles() {
        // Lazy creation keeps the getter from returning null. Callers fill the live list directly.
        if (certifiedRoles == null) {
            certifiedRoles = new ArrayList<EncapsulatedPKIData>();
        }
        return this.certifiedRoles;
    }

}
