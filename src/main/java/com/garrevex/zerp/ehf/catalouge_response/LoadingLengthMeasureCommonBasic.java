/*
 * Binds XML element LoadingLengthMeasure, typed LoadingLengthMeasureType, to SchemaMeasureType;
 * declaring no fields, it takes its value and attributes from that base.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "LoadingLengthMeasureType")
@XmlRootElement(name = "LoadingLengthMeasure")
public class LoadingLengthMeasureCommonBasic extends SchemaMeasureType {

}
