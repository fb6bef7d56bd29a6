/*
 * Static helpers over a ReportModel that work out production-suggestion figures: how much raw
 * material each recipe needs, how many units can be made, what is left, and an OK, CONFLICT or
 * IMPOSSIBLE status. Recipe lines come from model.getProductionLinesForProductionRecipe. Each line
 * becomes a RawMaterial keyed by merchandise, unit and storage, which is matched against the
 * model's material rows, and amounts are scaled by the production row's conversion factor. Status
 * is worked out bottom-up: recipe lines first, then the production row, then its parent
 * merchandise, with IMPOSSIBLE outranking CONFLICT and CONFLICT outranking OK. The helpers keep no
 * state of their own; they change rows in place, so material amounts in the model must be current
 * before statuses are recalculated.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

import com.garrevex.olfi.modules.varer.productionsuggestion.MerchandiseProductionSuggestion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportModelHelper {
    /**
     * Builds the distinct set of raw materials a row's recipe uses. Every material takes the
     * production row's storage, so a recipe that lists the same merchandise and unit twice yields
     * one entry.
     */
    public static Set<RawMaterial> getRawMaterialFor(ReportModel model, ProductionRow row) {
        List<ProductionMaterialRow> productionLinesForProductionRecipe = model.getProductionLinesForProductionRecipe(row);
        Set<RawMaterial> materialsUsed = new HashSet<RawMaterial>();
        for (ProductionMaterialRow l : productionLinesForProductionRecipe) {
            materialsUsed.add(new RawMaterial(l.getMerchandiseId(), l.getUnit(), row.getStorageId()));
        }
        return materialsUsed;
    }

    /**
     * Sums amountPerUnit over every recipe line matching m, then scales the sum by the row's
     * conversion factor. Example: two matching lines of 2 and 3 with factor 1.5 give (2 + 3) × 1.5
     * = 7.5; with no matching line the result is zero.
     */
    public static BigDecimal getRawMaterialUsageForRecipeToProduceOneBaseUnit(ReportModel model,RawMaterial m, ProductionRow row) {
        List<ProductionMaterialRow> productionLinesForProductionRecipe = model.getProductionLinesForProductionRecipe(row);
        BigDecimal amountRequired = BigDecimal.ZERO;
        for (ProductionMaterialRow l : productionLinesForProductionRecipe) {
            RawMaterial rawMaterial = new RawMaterial(l.getMerchandiseId(), l.getUnit(), row.getStorageId());
            if (rawMaterial.equals(m)) {
                BigDecimal antall = l.getAmountPerUnit();
                amountRequired = amountRequired.add(antall);
            }
        }
        amountRequired = convertToUnitFactor(model,row, amountRequired);
        return amountRequired;
    }

    /**
     * Rows with the same storage, merchandise and unit share one remaining figure: each row's own
     * total minus the summed amount to produce of all those rows. Example: rows producing 4 and 6
     * against a total of 20 both get 10 remaining.
     */
    public static void updateAmountRemaining(ReportModel model, int storage, String merchandiseToProduceId, String unitToProduceId) {
        List<ProductionRow> allRows = model.getProductionRows();
        List<ProductionRow> filteredRows = filterRows(allRows, storage, merchandiseToProduceId, unitToProduceId);

        BigDecimal totalProduced = BigDecimal.ZERO;
        for (ProductionRow row : filteredRows) {
            totalProduced = totalProduced.add(row.getAmountToProduce());
        }

        for (ProductionRow row : filteredRows) {
            row.setAmountToProduceRemaining(row.getAmountToProduceTotal().subtract(totalProduced));
        }
    }

    /**
     * Storage must be equal. Merchandise and unit ids match when they are equal or when both are
     * null, so a null filter value selects only rows with a null id. The result is a new list and
     * the input list is not changed.
     */
    public static List<ProductionRow> filterRows(List<ProductionRow> rowsToFilter, int storage, String merchandiseToProduceId, String unitToProduceId) {
        List<ProductionRow> filteredRows = new ArrayList<ProductionRow>();
        for (ProductionRow row : rowsToFilter) {
            int rowStorage = row.getStorageId();
            String rowMerchandiseId = row.getMerchandiseToProduceId();
            String rowUnitId = row.getUnitToProduceId();
            if (rowStorage == storage) {
                if ((rowMerchandiseId != null && rowMerchandiseId != null && rowMerchandiseId.equals(merchandiseToProduceId)) || (merchandiseToProduceId == null && rowMerchandiseId == null)) {
                    if ((rowUnitId != null && unitToProduceId != null && rowUnitId.equals(unitToProduceId)) || (rowUnitId == null && unitToProduceId == null)) {
                        filteredRows.add(row);
                    }
                }
            }
        }
        return filteredRows;
    }


    /**
     * A suggestion is the parent of a row when its vareid equals the row's merchandise to produce
     * and both use the same storage; units are not compared.
     */
    public static boolean isParent(MerchandiseProductionSuggestion possibleParent, ProductionRow possibleChild) {
        String vareid = possibleParent.getVareid();
        int lagerid = possibleParent.getLagerid();
        String merchandiseToProduceId = possibleChild.getMerchandiseToProduceId();
        int storage = possibleChild.getStorageId();
        return lagerid == storage && vareid.equals(merchandiseToProduceId);
    }

    /**
     * Recomputes every row that uses the material, then the parents of those rows. Parents go last
     * because their status is aggregated from the rows' fresh statuses. Any Throwable is printed
     * and swallowed, so callers get no failure signal.
     */
    public static void updateStatusForAllRowsWithMaterial(ReportModel aThis,RawMaterial material) {
        try {
            Set<ProductionRow> rowsNeedingMaterial = aThis.getRowsNeedingMaterial(material);

            Set<ProductionMerchandise> parentRowsNeedingUpdate = new HashSet<>();

            for (ProductionRow row : rowsNeedingMaterial) {
                parentRowsNeedingUpdate.add(row.parent);
                updateStatusForRow(aThis,row);
            }
            updateStatusForMerchandiseRows(aThis,parentRowsNeedingUpdate);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Gives each recipe line its own status and conflict text, and the row takes the worst line
     * status.
     */
    public static void updateStatusForRow(ReportModel model,ProductionRow row) {
        // first we go through all the production recipe lines in the production recipe, and check for conflicts.
        // all conflicts of the underlying lines are also added to the current row
            ProductionRowStatus productionStatus = ProductionRowStatus.OK;

            // The row's own conflict set is reused and cleared first, so conflicts from an earlier
            // run do not linger.
            Set<ProductionRow> conflictingProductions = row.conflictingProductions;
            conflictingProductions.clear();
            for (ProductionMaterialRow productonMethodLine : model.getProductionLinesForProductionRecipe(row)) {
                Set<ProductionRow> lineConflicts = new HashSet<>();
                ProductionRowStatus materialStatus = ProductionRowStatus.OK;
                RawMaterial materialToCheck = new RawMaterial(productonMethodLine.getMerchandiseId(), productonMethodLine.getUnit(), row.getStorageId());

                // get how much of this material is needed to produce one unit.

                BigDecimal requiredToProduceOne = getRawMaterialUsageForRecipeToProduceOneBaseUnit(model,materialToCheck,row);

                // Usage per base unit already sums every line for this material, so a material
                // listed twice is checked against its combined need.
                BigDecimal requiredToProduceAmount = requiredToProduceOne.multiply(row.getAmountToProduce());

                // get how much of this material we have
                MaterialRow materialRowForRawMaterial = model.getMaterialRowForRawMaterial(materialToCheck);
                BigDecimal totalRawMaterialAvailable = materialRowForRawMaterial.getTotalAmount();
                BigDecimal rawMaterialAvailable = materialRowForRawMaterial.getAmountAfterProduction();

                // IMPOSSIBLE means that even the material's full stock, before any other
                // production, cannot cover this row's need. Example: a need of 12 against a total
                // of 10.
                if (totalRawMaterialAvailable.compareTo(requiredToProduceAmount) < 0) {
                    materialStatus = ProductionRowStatus.IMPOSSIBLE;
                }

                // A negative amount after production means the planned rows together overdraw the
                // material, so every row using it is listed as conflicting. A line that is already
                // IMPOSSIBLE keeps that status.
                if (rawMaterialAvailable.compareTo(BigDecimal.ZERO) < 0) {
                    if (materialStatus != ProductionRowStatus.IMPOSSIBLE) {
                        materialStatus = ProductionRowStatus.CONFLICT;
                    }
                    // find all production rows that selected this material:
                    Set<ProductionRow> rowsNeedingMaterial = model.getRowsNeedingMaterial(materialToCheck);
                    conflictingProductions.addAll(rowsNeedingMaterial);
                    lineConflicts.addAll(rowsNeedingMaterial);
                    lineConflicts.remove(row); // a line does not conflict with its own row
                }
                if (materialStatus == ProductionRowStatus.IMPOSSIBLE) {
                    productionStatus = ProductionRowStatus.IMPOSSIBLE;
                } else if (materialStatus == ProductionRowStatus.CONFLICT) {
                    if (productionStatus == ProductionRowStatus.OK) {
                        productionStatus = ProductionRowStatus.CONFLICT;
                    }
                }
                productonMethodLine.setConflictingRows(buildConflictingString(lineConflicts));
                productonMethodLine.setRowStatus(materialStatus);
            }

            // the row itself is among the rows needing the material, so we make sure it isn't listed as a conflict:
            conflictingProductions.remove(row);
            // finally update the status on the row
            row.setConflictingRows(buildConflictingString(row.conflictingProductions));
            row.setRowStatus(productionStatus);
    }

    /**
     * Fills each recipe line with the material's total stock and this row's computed use.
     * Remaining amounts are set separately by updateRemainingOnProductionMaterialRows.
     */
    public static void updateProductionMaterialRowsForProductionRow(ReportModel aThis,ProductionRow row) {
        Set<RawMaterial> materialsModified = new HashSet<RawMaterial>();
        for (ProductionMaterialRow productonMethodLine : aThis.getProductionLinesForProductionRecipe(row)) {
            RawMaterial materialToCheck = new RawMaterial(productonMethodLine.getMerchandiseId(), productonMethodLine.getUnit(), row.getStorageId());
            materialsModified.add(materialToCheck);
            // get how much of this material we have
            MaterialRow materialRowForRawMaterial = aThis.getMaterialRowForRawMaterial(materialToCheck);
            // get how much of this material is needed to produce one unit.
            BigDecimal requiredToProduceOne = getRawMaterialUsageForRecipeToProduceOneBaseUnit(aThis,materialToCheck,row);
            BigDecimal requiredToProduceAmount = requiredToProduceOne.multiply(row.getAmountToProduce());
            productonMethodLine.setAmountAvailable(materialRowForRawMaterial.getTotalAmount());
            productonMethodLine.setAmountUsed(requiredToProduceAmount);
        }
    }


    /**
     * Returns how many whole units the stock allows, limited by the scarcest material. The result
     * is zero when the recipe has no lines.
     */
    public static BigDecimal getProducableUnits(ReportModel aThis,ProductionRow row) {

        List<ProductionMaterialRow> productionLinesForProductionRecipe = aThis.getProductionLinesForProductionRecipe(row);
        // Lines that resolve to the same MaterialRow are summed first, so a material listed twice
        // counts its full use.
        Map<MaterialRow, BigDecimal> perUnitCost = new HashMap<MaterialRow, BigDecimal>();
        for (ProductionMaterialRow p : productionLinesForProductionRecipe) {
            BigDecimal amountPerUnit = p.getAmountPerUnit();
            MaterialRow materialForProductionMaterialRow = aThis.getMaterialForProductionMaterialRow(p);
            if (perUnitCost.containsKey(materialForProductionMaterialRow)) {
                perUnitCost.put(materialForProductionMaterialRow,perUnitCost.get(materialForProductionMaterialRow).add(amountPerUnit));
            } else {
                perUnitCost.put(materialForProductionMaterialRow,amountPerUnit);
            }
        }

        BigDecimal amount = null;

        for (MaterialRow material : perUnitCost.keySet()) {
            BigDecimal rawAmount = perUnitCost.get(material);
            // convert the per-unit requirement with the production row's unit factor
            BigDecimal actualRequired = convertToUnitFactor(aThis,row, rawAmount);

            BigDecimal totalAmount = material.getTotalAmount();

            // whole units producable with the available amount of this material
            BigDecimal producableByThisUnit = totalAmount.divideAndRemainder(actualRequired)[0];

            // Keeps the minimum across materials. Example: a stock of 10 needing 3 per unit allows
            // 3 and a stock of 5 needing 2 allows 2, so 2 is returned. With a conversion factor of
            // 2 the needs become 6 and 4, and both materials allow 1.
            if (amount == null || producableByThisUnit.compareTo(amount) < 0) {
                amount = producableByThisUnit;
            }
        }
        if (amount == null) {
            amount = BigDecimal.ZERO;
        }

        return amount;
    }


    /**
     * Returns an existing row that equals a zero-amount probe built from the given ids. When
     * nothing matches, the probe itself is returned without being added to the model's set.
     */
    public static MaterialRow findOrCreateMaterialRow(ReportModel aThis,String merchandiseId, String unitId, int storage) {
        MaterialRow materialRow = new MaterialRow(merchandiseId, unitId,storage,BigDecimal.ZERO, BigDecimal.ZERO);
        Set<MaterialRow> materialRows = aThis.getMaterialRows();
        for (MaterialRow r : materialRows) {
            if (r.equals(materialRow)) {
                return r;
            }
        }
        return materialRow;
    }

    /**
     * Scales an amount by the row's conversion factor from the model. Example: 0.5 per base unit
     * with factor 12 gives 6.
     */
    public static BigDecimal convertToUnitFactor(ReportModel aThis,ProductionRow row, BigDecimal amount) {
        BigDecimal conversionFactorForProductionRow = aThis.getConversionFactorForProductionRow(row);
        return amount.multiply(conversionFactorForProductionRow);
    }

    /**
     * For each merchandise, the status is the worst among its production rows and the conflict
     * text is the union of their conflicting rows. A merchandise with no rows becomes OK with
     * empty text.
     */
    public static void updateStatusForMerchandiseRows(ReportModel model, Collection<ProductionMerchandise> parentRowsNeedingUpdate) {
        for (ProductionMerchandise m : parentRowsNeedingUpdate) {
            Set<ProductionRow> conflicts = new HashSet<ProductionRow>();
            ProductionRowStatus worstStatus = ProductionRowStatus.OK;
            List<ProductionRow> productionRowsForMerchandise = model.getProductionRowsForMerchandise(m);
            for (ProductionRow p : productionRowsForMerchandise) {
                if (p.getRowStatus() == ProductionRowStatus.IMPOSSIBLE) {
                    worstStatus = ProductionRowStatus.IMPOSSIBLE;
                } else if (p.getRowStatus() == ProductionRowStatus.CONFLICT) {
                    if (worstStatus == ProductionRowStatus.OK) {
                        worstStatus = ProductionRowStatus.CONFLICT;
                    }
                }
                // Each row's conflictingProductions is filled by updateStatusForRow, so rows must
                // be updated before their merchandise.
                conflicts.addAll(p.conflictingProductions);
            }
            m.setConflictingRows(buildConflictingString(conflicts));
            m.setRowStatus(worstStatus);

        }
    }

    /**
     * Sorted by recipe id and name, then unit, so the text is stable regardless of set order.
     * Example output: "A (kg); B". A null unit id on a tied recipe name sorts before any other
     * unit.
     */
    private static String buildConflictingString(Set<ProductionRow> rows) {
        StringBuilder builder = new StringBuilder();
        // The rows are copied into a list so they can be sorted. An empty set gives an empty
        // string.
        List<ProductionRow> conflictedRows = new ArrayList<ProductionRow>(rows);
        Collections.sort(conflictedRows, new Comparator<ProductionRow>() {
            @Override
            public int compare(ProductionRow o1, ProductionRow o2) {
                int sort = o1.getProductionRecipeIdAndName().compareTo(o2.getProductionRecipeIdAndName());
                if (sort == 0) {
                    sort = o1.getUnitToProduceId() == null ? (o2.getUnitToProduceId() == null ? 0 : -1) : (o2.getUnitToProduceId() == null ? 1 : o1.getUnitToProduceId().compareTo(o2.getUnitToProduceId()));
                }
                return sort;
            }
        });
        boolean first = true;
        for (ProductionRow r : conflictedRows) {
            if (!first) {
                builder.append("; ");
            } else {
                first = false;
            }
            // The label shows the merchandise id, while sorting uses the recipe id and name. An
            // empty unit id is left out just like a null one.
            builder.append(r.getMerchandiseToProduceId());
            if (r.getUnitToProduceId() != null && r.getUnitToProduceId().length() > 0) {
                builder.append(" (").append(r.getUnitToProduceId()).append(")");
            }
        }
        return builder.toString();
    }

    /**
     * For each material, every line of every row using it gets the material's amount after
     * production. The match here uses the line's own storage, whereas the usage and status methods
     * build materials with the production row's storage.
     */
    public static void updateRemainingOnProductionMaterialRows(ReportModel model, Set<RawMaterial> materialList) {
        // for all the given materials, update any rows using it to reflect how much there is left
        for (RawMaterial r : materialList) {
            Set<ProductionRow> rowsNeedingMaterial = model.getRowsNeedingMaterial(r);
            for (ProductionRow p : rowsNeedingMaterial) {
                List<ProductionMaterialRow> productionLinesForProductionRecipe = model.getProductionLinesForProductionRecipe(p);
                for (ProductionMaterialRow m : productionLinesForProductionRecipe) {
                    RawMaterial rawMaterial = new RawMaterial(m.getMerchandiseId(),m.getUnit(),m.getStorage());
                    if (rawMaterial.equals(r)) {
                        m.setAmountRemaining(model.getMaterialRowForRawMaterial(r).getAmountAfterProduction());
                    }
                }
            }
        }
    }
}
