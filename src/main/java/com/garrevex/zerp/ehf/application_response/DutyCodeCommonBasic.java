package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the type of duty.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DutyCodeType")
@XmlRootElement(name = "DutyCode")
public class DutyCodeCommonBasic extends SchemaCodeType {


}
