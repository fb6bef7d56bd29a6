/*
 * Stand-in for no.smartdok.ArrayOfGoodsUsageItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of goods usages.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfGoodsUsageItem {
    private List<GoodsUsageItem> goodsUsageItem;

    /** The live list (never null). */
    public List<GoodsUsageItem> getGoodsUsageItem() {
        if (goodsUsageItem == null) {
            goodsUsageItem = new ArrayList<>();
        }
        return goodsUsageItem;
    }
}
