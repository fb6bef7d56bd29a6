/*
 * Binds ContractSubdivision to TextType2 under its own element and schema type names, declaring no
 * fields or methods of its own.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractSubdivisionType")
@XmlRootElement(name = "ContractSubdivision")
public class ContractSubdivisionCommonBasic
    extends TextType2 {


}
