package com.application.circularbreakout.shapes;

/**
 * Class to wrap floats so one can have a shared reference to one float value
 *
 */
public class FloatWrapper {

    /**
     * Mutable, so one setFloat updates every array slot holding this wrapper.
     */
    float wrappedFloat;

    public FloatWrapper(float pFloat){
        wrappedFloat = pFloat;
    }

    public float getFloat(){
        return wrappedFloat;
    }

    public void setFloat(float pFloat){
        wrappedFloat = pFloat;
    }

}
