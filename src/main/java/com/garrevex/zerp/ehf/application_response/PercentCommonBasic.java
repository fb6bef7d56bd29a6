/*
 * Binds the generic Percent element as a root-capable PercentType subclass; its XmlType name is
 * PercentType, given here without an explicit namespace.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PercentType")
@XmlRootElement(name = "Percent")
public class PercentCommonBasic extends PercentType{

}
