package com.garrevex.zerp.ehf.catalouge_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A code signifying the type of credit note.
 *
 * <p>Java class for CreditNoteTypeCodeType.
 *
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CreditNoteTypeCodeType")
@XmlRootElement(name = "CreditNoteTypeCode")
public class CreditNoteTypeCodeCommonBasic extends SchemaCodeType {}
