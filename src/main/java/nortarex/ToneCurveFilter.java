/*
 * Parses a stream of big-endian shorts: one skipped value, a channel count, then for each channel
 * a point count and coordinate pairs scaled by 1/255. The first four channels become master, red,
 * green and blue control points. buildCurve turns each set into 256 offsets from the identity line
 * using a natural cubic spline. On every bindTexture these offsets are combined into a 256x1 RGBA
 * lookup texture on unit 1, beside the image on unit 0.
 */
package nortarex;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;

import glutil.ShaderUtils;

public class ToneCurveFilter extends FilterProgram {

  public PointF[] masterPoints;  // controlPoints
  public PointF[] redPoints;
  public PointF[] greenPoints;
  public PointF[] bluePoints;

  public ArrayList<Float> masterCurve;
  public ArrayList<Float> redCurve;
  public ArrayList<Float> greenCurve;
  public ArrayList<Float> blueCurve;
  /**
   * Assigned in getLocations while the superclass constructor runs. Giving this field an
   * initializer would overwrite that value afterwards.
   */
  public int toneCurveHandle;

  public final int toneCurveTextureId;

  public ToneCurveFilter(Context context, InputStream is) {
    super(context);
    try {
      readShort(is);// leading value, skipped

      short count = readShort(is);// channel count

      ArrayList<PointF[]> controlPoints = new ArrayList<PointF[]>(count);
      for (int n = 0; n < count; n++) {
        short pointCount = readShort(is);// control point count

        PointF[] tmp = new PointF[pointCount];
        for (int i = 0; i < pointCount; i++) {
          // The first value read becomes the point's y and the second its x, each divided by 255,
          // so a stored pair (51, 255) yields PointF(1.0, 0.2).
          short fixedX = readShort(is);// control point y
          short fixedY = readShort(is);// control point x
          tmp[i] = new PointF(fixedY * (1.0f / 255), fixedX * (1.0f / 255));
        }

        controlPoints.add(tmp);
      }
      is.close();

      // The stream must hold at least four channels; any further channels are parsed and then
      // ignored.
      masterPoints = controlPoints.get(0);
      redPoints = controlPoints.get(1);
      greenPoints = controlPoints.get(2);
      bluePoints = controlPoints.get(3);
    } catch (IOException e) {
      e.printStackTrace();
    }


    masterCurve = buildCurve(masterPoints);
    redCurve = buildCurve(redPoints);
    greenCurve = buildCurve(greenPoints);
    blueCurve = buildCurve(bluePoints);
    // This texture gets its pixels only in bindTexture, through glTexImage2D.
    this.toneCurveTextureId = ShaderUtils.createTexture(GLES20.GL_TEXTURE_2D, null);
  }


  @Override
  public final void getLocations() {
    super.getLocations();
    toneCurveHandle = GLES20.glGetUniformLocation(programHandle, "toneCurveTexture");
  }

  @Override
  public final void draw(float[] mvpMatrix, FloatBuffer vbo, int vertexStride, float[] texMatrix,
      FloatBuffer texBuffer) {
    super.draw(mvpMatrix, vbo, vertexStride, texMatrix, texBuffer);
  }

  @Override
  public final void bindTexture(int textureId) {
    // Select the filter texture.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
    GLES20.glUniform1i(textureHandle, 0);

    // The curve texture goes on unit 1 so it does not replace the image on unit 0. Unit 1 stays
    // active afterwards, so glTexImage2D below writes into toneCurveTextureId.
    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, toneCurveTextureId);
    GLES20.glUniform1i(toneCurveHandle, 1);
    // If any curve has fewer than 256 entries, the texture stays bound but keeps whatever contents
    // it had before.
    if (redCurve.size() < 256 || greenCurve.size() < 256 || blueCurve.size() < 256
        || masterCurve.size() < 256) {
      return;
    }

