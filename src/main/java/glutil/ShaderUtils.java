package glutil;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import gallery.album.photos.photogallery.photovault.galleryx.R;

import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Builds the filter programs from R.raw GLSL text (the shared vertex shader plus the given
 * fragment shader) and the textures they sample, through GPUImage's OpenGlUtils.
 */
public final class ShaderUtils {

    /** Returns the linked program handle, or 0 when compiling or linking fails. */
    public static int createProgram(Context context, int fragmentRes) {
        return OpenGlUtils.loadProgram(readRaw(context, R.raw.vertex_shader), readRaw(context, fragmentRes));
    }

    /** A new texture on target with linear filtering and edge clamping, holding bitmap if given. */
    public static int createTexture(int target, Bitmap bitmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(target, textures[0]);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        if (bitmap != null) {
            GLUtils.texImage2D(target, 0, bitmap, 0);
        }
        return textures[0];
    }

    static String readRaw(Context context, int res) {
        try (InputStream in = context.getResources().openRawResource(res)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
