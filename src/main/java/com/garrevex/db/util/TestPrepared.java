/*
 * Holds only an empty main method, so running it does nothing.
 */
package com.garrevex.db.util;

public class TestPrepared {

    public static void main(String[] args) {
    }
}
