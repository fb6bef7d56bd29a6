/*
 * Gives the inherited code model the ContractTypeCode type and root element name, with an empty
 * body.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Binding goes through fields.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractTypeCodeType")
@XmlRootElement(name = "ContractTypeCode")
public class ContractTypeCodeCommonBasic extends SchemaCodeType {

}
