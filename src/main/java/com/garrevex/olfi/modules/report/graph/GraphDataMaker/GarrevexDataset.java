/*
 * Collects chart data in a pie dataset and a category dataset, both created by each constructor,
 * together with titles and display flags for drawing the chart. The add methods key pie slices and
 * category rows and columns by GarrevexKey, so entries with the same database ID merge, while the
 * key's toString supplies the label shown. When appendData is on, each add keeps a running total
 * per key string in accumulatedData and stores that total instead of the single value.
 * getDefaultCategoryDataset fills empty cells before handing the dataset out when syncCategories
 * is set.
 */
package com.garrevex.olfi.modules.report.graph.GraphDataMaker;

import java.util.Hashtable;

import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.data.general.DefaultPieDataset;

public class GarrevexDataset {
	private String title = "Graf";
	private String valueTitle = "Verdi";
	private String categoryTitle = "Kategori";

	/**
	 * Only appendData and syncCategories change what this class does: appendData changes how the
	 * add methods store values, and syncCategories changes getDefaultCategoryDataset. The other
	 * flags are only stored and returned for the chart code to read.
	 */
	private boolean useCategory = true;
	private boolean drawGrid = false;
	private boolean drawLabels = false;
	private boolean appendData = false;
	private boolean transparency = false;
	private boolean showLegend = true;
	private boolean margins = true;
	private boolean syncCategories = false;

	/**
	 * One map serves all four add methods and is keyed by the raw key string alone. A key's total
	 * therefore runs across pie and category calls, and across categories. The map is never
	 * cleared.
	 */
	private Hashtable accumulatedData = new Hashtable(); // for keeping values to add
	private DefaultPieDataset dpd = null;
	private DefaultCategoryDataset dcd = null;

	public GarrevexDataset() {
		dpd = new DefaultPieDataset();
		dcd = new DefaultCategoryDataset();
	}

	public GarrevexDataset(String title, String valueTitle, String categoryTitle) {
		setCategoryTitle(categoryTitle);
		setValueTitle(valueTitle);
		setTitle(title);
		dpd = new DefaultPieDataset();
		dcd = new DefaultCategoryDataset();
	}

	public boolean isUseCategory() {
		return useCategory;
	}

	public void useCategory(boolean useCategory) {
		this.useCategory = useCategory;
	}

	/**
	 * With appendData on, the pie key is the raw key string, not a GarrevexKey, so the label and
	 * drill-down ID are lost for that slice.
	 */
	public void addDataToSinglePieDataset(String key, String keyLabel, double value) {
		if (dpd != null) {
			// Example: key A added with 2 and then 3 sets the slice to 2 and then to 5. Without
			// appendData the second call would replace 2 with 3, because the GarrevexKey for A
			// matches the earlier one.
			if (appendData) {
				double d = 0.0d;
				Double temp = new Double(0.0d);
				if (accumulatedData.containsKey(key)) {
					temp = (Double) accumulatedData.get(key);
				}
				d = temp.doubleValue() + value;
				dpd.setValue(key, d);
				accumulatedData.put(key, new Double(d));
			} else {
				dpd.setValue(new GarrevexKey(keyLabel, key), value);
			}
		}
	}

	public void addDataToDefaultCategoryDataset(String key, String keyLabel, String category,
			String categoryLabel, double value) {
		if (dcd != null) {
			// The total is per key, not per key and category. Example: A in category X with 2,
			// then A in category Y with 3, stores 2 at (A, X) and 5 at (A, Y).
			if (appendData) {
				double d = 0.0d;
				Double temp = new Double(0.0d);
				if (accumulatedData.containsKey(key)) {
					temp = (Double) accumulatedData.get(key);
				}
				d = temp.doubleValue() + value;
				// Rows and columns match by database ID, because GarrevexKey equality compares only
				// that. A later value for the same pair replaces the earlier one.
				dcd.addValue(d, new GarrevexKey(keyLabel, key), new GarrevexKey(categoryLabel, category));
				accumulatedData.put(key, new Double(d));
			} else {
				dcd.addValue(value, new GarrevexKey(keyLabel, key), new GarrevexKey(categoryLabel,
						category));
			}
		}
	}

