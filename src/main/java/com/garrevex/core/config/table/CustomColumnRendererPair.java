package com.garrevex.core.config.table;

/**
 * A table column (its property) and the name of the renderer context configured for it.
 */
public class CustomColumnRendererPair {
}
