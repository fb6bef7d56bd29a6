/*
 * Stand-in for no.smartdok.GoodsItem, a data type of the generated SmartDok SOAP client, which no
 * registry serves. Goods as the service lists them.
 */
package no.smartdok;

public class GoodsItem {
    private int goodsId;

    public int getGoodsId() {
        return goodsId;
    }
}
