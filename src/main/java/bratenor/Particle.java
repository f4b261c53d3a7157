/*
 * Declares no fields or behaviour beyond a public no-argument constructor.
 */
package bratenor;

public final class Particle
{
    public Particle()
    {
    }
}
