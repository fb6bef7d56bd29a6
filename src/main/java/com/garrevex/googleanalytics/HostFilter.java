/*
 * Declares an empty interface that gives implementers no methods.
 */
package com.garrevex.googleanalytics;

public interface HostFilter {
}
