/*
 * Stand-in for no.smartdok.ArrayOfSubProjectItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfSubProjectItem {
}
