/*
 * Exposes the inherited code model under the ContractingSystemCode element and type names,
 * declaring nothing new.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds fields directly, not accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractingSystemCodeType")
@XmlRootElement(name = "ContractingSystemCode")
public class ContractingSystemCodeCommonBasic extends SchemaCodeType {

}
