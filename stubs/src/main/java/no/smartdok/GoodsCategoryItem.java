/*
 * Stand-in for no.smartdok.GoodsCategoryItem, a data type of the generated SmartDok SOAP client,
 * which no registry serves. A goods category as the service lists it.
 */
package no.smartdok;

public class GoodsCategoryItem {
    private int goodsCategoryId;

    public int getGoodsCategoryId() {
        return goodsCategoryId;
    }
}
