/*
 * Maps the root element RejectionNote to a TextType subclass that adds no fields, so JAXB can
 * unmarshal a note as a document root.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RejectionNoteType")
@XmlRootElement(name = "RejectionNote")
public class RejectionNoteCommonBasic
    extends TextType
{


}
