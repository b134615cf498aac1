/*
 * Turns OpenGL ES error state and failed conditions into a GlException.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.GLU;

import com.google.android.exoplayer2.util.GlUtil.GlException;

public final class GlChecks {
  public static void checkGlError() throws GlException {
    StringBuilder b = new StringBuilder();
    boolean error = false;
    // glGetError returns one queued error per call, so the loop drains all of them. For example,
    // two errors give two "glError:" lines joined by a newline, and a code GLU cannot describe is
    // shown in hex.
    for (int i; (i = GLES20.glGetError()) != GLES20.GL_NO_ERROR; ) {
      if (error) {
        b.append('\n');
      }
      String description = GLU.gluErrorString(i);
      if (description == null) description = "error code: 0x" + Integer.toHexString(i);
      b.append("glError: ").append(description);
      error = true;
    }
    if (error) throw new GlException(b.toString());
  }

  public static void checkCondition(boolean condition, String glErrorMessage) throws GlException {
    if (!condition) throw new GlException(glErrorMessage);
  }
}
