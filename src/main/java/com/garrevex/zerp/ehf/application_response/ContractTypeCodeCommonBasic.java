/*
 * Gives ContractTypeCode its own JAXB root class, and all of its content comes from
 * SchemaCodeType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is stated, so the package default applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractTypeCodeType")
@XmlRootElement(name = "ContractTypeCode")
public class ContractTypeCodeCommonBasic
    extends SchemaCodeType
{


}
