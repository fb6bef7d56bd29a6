/*
 * Wraps TextType as the ConsumptionLevel root element without adding any fields.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * No namespace is named, so the package default applies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumptionLevelType")
@XmlRootElement(name = "ConsumptionLevel")
public class ConsumptionLevelCommonBasic
    extends TextType
{


}
