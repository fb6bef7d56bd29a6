package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Due date
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DueDateType")
@XmlRootElement(name = "DueDate")
public class DueDateCommonBasic extends DateType {


}
