/*
 * Binds the Note element to TextType; OnAccountPaymentType keeps a list of these as its notes.
 */
package com.garrevex.zerp.ehf.despatch_advice;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The root-element annotation lets a single Note be unmarshalled or marshalled on its own.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "NoteType")
@XmlRootElement(name = "Note")
public class NoteCommonBasic
    extends TextType
{


}
