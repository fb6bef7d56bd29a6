/*
 * Declares a public class that has no declared members at all.
 */
package com.garrevex.olfi.modules.project.anota;

public class ANotaPunchLineBuilder
{
}
