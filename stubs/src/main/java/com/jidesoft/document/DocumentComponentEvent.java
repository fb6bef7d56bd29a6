/*
 * Stand-in for com.jidesoft.document.DocumentComponentEvent from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.document;

public class DocumentComponentEvent extends java.util.EventObject {
}
