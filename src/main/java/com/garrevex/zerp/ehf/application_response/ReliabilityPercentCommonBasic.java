/*
 * Maps the root element ReliabilityPercent to a PercentType subclass that adds no fields, so its
 * numeric value and attributes are inherited unchanged.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ReliabilityPercentType")
@XmlRootElement(name = "ReliabilityPercent")
public class ReliabilityPercentCommonBasic
    extends PercentType
{


}
