/*
 * Binds the OnCarriageIndicator element to SchemaIndicatorType, adding no fields or methods.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * As a root element, OnCarriageIndicator can be processed standalone as well as inside a parent.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "OnCarriageIndicatorType")
@XmlRootElement(name = "OnCarriageIndicator")
public class OnCarriageIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
