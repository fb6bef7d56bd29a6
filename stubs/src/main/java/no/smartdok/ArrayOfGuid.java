/*
 * Stand-in for no.smartdok.ArrayOfGuid from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ArrayOfGuid {
}
