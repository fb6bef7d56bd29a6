package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for CreditAccountType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditAccountType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "accountID"
})
@XmlRootElement(name = "CreditAccount", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class CreditAccountCommonAggregate {

    // AccountID is in CommonBasicComponents-2 while this type is in CommonAggregateComponents-2.
    // An AccountID element in any other namespace is not bound to this field.
    @XmlElement(name = "AccountID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2", required = true)
    protected AccountIDCommonBasic accountID;

    /**
     * Gets the value of the accountID property.
     * 
     * @return
     *     possible object is
     *     {@link AccountIDCommonBasic }
     *     
     */
    public AccountIDCommonBasic getAccountID() {
        return accountID;
    }

    /**
     * Sets the value of the accountID property.
     * 
     * @param value
     *     allowed object is
     *     {@link AccountIDCommonBasic }
     *     
     */
    public void setAccountID(AccountIDCommonBasic value) {
        // Null is accepted even though the element is marked required. Nothing here checks it.
        this.accountID = value;
    }

}
