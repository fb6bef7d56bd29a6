/*
 * Binds the SettlementDiscountAmount root element as a subclass of SchemaAmountType with no fields
 * of its own; the amount value and attributes come from that parent.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SettlementDiscountAmountType")
@XmlRootElement(name = "SettlementDiscountAmount")
public class SettlementDiscountAmountCommonBasic
    extends SchemaAmountType
{


}
