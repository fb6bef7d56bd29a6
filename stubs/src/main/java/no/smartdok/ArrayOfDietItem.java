/*
 * Stand-in for no.smartdok.ArrayOfDietItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfDietItem {
}
