package com.garrevex.zerp.ehf.catalouge;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 * TYPE: Video
 * 
 * Moving picture video. The binary object contains the actual binary content of the video file.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "VideoType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:UnqualifiedDataTypes-2")
public class VideoType extends com.garrevex.zerp.ehf.catalouge.SchemaBinaryObjectType {

  

}
