/*
 * JAXB maps the ContractType element to this TextType2 subclass, which adds nothing beyond its
 * element and type names.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractTypeType")
@XmlRootElement(name = "ContractType")
public class ContractTypeCommonBasic
    extends TextType2 {


}
