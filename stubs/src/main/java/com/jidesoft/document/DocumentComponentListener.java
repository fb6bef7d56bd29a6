/*
 * Stand-in for com.jidesoft.document.DocumentComponentListener from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.document;

public interface DocumentComponentListener extends java.util.EventListener {
}
