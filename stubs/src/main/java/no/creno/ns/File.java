/*
 * Stand-in for no.creno.ns.File from an outside web service (generated client), which no registry serves.
 */
package no.creno.ns;

public class File {
}
