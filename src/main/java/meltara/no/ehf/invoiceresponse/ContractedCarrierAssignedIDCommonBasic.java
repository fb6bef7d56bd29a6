/*
 * Binds the ContractedCarrierAssignedID element to IdentifierType through an empty subclass; field
 * access means the inherited fields, not getters, carry the XML content.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractedCarrierAssignedIDType")
@XmlRootElement(name = "ContractedCarrierAssignedID")
public class ContractedCarrierAssignedIDCommonBasic
    extends IdentifierType {


}
