package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying how EDI messages are to be displayed during transmission
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DisplayTacticTypeCodeType")
@XmlRootElement(name = "DisplayTacticTypeCode")
public class DisplayTacticTypeCodeCommonBasic extends SchemaCodeType {


}
