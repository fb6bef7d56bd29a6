package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for DeclaredForCarriageValueAmountType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclaredForCarriageValueAmountType")
@XmlRootElement(name = "DeclaredForCarriageValueAmount")
public class DeclaredForCarriageValueAmountCommonBasic extends SchemaAmountType {

}
