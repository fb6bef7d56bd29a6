/*
 * JAXB root class naming the ReferencedConsignmentID element and its type, while every value it
 * carries is defined by the IdentifierType superclass.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReferencedConsignmentIDType")
@XmlRootElement(name = "ReferencedConsignmentID")
public class ReferencedConsignmentIDCommonBasic
    extends IdentifierType
{


}
