/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.garrevex.olfi.modules.varer.varetelling.series;

public class SeriesCounterService {
}
