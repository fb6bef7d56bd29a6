package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**Effective date
				
				Whenever a document name does not uniquely identify a document, document
				functional and technical validity are managed by effective date. An effective date is the
				date when the document starts to be used. It is a business rule that the management of
				the document identifier should respect by re-using the same document identifier with
				different effective dates for different versions of the document.
			,
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EffectiveDateType")
@XmlRootElement(name = "EffectiveDate")
public class EffectiveDateCommonBasic extends DateType {


}
