/*
 * Renders one bitmap through a filter program onto the current GL surface. setBitmap swaps in a
 * new FilterState and resets textureId, and the next onDrawFrame uploads that bitmap once. Each
 * frame then builds a program for filterType, uses it and deletes it. The quad is a four-vertex
 * triangle strip drawn with identity matrices.
 */
package render;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;
import nortarex.FilterFactory;
import nortarex.FilterProgram;

/**
 * Draws filterState's bitmap through the nortarex program of filterType over the whole surface,
 * e.g. inside a GPUImage PixelBuffer. textureId -1 means the bitmap is not uploaded yet.
 */
public class FilterRenderer implements GLSurfaceView.Renderer {
    public Context context;
    public FilterFactory.FilterType filterType = FilterFactory.FilterType.Normal;
    public FilterState filterState;
    public int textureId = -1;

    /**
     * Two floats per vertex, with the corners in strip order: bottom-left, bottom-right, top-left,
     * top-right of clip space.
     */
    public FloatBuffer cubeBuffer = floats(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f);
    // Vertically flipped, as GPUImage itself renders into a PixelBuffer: bitmap row 0 at the bottom.
    public FloatBuffer texBuffer = floats(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f);
    public float[] identity = new float[16];

    public FilterRenderer(Context context) {
        this.context = context;
        Matrix.setIdentityM(identity, 0);
    }

    public void setBitmap(Bitmap bitmap) {
        filterState = new FilterState(bitmap);
        // Makes the next onDrawFrame upload the new bitmap instead of drawing the previous
        // texture.
        textureId = -1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // If there is no image yet, or its bitmap was dropped, the frame stays cleared to
        // transparent black.
        if (filterState == null || filterState.data == null) {
            return;
        }
        if (textureId == -1) {
            textureId = OpenGlUtils.loadTexture(filterState.data, OpenGlUtils.NO_TEXTURE, false);
        }
        // A new program is made here and deleted at the end of the frame, so a filterType change
        // made between frames shows on the next draw.
        FilterProgram program = FilterFactory.createFilter(filterType, context);
        GLES20.glUseProgram(program.programHandle);
        program.draw(identity, cubeBuffer, 8, identity, texBuffer);
        program.bindTexture(textureId);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        program.disableAttributes();
        program.unbindTexture();
        GLES20.glDeleteProgram(program.programHandle);
    }

    static FloatBuffer floats(float... values) {
        // A direct buffer in native byte order, which GL needs for client-side vertex arrays; 4
        // bytes per float. The position goes back to 0 so GL reads from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }
}
