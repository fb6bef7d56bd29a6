/*
 * Holds a static main entry point whose body does nothing.
 */
package com.garrevex.googleanalytics;

public class Main {
    public static void main(String[] args) {
    }
}
