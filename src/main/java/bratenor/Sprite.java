/*
 * Declares no state; the only member is a package-private constructor.
 */
package bratenor;

public final class Sprite
{
    Sprite()
    {
    }
        
}
