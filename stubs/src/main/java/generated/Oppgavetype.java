/*
 * Stand-in for generated.Oppgavetype from an outside web service (generated client), which no registry serves.
 */
package generated;

public class Oppgavetype {
}
