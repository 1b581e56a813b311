package com.application.circularbreakout.applicationview.renderers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;

import com.application.circularbreakout.drawableobjects.DrawableObject;
import com.application.circularbreakout.shapes.Shape;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import static android.opengl.GLES20.*;
import static android.opengl.Matrix.*;

/**
 * Draws the shapes of its drawable objects, sampling a bitmap texture for shapes whose
 * isTextured() returns 1 and using their flat color otherwise. setContext must be called before a
 * textured shape is drawn, since the bitmap is decoded through it.
 */
public class TextureAndSurfaceViewRenderer implements GLSurfaceView.Renderer{

    private float[] modelViewProjectionMatrix = new float[16];

    private float[] projectionMatrix = new float[16];

    private float[] modelViewMatrix = new float[16];

    private float[] modelMatrix = new float[16];

    private float[] viewMatrix = new float[16];

    /**
     * Used only to decode texture bitmaps from resources.
     */
    private Context context;

    private FloatBuffer vertexBuffer, textureBuffer, normalVectorBuffer;

    private ArrayList<DrawableObject> drawables = new ArrayList<>();

    private int programHandle,
                vertexShaderHandle,
                fragmentShaderHandle,
                textureHandle,
                isTexturedHandle,
                textureCoordinatesHandle,
                vertexPositionHandle,
                vertexColorHandle,
                normalVectorHandle,
                eyePositionHandle,
                lightPositionHandle,
                MVP_MatrixHandle,
                MV_MatrixHandle;

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        glEnable(GL_CULL_FACE);
        glEnable(GL_DEPTH_TEST);
        createVertexShader();
        createFragmentShader();
        // The program must be linked before assignHandles asks it for uniform and attribute
        // locations.
        createProgram();
        createModelMatrix();
        createViewMatrix();
        createModelViewMatrix();
        assignHandles();

