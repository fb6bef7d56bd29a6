package com.garrevex.zerp.ehf.application_response;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// EnergyWaterSupplyType
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EnergyWaterSupplyType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
		"consumptionReports",
		"energyTaxReports",
		"consumptionAverages",
		"energyWaterConsumptionCorrections"
})
@XmlRootElement(name = "EnergyWaterSupply", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
public class EnergyWaterSupplyCommonAggregate {

	// The four lists are marshalled in propOrder order, so every ConsumptionReport comes before
	// any EnergyTaxReport, whatever order the caller fills them in.
	@XmlElement(name = "ConsumptionReport")
	protected List<ConsumptionReportCommonAggregate> consumptionReports;
	@XmlElement(name = "EnergyTaxReport")
	protected List<EnergyTaxReportCommonAggregate> energyTaxReports;
	@XmlElement(name = "ConsumptionAverage")
	protected List<ConsumptionAverageCommonAggregate> consumptionAverages;
	// The element name EnergyWaterConsumptionCorrection is mapped onto ConsumptionCorrectionType;
	// renaming the field does not change the XML as long as this name stays.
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
	 * 
	 * <pre>
	 * getConsumptionReports().add(newItem);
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
		// Lazy creation means a document without ConsumptionReport elements leaves this field
		// null; the getter then gives an empty list, and calling it alone adds no element on
		// output.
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
	 * 
	 * <pre>
	 * getEnergyTaxReports().add(newItem);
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
		// Callers add entries through the returned list, since there is no setter; replacing the
		// field by reflection would break the never-null rule.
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
	 * 
	 * <pre>
	 * getConsumptionAverages().add(newItem);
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
		// An empty list and a null field marshal the same way, as no ConsumptionAverage elements.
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
	 * 
	 * <pre>
	 * getEnergyWaterConsumptionCorrections().add(newItem);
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
		// Only the shown four properties exist; adding a field means adding it to propOrder too,
		// or JAXB rejects the class mapping.
		if (energyWaterConsumptionCorrections == null) {
			energyWaterConsumptionCorrections = new ArrayList<ConsumptionCorrectionType>();
		}
		return this.energyWaterConsumptionCorrections;
	}

}
