/*
 * Stand-in for generated.InformasjonOmInnsender from an outside web service (generated client), which no registry serves.
 */
package generated;

public class InformasjonOmInnsender {
}
