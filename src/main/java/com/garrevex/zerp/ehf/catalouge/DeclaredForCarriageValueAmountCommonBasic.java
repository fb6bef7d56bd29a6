/*
 * Binds DeclaredForCarriageValueAmount as an XML root element whose value and mapping are
 * inherited entirely from SchemaAmountType, and it declares nothing of its own.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DeclaredForCarriageValueAmountType")
@XmlRootElement(name = "DeclaredForCarriageValueAmount")
public class DeclaredForCarriageValueAmountCommonBasic
    extends SchemaAmountType
{


}
