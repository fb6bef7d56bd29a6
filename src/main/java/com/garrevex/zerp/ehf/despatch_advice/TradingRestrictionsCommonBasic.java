/*
 * Binds TradingRestrictions as a root element of schema type TradingRestrictionsType; declaring no
 * members, its text and attributes come wholly from TextType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TradingRestrictionsType")
@XmlRootElement(name = "TradingRestrictions")
public class TradingRestrictionsCommonBasic
    extends TextType
{


}
