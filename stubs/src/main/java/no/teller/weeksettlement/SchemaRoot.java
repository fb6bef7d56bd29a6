/*
 * Stand-in for no.teller.weeksettlement.SchemaRoot from an outside web service (generated client), which no registry serves.
 */
package no.teller.weeksettlement;

public class SchemaRoot {
}
