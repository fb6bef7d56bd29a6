package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Description: An indicator to show whether a copy of a document is being sent
 * as the case may be, it might be first copy or second copy, a copy for a
 * specific recipient, a copy for the buyer's or seller's archives.
 * 
 * @name Copy Indicator. Indicator_The value space is boolean.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CopyIndicatorType")
@XmlRootElement(name = "CopyIndicator")
public class CopyIndicatorCommonBasic extends SchemaIndicatorType {

}
