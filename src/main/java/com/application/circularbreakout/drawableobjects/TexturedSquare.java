/*
 * Builds one textured plane from a size, a center point and front/back depths, and lets the
 * texture be swapped later on every stored plane.
 */
package com.application.circularbreakout.drawableobjects;

import com.application.circularbreakout.shapes.Shape;
import com.application.circularbreakout.shapes.TexturedPlaneShape;

import java.util.ArrayList;

public class TexturedSquare implements DrawableObject {

    private ArrayList<TexturedPlaneShape> texturedPlaneShapes = new ArrayList<>();

    public TexturedSquare(float size, float front, float back, int texture, float[] color, float[] center) {
        // Half the size is scaled along the 45° unit vector, so each corner lies size/2 from the
        // center. For example, size 2 around (0,0) gives x and y from -0.7071 to 0.7071.
        float vectorMagnitude = size / 2;
        float diagonal = 0.70710678f;
        float[] diagonalUnitVector = new float[] {diagonal, diagonal};
        float[] cornerVector = new float[] {diagonalUnitVector[0] * vectorMagnitude, diagonalUnitVector[1] * vectorMagnitude};
        float leftX, rightX, topY, bottomY;
        leftX = center[0] - cornerVector[0];
        rightX = center[0] + cornerVector[0];
        topY = center[1] + cornerVector[1];
        bottomY = center[1] - cornerVector[1];
        texturedPlaneShapes.add(new TexturedPlaneShape(leftX, rightX, topY, bottomY, front, back, color, texture));
    }

    @Override
    public ArrayList<? extends Shape> getDrawableObjectVertices() {
        return texturedPlaneShapes;
    }


    /**
     * This forwards the new texture to each stored plane; with the single plane made by the
     * constructor, only that plane changes.
     */
    public void changeTexture(int texture) {
        for(int i = 0; i < texturedPlaneShapes.size(); i++) {
            texturedPlaneShapes.get(i).changeTexture(texture);
        }
    }
}
