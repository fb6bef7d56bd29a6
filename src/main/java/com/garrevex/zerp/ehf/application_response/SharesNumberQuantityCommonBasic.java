/*
 * Binds the SharesNumberQuantity root element to a SchemaQuantityType subclass, which that parent
 * lists in XmlSeeAlso so contexts built from it can resolve this element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SharesNumberQuantityType")
@XmlRootElement(name = "SharesNumberQuantity")
public class SharesNumberQuantityCommonBasic
    extends SchemaQuantityType
{


}
