/*
 * Binds PerUnitAmount as a root element of type PerUnitAmountType, carrying only the amount fields
 * it inherits from SchemaAmountType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PerUnitAmountType")
@XmlRootElement(name = "PerUnitAmount")
public class PerUnitAmountCommonBasic extends SchemaAmountType{

}
