/*
 * Stand-in for no.creno.ns.RemitType from an outside web service (generated client), which no registry serves.
 */
package no.creno.ns;

public enum RemitType {
}
