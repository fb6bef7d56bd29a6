/*
 * Binds the ConsumptionType element to TextType content with no extra members.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * It is left without a namespace, so it takes the package default.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionTypeType")
@XmlRootElement(name = "ConsumptionType")
public class ConsumptionTypeCommonBasic
    extends TextType
{


}
