/*
 * Declares ContractingSystemCode as its own JAXB class, with content from SchemaCodeType only.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace resolves to the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractingSystemCodeType")
@XmlRootElement(name = "ContractingSystemCode")
public class ContractingSystemCodeCommonBasic
    extends SchemaCodeType
{


}
