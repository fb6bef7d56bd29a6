package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**A code signifying the description.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DescriptionCodeType")
@XmlRootElement(name = "DescriptionCode")
public class DescriptionCodeCommonBasic extends SchemaCodeType {


}
