package meltara.no.ehf.invoiceresponse;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The amount of energy or water or exemption therefrom that is supplied to the project.
 * <p>
 * <p>Java class for EnergyWaterSupplyType complex type.
 * <p>
 * <p>The following schema fragment specifies the expected content contained within this class.
 *
 * <pre>
 * &lt;complexType name="EnergyWaterSupplyType"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="&lt;http://www.w3.org/2001/XMLSchema&gt;anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionReport" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyTaxReport" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionAverage" maxOccurs="unbounded" minOccurs="0"/&gt;
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyWaterConsumptionCorrection" maxOccurs="unbounded" minOccurs="0"/&gt;
 *       &lt;/sequence&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWaterSupplyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
        "consumptionReports",
        "energyTaxReports",
        "consumptionAverages",
        "energyWaterConsumptionCorrections"
})
@XmlRootElement(name = "EnergyWaterSupply", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EnergyWaterSupplyCommonAggregate {

    // All four elements are optional and repeatable. propOrder fixes their output order as
    // reports, tax reports, averages, corrections, regardless of the order in which the lists are
    // filled.
    @XmlElement(name = "ConsumptionReport")
    protected List<ConsumptionReportCommonAggregate> consumptionReports;
    // No namespace is set on these elements, so JAXB's default rule decides it, while the type
    // itself is placed in CommonAggregateComponents-2.
    @XmlElement(name = "EnergyTaxReport")
    protected List<EnergyTaxReportCommonAggregate> energyTaxReports;
    @XmlElement(name = "ConsumptionAverage")
    protected List<ConsumptionAverageCommonAggregate> consumptionAverages;
    // The element name EnergyWaterConsumptionCorrection differs from the Java type
    // ConsumptionCorrectionType; the annotation name is what appears in the XML.
    @XmlElement(name = "EnergyWaterConsumptionCorrection")
    protected List<ConsumptionCorrectionType> energyWaterConsumptionCorrections;

    /**
     * Gets the value of the consumptionReports property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionReports property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionReports().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionReportCommonAggregate }
     */
    public List<ConsumptionReportCommonAggregate> getConsumptionReports() {
        // A null field and an empty list both marshal to no ConsumptionReport elements. The getter
        // turns null into an empty list, so callers never see null.
        if (consumptionReports == null) {
            consumptionReports = new ArrayList<>();
        }
        return this.consumptionReports;
    }

    /**
     * Gets the value of the energyTaxReports property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyTaxReports property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyTaxReports().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnergyTaxReportCommonAggregate }
     */
    public List<EnergyTaxReportCommonAggregate> getEnergyTaxReports() {
        // With no setter, this live list is the only way to change the contents; clear() followed
        // by addAll() replaces them.
        if (energyTaxReports == null) {
            energyTaxReports = new ArrayList<>();
        }
        return this.energyTaxReports;
    }

    /**
     * Gets the value of the consumptionAverages property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionAverages property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionAverages().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionAverageCommonAggregate }
     */
    public List<ConsumptionAverageCommonAggregate> getConsumptionAverages() {
        // Calling this getter on an object read from XML with no ConsumptionAverage elements
        // leaves behind an empty list rather than null.
        if (consumptionAverages == null) {
            consumptionAverages = new ArrayList<>();
        }
        return this.consumptionAverages;
    }

    /**
     * Gets the value of the energyWaterConsumptionCorrections property.
     * <p>
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyWaterConsumptionCorrections property.
     * <p>
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyWaterConsumptionCorrections().add(newItem);
     * </pre>
     * <p>
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionCorrectionType }
     */
    public List<ConsumptionCorrectionType> getEnergyWaterConsumptionCorrections() {
        // Items are written in list insertion order, within this element's position in the
        // sequence.
        if (energyWaterConsumptionCorrections == null) {
            energyWaterConsumptionCorrections = new ArrayList<>();
        }
        return this.energyWaterConsumptionCorrections;
    }

}
