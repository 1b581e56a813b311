/*
 * Draws every shape of every drawable object each frame, using one GLSL program that lights each
 * fragment with diffuse and specular terms. onSurfaceCreated compiles and links the shaders,
 * builds the fixed model and view matrices, and looks up the shader variable locations.
 * onSurfaceChanged then builds the projection and the combined matrix, which GLSurfaceView calls
 * before the first onDrawFrame. Each frame, onDrawFrame locks each drawable object while render
 * copies each of its shapes' vertices and normals into new direct buffers and draws them. The
 * drawable list is only replaced as a whole, through setDrawables.
 */
package com.application.circularbreakout.applicationview.renderers;

import android.opengl.GLSurfaceView;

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
 * Renderer that draws the shapes of its drawable objects.
 * It also holds the list of objects to draw.
 */
public class GameSurfaceViewRenderer implements GLSurfaceView.Renderer{

    /**
     * Projection times model-view, sent as MVP_Matrix; it holds no valid transform until
     * onSurfaceChanged has built projectionMatrix and multiplied it in.
     */
    private float[] modelViewProjectionMatrix = new float[16];

    /**
     * Rebuilt by createProjectionMatrix on every surface size change.
     */
    private float[] projectionMatrix = new float[16];

    /**
     * View times model; because the model matrix is identity this equals the view matrix, and it
     * is sent as MV_Matrix so lighting is done in eye space.
     */
    private float[] modelViewMatrix = new float[16];

    /**
     * Identity, so shapes are drawn at the coordinates they carry, with no per-object transform.
     */
    private float[] modelMatrix = new float[16];

    /**
     * Camera at the origin, looking down negative Z, with positive Y up.
     */
    private float[] viewMatrix = new float[16];

    /**
     * Read on the GL thread each frame; setDrawables stores the caller's list reference without
     * copying it.
     */
    private ArrayList<DrawableObject> drawables = new ArrayList<>();

    /**
     * Locations are fetched once in assignHandles after linking and reused by every render call.
     */
    private int programHandle,
                vertexShaderHandle,
                fragmentShaderHandle,
                vertexPositionHandle,
                vertexColorHandle,
                normalVectorHandle,
                eyePositionHandle,
                lightPositionHandle,
                MVP_MatrixHandle,
                MV_MatrixHandle;

    /**
     * Reallocated for every shape in render; kept as fields only so render can clear them after
     * the draw call.
     */
    private FloatBuffer vertexBuffer, normalVectorBuffer;

    //On creating start everything up
    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // With culling on, the winding order of each triangle in the shape data decides which side
        // is visible; depth testing needs the depth clear done in onDrawFrame.
        glEnable(GL_CULL_FACE);
        glEnable(GL_DEPTH_TEST);
        // Order matters: linking needs both compiled shaders, locations exist only after linking,
        // and the model-view product needs the model and view matrices built first.
        createVertexShader();
        createFragmentShader();
        createProgram();
        createModelMatrix();
        createViewMatrix();
        createModelViewMatrix();
        assignHandles();

