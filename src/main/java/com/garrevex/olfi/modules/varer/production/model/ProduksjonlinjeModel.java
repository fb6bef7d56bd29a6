/*
 * Empty subclass of linjeObject that adds nothing and inherits all its behaviour.
 */
package com.garrevex.olfi.modules.varer.production.model;

import com.garrevex.dataObjects.linjeObject;

public class ProduksjonlinjeModel extends linjeObject {
}
