/*
 * Stand-in for no.smartdok.ArrayOfGoodsCategoryItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfGoodsCategoryItem {
}
