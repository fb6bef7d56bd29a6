/*
 * Declares an empty public class in the e2b transporter package.
 */
package com.garrevex.core.transporter.e2b;

public class E2bGui
{
}
