/*
 * Binds the RoundingAmount root element to schema type RoundingAmountType, taking all content from
 * SchemaAmountType, which lists it for context registration.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoundingAmountType")
@XmlRootElement(name = "RoundingAmount")
public class RoundingAmountCommonBasic extends SchemaAmountType {

}
