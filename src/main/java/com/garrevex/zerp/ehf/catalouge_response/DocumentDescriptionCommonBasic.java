/*
 * Binds DocumentDescription as a separate root element while its content stays exactly what
 * TextType defines.
 */
package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentDescriptionType")
@XmlRootElement(name = "DocumentDescription")
public class DocumentDescriptionCommonBasic extends TextType {
}
