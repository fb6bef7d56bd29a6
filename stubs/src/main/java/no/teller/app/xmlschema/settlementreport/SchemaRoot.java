/*
 * Stand-in for no.teller.app.xmlschema.settlementreport.SchemaRoot from an outside web service (generated client), which no registry serves.
 */
package no.teller.app.xmlschema.settlementreport;

public class SchemaRoot {
}
