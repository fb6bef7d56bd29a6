/*
 * Maps the DueDate element to a JAXB class with no fields of its own, storing its value through
 * the inherited DateType.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DueDateType")
@XmlRootElement(name = "DueDate")
public class DueDateCommonBasic extends DateType {

}
