/*
 * Callback that receives a detected charset name as a string.
 */
package com.garrevex.core.universalchardet;

public interface CharsetListener
{

    public void report(final String charset);
}
