/*
 * Maps the ContractingSystemCode root element to CodeType without adding members, giving it a
 * distinct schema type name, ContractingSystemCodeType.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractingSystemCodeType")
@XmlRootElement(name = "ContractingSystemCode")
public class ContractingSystemCodeCommonBasic
    extends CodeType {


}