	/**
	 * Works like the overload without drillDownID, but the non-append key also carries
	 * drillDownID. With appendData the slice key is again the raw string and drillDownID is
	 * dropped.
	 */
	public void addDataToSinglePieDataset(String key, String keyLabel, String drillDownID,
			double value) {
		if (dpd != null) {
			if (appendData) {
				double d = 0.0d;
				Double temp = new Double(0.0d);
				if (accumulatedData.containsKey(key)) {
					temp = (Double) accumulatedData.get(key);
				}
				d = temp.doubleValue() + value;
				dpd.setValue(key, d);
				accumulatedData.put(key, new Double(d));
			} else {
				dpd.setValue(new GarrevexKey(keyLabel, key, drillDownID), value);
			}
		}
	}

	/**
	 * Works like the overload without drillDownKeyID, but in both branches the row key carries
	 * drillDownKeyID. DrillDownData reads it back from the row key of a clicked category item.
	 */
	public void addDataToDefaultCategoryDataset(String key, String keyLabel, String drillDownKeyID,
			String category, String categoryLabel, double value) {
		if (dcd != null) {
			if (appendData) {
				double d = 0.0d;
				Double temp = new Double(0.0d);
				if (accumulatedData.containsKey(key)) {
					temp = (Double) accumulatedData.get(key);
				}
				d = temp.doubleValue() + value;
				dcd.addValue(d, new GarrevexKey(keyLabel, key, drillDownKeyID), new GarrevexKey(
						categoryLabel, category));
				accumulatedData.put(key, new Double(d));
			} else {
				dcd.addValue(value, new GarrevexKey(keyLabel, key, drillDownKeyID), new GarrevexKey(
						categoryLabel, category));
			}
		}
	}

	public DefaultPieDataset getSimplePieDataset() {
		return dpd;
	}

	public DefaultCategoryDataset getDefaultCategoryDataset() {
		// Fills each empty cell from the cell to its left. Columns are walked left to right, so a
		// filled cell feeds the next one. An empty first column gets 0, so a row [empty, 4, empty]
		// becomes [0, 4, 4]. The fill is written into dcd itself, so it stays in place after the
		// call.
		if (syncCategories) {
			for (int i = 0; i < dcd.getRowCount(); i++) {
				for (int j = 0; j < dcd.getColumnCount(); j++) {
					if (dcd.getValue(i, j) == null) {
						if (j > 0) {
							dcd.addValue(dcd.getValue(i, j - 1), dcd.getRowKey(i), dcd
									.getColumnKey(j));
						} else {
							dcd.addValue(0.0d, dcd.getRowKey(i), dcd.getColumnKey(j));
						}
					}
				}
			}
		}
		return dcd;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getValueTitle() {
		return valueTitle;
	}

	public void setValueTitle(String valueTitle) {
		this.valueTitle = valueTitle;
	}

	public String getCategoryTitle() {
		return categoryTitle;
	}

	public void setCategoryTitle(String categoryTitle) {
		this.categoryTitle = categoryTitle;
	}

	public void setDrawGrid(boolean drawGrid) {
		this.drawGrid = drawGrid;
	}

	public void setDrawLabels(boolean drawLabels) {
		this.drawLabels = drawLabels;
	}

	public boolean drawGrid() {
		return drawGrid;
	}

	public boolean drawLabels() {
		return drawLabels;
	}

	public void setShowLegend(boolean showLegend) {
		this.showLegend = showLegend;
	}

	public boolean showLegend() {
		return showLegend;
	}

	public void setAppendData(boolean append) {
		this.appendData = append;
	}

	public boolean appendData() {
		return appendData;
	}

	public void setTransparency(boolean transparency) {
		this.transparency = transparency;
	}

	public boolean useTransparency() {
		return transparency;
	}

	public void setMargins(boolean useMargins) {
		this.margins = useMargins;
	}

	public boolean useMargins() {
		return margins;
	}

	/**
	 * Setting the titles to null makes their getters return null. This overwrites any titles
	 * passed to the constructor or set earlier.
	 */
	public void setMinimalisticView() {
		this.drawGrid = true;
		this.drawLabels = false;
		this.title = null;
		this.valueTitle = null;
		this.categoryTitle = null;
	}

	public boolean isSyncCategories() {
		return syncCategories;
	}

	public void setSyncCategories(boolean syncCategories) {
		this.syncCategories = syncCategories;
	}
}
