/*
 * Builds two standalone sold-quantity rows under the root node: createTotalSoldRow uses the
 * factory's sold-this-year total and createTotalSold12MonthsRow its twelve-month total. Each row
 * carries no status, is attached through createStorageStatusRowParent and is kept even at zero.
 */
package com.garrevex.olfi.modules.lager.status.utils;

import com.garrevex.olfi.modules.lager.status.model.StorageStatusMultiRow;
import com.garrevex.olfi.modules.lager.status.options.StorageStatusConfiguration;

import java.math.BigDecimal;

public class StorageStatusTotalSoldUtil {

    public static final String totalSold = "Solgt totalt i år";
    public static final String totalSold12Months = "Solgt siste 12 måneder";

    public static StorageStatusMultiRow createTotalSoldRow(
            StorageStatusMultiRow rootNode, StorageStatusFactory factory,
            StorageStatusConfiguration config) {

        BigDecimal totalSoldThisYear = factory.getTotalSoldThisYear();

        return StorageStatusRowsUtil.createStorageStatusRowParent(
                rootNode, totalSold, totalSoldThisYear);
    }

    public static StorageStatusMultiRow createTotalSold12MonthsRow(
            StorageStatusMultiRow rootNode, StorageStatusFactory factory,
            StorageStatusConfiguration config) {

        // The local named totalSoldThisYear here holds the twelve-month figure from
        // getTotalSoldStatuses12Months.
        BigDecimal totalSoldThisYear = factory.getTotalSoldStatuses12Months();
        return StorageStatusRowsUtil.createStorageStatusRowParent(
                rootNode, totalSold12Months, totalSoldThisYear);
    }

}
