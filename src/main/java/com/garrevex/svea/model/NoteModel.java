package com.garrevex.svea.model;

/**
 * A message on a case.
 */
public class NoteModel {

}
