/*
 * Lets an approval table set the title of the tab that holds it; MyVoucherApprovals passes a
 * lambda that writes to a fixed tab index on the event dispatch thread.
 */
package com.garrevex.workflow.ui.approval;

public interface NameProvider
{
	public void setName(String string);
}
