/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Paints in a cell; a cell style's underlay painter paints below the cell's renderer.
 */
package com.jidesoft.grid;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

public interface CellPainter {

    void paint(Graphics g, Component component, int row, int column, Rectangle cellRect, Object value);
}
