/*
 * Binds the PenaltyAmount element for JAXB under the type name PenaltyAmountType, inheriting its
 * amount value and attributes from SchemaAmountType and declaring nothing else.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PenaltyAmountType")
@XmlRootElement(name = "PenaltyAmount")
public class PenaltyAmountCommonBasic extends SchemaAmountType{

}
