/*
 * Stand-in for com.standbysoft.component.util.swing.WindowsComboBoxUIExt from Standbysoft's date
 * components, which no registry serves. The UI that JComboBoxExt uses under the Windows look and
 * feel; the Windows combo UI classes are not open to other modules on JDK 17, so it is the plain
 * ComboBoxUIExt.
 */
package com.standbysoft.component.util.swing;


public class WindowsComboBoxUIExt extends ComboBoxUIExt {
}
