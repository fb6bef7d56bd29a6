/*
 * Stand-in for net.sf.pzfilereader.DataSet from pzfilereader, which no registry serves.
 */
package net.sf.pzfilereader;

public interface DataSet {
}
