/*
 * Binds the ContractSubdivision element to its own class, which inherits all of its content from
 * TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Its namespace is taken from the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractSubdivisionType")
@XmlRootElement(name = "ContractSubdivision")
public class ContractSubdivisionCommonBasic
    extends TextType
{


}
