/*
 * Binds XML element LowerTenderAmount, typed LowerTenderAmountType, to SchemaAmountType; with no
 * fields of its own, its value and attributes come from that base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LowerTenderAmountType")
@XmlRootElement(name = "LowerTenderAmount")
public class LowerTenderAmountCommonBasic extends SchemaAmountType {

}
