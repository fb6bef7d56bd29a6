/*
 * Binds the two schema text values "Customer" and "Supplier" to enum constants for JAXB, with
 * value() and fromValue converting between constant and text.
 */
package cashregister.taxation.standardauditfile.no;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

@XmlType(name = "Custsuptype")
@XmlEnum
public enum Custsuptype {

    /**
     * 
     *                     	 Kunde
     *                 
     * 
     */
    @XmlEnumValue("Customer")
    CUSTOMER("Customer"),

    /**
     * 
     *                     	 Leverandør
     *                 
     * 
     */
    @XmlEnumValue("Supplier")
    SUPPLIER("Supplier");
    private final String value;

    Custsuptype(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Linear scan with case-sensitive equals: "Supplier" yields SUPPLIER, while "supplier" or null
     * finds no match and throws.
     */
    public static Custsuptype fromValue(String v) {
        for (Custsuptype c: Custsuptype.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v);
    }

}
