/*
 * Stand-in for generated.Innsending from an outside web service (generated client), which no registry serves.
 */
package generated;

public class Innsending {
}
