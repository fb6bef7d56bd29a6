/*
 * Binds XML element ManufactureTime, typed ManufactureTimeType, to TimeType; it declares no
 * fields, so its bound content is all inherited from that base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ManufactureTimeType")
@XmlRootElement(name = "ManufactureTime")
public class ManufactureTimeCommonBasic extends TimeType {

}
