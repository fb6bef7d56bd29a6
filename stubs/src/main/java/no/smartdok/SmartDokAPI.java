/*
 * Stand-in for no.smartdok.SmartDokAPI from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class SmartDokAPI {
}
