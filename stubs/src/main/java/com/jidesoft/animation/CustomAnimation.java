/*
 * Stand-in for com.jidesoft.animation.CustomAnimation from JIDE's commercial components, which no registry serves.
 */
package com.jidesoft.animation;

public class CustomAnimation {
}
