/*
 * Common contract for drawable shapes: coordinates, normals, color and texture data as flat float
 * arrays, plus rotation and translation.
 */
package com.application.circularbreakout.shapes;

abstract public class Shape {

    public abstract void rotate(float deltaAngle);

    public abstract void updatePositionWithVector(float[] v);

    public abstract float[] unWrapVertices();

    /**
     * Final, so every shape reports its vertices through its own unWrapVertices.
     */
    public final float[] getVertices(){
        return unWrapVertices();
    }

    public abstract float[] unWrapNormals();

    public final float[] getNormals(){
        return unWrapNormals();
    }

    public abstract float[] getColor();

    public abstract void setColor(float[] newColor);

    public abstract int isTextured();

    public abstract float[] getTextureCoordinates();

    public abstract int getTextureResourceID();
}
