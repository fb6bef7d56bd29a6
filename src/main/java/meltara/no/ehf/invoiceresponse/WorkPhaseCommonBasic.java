package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WorkPhaseType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="WorkPhaseType">
 *   &lt;simpleContent>
 *     &lt;extension base="{urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2}TextType2">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkPhaseType")
@XmlRootElement(name = "WorkPhase")
public class WorkPhaseCommonBasic
    extends TextType2
{


}
