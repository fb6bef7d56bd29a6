/*
 * An empty TextType2 subclass bound to the ConsumersEnergyLevel element; field access means JAXB
 * binds the inherited fields directly rather than going through getters.
 */
package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "ConsumersEnergyLevelType")
@XmlRootElement(name = "ConsumersEnergyLevel")
public class ConsumersEnergyLevelCommonBasic
    extends TextType2 {


}
