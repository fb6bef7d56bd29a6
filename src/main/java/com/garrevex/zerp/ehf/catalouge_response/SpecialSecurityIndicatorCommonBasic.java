/*
 * Binds the root element SpecialSecurityIndicator, of schema type SpecialSecurityIndicatorType, to
 * an indicator value whose content all comes from SchemaIndicatorType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SpecialSecurityIndicatorType")
@XmlRootElement(name = "SpecialSecurityIndicator")
public class SpecialSecurityIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
