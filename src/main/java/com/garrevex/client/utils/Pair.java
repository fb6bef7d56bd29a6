/*
 * Declares the class Pair in the utils package, with no members of its own.
 */
package com.garrevex.client.utils;

public class Pair {

}
