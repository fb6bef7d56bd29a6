/*
 * Binds ReplenishmentOwnerDescription to ReplenishmentOwnerDescriptionType through JAXB field
 * access; the body is empty, so every value it carries is defined by TextType2.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReplenishmentOwnerDescriptionType")
@XmlRootElement(name = "ReplenishmentOwnerDescription")
public class ReplenishmentOwnerDescriptionCommonBasic
    extends TextType2
{


}
