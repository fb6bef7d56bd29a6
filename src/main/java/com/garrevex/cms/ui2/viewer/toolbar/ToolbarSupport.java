/*
 * Declares no methods, so implementing it adds no obligations.
 */
package com.garrevex.cms.ui2.viewer.toolbar;

public interface ToolbarSupport {
}
