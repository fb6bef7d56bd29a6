/*
 * SourceCurrencyBaseRate elements map onto this RateType subclass, registered as
 * SourceCurrencyBaseRateType, which adds nothing and relies entirely on inherited fields for its
 * value.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SourceCurrencyBaseRateType")
@XmlRootElement(name = "SourceCurrencyBaseRate")
public class SourceCurrencyBaseRateCommonBasic
    extends RateType
{


}