        //setup complete tell the graphics card to use the created program handle
        glUseProgram(programHandle);
    }

    /**
     * Runs after creation and on every resize, because the projection depends on the aspect ratio.
     */
    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // Dividing by 255 maps 0 to 255 color components to GL's 0 to 1 range.
        glClearColor(
                223 / 255f,
                204 / 255f,
                251 / 255f,
                1.f
        );
        glViewport(0, 0, width, height);
        // The MVP is a cached product, so it must be recomputed whenever the projection changes.
        createProjectionMatrix(width, height);
        createModelViewProjectionMatrix();
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // The depth buffer is cleared too, or last frame's depths would hide this frame's
        // triangles.
        glClear(GL_COLOR_BUFFER_BIT | GL_DEPTH_BUFFER_BIT);
        for(int i = 0; i < drawables.size(); i++) {
            DrawableObject object = drawables.get(i);
            // Locking each object stops code that synchronizes on the same object from changing
            // its shape list mid-draw.
            synchronized (object) {
                ArrayList<? extends Shape> vertices = object.getDrawableObjectVertices();
                for(int j = 0; j < vertices.size(); j++) {
                    render(vertices.get(j));
                }
            }
        }
    }

    /**
     * Draws one shape as independent triangles: three floats make a vertex and nine make a
     * triangle. Colour, light position and eye position are set as constant attributes for the
     * whole shape.
     */
    private void render(Shape shape) {
        //init and fill vertex buffer (4 bytes per float)
        vertexBuffer = ByteBuffer.allocateDirect(shape.getVertices().length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        vertexBuffer.put(shape.getVertices());
        // put advances the buffer position to the end, so it is reset to 0; otherwise GL would
        // read from past the data.
        vertexBuffer.position(0);

        // Tightly packed xyz positions: 3 floats × 4 bytes gives the 12-byte stride.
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

        // Normals are read one xyz per vertex, so the normals array must be as long as the
        // vertices array.
        glVertexAttribPointer(
                normalVectorHandle,
                3,
                GL_FLOAT,
                false,
                12,
                normalVectorBuffer
        );

        glEnableVertexAttribArray(normalVectorHandle);

        //create an anonymous attribute containing the vertex color
        glDisableVertexAttribArray(vertexColorHandle);
        // With the array disabled, GL uses this single value for every vertex; only the first
        // three colour entries are read and alpha is fixed at 1.
        glVertexAttrib4f(
                vertexColorHandle,
                shape.getColor()[0],
                shape.getColor()[1],
                shape.getColor()[2],
                1
        );

        //set the light position
        glDisableVertexAttribArray(lightPositionHandle);
        // The light sits at the origin of eye space, the same point as the camera, since the
        // shader compares it with MV-transformed positions.
        glVertexAttrib3f(
                lightPositionHandle,
                0.f,
                0.f,
                0.f
        );

        //setup the eyePosition
        glDisableVertexAttribArray(eyePositionHandle);
        // The eye at the origin matches the view matrix, whose camera is the eye-space origin.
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

        // The shader applies MV to positions, and to normals with w = 0 so translation does not
        // move them.
        glUniformMatrix4fv(
                MV_MatrixHandle,
                1,
                false,
                modelViewMatrix,
                0
        );

        //this is when the real drawing is done
        glDrawArrays(
                GL_TRIANGLES,//how to interpret the data
                0, //starting index
                shape.getVertices().length/3 //number of points to draw
        );
        // The draw above counted length/3 vertices, e.g. 18 floats give 6 vertices, which are 2
        // triangles. clear only resets position and limit; the next render allocates new buffers
        // anyway.
        normalVectorBuffer.clear();
        vertexBuffer.clear();
    }

    /**
     * Compiles the vertex shader, which outputs clip-space positions and passes eye-space
     * positions and normals on to the fragment shader. A compile failure throws, which stops
     * onSurfaceCreated before the program is created.
     */
    private void createVertexShader() {
        //first create an empty vertex shader object
        vertexShaderHandle = glCreateShader(GL_VERTEX_SHADER);
        if(vertexShaderHandle != 0) {
            //pass the vertex shader source code
            String vertexShaderCode = "uniform mat4 MV_Matrix;                    \n" +
                                      "uniform mat4 MVP_Matrix;                   \n" +
                                      "attribute vec4 vertexPosition;             \n" +
                                      "attribute vec4 vertexColor;                \n" +
                                      "attribute vec3 normalVector;               \n" +
                                      "attribute vec3 lightPosition;              \n" +
                                      "attribute vec3 eyePosition;                \n" +
                                      "varying vec3 v_vertexPosition;             \n" +
                                      "varying vec4 v_vertexColor;                \n" +
                                      "varying vec3 v_normalVector;               \n" +
                                      "varying vec3 v_lightPosition;              \n" +
                                      "varying vec3 v_eyePosition;                \n" +
                                      "void main() {                                                            \n" +
                                      "gl_Position          = MVP_Matrix * vertexPosition;                  \n" +
                                      "v_vertexColor        = vertexColor;                                  \n" +
                                      "v_vertexPosition     = vec3(MV_Matrix * vertexPosition);             \n" +
                                      "v_normalVector       = vec3(MV_Matrix * vec4(normalVector, 0.0));    \n" +
                                      "v_eyePosition        = eyePosition;                                  \n" +
                                      "v_lightPosition      = lightPosition;                                \n" +
                                      "}";
            glShaderSource(vertexShaderHandle, vertexShaderCode);
            glCompileShader(vertexShaderHandle);

            //check if the compiling of the shader succeeded
            final int[] compileStatus = new int[1];
            // A status of 0 means the source did not compile.
            glGetShaderiv(vertexShaderHandle, GL_COMPILE_STATUS, compileStatus, 0);

            //If compilation failed delete the shader
            if(compileStatus[0] == 0) {
                glDeleteShader(vertexShaderHandle);
                throw new RuntimeException("*** An Error Occurred While Creating The Vertex Shader ***");
            }
        }
    }

    /**
     * Compiles the fragment shader, which computes diffuse = max(N·L, 0) and specular = max(-R·E,
     * 0)^50, then scales the colour by their sum. For example, a specular term of 0.9 becomes
     * about 0.005, so the highlight appears only near the exact reflection direction.
     */
    private void createFragmentShader() {
        //first create an empty fragment shader object
        fragmentShaderHandle = glCreateShader(GL_FRAGMENT_SHADER);
        if(fragmentShaderHandle != 0) {
            //pass the fragment shader source code
            String fragmentShaderCode = "precision mediump float;                   \n" +
                    "varying vec3 v_vertexPosition;             \n" +
                    "varying vec4 v_vertexColor;                \n" +
                    "varying vec3 v_normalVector;               \n" +
                    "varying vec3 v_lightPosition;              \n" +
                    "varying vec3 v_eyePosition;                \n" +
                    "void main(){" +
                    "vec3 lightVector      = normalize(v_lightPosition - v_vertexPosition);             \n" +
                    "float diffuse         = max(dot(v_normalVector, lightVector), 0.0);                \n" +
                    "vec3 eyeVector        = normalize(v_eyePosition - v_vertexPosition);               \n" +
                    "vec3 reflectionVector = reflect(lightVector, v_normalVector);                      \n" +
                    "float specular        = max(dot(-reflectionVector, eyeVector), 0.0);               \n" +
                    "specular              = pow(specular, 50.0);                                       \n" +
                    "gl_FragColor          = v_vertexColor * (diffuse + specular);                      \n" +
                    "}";

            glShaderSource(fragmentShaderHandle, fragmentShaderCode);
            glCompileShader(fragmentShaderHandle);

            //check if the compiling of the fragment shader succeeded
            final int[] compileStatus = new int[1];
            glGetShaderiv(fragmentShaderHandle, GL_COMPILE_STATUS, compileStatus, 0);

            //if it did not succeed delete the shader
            if(compileStatus[0] == 0) {
                glDeleteShader(fragmentShaderHandle);
                throw new RuntimeException("*** An Error Occurred While Creating The Fragment Shader ***");
            }
        }
    }

    /**
     * Requires both shader handles to be set first; a failed link deletes the program and throws.
     */
    private void createProgram() {
        programHandle = glCreateProgram();
        if(programHandle != 0) {
            //bind both shaders to the program
            glAttachShader(programHandle, vertexShaderHandle);
            glAttachShader(programHandle, fragmentShaderHandle);
            //actually link the shaders to the program
            glLinkProgram(programHandle);

            //check if linking succeeded
            final int[] linkStatus = new int[1];
            // A link status of 0 means the two shaders could not be combined, for example when a
            // varying is declared differently in each.
            glGetProgramiv(programHandle, GL_LINK_STATUS, linkStatus, 0);

            //if the linking failed delete the program
            if(linkStatus[0] == 0) {
                glDeleteProgram(programHandle);
                throw new RuntimeException("*** An Error Occurred While Linking The Shaders ***");
            }
        }
    }

    private void createModelMatrix() {
        setIdentityM(modelMatrix, 0);
    }

    private void createViewMatrix() {
        //viewMatrix from the camera position
        setLookAtM(viewMatrix, 0,
                0f, 0f, 0f, //eye position
                0f, 0f, -1f, //center position(lookAt)
                0f, 1f, 0f //where's up on your screen
        );
    }

    private void createModelViewMatrix() {
        multiplyMM(modelViewMatrix, 0, viewMatrix, 0, modelMatrix, 0);
    }

    /**
     * For example, 1080×1920 gives a ratio of 0.5625, so the near plane spans ±0.5625 horizontally
     * and ±1 vertically. With near 1 and far 1.3, only geometry with eye-space z between -1 and
     * -1.3 is drawn.
     */
    private void createProjectionMatrix(int width, int height) {
        final float ratio = (float) width / height;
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
     * These names must match the shader source exactly; GL returns -1 for a name it cannot find,
     * and setting a -1 location is silently ignored.
     */
    private void assignHandles() {
        MV_MatrixHandle = glGetUniformLocation(programHandle, "MV_Matrix");
        MVP_MatrixHandle = glGetUniformLocation(programHandle, "MVP_Matrix");
        vertexPositionHandle = glGetAttribLocation(programHandle, "vertexPosition");
        vertexColorHandle = glGetAttribLocation(programHandle, "vertexColor");
        normalVectorHandle = glGetAttribLocation(programHandle, "normalVector");
        eyePositionHandle = glGetAttribLocation(programHandle, "eyePosition");
        lightPositionHandle = glGetAttribLocation(programHandle, "lightPosition");
    }

    /**
     * Replaces the list read by onDrawFrame; callers keep sharing the same list object.
     */
    public void setDrawables(ArrayList<DrawableObject> drawables) {
        this.drawables = drawables;
    }
}
