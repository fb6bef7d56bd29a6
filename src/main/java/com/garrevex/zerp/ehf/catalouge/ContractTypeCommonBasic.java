/*
 * Binds ContractType elements to the inherited text model, adding no members.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB reads and writes fields, not accessors.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractTypeType")
@XmlRootElement(name = "ContractType")
public class ContractTypeCommonBasic extends TextType {

}
