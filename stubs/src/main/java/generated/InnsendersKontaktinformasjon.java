/*
 * Stand-in for generated.InnsendersKontaktinformasjon from an outside web service (generated client), which no registry serves.
 */
package generated;

public class InnsendersKontaktinformasjon {
}
