/*
 * Wraps one shader program: the constructor loads it through the overridable loadFragmentShader,
 * rejects handle 0 and caches attribute and uniform locations by name. bindTexture puts the image
 * on unit 0 for uTexture, and draw loads both matrices and wires the position and
 * texture-coordinate arrays. disableAttributes and unbindTexture undo those two steps. Subclasses
 * supply the program and the texture target.
 */
package nortarex;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.FloatBuffer;

public class FilterProgram {

  public int positionHandle;
  public int mvpMatrixHandle;
  public int texMatrixHandle;
  public int texCoordHandle;
  public int textureHandle;
  public int auxHandle;
  public int auxHandle2;
  public int programHandle;

  /**
   * Overridable methods run here before any subclass constructor body, so overrides must not rely
   * on subclass fields already being set.
   */
  public FilterProgram(Context context) {

    programHandle = loadFragmentShader(context);
    if (programHandle == 0) {
      throw new RuntimeException("Unable to create program");
    }

    getLocations();
  }

  /**
   * Subclasses must override this method; the base version throws NullPointerException.
   */
  public int loadFragmentShader(Context context) {
    throw null;
  }

  public void getLocations() {
    textureHandle = GLES20.glGetUniformLocation(programHandle, "uTexture");

    positionHandle = GLES20.glGetAttribLocation(programHandle, "aPosition");

    mvpMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix");
    texMatrixHandle = GLES20.glGetUniformLocation(programHandle, "uTexMatrix");
    texCoordHandle = GLES20.glGetAttribLocation(programHandle, "aTextureCoord");
  }

  /**
   * Sets state only and issues no draw call. The uniforms apply to the program in use, so
   * programHandle must be current. Texture coordinates use a fixed 8-byte stride, which is two
   * floats per vertex.
   */
  public void draw(float[] mvpMatrix, FloatBuffer vbo, int vertexStride, float[] texMatrix,
      FloatBuffer texBuffer) {
    // Load the projection/view matrix.
    GLES20.glUniformMatrix4fv(mvpMatrixHandle, 1, false, mvpMatrix, 0);

    // Copy the model / texture transformation matrix over.
    GLES20.glUniformMatrix4fv(texMatrixHandle, 1, false, texMatrix, 0);

    // Enable the "aPosition" vertex attribute.
    GLES20.glEnableVertexAttribArray(positionHandle);

    // Connect vbo to "aPosition".
    GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, vertexStride, vbo);

    // Enable the "aTextureCoord" vertex attribute.
    GLES20.glEnableVertexAttribArray(texCoordHandle);

    // Connect texBuffer to "aTextureCoord".
    GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false,
        8, texBuffer);
  }

  public void bindTexture(int textureId) {
    // Select the filter texture.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(getTextureTarget(), textureId);
    GLES20.glUniform1i(textureHandle, 0);
  }

  public int getTextureTarget() {
    throw null;
  }

  public void disableAttributes() {
    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(texCoordHandle);
  }

  public void unbindTexture() {
    GLES20.glBindTexture(getTextureTarget(), 0);
  }


}
