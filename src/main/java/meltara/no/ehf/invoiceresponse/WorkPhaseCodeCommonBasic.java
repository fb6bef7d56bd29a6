package meltara.no.ehf.invoiceresponse;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for WorkPhaseCodeType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained 
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="WorkPhaseCodeType">
 *   &lt;simpleContent>
 *     &lt;extension base="{urn:un:unece:uncefact:data:specification:UnqualifiedDataTypesSchemaModule:2}CodeType">
 *     &lt;/extension>
 *   &lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "WorkPhaseCodeType")
@XmlRootElement(name = "WorkPhaseCode")
public class WorkPhaseCodeCommonBasic
    extends CodeType
{


}
