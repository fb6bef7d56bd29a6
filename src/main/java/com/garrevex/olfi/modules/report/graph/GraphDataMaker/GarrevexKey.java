package com.garrevex.olfi.modules.report.graph.GraphDataMaker;

public class GarrevexKey implements Comparable {
	private String label;
	private String dataBaseID;
	private String drillDownID;

	public GarrevexKey(String label, Object dataBaseID) {
		setLabel(label);
		setDataBaseID(dataBaseID);
	}

	public GarrevexKey(String label, Object dataBaseID, String drillDownID) {
		setLabel(label);
		setDataBaseID(dataBaseID);
		setDrillDownID(drillDownID);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDataBaseID() {
		return dataBaseID;
	}

	public void setDataBaseID(Object dataBaseID) {
		// Stores the string form of the ID, so IDs 5 and "5" are equal. A null ID throws
		// NullPointerException.
		this.dataBaseID = dataBaseID.toString();
	}

	/**
	 * Equality uses only the database ID, never the label or drill-down ID, so two keys with
	 * different labels count as one. hashCode is overridden to match.
	 */
	public boolean equals(Object o) {
		if (o.getClass().isAssignableFrom(GarrevexKey.class)) {
			GarrevexKey temp = (GarrevexKey) o;
			return (this.getDataBaseID().equals(temp.getDataBaseID()));
		} else {
			return false;
		}
	}

	public int hashCode() {
		return getDataBaseID().hashCode();
	}

	public String toString() {
		return getLabel();
	}

	public int compareTo(Object o) {
		if (o.getClass().isAssignableFrom(GarrevexKey.class)) {
			GarrevexKey temp = (GarrevexKey) o;
			return (this.getDataBaseID().compareTo(temp.getDataBaseID()));
		} else {
			// Comparing with a non-GarrevexKey calls itself with the same argument and never ends,
			// causing StackOverflowError.
			return compareTo(o);
		}
	}

	public String getDrillDownID() {
		return drillDownID;
	}

	public void setDrillDownID(String drillDownID) {
		this.drillDownID = drillDownID;
	}
}
