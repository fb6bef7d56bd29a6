package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the disposition of the information item.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DispositionCodeType")
@XmlRootElement(name = "DispositionCode")
public class DispositionCodeCommonBasic extends SchemaCodeType {


}
