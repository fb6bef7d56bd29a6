/*
 * Maps the root element RefrigeratedIndicator to a SchemaIndicatorType subclass that adds no
 * fields, so its indicator value is held entirely by that parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RefrigeratedIndicatorType")
@XmlRootElement(name = "RefrigeratedIndicator")
public class RefrigeratedIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
