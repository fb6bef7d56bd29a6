package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The value covered by the insurance.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InsuranceValueAmountType")
@XmlRootElement(name = "InsuranceValueAmount")
public class InsuranceValueAmountCommonBasic
    extends AmountType
{


}
