package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RoomType complex type.
 * <p>
 * Identifies a room or section within a facility, using a generally published name or number.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RoomType")
@XmlRootElement(name = "Room")
public class RoomCommonBasic
    extends TextType
{


}
