/*
 * Binds the root element SourceCurrencyBaseRate, of schema type SourceCurrencyBaseRateType, to a
 * rate value whose content all comes from RateType.
 */
package com.garrevex.zerp.ehf.catalouge_response;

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
