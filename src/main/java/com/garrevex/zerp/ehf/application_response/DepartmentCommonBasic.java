package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Department level within a country subdivision, used for addressing.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DepartmentType")
@XmlRootElement(name = "Department")
public class DepartmentCommonBasic extends TextType {


}
