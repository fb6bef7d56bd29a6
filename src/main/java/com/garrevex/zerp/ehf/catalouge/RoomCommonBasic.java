/*
 * Binds the Room root element to schema type RoomType; the class declares nothing, so TextType
 * supplies all content.
 */
package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoomType")
@XmlRootElement(name = "Room")
public class RoomCommonBasic extends TextType {

}
