/*
 * Builds a flat-shaded solid from six corners, A to F, split into four triangles (A-B-C, A-C-D,
 * F-A-D, F-D-E), which can spin about the z axis or move by a vector. Each corner's x, y and z are
 * FloatWrapper objects that the flat vertex list shares, so writing a corner updates every
 * triangle slot that uses it. Face normals come from Plane objects built from copied floats, so
 * after corners turn, rotate rebuilds the planes and then the normals.
 */
package com.application.circularbreakout.shapes;

import java.util.Arrays;

public class PaddleSection extends Shape {

    /**
     * vertices holds 36 wrappers, three per vertex for 12 vertices. normals holds 36 separate
     * wrappers, one normal per vertex.
     */
    private FloatWrapper[] vertices, normals;
    /**
     * One Plane per triangle, four in all. Each holds floats copied from the corners, so it goes
     * stale when a corner moves.
     */
    private Plane[] planes;
    private float[] color;
    private boolean isTextured = false;
    /**
     * Polar form of each corner in the xy plane, read only by rotate. All are 0 until the setters
     * run.
     */
    private float vertexALength, vertexAAngle, vertexBLength, vertexBAngle, vertexCLength,
            vertexCAngle, vertexDLength, vertexDAngle, vertexELength, vertexEAngle,
            vertexFLength, vertexFAngle;

    /**
     * The same wrapper objects are placed into vertices: A and D three times each, C and F twice,
     * B and E once.
     */
    private FloatWrapper[] vertexA, vertexB, vertexC, vertexD, vertexE, vertexF;



    /**
     * Each of a to f needs at least three floats. Their values are copied into new wrappers, so
     * later changes to the caller's arrays do not move the shape, while color is kept by
     * reference.
     */
    public PaddleSection(float[] a, float[] b, float[] c,
                  float[] d, float[] e, float[] f, float[] color){

        vertexA = new FloatWrapper[]{new FloatWrapper(a[0]),
                new FloatWrapper(a[1]),
                new FloatWrapper(a[2])};
        vertexB = new FloatWrapper[]{new FloatWrapper(b[0]),
                new FloatWrapper(b[1]),
                new FloatWrapper(b[2])};
        vertexC = new FloatWrapper[]{new FloatWrapper(c[0]),
                new FloatWrapper(c[1]),
                new FloatWrapper(c[2])};
        vertexD = new FloatWrapper[]{new FloatWrapper(d[0]),
                new FloatWrapper(d[1]),
                new FloatWrapper(d[2])};
        vertexE = new FloatWrapper[]{new FloatWrapper(e[0]),
                new FloatWrapper(e[1]),
                new FloatWrapper(e[2])};
        vertexF = new FloatWrapper[]{new FloatWrapper(f[0]),
                new FloatWrapper(f[1]),
                new FloatWrapper(f[2])};

        this.color = color;

        // setVertices sizes planes and normals, setPlanes fills planes, and setNormals reads them,
        // so this order is required. Three collinear corners in one triangle make Plane throw
        // here.
        setVertices();
        setPlanes();
        setNormals();
    }

    /**
     * rotate sets x to length times cos(angle) and y to length times sin(angle), so each length is
     * the corner's distance from the z axis. A length left at 0 puts that corner at x = y = 0 on
     * the next rotate.
     */
    public void setVertexLength(float a, float b, float c, float d, float e, float f){
        vertexALength = a;
        vertexBLength = b;
        vertexCLength = c;
        vertexDLength = d;
        vertexELength = e;
        vertexFLength = f;
    }

    /**
     * Angles are in radians from the x axis, and rotate adds its delta to them. An angle that does
     * not match the corner's current direction makes the first rotate move the corner to it.
     */
    public void setVertexAngle(float a, float b, float c, float d, float e, float f){
        vertexAAngle = a;
        vertexBAngle = b;
        vertexCAngle = c;
        vertexDAngle = d;
        vertexEAngle = e;
        vertexFAngle = f;
    }

    private void setVertices(){
        vertices = new FloatWrapper[]{
                //vertex A
                vertexA[0], vertexA[1], vertexA[2],
                //vertex B
                vertexB[0], vertexB[1], vertexB[2],
                //vertex C
                vertexC[0], vertexC[1], vertexC[2],
                //vertex A
                vertexA[0], vertexA[1], vertexA[2],
                //vertex C
                vertexC[0], vertexC[1], vertexC[2],
                //vertex D
                vertexD[0], vertexD[1], vertexD[2],
                //vertex F
                vertexF[0], vertexF[1], vertexF[2],
                //vertex A
                vertexA[0], vertexA[1], vertexA[2],
                //vertex D
                vertexD[0], vertexD[1], vertexD[2],
                //vertex F
                vertexF[0], vertexF[1], vertexF[2],
                //vertex D
                vertexD[0], vertexD[1], vertexD[2],
                //vertex E
                vertexE[0], vertexE[1], vertexE[2]
        };
        // Nine floats make one triangle, so 36 / 9 gives 4 planes.
        planes = new Plane[vertices.length/9];
        normals = new FloatWrapper[vertices.length];

    }

    private void setNormals(){
        int normalIndex = 0;
        // Each plane's normal is copied three times, once per triangle vertex, giving 4 x 3 x 3 =
        // 36 floats that line up with vertices.
        for(int plane = 0; plane < vertices.length/9; plane++){
            for(int i = 0; i < 3; i++){ // normal needs to be drawn three times
                for(int ii = 0; ii < 3; ii++){
                    normals[normalIndex] = new FloatWrapper(planes[plane].getNormal()[ii]);
                    normalIndex++;
                }
            }
        }
    }

