package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * An indicator that specifies whether the document is to be processed to update
 * 						information about items.
 *
 *
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ItemUpdateRequestIndicatorType")
@XmlRootElement(name = "ItemUpdateRequestIndicator")
public class ItemUpdateRequestIndicatorCommonBasic
    extends SchemaIndicatorType
{


}
