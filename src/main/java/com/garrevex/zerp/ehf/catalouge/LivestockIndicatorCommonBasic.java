/*
 * Gives the LivestockIndicator root element and LivestockIndicatorType a JAXB class whose bound
 * fields all come from SchemaIndicatorType, since none are declared here.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LivestockIndicatorType")
@XmlRootElement(name = "LivestockIndicator")
public class LivestockIndicatorCommonBasic extends SchemaIndicatorType {

}
