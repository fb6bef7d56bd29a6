/*
 * Binds the TransportationStatusTypeCode element as a JAXB root element whose class declares no
 * fields and takes all its content from SchemaCodeType.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "TransportationStatusTypeCodeType")
@XmlRootElement(name = "TransportationStatusTypeCode")
public class TransportationStatusTypeCodeCommonBasic extends SchemaCodeType {

}
