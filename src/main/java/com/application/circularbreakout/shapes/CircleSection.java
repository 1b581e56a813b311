/*
 * Holds a flat piece of five points as three triangles, ready to draw as plain arrays. The
 * constructor wraps each coordinate in its own FloatWrapper and lists the triangles in one
 * vertices array that reuses those wrappers. It then builds one Plane per triangle and copies that
 * plane's normal to each of the triangle's corners. Because of the shared wrappers, moving the
 * five vertices moves every listed corner, while normals stay as computed at construction.
 */
package com.application.circularbreakout.shapes;

import java.util.Arrays;

/** class to represent a small part of a circle,
 *  built from five vertices that describe three triangles
 */

public class CircleSection extends Shape {

    /**
     * Each vertex is three wrappers for x, y and z; the same objects sit in vertices, so a change
     * here is seen there.
     */
    private FloatWrapper[] vertexA;
    private FloatWrapper[] vertexB;
    private FloatWrapper[] vertexC;

    private FloatWrapper[] vertexE;
    private FloatWrapper[] vertexF;

    private FloatWrapper[] vertices;

    private float[] color;
    private FloatWrapper[] normals;
    private Plane[] planes;


    /**
     * p1 to p5 are xyz points, and only their first three entries are read. pColor is the colour,
     * kept by reference and not copied.
     */
    public CircleSection(float[] p1, float[] p2, float[] p3,
                         float[] p4, float[] p5, float[] pColor){

        vertexA = new FloatWrapper[]{
                new FloatWrapper(p1[0]),
                new FloatWrapper(p1[1]),
                new FloatWrapper(p1[2])

        };
        vertexB =  new FloatWrapper[]{
                new FloatWrapper(p2[0]),
                new FloatWrapper(p2[1]),
                new FloatWrapper(p2[2])

        };
        vertexC = new FloatWrapper[]{
                new FloatWrapper(p3[0]),
                new FloatWrapper(p3[1]),
                new FloatWrapper(p3[2])
        };

        vertexE = new FloatWrapper[]{
                new FloatWrapper(p4[0]),
                new FloatWrapper(p4[1]),
                new FloatWrapper(p4[2])
        };

        vertexF = new FloatWrapper[]{
                new FloatWrapper(p5[0]),
                new FloatWrapper(p5[1]),
                new FloatWrapper(p5[2])
        };

        color = pColor;

        // Order matters: setPlanes reads vertices and setNormals reads planes, so swapping these
        // calls leaves a null array and throws.
        setVertices();
        setPlanes();
        setNormals();
    }


    /**
     * sets all the vertices for the circle side
     */
    private void setVertices(){
        // 27 wrappers, nine per triangle: ABC, BFE and BEC. B appears in all three triangles and C
        // and E in two, each time as the same wrapper objects.
        vertices = new FloatWrapper[]{
                vertexA[0], vertexA[1], vertexA[2],
                vertexB[0], vertexB[1], vertexB[2],
                vertexC[0], vertexC[1], vertexC[2],

                vertexB[0], vertexB[1], vertexB[2],
                vertexF[0], vertexF[1], vertexF[2],
                vertexE[0], vertexE[1], vertexE[2],

                vertexB[0], vertexB[1], vertexB[2],
                vertexE[0], vertexE[1], vertexE[2],
                vertexC[0], vertexC[1], vertexC[2]
        };
    }


