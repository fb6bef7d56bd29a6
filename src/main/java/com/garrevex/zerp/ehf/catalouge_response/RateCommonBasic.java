/*
 * Binds the Rate element as a JAXB root over RateType; its type name matches the superclass's,
 * which sets an explicit namespace while this one does not.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RateType")
@XmlRootElement(name = "Rate")
public class RateCommonBasic extends RateType {


}
