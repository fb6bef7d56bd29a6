/*
 * Builds an in-memory production report from a list of production suggestions, with one
 * merchandise row per suggestion, one production row per production recipe that makes that
 * merchandise, and one shared material row per raw material, storage and unit. The constructor
 * loads the recipes and stock through static services, links rows to one another in several maps,
 * assigns each suggestion's initial amount to a single production row, and then has
 * ReportModelHelper compute statuses. Afterwards, callers read the linked rows through the
 * getters, and modifyRawMaterialAvailable shifts stock and notifies the listeners registered here.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import com.garrevex.core.util.WeakList;
import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.lager.lager;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportModel {
		private final List<ProductionRow> productionRows = new ArrayList<>();
		private final List<ProductionMerchandise> merchandiseRows = new ArrayList<>();
		/**
		 * Holds the same list objects that the constructor fills for each merchandise row, so the
		 * map and the rows stay in step.
		 */
		private final Map<ProductionMerchandise, List<ProductionRow>> productionsForMerchandise = new HashMap<>();
		private final Set<MaterialRow> materialRows = new HashSet<>();

		/**
		 * Keys of this map and of the other maps keyed by ProductionRow are looked up through
		 * ProductionRow's equals and hashCode.
		 */
		private final Map<ProductionRow, produksjonObject> productionSource = new HashMap<>(); // fra hvilken produksjonDao rowen er hentet fra

		private final Map<ProductionRow, List<ProductionMaterialRow>> materialRecipe = new HashMap<>();
		private final Map<ProductionRow, List<produksjontimerObject>> hourRecipe = new HashMap<>();
		private final Map<ProductionRow, List<produksjonanleggObject>> assetRecipe = new HashMap<>();

		// mapper
		private final Map<ProductionRow, Set<MaterialRow>> productionsWithMaterial = new HashMap<>(); // alle materialer som brukes i gitt produksjon
		private final Map<MaterialRow, Set<ProductionRow>> materialForProduction = new HashMap<>(); // alle produksjoner som bruker gitt materiale
		private final Map<ProductionMaterialRow, MaterialRow> productionMaterialRowMaterial = new HashMap<>(); // mapping fra ProdsukjonMaterialRow til brukt MaterialRow

		// konverteringsfaktor for anbefalte varer -> produksjon
		private final Map<ProductionRow, BigDecimal> conversionFactor = new HashMap<>();

		private final List<PropertyChangeListener> propertyChangeListeners = new CopyOnWriteArrayList<>();

		private final WeakList<PropertyChangeListener> weakPropertyChangeListeners = new WeakList<>();

		/**
		 * lager alle rows for produksjonsanbefalinger og alle rå materialer
		 * oppdaterer tilgjengelig med tilgjengelig fra lager; approved gjelder godkjente produksjoner,
		 * der materialet allerede er trukket
		 */
		public ReportModel(List<MerchandiseProductionSuggestion> toProduce, boolean approved) {
			// Keeps each suggestion's own production rows apart so that one owner row can be
			// chosen per suggestion below.
			Map<MerchandiseProductionSuggestion, List<ProductionRow>> sourceToRowMap = new HashMap<>();

			for (MerchandiseProductionSuggestion s : toProduce) {
				ProductionMerchandise productionMerchandise = new ProductionMerchandise(s.getLagerid(), s.getLagerNavn(), s.getVareid(), s.getVareNavn(), s.getEnhetId(), s.getAmountToOrder());
				merchandiseRows.add(productionMerchandise);
				ArrayList<ProductionRow> rowsForMerchandise = new ArrayList<>();
				productionsForMerchandise.put(productionMerchandise, rowsForMerchandise);

				sourceToRowMap.put(s, new ArrayList<>());

				String vareid = s.getVareid();
				String enhetId = s.getEnhetId();
				int lagerid = s.getLagerid();

				// This local list shadows the field of the same name until the end of the loop
				// body, so the field is reached only through the put above.
				List<produksjonObject> productionsForMerchandise = MerchandiseProductionService.getProductionsForMerchandise(vareid);

				for (produksjonObject p : productionsForMerchandise) {
					ProductionRow productionRow = new ProductionRow(productionMerchandise, p.getProduksjonid(), p.getNavn(), lagerid, s.getLagerNavn(), vareid, s.getVareNavn(), enhetId, BigDecimal.ZERO, s.getAmountToOrder(), this);
					rowsForMerchandise.add(productionRow);
					jData sql = new jData();
					try {
						// Reads the unit factor for the merchandise and unit, with quotes in both
						// values doubled by escapeSql.
						sql.query("select faktor from v_enhet where vareid = '" + escapeSql(vareid) + "' and enhetid='" + escapeSql(enhetId) + "' limit 1");
						if (sql.gotoFirst()) {
							BigDecimal propertyBigDecimalNotNull = sql.getPropertyBigDecimalNotNull("faktor");
							// A stored factor of zero is treated as one, as is a missing row
							// below, so later use of the factor never sees zero.
							if (propertyBigDecimalNotNull.compareTo(BigDecimal.ZERO) == 0) {
								propertyBigDecimalNotNull = BigDecimal.ONE;
							}
							conversionFactor.put(productionRow, propertyBigDecimalNotNull);
						} else {
							conversionFactor.put(productionRow, BigDecimal.ONE);
						}
					} finally {
						// The connection is closed even when the query throws.
						sql.close();
					}

					Set<MaterialRow> productionsWithMaterialvalue = new HashSet<>();
					productionsWithMaterial.put(productionRow, productionsWithMaterialvalue);

					sourceToRowMap.get(s).add(productionRow);
					productionRows.add(productionRow);
					productionSource.put(productionRow, p);

					List<produksjonlinjeObject> linesForProduction = MerchandiseProductionService.getLinesForProduction(p);
					List<ProductionMaterialRow> materialRowList = new ArrayList<>();
					materialRecipe.put(productionRow, materialRowList);
					// alle linjer
					for (produksjonlinjeObject l : linesForProduction) {
						ProductionMaterialRow productionMaterialRow = new ProductionMaterialRow(l.getProdlinjeid(), l.getProdlinjeid(), lagerid, l.getVareid(), l.getVarenavn(), l.getAntall(), l.getSum_kost(), l.getPackage_enhetid(), BigDecimal.ZERO, BigDecimal.ZERO, approved);
						materialRowList.add(productionMaterialRow);

						// The helper receives the model itself, so the material row it returns may
						// be one that an earlier production line already registered.
						MaterialRow materialRow = ReportModelHelper.findOrCreateMaterialRow(this, l.getVareid(), l.getPackage_enhetid(), lagerid);
						materialRows.add(materialRow);
						productionsWithMaterialvalue.add(materialRow);

						productionMaterialRowMaterial.put(productionMaterialRow, materialRow);

						// Creates the reverse set on first sight of a material, so that a material
						// used by several productions collects all of them.
						Set<ProductionRow> get = materialForProduction.get(materialRow);
						if (get == null) {
							get = new HashSet<>();
							materialForProduction.put(materialRow, get);
						}
						get.add(productionRow);

					}

					hourRecipe.put(productionRow, MerchandiseProductionService.getHoursForProduction(p));
					assetRecipe.put(productionRow, MerchandiseProductionService.getAssetsForProduction(p));
				}
			}

			// Stock must be loaded before the best-case amounts below are computed; amount after
			// production starts equal to the total and is changed later only by
			// modifyRawMaterialAvailable.
			for (MaterialRow r : materialRows) {
				System.out.println("henter opp lagerstatus for: " + r.getRawMaterialMerchandiseId() + ", " + r.getStorage() + ", " + r.getRawMaterialUnitId());
				r.setTotalAmount(lager.antallPaaLagerUtenInnkjop(r.getRawMaterialMerchandiseId(), r.getStorage()));
				System.out.println(r.getTotalAmount());
				r.setAmountAfterProduction(r.getTotalAmount());
			}

			for (ProductionRow p : productionRows) {
				// Runs only after every material row has its stock set.
				p.setMaxPossibleBestCase(ReportModelHelper.getProducableUnits(this, p));
			}

			// Attached before the owner rows get their amounts, so those initial
			// setAmountToProduce calls already reach the listener while its init flag is still
			// unset.
			ProductionRowAmountToProduceListener productionRowAmountToProduceListener = new ProductionRowAmountToProduceListener(this);

			for (ProductionRow p : productionRows) {
				p.addPropertyChangeListener(productionRowAmountToProduceListener);
			}

			// Suggestions are visited in HashMap order, not in the order of the input list.
			for (MerchandiseProductionSuggestion s : sourceToRowMap.keySet()) {
				BigDecimal amount = null;
				ProductionRow ownerRow = null;
				// Keeps the row with the strictly largest best-case amount; ties keep the earlier
				// row. For example, rows reporting 5, 8 and 8 give the second row the amount 8. A
				// suggestion with no production rows sets nothing.
				for (ProductionRow row : sourceToRowMap.get(s)) {
					if (amount != null) {
						if (amount.compareTo(row.getMaxPossibleBestCase()) >= 0) {
							continue;
						}
					}

					amount = row.getMaxPossibleBestCase();

					ownerRow = row;
				}

				if (ownerRow != null) {
					ownerRow.setAmountToProduce(amount);
				}
			}

			// Statuses and material lines are refreshed only after the initial amounts are
			// assigned.
			for (ProductionRow p : productionRows) {
				ReportModelHelper.updateStatusForRow(this, p);
				ReportModelHelper.updateProductionMaterialRowsForProductionRow(this, p);
			}

			// The listener is told that initialisation is done only once the initial amounts and
			// statuses are in place.
			productionRowAmountToProduceListener.setInitCompleted(true);

			// Merchandise statuses are updated last, after every production row has its status.
			ReportModelHelper.updateStatusForMerchandiseRows(this, merchandiseRows);
		}

		// dobler enkeltfnutter slik at verdien ikke kan bryte ut av SQL-strengen
		private static String escapeSql(String value) {
			// A null value stays null, and the SQL text then contains the word null between the
			// quotes.
			return value == null ? null : value.replace("'", "''");
		}

		public MaterialRow getMaterialForProductionMaterialRow(final ProductionMaterialRow p) {
			return productionMaterialRowMaterial.get(p);
		}

		public List<ProductionMerchandise> getMerchandiseRows() {
			// Returns the internal list itself, so changes made by a caller alter the model; the
			// other collection getters below do the same.
			return merchandiseRows;
		}

		public List<ProductionRow> getProductionRowsForMerchandise(final ProductionMerchandise merchandise) {
			// Returns null for merchandise not created by this model.
			return productionsForMerchandise.get(merchandise);
		}

		/**
		 * henter MaterialRow for et gitt rå materiale
		 */
		public MaterialRow getMaterialRowForRawMaterial(final RawMaterial material) {
			// Linear scan that matches on storage, merchandise id and unit, where two null units
			// also count as a match; it returns null when nothing matches.
			for (MaterialRow row : materialRows) {
				if (material.getStorage() == row.getStorage() && row.getRawMaterialMerchandiseId().equals(material.getRawMaterialMerchandiseId())) {
					String rawMaterialUnitId = row.getRawMaterialUnitId();
					String rawMaterialUnitId1 = material.getRawMaterialUnitId();
					if ((rawMaterialUnitId != null && rawMaterialUnitId.equals(rawMaterialUnitId1)) || (rawMaterialUnitId == rawMaterialUnitId1)) {
						return row;
					}
				}
			}

			return null;
		}

		/**
		 * oppdaterer rawMaterialAvailable med (virtuell) produksjon
		 * sender eventen rawMaterialAvailable
		 *
		 * @param material rå materiale
		 * @param amount   mengde materialet skal endre med
		 * @return rawMaterialAvailable
		 */
		public BigDecimal modifyRawMaterialAvailable(final RawMaterial material, final BigDecimal amount) {
			MaterialRow materialRowForRawMaterial = getMaterialRowForRawMaterial(material);
			// Dereferences the lookup result, so the material must match a row built in the
			// constructor.
			BigDecimal rawMaterialAvailable = materialRowForRawMaterial.getAmountAfterProduction();
			// A negative amount draws stock down; for example, 10 available with an amount of -3
			// stores and returns 7.
			BigDecimal add = rawMaterialAvailable.add(amount);
			materialRowForRawMaterial.setAmountAfterProduction(add);
			// Passes a one-element set (built with a double-brace anonymous subclass), so only
			// this material's production lines are refreshed.
			ReportModelHelper.updateRemainingOnProductionMaterialRows(this, new HashSet<RawMaterial>() {{
				add(material);
			}});

			// The old value is the previous BigDecimal, but the new value is the whole
			// MaterialRow, not the new amount.
			firePropertyChange("rawMaterialAvailable", rawMaterialAvailable, materialRowForRawMaterial);

			return add;
		}

		/**
		 * alle oppskriftslinjer for gitt produksjon
		 */
		public List<ProductionMaterialRow> getProductionLinesForProductionRecipe(final ProductionRow row) {
			return materialRecipe.get(row);
		}

		/**
		 * henter timeoppskrift for gitt produksjon
		 */
		public List<produksjontimerObject> getProductionHoursForProductionRecipe(final ProductionRow row) {
			return hourRecipe.get(row);
		}

		/**
		 * henter anleggoppskrift for gitt produksjon
		 */
		public List<produksjonanleggObject> getProductionAssetsForProductionRecipe(final ProductionRow row) {
			return assetRecipe.get(row);
		}

		/**
		 * rader med produksjon som trenger gitt råmateriale
		 */
		public Set<ProductionRow> getRowsNeedingMaterial(RawMaterial material) {
			// The map is keyed by MaterialRow, so this finds a set only for an argument that
			// equals one of those keys; otherwise it returns null.
			return materialForProduction.get(material);
		}

		/**
		 * for gitt ProductionRow, returnerer hvilken produksjonDao som ble brukt for å generere denne
		 */
		public produksjonObject getProductionForRow(ProductionRow row) {
			return productionSource.get(row);
		}

		/**
		 * hvilke rå materialer trengs for gitt raden
		 */
		public Set<MaterialRow> getMaterialForProductionRow(final ProductionRow row) {
			return productionsWithMaterial.get(row);
		}

		/**
		 *
		 * @return alle materialer som trengs for alle produksjoner
		 */
		public Set<MaterialRow> getMaterialRows() {
			return materialRows;
		}

		/**
		 * alle produksjonsrader
		 */
		public List<ProductionRow> getProductionRows() {
			return productionRows;
		}

		public BigDecimal getConversionFactorForProductionRow(ProductionRow row) {
			return conversionFactor.get(row);
		}

		protected final void firePropertyChange(String propertyName, Object oldValue, Object newValue) {
			// Listeners are called synchronously on the calling thread over a snapshot of the
			// copy-on-write list, so a listener may add or remove listeners during dispatch.
			PropertyChangeEvent propertyChangeEvent = new PropertyChangeEvent(this, propertyName, oldValue, newValue);
			for (PropertyChangeListener c : propertyChangeListeners) {
				c.propertyChange(propertyChangeEvent);
			}
		}

		public boolean addPropertyChangeListener(PropertyChangeListener p) {
			return propertyChangeListeners.add(p);
		}

		public boolean removePropertyChangeListener(Object o) {
			// Removes the first listener equal to the argument, and returns false when none is
			// registered.
			return propertyChangeListeners.remove(o);
		}
	}
