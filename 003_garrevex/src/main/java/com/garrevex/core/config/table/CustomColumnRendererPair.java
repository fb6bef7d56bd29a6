package com.garrevex.core.config.table;

import java.util.Objects;

/**
 * A table column (its property) and the name of the renderer context configured for it, which
 * TableCellRendererManager.getRendererContextByString looks up. Equal when both are equal.
 */
public class CustomColumnRendererPair {

	private final String columnProperty;
	private final String rendererContext;

	public CustomColumnRendererPair(String columnProperty, String rendererContext) {
		this.columnProperty = columnProperty;
		this.rendererContext = rendererContext;
	}

	public String getColumnProperty() {
		return columnProperty;
	}

	public String getRendererContext() {
		return rendererContext;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof CustomColumnRendererPair)) {
			return false;
		}
		CustomColumnRendererPair other = (CustomColumnRendererPair) obj;
		return Objects.equals(columnProperty, other.columnProperty) && Objects.equals(rendererContext, other.rendererContext);
	}

	@Override
	public int hashCode() {
		return Objects.hash(columnProperty, rendererContext);
	}
}
