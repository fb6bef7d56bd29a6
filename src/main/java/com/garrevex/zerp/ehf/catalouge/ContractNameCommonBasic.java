/*
 * Names a separate XML type and root element for inherited text content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB binds the inherited fields directly.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractNameType")
@XmlRootElement(name = "ContractName")
public class ContractNameCommonBasic extends TextType {

}