    private void setPlanes(){
        int startIndex = 0, endIndex = 3;
        for(int i = 0; i < planes.length; i++){
            // Each pass takes three consecutive vertices; for the second triangle the slices are
            // 9-12, 12-15 and 15-18. copyOfRange copies references, and extractFloats reads their
            // current values.
            FloatWrapper[] vertex1 = Arrays.copyOfRange(vertices, startIndex, endIndex);
            startIndex = endIndex;
            endIndex += 3;
            FloatWrapper[] vertex2 = Arrays.copyOfRange(vertices, startIndex, endIndex);
            startIndex = endIndex;
            endIndex += 3;
            FloatWrapper[] vertex3 = Arrays.copyOfRange(vertices, startIndex, endIndex);
            planes[i] = new Plane(extractFloats(vertex1),
                    extractFloats(vertex2),
                    extractFloats(vertex3));
            startIndex = endIndex;
            endIndex += 3;
        }
    }

    private float[] extractFloats(FloatWrapper[] input){
        float[] output = new float[input.length];
        for(int i = 0; i < input.length; i++){
            output[i] = input[i].getFloat();
        }
        return output;
    }

    /**
     * Each corner moves on its own circle. vertices needs no rebuild because it shares the corner
     * wrappers, but planes and then normals must be rebuilt.
     */
    public void rotate(float deltaAngle){
        rotateVertexA(deltaAngle);
        rotateVertexB(deltaAngle);
        rotateVertexC(deltaAngle);
        rotateVertexD(deltaAngle);
        rotateVertexE(deltaAngle);
        rotateVertexF(deltaAngle);
        setPlanes();
        setNormals();
    }

    /**
     * Rotates about the z axis. z is untouched, and x and y are placed on a circle of radius
     * vertexALength at the new angle in radians. Example: length 2 at angle 0 gives (2, 0), and a
     * deltaAngle of about 1.5708 then gives about (0, 2). deltaAngle is added to the angle
     * unscaled.
     */
    private void rotateVertexA(float deltaAngle){
        vertexAAngle += deltaAngle;
        vertexA[0].setFloat((float)(vertexALength * Math.cos(vertexAAngle)));
        vertexA[1].setFloat((float)(vertexALength * Math.sin(vertexAAngle)));
    }

    private void rotateVertexB(float deltaAngle){
        vertexBAngle += deltaAngle;
        vertexB[0].setFloat((float)(vertexBLength * Math.cos(vertexBAngle)));
        vertexB[1].setFloat((float)(vertexBLength * Math.sin(vertexBAngle)));
    }
    private void rotateVertexC(float deltaAngle){
        vertexCAngle += deltaAngle;
        vertexC[0].setFloat((float)(vertexCLength * Math.cos(vertexCAngle)));
        vertexC[1].setFloat((float)(vertexCLength * Math.sin(vertexCAngle)));
    }
    private void rotateVertexD(float deltaAngle){
        vertexDAngle += deltaAngle;
        vertexD[0].setFloat((float)(vertexDLength * Math.cos(vertexDAngle)));
        vertexD[1].setFloat((float)(vertexDLength * Math.sin(vertexDAngle)));
    }
    private void rotateVertexE(float deltaAngle){
        vertexEAngle += deltaAngle;
        vertexE[0].setFloat((float)(vertexELength * Math.cos(vertexEAngle)));
        vertexE[1].setFloat((float)(vertexELength * Math.sin(vertexEAngle)));
    }
    private void rotateVertexF(float deltaAngle){
        vertexFAngle += deltaAngle;
        vertexF[0].setFloat((float)(vertexFLength * Math.cos(vertexFAngle)));
        vertexF[1].setFloat((float)(vertexFLength * Math.sin(vertexFAngle)));
    }



    /**
     * v needs at least three floats. Planes and normals are not rebuilt, since moving every corner
     * by one vector leaves each triangle's normal unchanged.
     */
    public void updatePositionWithVector(float[] v){
        // the vertex list shares the corners' wrappers, so each corner is moved once
        for(FloatWrapper[] vertex : new FloatWrapper[][]{vertexA, vertexB, vertexC, vertexD, vertexE, vertexF}){

            // x y z
            vertex[0].setFloat(vertex[0].getFloat() + v[0]);
            vertex[1].setFloat(vertex[1].getFloat() + v[1]);
            vertex[2].setFloat(vertex[2].getFloat() + v[2]);
        }
    }


    /**
     * Returns a fresh array of the 36 current coordinates in triangle order.
     */
    public float[] unWrapVertices(){
        float[] out = new float[vertices.length];
        for(int i = 0; i < out.length;  i++){
            out[i] = vertices[i].getFloat();
        }
        return out;
    }

    public float[] unWrapNormals(){
        float[] out = new float[normals.length];
        for(int i = 0; i < out.length; i++){
            out[i] = normals[i].getFloat();
        }
        return out;
    }

    public float[] getColor(){
        return color;
    }

    public void setColor(float[] newColor){
        color = newColor;
    }

    /**
     * Returns 1 or 0 instead of a boolean. Here it is always 0, since the flag is never set to
     * true.
     */
    public int isTextured(){
        return isTextured ? 1 : 0;
    }

    /**
     * Both texture getters here always throw, so callers check isTextured first.
     */
    public float[] getTextureCoordinates(){
        throw new RuntimeException("This shape is not textured");
    }

    public int getTextureResourceID(){
        throw new RuntimeException("this shape is not textured");
    }




} // class
