/*
 * Binds the XML type widgetType with JAXB; its state all comes from BaseModel.
 */
package com.garrevex.lonn;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "widgetType")
public class WidgetType extends BaseModel {


}
