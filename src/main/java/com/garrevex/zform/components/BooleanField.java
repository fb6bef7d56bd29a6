package com.garrevex.zform.components;

/**
 * Avkrysningsfelt.
 */
public class BooleanField extends AbstractZField {
}
