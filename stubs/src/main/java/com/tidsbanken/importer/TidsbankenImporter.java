/*
 * Stand-in for com.tidsbanken.importer.TidsbankenImporter from an outside library, which no registry serves.
 */
package com.tidsbanken.importer;

public class TidsbankenImporter {
}
