/*
 * Stand-in for JIDE's bundled com.jidesoft.thirdparty.prefuse.util.collections.CopyOnWriteArrayList,
 * which no registry serves: the JDK's list of the same name does the job.
 */
package com.jidesoft.thirdparty.prefuse.util.collections;

public class CopyOnWriteArrayList<E> extends java.util.concurrent.CopyOnWriteArrayList<E> {
}
