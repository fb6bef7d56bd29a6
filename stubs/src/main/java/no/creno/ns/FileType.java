/*
 * Stand-in for no.creno.ns.FileType from an outside web service (generated client), which no registry serves.
 */
package no.creno.ns;

public enum FileType {
}
