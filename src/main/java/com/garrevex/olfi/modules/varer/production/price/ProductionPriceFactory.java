/*
 * Builds a ProductionPrice for one production by summing the cost of its asset, hour and material
 * lines. The lines are loaded from the database, by id or by object, through a ProductionModel.
 * Both database overloads end in getProductionPriceFromModel. That method adds each line's cost
 * into the matching property and sets the total. Only then does it attach the shared
 * ProductionPriceListener, so that later changes to any part recompute the total.
 */
package com.garrevex.olfi.modules.varer.production.price;

import com.garrevex.dataObjects.produksjonObject;
import com.garrevex.dataObjects.produksjonanleggObject;
import com.garrevex.dataObjects.produksjonlinjeObject;
import com.garrevex.dataObjects.produksjontimerObject;
import com.garrevex.olfi.modules.varer.production.MerchandiseProductionService;
import com.garrevex.olfi.modules.varer.production.ProductionModel;

import java.util.List;

public class ProductionPriceFactory {

    public static ProductionPrice getProductionPriceFromDB(int productionId) {
        return getProductionPriceFromDB(MerchandiseProductionService.getProduction(productionId));
    }

    public static ProductionPrice getProductionPriceFromDB(produksjonObject productionObject) {
        return getProductionPriceFromModel(new ProductionModel(productionObject));
    }

    public static ProductionPrice getProductionPriceFromModel(ProductionModel model) {
        ProductionPrice productionPrice = new ProductionPrice();
        // Each setAssetCost call fires an event, but no listener is attached yet, so the running
        // sums trigger no recalculation here.
        List<produksjonanleggObject> assetsRequired = model.getAssetsRequired();
        for (produksjonanleggObject object : assetsRequired) {
            productionPrice.setAssetCost(productionPrice.getAssetCost().add(object.getSum_kostpris()));
        }

        List<produksjontimerObject> hoursRequired = model.getHoursRequired();
        for (produksjontimerObject object : hoursRequired) {
            productionPrice.setHourCost(productionPrice.getHourCost().add(object.getSum_kostpris()));
        }

        // Material lines are summed with getSum_kost, while asset and hour lines use
        // getSum_kostpris.
        List<produksjonlinjeObject> merchandiseRequired = model.getMerchandiseRequired();
        for (produksjonlinjeObject object : merchandiseRequired) {
            productionPrice.setMaterialCost(productionPrice.getMaterialCost().add(object.getSum_kost()));
        }

        // sum cost
        productionPrice.setTotalCost(productionPrice.getAssetCost().add(productionPrice.getHourCost())
                .add(productionPrice.getMaterialCost()));

        // adds listener to handle cost changes
        productionPrice.addPropertyChangeListener(ProductionPriceListener.getInstance());

        return productionPrice;
    }
}
