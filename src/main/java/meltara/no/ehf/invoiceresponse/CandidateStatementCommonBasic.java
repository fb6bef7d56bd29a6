/*
 * Binds the CandidateStatement root element and CandidateStatementType to JAXB, inheriting all
 * content from TextType2 unchanged.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "CandidateStatementType")
@XmlRootElement(name = "CandidateStatement")
public class CandidateStatementCommonBasic
    extends TextType2
{


}
