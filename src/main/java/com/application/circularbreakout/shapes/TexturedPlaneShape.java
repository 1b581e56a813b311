/*
 * Builds a textured rectangle as two triangles from six edge values, each held in one FloatWrapper
 * that fills several slots of the vertex list. Translation moves the edge wrappers, and with them
 * every vertex that uses them. The four corners are coplanar, so one Plane from the first triangle
 * supplies the normal for all six vertices.
 */
package com.application.circularbreakout.shapes;

import java.util.Arrays;

public class TexturedPlaneShape extends Shape {

    private float[] textureCoordinates, color;
    private int textureResourceID;
    private boolean isTextured;
    /**
     * left and right are x, bottom and top are y, front and back are z. front pairs with left and
     * back pairs with right.
     */
    private FloatWrapper top, bottom, right, left, front, back;
    private Plane[] planes;
    private FloatWrapper[] vertices, normals;

    /* create a rectangle drawn as two triangles that share one plane
    * */
    public TexturedPlaneShape(float left, float right, float top, float bottom,
            float front, float back, float[] color, int textureResourceID){
        // top equal to bottom, or left equal to right together with front equal to back, gives a
        // zero-length normal and makes Plane throw in setPlanes.
        isTextured = true;
        this.left = new FloatWrapper(left);
        this.right = new FloatWrapper(right);
        this.top = new FloatWrapper(top);
        this.bottom = new FloatWrapper(bottom);
        this.front = new FloatWrapper(front);
        this.back = new FloatWrapper(back);
        setVertices();
        setTextureCoordinates();
        setPlanes();
        setNormals();
        this.color = color;
        this.textureResourceID = textureResourceID;
    }

    public void setVertices(){
        vertices = new FloatWrapper[]{
                    //left bottom front, right bottom back, left top front  ---triangle one---
                    left, bottom, front,    right, bottom, back,     left, top, front,
                    //right bottom back, right top back, left top front ---triangle two---
                    right, bottom, back,    right, top, back,        left, top, front,
        };
    }

    /**
     * One u, v pair per vertex in vertices order. Left-bottom gets (0,1), right-bottom (1,1),
     * left-top (0,0) and right-top (1,0), so v runs from 0 at the top to 1 at the bottom.
     */
    public void setTextureCoordinates(){
        textureCoordinates = new float[]{
                0f, 1.0f, 1.0f, 1f, 0f, 0f,
                1f, 1f, 1f, 0f, 0f, 0f,
        };
    }

    private void setPlanes(){
        // 18 floats make one rectangle, so this gives one plane. For example, left -1, right 1,
        // bottom -1, top 1, front and back 0 give edge vectors (2,0,0) and (0,2,0), cross product
        // (0,0,4) and normal (0,0,1).
        planes = new Plane[vertices.length/18];
        int startLoc = 0, endLoc = 3;
        for(int i = 0; i < planes.length; i++){
            FloatWrapper[] fw1 = Arrays.copyOfRange(vertices, startLoc, endLoc);
            startLoc = endLoc; // 3
            endLoc+= 3; // 6
            FloatWrapper[] fw2 = Arrays.copyOfRange(vertices, startLoc, endLoc);
            startLoc = endLoc; // 6
            endLoc += 3; // 9
            FloatWrapper[] fw3 = Arrays.copyOfRange(vertices, startLoc, endLoc);
            planes[i] = new Plane(extractFloats(fw1), extractFloats(fw2), extractFloats(fw3));
            // now the count needs to jump over one square which is 18 floats
            startLoc += 12; // 18 is the next start loc
            endLoc += 12; // 21 is the next end loc
        }
    }

    private void setNormals(){
        normals = new FloatWrapper[vertices.length];
        int normalIndex = 0;
        for(int i = 0; i < planes.length; i++){
            for(int ii = 0; ii < 6; ii++){ // normal needs to be drawn six times
                for(int iii = 0; iii < 3; iii++){
                    normals[normalIndex] = new FloatWrapper(planes[i].getNormal()[iii]);
                    normalIndex++;
                }
            }
        }
    }

    public float[] extractFloats(FloatWrapper[] input){
        float[] output = new float[input.length];
        for(int i = 0; i < input.length; i++){
            output[i] = input[i].getFloat();
        }
        return output;
    }

    /**
     * Tests only x and y, with strict bounds: with left -1 and right 1, x = 1 is outside. If top
     * is not above bottom, no point is inside.
     */
    public boolean isWithinBoundaries(float x, float y){
        return x > left.getFloat() && x < right.getFloat() &&
                y < top.getFloat() && y > bottom.getFloat();
    }

    /**
     * Only the id changes; the texture coordinates stay the same.
     */
    public void changeTexture(int newTextureResourceID){
        textureResourceID = newTextureResourceID;
    }

    /**
     * v needs at least three floats. Planes and normals stay as they are, since an equal shift of
     * all edges keeps the normal.
     */
    public void updatePositionWithVector(float[] v){
        // each edge wrapper fills three vertex slots, so the edges are moved once each
        left.setFloat(left.getFloat() + v[0]);
        right.setFloat(right.getFloat() + v[0]);
        bottom.setFloat(bottom.getFloat() + v[1]);
        top.setFloat(top.getFloat() + v[1]);
        front.setFloat(front.getFloat() + v[2]);
        back.setFloat(back.getFloat() + v[2]);
    }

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

    public void rotate(float deltaAngle){
        // This shape does not rotate
    }

    public float[] getColor(){
        return color;
    }

    public void setColor(float[] newColor){
        color = newColor;
    }

    public int isTextured(){
        return isTextured ? 1 : 0;
    }

    public float[] getTextureCoordinates(){
        return textureCoordinates;
    }
    
    public int getTextureResourceID(){
        return textureResourceID;
    }

}