        //setup complete tell the graphics card to use the created program handle
        glUseProgram(programHandle);
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        glClearColor(
                223 / 255f,
                204 / 255f,
                251 / 255f,
                1.f
        );
        glViewport(0, 0, width, height);
        // Rebuilt on each size change, because the projection depends on the aspect ratio.
        createProjectionMatrix(width, height);
        createModelViewProjectionMatrix();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);

        for(int i = 0; i < drawables.size(); i++) {
            DrawableObject object = drawables.get(i);
            synchronized (object) {
                ArrayList<? extends Shape> vertices = object.getDrawableObjectVertices();

                for(int j = 0; j < vertices.size(); j++) {
                    render(vertices.get(j));
                }
            }
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Vertices and normals hold 3 floats per vertex, texture coordinates 2. E.g. 18 vertex floats
     * give 6 vertices, two triangles, and need 12 texture floats.
     */
    private void render(Shape shape) {
        // Stays empty unless the shape is textured; it is only indexed inside the isTextured == 1
        // branches.
        int[] textures = new int[0];
        // Read once so the texture load and the cleanup at the end take the same branch. The same
        // int goes to the float uniform, 1 as 1.0 and 0 as 0.0, which the fragment shader compares
        // with 0.0.
        int isTextured = shape.isTextured();

        //init and fill vertex buffer (4 bytes per float)
        vertexBuffer = ByteBuffer.allocateDirect(shape.getVertices().length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        // Native byte order because GL reads the floats directly from this memory.
        vertexBuffer.put(shape.getVertices());
        vertexBuffer.position(0);

        glVertexAttribPointer(
                vertexPositionHandle, //handle
                3, //floats per vertex
                GL_FLOAT,
                false,
                12, //stride in bytes
                vertexBuffer
        );
        glEnableVertexAttribArray(vertexPositionHandle);

        //init and fill normal vector buffer
        normalVectorBuffer = ByteBuffer.allocateDirect(shape.getNormals().length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        normalVectorBuffer.put(shape.getNormals());
        normalVectorBuffer.position(0);

        glVertexAttribPointer(
                normalVectorHandle,
                3,
                GL_FLOAT,
                false,
                12,
                normalVectorBuffer
        );
        glEnableVertexAttribArray(normalVectorHandle);

        //set the isTextured float
        glUniform1f(isTexturedHandle,
                    shape.isTextured()
        );

        //create an anonymous attribute containing the vertex color
        glDisableVertexAttribArray(vertexColorHandle);
        // Array disabled, so this one color applies to every vertex. getColor needs at least three
        // components.
        glVertexAttrib4f(
                vertexColorHandle,
                shape.getColor()[0],
                shape.getColor()[1],
                shape.getColor()[2],
                1
        );

        //set the light position
        glDisableVertexAttribArray(lightPositionHandle);
        // Light and eye sit at the origin, which is also the camera position.
        glVertexAttrib3f(
                lightPositionHandle,
                0.f,
                0.f,
                0.f
        );

        //setup the eyePosition
        glDisableVertexAttribArray(eyePositionHandle);
        glVertexAttrib3f(
                eyePositionHandle,
                0.f,
                0.f,
                0.f
        );

        //pass in matrices
        glUniformMatrix4fv(
                MVP_MatrixHandle,
                1,
                false,
                modelViewProjectionMatrix, //data points to the actual matrix holding them
                0
        );

        glUniformMatrix4fv(
                MV_MatrixHandle,
                1,
                false,
                modelViewMatrix,
                0
        );

        // The texture is generated, uploaded and, after the draw, deleted within this one call, so
        // a textured shape decodes its bitmap again every frame. Texture unit 0 bound here must
        // match the 0 sent to the sampler uniform; changing one means changing the other.
        if(isTextured == 1) {
            //load the shape's texture onto the graphics card
            textures = loadTextureOntoGraphicsCard(
                    context,
                    shape.getTextureResourceID()
            );

            //activate texture unit 0
            glActiveTexture(GL_TEXTURE0);

            //bind the texture to the active texture unit
            glBindTexture(GL_TEXTURE_2D, textures[0]);

            //pass the active texture number to the sampler2D uniform variable in our shader
            glUniform1i(
                    textureHandle,
                    0 //the texture number we plan to use
            );

            //init and fill texture buffer
            textureBuffer = ByteBuffer.allocateDirect(shape.getTextureCoordinates().length * 4)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
            textureBuffer.put(shape.getTextureCoordinates());
            textureBuffer.position(0);
            // Stride 8 is 2 floats of 4 bytes per coordinate pair.
            glVertexAttribPointer(
                    textureCoordinatesHandle,
                    2, //floats per texture coordinate
                    GL_FLOAT,
                    false,
                    8, //stride in bytes
                    textureBuffer
            );
            glEnableVertexAttribArray(textureCoordinatesHandle);
        }

        //this is when the real drawing is done
        glDrawArrays(
                GL_TRIANGLES,//how to interpret the data
                0, //starting index
                shape.getVertices().length/3 //number of points to draw
        );
        normalVectorBuffer.clear();
        vertexBuffer.clear();

        // Deleting after glDrawArrays is allowed, because GL keeps the texture until the queued
        // draw has used it.
        if(isTextured == 1) {
            textureBuffer.clear();
            glDeleteTextures(1, textures, 0);
            // an untextured shape drawn next must not read this shape's texture coordinates
            glDisableVertexAttribArray(textureCoordinatesHandle);
        }
    }


    private void createVertexShader() {
        //first create an empty vertex shader object
        vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
        // A zero handle skips compilation without throwing.
        if(vertexShaderHandle != 0) {
            //pass the vertex shader source code
            String vertexShaderCode = "uniform mat4 MV_Matrix;                    \n" +
                    "uniform mat4 MVP_Matrix;                   \n" +
                    "attribute vec4 vertexPosition;             \n" +
                    "attribute vec4 vertexColor;                \n" +
                    "attribute vec3 normalVector;               \n" +
                    "attribute vec3 lightPosition;              \n" +
                    "attribute vec3 eyePosition;                \n" +
                    "attribute vec2 textureCoordinates;         \n" +
                    "varying vec3 v_vertexPosition;             \n" +
                    "varying vec4 v_vertexColor;                \n" +
                    "varying vec3 v_normalVector;               \n" +
                    "varying vec3 v_lightPosition;              \n" +
                    "varying vec3 v_eyePosition;                \n" +
                    "varying vec2 v_textureCoordinates;         \n" +
                    "void main() {                                                            \n" +
                    "gl_Position          = MVP_Matrix * vertexPosition;                  \n" +
                    "v_vertexColor        = vertexColor;                                  \n" +
                    "v_vertexPosition     = vec3(MV_Matrix * vertexPosition);             \n" +
                    "v_normalVector       = vec3(MV_Matrix * vec4(normalVector, 0.0));    \n" +
                    "v_eyePosition        = eyePosition;                                  \n" +
                    "v_lightPosition      = lightPosition;                                \n" +
                    "v_textureCoordinates = textureCoordinates;                           \n" +
                    "}";
            // Texture coordinates pass through unchanged. Normals use w = 0 so translation does
            // not move them.
            glShaderSource(vertexShaderHandle, vertexShaderCode);
            glCompileShader(vertexShaderHandle);

            //check if the compiling of the shader succeeded
            final int[]compileStatus = new int[1];
            glGetShaderiv(vertexShaderHandle, GL_COMPILE_STATUS, compileStatus, 0);

            //if compilation failed delete the shader
            if(compileStatus[0] == 0) {
                glDeleteShader(vertexShaderHandle);
                throw new RuntimeException("*** An Error Occurred While Creating The Vertex Shader ***");
            }
        }
    }

    private void createFragmentShader() {
        //first create an empty fragment shader object
        fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
        if(fragmentShaderHandle != 0) {
            //pass the fragment shader source code
            String fragmentShaderCode = "precision mediump float;                   \n" +
                    "uniform sampler2D texture;                 \n" +
                    "uniform float isTextured;                  \n" +
                    "varying vec3 v_vertexPosition;             \n" +
                    "varying vec4 v_vertexColor;                \n" +
                    "varying vec3 v_normalVector;               \n" +
                    "varying vec3 v_lightPosition;              \n" +
                    "varying vec3 v_eyePosition;                \n" +
                    "varying vec2 v_textureCoordinates;         \n" +
                    "void main(){" +
                    "vec3 lightVector      = normalize(v_lightPosition - v_vertexPosition);             \n" +
                    "float diffuse         = max(dot(v_normalVector, lightVector), 0.0);                \n" +
                    "vec3 eyeVector        = normalize(v_eyePosition - v_vertexPosition);               \n" +
                    "vec3 reflectionVector = reflect(lightVector, v_normalVector);                      \n" +
                    "float specular        = max(dot(-reflectionVector, eyeVector), 0.0);               \n" +
                    "specular              = pow(specular, 50.0);                                       \n" +
                    "if(isTextured == 0.0) {                                                            \n" +
                    "   gl_FragColor = v_vertexColor * (diffuse);                                       \n" +
                    "} else {                                                                           \n" +
                    "   gl_FragColor = texture2D(texture, v_textureCoordinates) * diffuse;              \n" +
                    "}                                                                                  \n" +
                    "}";

            // The shader tests isTextured for exactly 0.0, and any other value samples the
            // texture. Both branches scale the color by the diffuse term.
            glShaderSource(fragmentShaderHandle, fragmentShaderCode);
            glCompileShader(fragmentShaderHandle);

            //check if the compiling of the shader succeeded
            final int[] compileStatus = new int[1];
            glGetShaderiv(fragmentShaderHandle, GL_COMPILE_STATUS, compileStatus, 0);

            //if compilation failed delete the shader
            if(compileStatus[0] == 0) {
                glDeleteShader(fragmentShaderHandle);
                throw new RuntimeException("*** An Error Occurred While Creating The Fragment Shader ***");
            }
        }
    }

    private void createProgram() {
        programHandle = glCreateProgram();
        if(programHandle != 0) {
            //bind both shaders to the program
            glAttachShader(programHandle, vertexShaderHandle);
            glAttachShader(programHandle, fragmentShaderHandle);

            //actually link the shaders together
            glLinkProgram(programHandle);

            //check if linking succeeded
            final int[] linkStatus = new int[1];
            glGetProgramiv(programHandle, GL_LINK_STATUS, linkStatus, 0);

            //if linking failed, delete the program
            if(linkStatus[0] == 0) {
                glDeleteProgram(programHandle);
                throw new RuntimeException("*** An Error Occurred While Linking The Shaders ***");
            }
        }
    }

    private void createModelMatrix() {
        setIdentityM(modelMatrix, 0);
    }

    /**
     * From the origin looking down -z with +y up this is the identity, so MV is identity as well.
     */
    private void createViewMatrix() {
        //create a viewMatrix from position
        setLookAtM(
                viewMatrix, //matrix to be modified
                0, //offset we want to start at in the matrix
                0f, 0f, 0f, //what eye position do we want from this camera
                0f, 0f, -1f, //where the camera looks at
                0f, 1f, 0f //where is up
        );
    }

    private void createModelViewMatrix() {
        multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
    }

    private void createProjectionMatrix(int width, int height) {

        // E.g. 1080 x 1920 gives 0.5625, the half-width of the near plane. Height must not be
        // zero.
        final float ratio = (float) width / height;

        // Near 1 and far 1.3 keep only view-space z between -1 and -1.3, so a vertex at z = -1.5
        // is clipped.
        frustumM(
                projectionMatrix,
                0,
                -ratio, //left
                ratio, //right
                -1f, //bottom
                1f, //top
                1f, //near
                1.3f //far
        );

    }

    private void createModelViewProjectionMatrix() {
        multiplyMM(modelViewProjectionMatrix, 0, projectionMatrix, 0, modelViewMatrix, 0);
    }

    /**
     * Names must match the shader source exactly. An unused or misspelled name returns -1.
     */
    private void assignHandles() {
        //get location of the matrices
        MV_MatrixHandle = glGetUniformLocation(programHandle, "MV_Matrix");
        MVP_MatrixHandle = glGetUniformLocation(programHandle, "MVP_Matrix");

        //get location of the textures
        textureHandle = glGetUniformLocation(programHandle, "texture");
        isTexturedHandle = glGetUniformLocation(programHandle, "isTextured");

        //get location of textureCoordinates
        textureCoordinatesHandle = glGetAttribLocation(programHandle, "textureCoordinates");

        //get the location of other shader attributes
        vertexPositionHandle = glGetAttribLocation(programHandle, "vertexPosition");
        vertexColorHandle = glGetAttribLocation(programHandle, "vertexColor");
        normalVectorHandle = glGetAttribLocation(programHandle, "normalVector");
        eyePositionHandle = glGetAttribLocation(programHandle, "eyePosition");
        lightPositionHandle = glGetAttribLocation(programHandle, "lightPosition");
    }

    /**
     * Returns a one-element array holding a new texture name with the bitmap at level 0. The
     * caller owns it and must delete it. Throws if no texture name could be generated.
     */
    private int[] loadTextureOntoGraphicsCard(Context context, int resourceID) {
        int[] textureHandle = new int[1];
        glGenTextures(1, textureHandle, 0);//creates an empty texture object

        //make sure textureHandle is not 0 which means the creation of a
        //texture object was successful
        if(textureHandle[0] != 0) {
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // Without this, BitmapFactory scales resource images by screen density. Turning it off
            // keeps the resource's pixel size.
            options.inScaled = false; //no pre-scaling

            //we need to map the image onto the texture
            Bitmap bitmap = BitmapFactory.decodeResource(
                    context.getResources(),
                    resourceID, //the handle of the image
                    options
            );

            //bind the texture so the following instructions affect this texture handle
            glBindTexture(GL_TEXTURE_2D, textureHandle[0]);

            //Set filtering
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MIN_FILTER, GL_NEAREST);
            // Only level 0 is uploaded, so the minification filter must not be a mipmap mode, or
            // the texture would be incomplete and sample as black.
            glTexParameteri(GL_TEXTURE_2D, GL_TEXTURE_MAG_FILTER, GL_NEAREST);

            //load the bitmap into the texture by copying it into the texture
            GLUtils.texImage2D(
                    GL_TEXTURE_2D, //target type
                    0, //mipMap level to load, in this case zero(using just the 0th)
                    bitmap, //the bitmap to load
                    0 //border size, just use 0, not needed in ANDROID
            );

            //we can now free the bitmap, as it has been copied into the OpenGL texture
            bitmap.recycle();
        }

        // Checked after the branch so a zero name from glGenTextures fails here instead of binding
        // texture 0.
        if(textureHandle[0] == 0) {
            throw new RuntimeException("Error loading texture.");
        }

        return textureHandle;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setDrawables(ArrayList<DrawableObject> drawables) {
        this.drawables = drawables;
    }
}
