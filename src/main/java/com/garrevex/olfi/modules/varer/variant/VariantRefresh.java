/*
 * Callback used to reload a variant grid from a variant and a master item.
 */
package com.garrevex.olfi.modules.varer.variant;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.dataObjects.variantObject;

public interface VariantRefresh {
    public void refresh(variantObject variantId, varerObject masterVare);
}
