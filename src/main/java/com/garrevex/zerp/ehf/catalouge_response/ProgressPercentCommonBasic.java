/*
 * Binds the ProgressPercent element to JAXB as a root element whose content is inherited unchanged
 * from PercentType, with nothing added.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ProgressPercentType")
@XmlRootElement(name = "ProgressPercent")
public class ProgressPercentCommonBasic extends PercentType {


}
