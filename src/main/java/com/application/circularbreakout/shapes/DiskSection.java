/*
 * Holds a flat piece of six points as four triangles, ready to draw as plain arrays. Each
 * coordinate gets its own FloatWrapper, and a 36-entry vertices array lists the triangles by
 * reusing those wrappers. One Plane is then built per triangle, and its normal is copied to each
 * of that triangle's corners. Moving the six vertices in all three axes therefore moves every
 * listed corner, while normals stay as computed at construction. The shape keeps a stored colour
 * and has no texture.
 */
package com.application.circularbreakout.shapes;

import java.util.Arrays;

public class DiskSection extends Shape {

    /**
     * Each vertex is three wrappers for x, y and z, and these same objects are placed into
     * vertices, so a change here shows there too.
     */
    private FloatWrapper[] vertexA;
    private FloatWrapper[] vertexB;
    private FloatWrapper[] vertexC;

    private FloatWrapper[] vertexD;
    private FloatWrapper[] vertexE;
    private FloatWrapper[] vertexF;

    private FloatWrapper[] vertices;

    private float[] color;
    private FloatWrapper[] normals;
    private Plane[] planes;

    /**
     * p1 to p6 are xyz points, and only their first three entries are read. pColor is the colour,
     * kept by reference and not copied.
     */
    public DiskSection(float[] p1, float[] p2, float[] p3,
                       float[] p4, float[] p5, float[] p6,
                       float[] pColor){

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

        vertexD = new FloatWrapper[]{
                new FloatWrapper(p4[0]),
                new FloatWrapper(p4[1]),
                new FloatWrapper(p4[2])
        };

        vertexE = new FloatWrapper[]{
                new FloatWrapper(p5[0]),
                new FloatWrapper(p5[1]),
                new FloatWrapper(p5[2])

        };
        vertexF =  new FloatWrapper[]{
                new FloatWrapper(p6[0]),
                new FloatWrapper(p6[1]),
                new FloatWrapper(p6[2])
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
        // 36 wrappers, nine per triangle: ABC, CBD, FAC and FCE. C appears in all four triangles,
        // so moving vertexC shifts twelve entries of this array at once.
        vertices = new FloatWrapper[]{
                vertexA[0], vertexA[1], vertexA[2],
                vertexB[0], vertexB[1], vertexB[2],
                vertexC[0], vertexC[1], vertexC[2],

                vertexC[0], vertexC[1], vertexC[2],
                vertexB[0], vertexB[1], vertexB[2],
                vertexD[0], vertexD[1], vertexD[2],

                vertexF[0], vertexF[1], vertexF[2],
                vertexA[0], vertexA[1], vertexA[2],
                vertexC[0], vertexC[1], vertexC[2],

                vertexF[0], vertexF[1], vertexF[2],
                vertexC[0], vertexC[1], vertexC[2],
                vertexE[0], vertexE[1], vertexE[2],
        };
    }


    private void setNormals(){

        normals = new FloatWrapper[vertices.length];

        // i picks one of the four triangles, j repeats for its three corners and y copies the
        // normal's x, y and z, filling all 36 entries in triangle order.
        for( int i=0, k=0; i<4; i++){
            for ( int j=0; j<3; j++) {
                for (int y=0; y<3; y++) {
                    normals[k] = new FloatWrapper(planes[i].getNormal()[y]);
                    k++;
                }
            }
        }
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

        // The loop fills indices 0 to 3, one per triangle, and setNormals reads only those; for
        // example i = 2 takes indices 18 to 26, giving points F, A and C.
        planes = new Plane[vertices.length/3];
        for (int i=0, k=0; i<4; i++, k+=9) {

            firstPlanesVertices = Arrays.copyOfRange(vertices, k, k+3);
            secondPlanesVertices = Arrays.copyOfRange(vertices, k+3, k+6);
            thirdPlanesVertices = Arrays.copyOfRange(vertices, k+6, k+9);

            // Values are copied at this moment, so the planes keep the construction-time positions
            // and do not follow later moves.
            firstPlanePoint = extractFloats(firstPlanesVertices);
            secondPlanePoint = extractFloats(secondPlanesVertices);
            thirdPlanePoint = extractFloats(thirdPlanesVertices);

            planes[i] = new Plane(firstPlanePoint, secondPlanePoint, thirdPlanePoint);
        }
    }


    private float[] extractFloats(FloatWrapper[] pWrappedFloats){
        float[] extractedFloats = new float[pWrappedFloats.length];

        for(int i=0; i<pWrappedFloats.length; i++){
            extractedFloats[i] = pWrappedFloats[i].getFloat();
        }

        return extractedFloats;
    }


    /**
     * inherited method wrote for any direction for 3d
     *
     * @param pVector translation vector
     */
    @Override
    public void updatePositionWithVector(float[] pVector) {
        // the vertices array shares its wrappers, so each distinct vertex is moved once
        for(FloatWrapper[] vertex : new FloatWrapper[][]{vertexA, vertexB, vertexC, vertexD, vertexE, vertexF}){
            // All three entries of pVector are read; for example (1, 2, 5) shifts every corner by
            // 1 in x, 2 in y and 5 in z.
            vertex[0].setFloat(vertex[0].getFloat() + pVector[0]);
            vertex[1].setFloat(vertex[1].getFloat() + pVector[1]);
            vertex[2].setFloat(vertex[2].getFloat() + pVector[2]);
        }
    }

    @Override
    public float[] unWrapVertices() {
        // Returns a new float copy in draw order, so callers can change it without moving the
        // shape.
        float[] unwrappedVertices = new float[vertices.length];

        for(int i=0; i<vertices.length; i++){
            unwrappedVertices[i] = vertices[i].getFloat();
        }

        return unwrappedVertices;
    }

    @Override
    public float[] unWrapNormals() {
        float[] unWrappedNormals = new float[normals.length];

        for(int i=0; i<normals.length; i++){
            unWrappedNormals[i] = normals[i].getFloat();
        }
        return unWrappedNormals;
    }

    @Override
    public void rotate(float deltaAngle) {

    }

    @Override
    public float[] getColor() {
        return color;
    }

    @Override
    public void setColor(float[] pColor) {
        color = pColor;
    }

    /**
     * Always false here, so isTextured returns 0 and both texture getters throw; callers need to
     * check isTextured first.
     */
    private boolean isTextured = false;
    @Override
    public int isTextured() {
        return isTextured ? 1:0;
    }

    @Override
    public float[] getTextureCoordinates() {
        throw new RuntimeException("This shape is not textured");
    }

    @Override
    public int getTextureResourceID() {
        throw new RuntimeException("this shape is not textured");
    }
}
