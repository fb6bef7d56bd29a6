/*
 * Binds ConsumerIncentiveTacticTypeCode elements to the inherited code model; the empty body means
 * every value and attribute comes from the superclass.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumerIncentiveTacticTypeCodeType")
@XmlRootElement(name = "ConsumerIncentiveTacticTypeCode")
public class ConsumerIncentiveTacticTypeCodeCommonBasic extends SchemaCodeType {

}
