/*
 * Project record type; it adds nothing to the id and name it inherits.
 */
package com.garrevex.hourtracking.shared;

public class Project extends IDName {
}
