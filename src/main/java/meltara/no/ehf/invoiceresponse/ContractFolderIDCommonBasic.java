/*
 * Maps the ContractFolderID root element to an empty IdentifierType subclass; its bound content
 * comes entirely from fields of the parent.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractFolderIDType")
@XmlRootElement(name = "ContractFolderID")
public class ContractFolderIDCommonBasic
    extends IdentifierType {


}