    /**
     * sets the planes for each triangle
     */
    private void setPlanes(){
        FloatWrapper[] firstPlanesVertices;
        FloatWrapper[] secondPlanesVertices;
        FloatWrapper[] thirdPlanesVertices;

        float[] firstPlanePoint;
        float[] secondPlanePoint;
        float[] thirdPlanePoint;

        planes = new Plane[3];
        // k steps by nine floats, one triangle at a time; for example i = 1 reads indices 9 to 17,
        // giving points B, F and E.
        for (int i=0, k=0; i<3; i++, k+=9) {

            firstPlanesVertices = Arrays.copyOfRange(vertices, k, k+3);
            secondPlanesVertices = Arrays.copyOfRange(vertices, k+3, k+6);
            thirdPlanesVertices = Arrays.copyOfRange(vertices, k+6, k+9);

            // extractFloats copies the current values, so each Plane is built from the positions
            // at construction and does not follow later moves.
            firstPlanePoint = extractFloats(firstPlanesVertices);
            secondPlanePoint = extractFloats(secondPlanesVertices);
            thirdPlanePoint = extractFloats(thirdPlanesVertices);

            planes[i] = new Plane(firstPlanePoint, secondPlanePoint, thirdPlanePoint);
        }
    }


    private void setNormals(){

        normals = new FloatWrapper[vertices.length];

        // i picks the triangle, j repeats for its three corners and y copies the normal's x, y and
        // z, so all corners of one triangle share one normal and k ends at 27.
        for( int i=0, k=0; i<3; i++){
            for ( int j=0; j<3; j++) {
                for (int y=0; y<3; y++) {
                    normals[k] = new FloatWrapper(planes[i].getNormal()[y]);
                    k++;
                }
            }
        }
    }


    public float[] extractFloats(FloatWrapper[] pWrappedFloats){
        float[] extractedFloats = new float[pWrappedFloats.length];

        for(int i=0; i<pWrappedFloats.length; i++){
            extractedFloats[i] = pWrappedFloats[i].getFloat();
        }

        return extractedFloats;
    }


    @Override
    public float[] unWrapVertices() {
        // Returns a new float copy in draw order, so callers can change it without moving the
        // shape.
        float[] unWrappedVertices = new float[vertices.length];

        for(int i=0; i<vertices.length; i++){
            unWrappedVertices[i] = vertices[i].getFloat();
        }
        return unWrappedVertices;
    }


    /**
     * moves the section within the x-y plane
     *
     * @param pVector translation vector
     */
    @Override
    public void updatePositionWithVector(float[] pVector) {
        // Only x and y change and pVector[2] is not read; each distinct vertex is moved once,
        // which through sharing moves all its copies in vertices. For example (1, 2, 5) adds 1 to
        // every x and 2 to every y, while each z keeps its value.
        vertexA[0].setFloat(vertexA[0].getFloat() + pVector[0]);
        vertexA[1].setFloat(vertexA[1].getFloat() + pVector[1]);

        vertexB[0].setFloat(vertexB[0].getFloat() + pVector[0]);
        vertexB[1].setFloat(vertexB[1].getFloat() + pVector[1]);

        vertexC[0].setFloat(vertexC[0].getFloat() + pVector[0]);
        vertexC[1].setFloat(vertexC[1].getFloat() + pVector[1]);

        vertexE[0].setFloat(vertexE[0].getFloat() + pVector[0]);
        vertexE[1].setFloat(vertexE[1].getFloat() + pVector[1]);

        vertexF[0].setFloat(vertexF[0].getFloat() + pVector[0]);
        vertexF[1].setFloat(vertexF[1].getFloat() + pVector[1]);
    }

    @Override
    public float[] getColor() {
        return color;
    }

    @Override
    public void setColor(float[] pColor) {
        color = pColor;
    }

    @Override
    public void rotate(float deltaAngle) {

    }

    @Override
    public float[] unWrapNormals() {
        float[] unWrappedNormals = new float[normals.length];

        for(int i = 0; i<normals.length; i++){
            unWrappedNormals[i] = normals[i].getFloat();
        }

        return unWrappedNormals;
    }

    /**
     * Always false here, so isTextured returns 0 and both texture getters throw; callers need to
     * check isTextured first.
     */
    private boolean isTextured = false;
    @Override
    public float[] getTextureCoordinates() {
        throw new RuntimeException("This shape is not textured");
    }

    @Override
    public int isTextured() {
        return isTextured ? 1: 0;
    }

    @Override
    public int getTextureResourceID() {
        throw new RuntimeException("this shape is not textured");
    }

}
