/*
 * Stand-in for com.tidsbanken.TidsbankenOptionPage from an outside library, which no registry serves.
 */
package com.tidsbanken;

public class TidsbankenOptionPage {
}
