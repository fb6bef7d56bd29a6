/*
 * Stand-in for net.sf.pzfilereader.PZParser from pzfilereader, which no registry serves.
 */
package net.sf.pzfilereader;

public interface PZParser {
}
