/*
 * Binds the DueDate element to an empty subclass of DateType, so its value comes from there.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DueDateType")
@XmlRootElement(name = "DueDate")
public class DueDateCommonBasic extends DateType {
}
