package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for MaximumPaymentInstructionsNumericType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaximumPaymentInstructionsNumericType")
@XmlRootElement(name = "MaximumPaymentInstructionsNumeric")
public class MaximumPaymentInstructionsNumericCommonBasic
    extends SchemaNumericType
{


}
