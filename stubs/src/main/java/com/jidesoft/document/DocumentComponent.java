/*
 * Stand-in for com.jidesoft.document.DocumentComponent from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.document;

public class DocumentComponent {
}
