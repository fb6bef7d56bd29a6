/*
 * Stand-in for no.smartdok.ArrayOfGoodsItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A list of goods.
 */
package no.smartdok;

import java.util.ArrayList;
import java.util.List;

public class ArrayOfGoodsItem {
    private List<GoodsItem> goodsItem;

    /** The live list (never null). */
    public List<GoodsItem> getGoodsItem() {
        if (goodsItem == null) {
            goodsItem = new ArrayList<>();
        }
        return goodsItem;
    }
}
