/*
 * Declares ContractName as a JAXB root element backed entirely by TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is given, so the package default is used.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractNameType")
@XmlRootElement(name = "ContractName")
public class ContractNameCommonBasic
    extends TextType
{


}
