/*
 * Stand-in for no.smartdok.TimelisteItem from an outside web service (generated client), which no registry serves.
 */
package no.smartdok;

public class TimelisteItem {
}
