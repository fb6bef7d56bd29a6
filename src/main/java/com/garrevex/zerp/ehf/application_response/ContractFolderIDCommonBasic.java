/*
 * Maps the ContractFolderID element to a dedicated class, and all of its identifier content comes
 * from SchemaUnqualifiedIdentifierType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB uses the package default namespace here.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractFolderIDType")
@XmlRootElement(name = "ContractFolderID")
public class ContractFolderIDCommonBasic
    extends SchemaUnqualifiedIdentifierType
{


}
