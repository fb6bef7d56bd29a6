/*
 * Shows and edits, for one wage type, a table with a row for each employed sales person, holding
 * an enabled flag and a cost price. update fetches sellers and saved price records, pairs each
 * seller with its record or a new unsaved one, and rebuilds the whole table. Changes to enabled or
 * kostpris on a price record are saved at once through a property change listener. WageTypeGridRow
 * copies the seller's properties, delegates the price fields to the paired record and precomputes
 * "id - name" texts for the filter pane.
 */
package com.garrevex.olfi.modules.timer.form;

import com.garrevex.core.util.AlphaNumObjectComparator;
import com.garrevex.dataObjects.lonnsartObject;
import com.garrevex.dataObjects.lonnsartpriserObject;
import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;
import com.garrevex.gui.table.api.GarrevexTable;
import com.garrevex.gui.table.api.GarrevexTableFactory;
import com.garrevex.gui.table.api.models.GarrevexTableEditableModelEditableQuerier;
import com.garrevex.gui.table.api.recipe.storage.tablesettings.GarrevexTablePersistableRecipe;
import com.garrevex.olfi.services.cache.AbstractNameCache;
import com.garrevex.olfi.services.cache.DepartmentNameCache;
import com.garrevex.olfi.services.cache.Dim1NameCache;
import com.garrevex.olfi.services.cache.Dim2NameCache;
import com.garrevex.olfi.services.cache.StorageNameCache;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Contains and presents the price on wage types used on sales persons.
 *
 */
public class SalesPersonWageComponent extends JPanel {

	/**
	 * Shared caches used by each WageTypeGridRow constructor to look up names for the filter
	 * texts.
	 */
	private final Dim1NameCache dim1Cache = Dim1NameCache.getInstance();
	private final Dim2NameCache dim2Cache = Dim2NameCache.getInstance();
	private final DepartmentNameCache departmentCache = DepartmentNameCache.getInstance();
	private final StorageNameCache storageCache = StorageNameCache.getInstance();

	public SalesPersonWageComponent() {
		super(new BorderLayout());
	}

