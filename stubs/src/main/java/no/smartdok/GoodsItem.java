/*
 * Stand-in for no.smartdok.GoodsItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class GoodsItem {
}
