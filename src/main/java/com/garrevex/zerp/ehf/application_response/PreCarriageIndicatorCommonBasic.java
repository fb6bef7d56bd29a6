/*
 * Maps PreCarriageIndicator onto an empty SchemaIndicatorType subclass, so JAXB reads and writes
 * only the inherited indicator content for this element.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PreCarriageIndicatorType")
@XmlRootElement(name = "PreCarriageIndicator")
public class PreCarriageIndicatorCommonBasic extends SchemaIndicatorType{

}