    byte[] toneCurveByteArray = new byte[256 * 4];
    for (int currentCurveIndex = 0; currentCurveIndex < 256; currentCurveIndex++) {
      // Each channel is index plus channel offset plus master offset, clamped to 0..255. For
      // example, index 100 with a red offset of 10 and a master offset of -5 gives a red value of
      // 105. Values above 127 become negative Java bytes, such as 255 becoming -1, but GL reads
      // them as unsigned bytes.
      toneCurveByteArray[currentCurveIndex * 4 + 2] = (byte) Math.min(
          Math.max(currentCurveIndex + blueCurve.get(currentCurveIndex)
              + masterCurve.get(currentCurveIndex), 0), 255);   // B, blue
      toneCurveByteArray[currentCurveIndex * 4 + 1] = (byte) Math.min(
          Math.max(currentCurveIndex + greenCurve.get(currentCurveIndex)
              + masterCurve.get(currentCurveIndex), 0), 255);   // G, green 
      toneCurveByteArray[currentCurveIndex * 4 + 0] = (byte) Math.min(
          Math.max(currentCurveIndex + redCurve.get(currentCurveIndex)
              + masterCurve.get(currentCurveIndex), 0), 255);   // R, red 
      toneCurveByteArray[currentCurveIndex * 4 + 3] = (byte) 255;// A, alpha
    }

