/*
 * Binds TotalAmount as a root element of schema type TotalAmountType; it adds no members, so
 * amount and attributes come from SchemaAmountType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalAmountType")
@XmlRootElement(name = "TotalAmount")
public class TotalAmountCommonBasic
    extends SchemaAmountType
{


}
