/*
 * Stand-in for generated.MAGVedleggsskjema22062012M from an outside web service (generated client), which no registry serves.
 */
package generated;

public class MAGVedleggsskjema22062012M {
}
