/*
 * Stand-in for no.smartdok.ArrayOfGoodsCategoryItem, a data type of the generated SmartDok SOAP
 * client, which no registry serves. A list of goods categories.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfGoodsCategoryItem {
    private List<GoodsCategoryItem> goodsCategoryItem;

    /** The live list (never null). */
    public List<GoodsCategoryItem> getGoodsCategoryItem() {
        if (goodsCategoryItem == null) {
            goodsCategoryItem = new ArrayList<>();
        }
        return goodsCategoryItem;
    }
}
