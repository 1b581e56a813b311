package com.application.circularbreakout.drawableobjects;

import com.application.circularbreakout.shapes.Shape;

import java.util.ArrayList;

//represents a drawable object
public interface DrawableObject {

    //returns the drawable objects Shapes
    ArrayList<? extends Shape> getDrawableObjectVertices();
}
