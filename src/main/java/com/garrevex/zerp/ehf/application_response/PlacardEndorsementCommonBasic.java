/*
 * Binds PlacardEndorsement as a root-capable TextType subclass under the type name
 * PlacardEndorsementType, adding nothing to the content bound by TextType.
 */
package com.garrevex.zerp.ehf.application_response;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PlacardEndorsementType")
@XmlRootElement(name = "PlacardEndorsement")
public class PlacardEndorsementCommonBasic extends TextType{

}