    // The texture is rebuilt and re-uploaded on every bind, so changes to the curve lists take
    // effect at the next bind.
    GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, 256, 1, 0,
        GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(toneCurveByteArray));
  }

  @Override
  public final void disableAttributes() {
    GLES20.glDisableVertexAttribArray(positionHandle);
    GLES20.glDisableVertexAttribArray(texCoordHandle);
  }

  @Override
  public final void unbindTexture() {
    // The first unbind hits unit 1, which bindTexture left active; then unit 0 is unbound and left
    // active. This depends on nothing changing the active unit in between.
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
  }

  /**
   * Combines two bytes with the high byte first, so bytes 0x01 and 0x02 give 258. InputStream.read
   * returns -1 at end of stream, and two such reads combine to -1.
   */
  public final short readShort(InputStream is) throws IOException {
    return (short) (is.read() << 8 | is.read());
  }

  /**
   * Turns control points in the 0..1 range into 256 signed offsets, one per x from 0 to 255. Each
   * offset is the curve's y minus x on the 0..255 scale. A null or empty array returns null.
   */
  public final ArrayList<Float> buildCurve(PointF[] controlPoints) {
    if (controlPoints == null || controlPoints.length <= 0) {
      return null;
    }
    // Use a sorted copy of the points
    controlPoints = controlPoints.clone();
    // Segments are walked left to right, so the points must be sorted by x. Cloning sorts a
    // shallow copy, leaving the caller's array order unchanged.
    Arrays.sort(controlPoints, new PointXComparator());
    // Convert from (0, 1) to (0, 255).
    Point[] points = new Point[controlPoints.length];
    for (int i = 0; i < controlPoints.length; i++) {
      // The cast truncates, so 0.999 becomes 254, not 255.
      points[i] = new Point((int) (255 * (controlPoints)[i].x),
          (int) (255 * (controlPoints)[i].y));
    }

    // Solve the 2nd derivative.
    ArrayList<Double> mSecondDerivative = null;
    if (points.length > 1) {
      int n = points.length;
      double[][] matrix = new double[n][3];
      double[] result = new double[n];
      // Each row stores the sub-diagonal, diagonal and super-diagonal of a tridiagonal system for
      // the second derivatives. The first and last rows fix them at zero, which gives a natural
      // spline.
      matrix[0][1] = 1;
      // matrix[0][0] and matrix[0][2] are zero
      matrix[0][0] = 0;
      matrix[0][2] = 0;
      for (int i = 1; i < n - 1; i++) {
        Point P1 = points[i - 1];
        Point P2 = points[i];
        Point P3 = points[i + 1];
        matrix[i][0] = (double) (P2.x - P1.x) / 6;
        matrix[i][1] = (double) (P3.x - P1.x) / 3;
        matrix[i][2] = (double) (P3.x - P2.x) / 6;
        // The right-hand side is the change in slope between the segment ending at P2 and the
        // segment starting at it.
        result[i] = (double) (P3.y - P2.y) / (P3.x - P2.x) - (double) (P2.y - P1.y) / (P2.x - P1.x);
      }
      // result[0] and result[n-1] are zero
      result[0] = 0;
      result[n - 1] = 0;
      matrix[n - 1][1] = 1;
      // matrix[n-1][0] and matrix[n-1][2] are zero
      matrix[n - 1][0] = 0;
      matrix[n - 1][2] = 0;

      // Forward elimination clears the sub-diagonal by subtracting a multiple of the row above.
      for (int i = 1; i < n; i++) {
        double k = matrix[i][0] / matrix[i - 1][1];
        matrix[i][1] -= k * matrix[i - 1][2];
        matrix[i][0] = 0;
        result[i] -= k * result[i - 1];
      }
      // Back substitution clears the super-diagonal. matrix[i + 1][0] is already zero from the
      // forward pass, so the diagonal is unchanged here and only result is adjusted.
      for (int i = n - 2; i >= 0; i--) {
        double k = matrix[i][2] / matrix[i + 1][1];
        matrix[i][1] -= k * matrix[i + 1][0];
        matrix[i][2] = 0;
        result[i] -= k * result[i + 1];
      }

      mSecondDerivative = new ArrayList<Double>(n);
      for (int i = 0; i < n; i++) {
        // With only the diagonal left, each second derivative is result divided by its diagonal
        // entry.
        mSecondDerivative.add(result[i] / matrix[i][1]);
      }
    }

    // Now, transform the set of (x,y) points into a continuous function y = f(x)
    // that can be then
    // represented as a list of (points).
    if (mSecondDerivative.size() < 1) {
      return null;
    }
    // We have the second derivatives, build the resulting curve
    double[] mSecondDerivativeArray = new double[mSecondDerivative.size()];
    for (int i = 0; i < mSecondDerivativeArray.length; i++) {
      mSecondDerivativeArray[i] = mSecondDerivative.get(i);
    }
    ArrayList<Point> pts = new ArrayList<Point>(1 + mSecondDerivativeArray.length);

    for (int i = 0; i < mSecondDerivativeArray.length - 1; i++) {
      Point P1 = points[i];
      Point P2 = points[i + 1];

      int x = P1.x;
      while (x < P2.x) {
        // Evaluates the cubic spline at each integer x from P1.x up to P2.x minus 1, with t
        // running from 0 toward 1. The result is clamped to 0..255 and rounded. The last point's
        // own x is never produced by this loop.
        double t = (double) (x - P1.x) / (P2.x - P1.x);

        double y = t * P2.y + (1 - t) * P1.y +
            ((double) (P2.x - P1.x) * (P2.x - P1.x) / 6) *
                ((t * t * t - t) * mSecondDerivativeArray[i + 1] + ((1 - t) * (1 - t) * (1 - t) - (1 - t))
                    * mSecondDerivativeArray[i]);

        y = (y > 255.0) ? 255.0 : ((y < 0.0) ? 0.0 : y);
        pts.add(new Point(x, (int) Math.round(y)));

        x++;
      }
    }

    // If the last point is (255, 255) it doesn't get added in the loop above
    if (pts.size() == 255) {
      pts.add(points[points.length - 1]);
    }

    // If the curve starts after 0, prepend points with y = 0
    if (pts.get(0).x > 0) {
      for (int i = pts.get(0).x - 1; i >= 0; i--) {
        pts.add(0, new Point(i, 0));
      }
    }

    // If the curve ends before 255, append points with y = 255
    if (pts.get(pts.size() - 1).x < 255) {
      for (int i = pts.get(pts.size() - 1).x + 1; i <= 255; i++) {
        pts.add(new Point(i, 255));
      }
    }

    ArrayList<Float> rezultat = new ArrayList<Float>(pts.size());
    for (Point point : pts) {
      int curveX = point.x;
      int originalX = point.x;

      // Offset of the curve from the identity line; negative where the curve lies below it
      double distance = Math.sqrt(Math.pow(curveX - originalX, 2) + Math.pow(point.y - point.x, 2));
      if (originalX > point.y) {
        distance = -distance;
      }

      rezultat.add((float) distance);
    }

    return rezultat;
  }
}
