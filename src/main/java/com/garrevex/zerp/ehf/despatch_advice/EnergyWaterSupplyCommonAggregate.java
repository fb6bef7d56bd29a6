package com.garrevex.zerp.ehf.despatch_advice;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * 
 *       		The energy and water supply of a specific period. An energy and water supply can contain consumption information and energy tax information.
 *       	
 * 
 * <p>Java class for EnergyWaterSupplyType complex type.
 * 
 * <p>The following schema fragment specifies the expected content contained within this class.
 * 
 * <pre>
 * &lt;complexType name="EnergyWaterSupplyType">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionReport" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyTaxReport" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}ConsumptionAverage" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2}EnergyWaterConsumptionCorrection" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)  // consider only fields and ignore getter setter funcs
@XmlType(name = "EnergyWaterSupplyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "consumptionReports",
    "energyTaxReports",
    "consumptionAverages",
    "energyWaterConsumptionCorrections"
})
@XmlRootElement(name = "EnergyWaterSupply", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EnergyWaterSupplyCommonAggregate {

    // Every element of this type is optional and repeatable, so an empty EnergyWaterSupply is
    // valid and each list may stay null until its getter runs.
    @XmlElement(name = "ConsumptionReport")
    protected List<ConsumptionReportCommonAggregate> consumptionReports;
    // Written after all ConsumptionReport elements, in the order set by propOrder, whatever order
    // items were added across lists.
    @XmlElement(name = "EnergyTaxReport")
    protected List<EnergyTaxReportCommonAggregate> energyTaxReports;
    // Each list keeps its own insertion order in the output; items in different lists are never
    // interleaved.
    @XmlElement(name = "ConsumptionAverage")
    protected List<ConsumptionAverageCommonAggregate> consumptionAverages;
    // The element type is ConsumptionCorrectionType, not a class with a CommonAggregate suffix, so
    // it is not matched by the naming used for the other lists.
    @XmlElement(name = "EnergyWaterConsumptionCorrection")
    protected List<ConsumptionCorrectionType> energyWaterConsumptionCorrections;

    /**
     * Gets the value of the consumptionReports property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionReports property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionReportCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionReportCommonAggregate> getConsumptionReports() {
        // Returns the live list, created empty on first call; replacing it requires clear() and
        // addAll(), because there is no setter.
        if (consumptionReports == null) {
            consumptionReports = new ArrayList<ConsumptionReportCommonAggregate>();
        }
        return this.consumptionReports;
    }

    /**
     * Gets the value of the energyTaxReports property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyTaxReports property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyTaxReports().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link EnergyTaxReportCommonAggregate }
     * 
     * 
     */
    public List<EnergyTaxReportCommonAggregate> getEnergyTaxReports() {
        // Created lazily the same way; calling the getter alone does not add any element to the
        // output, because an empty list writes nothing.
        if (energyTaxReports == null) {
            energyTaxReports = new ArrayList<EnergyTaxReportCommonAggregate>();
        }
        return this.energyTaxReports;
    }

    /**
     * Gets the value of the consumptionAverages property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the consumptionAverages property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getConsumptionAverages().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionAverageCommonAggregate }
     * 
     * 
     */
    public List<ConsumptionAverageCommonAggregate> getConsumptionAverages() {
        // Repeated calls return the same list object, so holding the reference and adding to it
        // later still changes what is written.
        if (consumptionAverages == null) {
            consumptionAverages = new ArrayList<ConsumptionAverageCommonAggregate>();
        }
        return this.consumptionAverages;
    }

    /**
     * Gets the value of the energyWaterConsumptionCorrections property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the energyWaterConsumptionCorrections property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getEnergyWaterConsumptionCorrections().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link ConsumptionCorrectionType }
     * 
     * 
     */
    public List<ConsumptionCorrectionType> getEnergyWaterConsumptionCorrections() {
        // Lazily created like the others; nothing here prevents null entries from being added, and
        // how the marshaller handles them depends on JAXB.
        if (energyWaterConsumptionCorrections == null) {
            energyWaterConsumptionCorrections = new ArrayList<ConsumptionCorrectionType>();
        }
        return this.energyWaterConsumptionCorrections;
    }

}
