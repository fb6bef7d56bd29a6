/*
 * Binds the PaymentNote element as a PaymentNoteType subclass of TextType that adds no fields, so
 * a note carries exactly what TextType holds.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PaymentNoteType")
@XmlRootElement(name = "PaymentNote")
public class PaymentNoteCommonBasic extends TextType{

}
