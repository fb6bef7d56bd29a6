/*
 * Stand-in for no.smartdok.SmartDokAPISoap from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public interface SmartDokAPISoap {
}
