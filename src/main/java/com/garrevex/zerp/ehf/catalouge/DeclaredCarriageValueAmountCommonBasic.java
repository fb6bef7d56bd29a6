/*
 * Maps the DeclaredCarriageValueAmount element as a JAXB type that can be a root element; all of
 * its content comes from SchemaAmountType, and it declares no members.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclaredCarriageValueAmountType")
@XmlRootElement(name = "DeclaredCarriageValueAmount")
public class DeclaredCarriageValueAmountCommonBasic
    extends SchemaAmountType
{


}
