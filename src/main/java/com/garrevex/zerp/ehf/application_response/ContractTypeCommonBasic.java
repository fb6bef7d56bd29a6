/*
 * Maps the ContractType element onto TextType as a root class without adding any members.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The namespace is left to the package default mapping.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ContractTypeType")
@XmlRootElement(name = "ContractType")
public class ContractTypeCommonBasic
    extends TextType
{


}
