/*
 * Stand-in for no.smartdok.ReturnObjectAPI from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class ReturnObjectAPI {
}
