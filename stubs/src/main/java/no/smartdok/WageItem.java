/*
 * Stand-in for no.smartdok.WageItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class WageItem {
}
