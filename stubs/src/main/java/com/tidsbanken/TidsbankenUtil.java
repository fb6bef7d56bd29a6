/*
 * Stand-in for com.tidsbanken.TidsbankenUtil from an outside library, which no registry serves.
 */
package com.tidsbanken;

public class TidsbankenUtil {
}