	public void update(lonnsartObject wageType) {
		// Only sellers matching selger.ansatt=1 get a row.
		final List<selgerObject> allSalesPeople = EntityService.getAll(selgerObject.class, "selger.ansatt=1");

		// Quotes are doubled so the id cannot break out of the SQL literal
		final List<lonnsartpriserObject> savedWagePrices = EntityService.getAll(lonnsartpriserObject.class, "lonnsartpriser.lonnsartid='" + String.valueOf(wageType.getLonnsartid()).replace("'", "''") + "'");

		final List<WageTypeGridRow> wagesToUse = new ArrayList<WageTypeGridRow>(allSalesPeople.size());

		for (selgerObject o : allSalesPeople) {
			lonnsartpriserObject toUse = null;
			// Linear search that removes a matched record, so each saved price pairs with at most
			// one seller. If two records share a seller id, the first wins and the other is left
			// unused.
			Iterator<lonnsartpriserObject> iterator = savedWagePrices.iterator();
			while (iterator.hasNext()) {
				lonnsartpriserObject next = iterator.next();
				// Calls equals on the saved record's seller id, so that id must not be null.
				if (next.getSelgerid().equals(o.getSelgerid())) {
					toUse = next;
					iterator.remove();
					break;
				}
			}

			// A new record is not saved here; the listener below saves it on its first enabled or
			// kostpris change.
			if (toUse == null) {
				lonnsartpriserObject newObject = EntityService.newObject(lonnsartpriserObject.class);
				newObject.setSelgerid(o.getSelgerid());
				newObject.setLonnsartid(wageType.getLonnsartid());
				toUse = newObject;
			}
			wagesToUse.add(new WageTypeGridRow(o, toUse));
			toUse.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Changes to any other property are not saved by this listener.
					if ("enabled".equals(evt.getPropertyName()) || "kostpris".equals(evt.getPropertyName())) {
						lonnsartpriserObject w = (lonnsartpriserObject) evt.getSource();
						EntityService.save(w);
					}
				}
			});
		}

		GarrevexTablePersistableRecipe garrevexTablePersistableRecipe = new GarrevexTablePersistableRecipe("wageTypeTable");
		// These column names match getters on WageTypeGridRow. Only enabled and kostpris may be
		// edited, and the filter pane uses the precomputed id-and-name texts.
		garrevexTablePersistableRecipe.getVisibleColumnsInOrder().addAll(Arrays.asList("selgerid", "navn", "enabled", "kostpris"));
		garrevexTablePersistableRecipe.getEditableColumns().addAll(Arrays.asList("enabled", "kostpris"));
		garrevexTablePersistableRecipe.getFilterPaneColumnsInOrder().addAll(Arrays.asList("departmentIdAndName", "dim1IdAndName", "dim2IdAndName", "storageIdAndName", "enabled"));

		// Rows are ordered by the seller id string that convertToString supplies.
		Collections.sort(wagesToUse, new AlphaNumObjectComparator<WageTypeGridRow>() {
			@Override
			public String convertToString(WageTypeGridRow o) {
				return o.getSelgerid();
			}
		});

		// The extra row is built with no seller and no price record.
		GarrevexTable<WageTypeGridRow> createTable = GarrevexTableFactory.createTable(garrevexTablePersistableRecipe, wagesToUse, new WageTypeGridRow(null));
		createTable.getEditableModel().addEditableHandler(new GarrevexTableEditableModelEditableQuerier<WageTypeGridRow>() {
			@Override
			public boolean isEditable(WageTypeGridRow row, String columnName) {
				// Enabled can always be toggled, while kostpris is editable only on enabled rows.
				// For example, a row with enabled false cannot have its price changed.
				if ("enabled".equals(columnName)) {
					return true;
				}
				if ("kostpris".equals(columnName)) {
					return row.getEnabled();
				}
				return false;
			}
		});
		// Clearing first makes a repeated update replace the previous table rather than add a
		// second one, and revalidate and repaint lay out the new view.
		removeAll();
		add(createTable.getView());
		revalidate();
		repaint();
	}

	/**
	 * Seller row extended with the wage price fields, which read and write the paired price record
	 * instead of seller state.
	 */
	public class WageTypeGridRow extends selgerObject {

		public lonnsartpriserObject priceSource;
		private final String departmentIdAndName;
		private final String dim1IdAndName;
		private final String dim2IdAndName;
		private final String storageIdAndName;

		public WageTypeGridRow(selgerObject source) {
			this(source, null);
		}

		public WageTypeGridRow(selgerObject source, lonnsartpriserObject priceSource) {

			// A null source skips the copy. Otherwise PropertyUtils copies matching bean
			// properties from the seller onto this row, and reflection failures are rethrown
			// unchecked.
			if (source != null) {
				try {
					PropertyUtils.copyProperties(this, source);
				} catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
					throw new RuntimeException(ex);
				}
			}
			this.priceSource = priceSource;

			// Computed once here, so later changes to the ids do not refresh these texts.
			this.dim1IdAndName = getIdAndName(getDimensjon1id(), dim1Cache);
			this.dim2IdAndName = getIdAndName(getDimensjon2id(), dim2Cache);
			this.departmentIdAndName = getIdAndName(getAvdelingid(), departmentCache);
			this.storageIdAndName = getIdAndName(getLagerid(), storageCache);
		}

		/**
		 * Writes go straight to the price record; with the one-argument constructor priceSource is
		 * null, so this and the other price accessors would throw.
		 */
		public void setKostpris(BigDecimal kostpris) {
			this.priceSource.setKostpris(kostpris);
		}

		public BigDecimal getKostpris() {
			return this.priceSource.getKostpris();
		}

		public void setEnabled(boolean enabled) {
			this.priceSource.setEnabled(enabled);
		}

		public boolean getEnabled() {
			return this.priceSource.getEnabled();
		}

		public lonnsartpriserObject getPriceSource() {
			return priceSource;
		}

		public String getDepartmentIdAndName() {
			return departmentIdAndName;
		}

		public String getDim1IdAndName() {
			return dim1IdAndName;
		}

		public String getDim2IdAndName() {
			return dim2IdAndName;
		}

		public String getStorageIdAndName() {
			return storageIdAndName;
		}
	}

	/**
	 * A null or empty id gives "Ingen". Otherwise the id and cached name are joined, so "10" gives
	 * "10 - " followed by the name cached for 10.
	 */
	public static String getIdAndName(String id, AbstractNameCache cache) {
		if (id == null || id.isEmpty()) {
			return "Ingen";
		}
		return id + " - " + cache.getName(id);
	}

	/**
	 * Treats 0 as no id; for example 5 gives "5 - " followed by the cached name.
	 */
	public static String getIdAndName(int id, AbstractNameCache cache) {
		if (id == 0) {
			return "Ingen";
		}
		return id + " - " + cache.getName(id);
	}
}
