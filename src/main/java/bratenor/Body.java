/*
 * Keeps an x and y position; reset stores only its first two arguments.
 */
package bratenor;

public final class Body {
     float posX,posY;//pos

    final void reset(float x,float y,float z,float r)
    {
        posX=x;
        posY=y;
        
     }
}
