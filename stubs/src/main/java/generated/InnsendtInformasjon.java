/*
 * Stand-in for generated.InnsendtInformasjon from an outside web service (generated client), which no registry serves.
 */
package generated;

public class InnsendtInformasjon {
}
