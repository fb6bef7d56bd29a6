/*
 * Stand-in for no.smartdok.ArrayOfCustomerItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfCustomerItem {
}
