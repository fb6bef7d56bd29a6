package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the direction of the information item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DirectionCodeType")
@XmlRootElement(name = "DirectionCode")
public class DirectionCodeCommonBasic extends SchemaCodeType {


}
