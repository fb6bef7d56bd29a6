/*
 * Binds TotalTaskAmount as a root element of schema type TotalTaskAmountType; it adds nothing, so
 * amount and attributes come from SchemaAmountType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TotalTaskAmountType")
@XmlRootElement(name = "TotalTaskAmount")
public class TotalTaskAmountCommonBasic
    extends SchemaAmountType
{


}
