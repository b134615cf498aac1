/*
 * Orders PointF objects by ascending x, with equal x treated as equal; non-PointF arguments throw
 * ClassCastException.
 */
package nortarex;

import android.graphics.PointF;

import java.util.Comparator;

public final class PointXComparator implements Comparator {

  @Override
  public final int compare(Object object1, Object object2) {
    PointF a = (PointF) object1;
    PointF b = (PointF) object2;
    return a.x < b.x ? -1 : a.x > b.x ? 1 : 0;
  }
}
