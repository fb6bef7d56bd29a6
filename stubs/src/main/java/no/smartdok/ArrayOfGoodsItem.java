/*
 * Stand-in for no.smartdok.ArrayOfGoodsItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfGoodsItem {
}
