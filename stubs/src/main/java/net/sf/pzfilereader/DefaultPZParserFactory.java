/*
 * Stand-in for net.sf.pzfilereader.DefaultPZParserFactory from pzfilereader, which no registry serves.
 */
package net.sf.pzfilereader;

public class DefaultPZParserFactory {
}
