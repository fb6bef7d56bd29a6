/*
 * Stand-in for com.jidesoft.thirdparty.prefuse.util.collections.CopyOnWriteArrayList from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.thirdparty.prefuse.util.collections;

public class CopyOnWriteArrayList<E> extends java.util.concurrent.CopyOnWriteArrayList<E> {
}
