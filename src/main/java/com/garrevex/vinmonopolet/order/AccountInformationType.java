package com.garrevex.vinmonopolet.order;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for AccountInformationType complex type.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "AccountInformationType", propOrder = {
        "accountNumber",
        "ibanNumber",
        "swiftNumber"
})
public class AccountInformationType {
    // Bound to the AccountNumber element; field access means JAXB reads and writes this field
    // directly, not through the getter or setter.
    @XmlElement(name = "AccountNumber")
    protected String accountNumber;
    // Marshalled after AccountNumber and before SwiftNumber, following the propOrder list above.
    @XmlElement(name = "IbanNumber")
    protected String ibanNumber;
    // Optional element: when null, no SwiftNumber element is written on marshalling.
    @XmlElement(name = "SwiftNumber")
    protected String swiftNumber;

    /**
     * Gets the value of the accountNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getAccountNumber() {
        // Null when the element was absent from the parsed XML.
        return accountNumber;
    }

    /**
     * Sets the value of the accountNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setAccountNumber(String value) {
        // Passing null removes the element from the marshalled output.
        accountNumber = value;
    }

    /**
     * Gets the value of the ibanNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getIbanNumber() {
        return ibanNumber;
    }

    /**
     * Sets the value of the ibanNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setIbanNumber(String value) {
        ibanNumber = value;
    }

    /**
     * Gets the value of the swiftNumber property.
     *
     * @return possible object is
     * {@link String }
     */
    public String getSwiftNumber() {
        return swiftNumber;
    }

    /**
     * Sets the value of the swiftNumber property.
     *
     * @param value allowed object is
     *              {@link String }
     */
    public void setSwiftNumber(String value) {
        swiftNumber = value;
    }

}
