package com.application.circularbreakout.shapes;

/* This class describes a plane in 3 dimensional space as two vectors and a normal (unit normal)
* <p> A plane consists of 3 points ([x, y, z][x, y, z]) that don't lie on the same vector
* */
public class Plane {

    private float vector1[], vector2[], normal[];


    /* get a, b and c. A plane requires 3 points (a, b, c). Each point  is one position vector ["x","y","z"]
    *  each point becomes one position vector from the origin of [0,0,0] to the point [x, y, z].
    *  calculate two vectors from these points
    *  normalize the cross product of the two vectors
    *  fill instance variables with vectors
    * */
    public Plane(float a[], float b[], float c[]){
        // The normal follows the right-hand rule on (b - a) x (c - a). For a = (0,0,0), b =
        // (1,0,0), c = (0,1,0) it is (0,0,1), and swapping b and c gives (0,0,-1).
        vector1 = calcVectorBetweenPoints(a, b);
        vector2 = calcVectorBetweenPoints(a, c);
        normal = normalize(crossProduct(vector1, vector2));
    }


    // calculate the difference vector between two points ([x, y, z][x, y, z])
    public float[] calcVectorBetweenPoints(float[] point1, float[] point2){
        return new float[]{point2[0] - point1[0],
                           point2[1] - point1[1],
                           point2[2] - point1[2]};
    }

    // result is a vector perpendicular to vector1 and vector2 (normal)
    public float[] crossProduct(float[] vector1, float[] vector2){
       return new float[]{vector1[1] * vector2[2] - vector1[2] * vector2[1],
                          vector1[2] * vector2[0] - vector1[0] * vector2[2],
                          vector1[0] * vector2[1] - vector1[1] * vector2[0]};
    }

    /* normalize an input vector. The length of the vector is the length of the hypotenuse, which
    *  can be calculated using the three dimensional version The Pythagorean
    *  theorem (square root of (a^2 + b^2 + c^2)). Then each element of the input vector
    *  is divided by that length
    */
    public float[] normalize(float[] input){
        float unitNormal = (float) Math.sqrt((float)(
                Math.pow(input[0], 2) + Math.pow(input[1], 2) + Math.pow(input[2], 2)));

        // A length of zero means the points coincide or lie on one line, so the constructor throws
        // instead of dividing by zero.
        if(unitNormal == 0) throw new RuntimeException("**normal vector has a lenght of 0**");

        for(int i = 0; i < input.length; i++){
            // Divides in place, so the array passed in is changed and returned, not copied.
            input[i] = input[i] / unitNormal;
        } // for

        return input;
    } // normalize


    // get the normal vector of this plane instance
    public float[] getNormal(){
        return normal;
    }


} // class
