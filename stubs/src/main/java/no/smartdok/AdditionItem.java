/*
 * Stand-in for no.smartdok.AdditionItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class AdditionItem {
}
