package animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * An animation that holds alpha, rotation, scale and translation values for a view and applies
 * them through the view's transformation. Rotation is applied about the pivot first, then scale
 * about the pivot, then translation.
 */
public final class Flip3dAnimation extends Animation {

    /**
     * Held weakly so a pending animation never keeps a detached view reachable; every use checks
     * for null first.
     */
    public final WeakReference<View> view;
    /**
     * One animator per view; entries drop out once the view key is otherwise unreachable.
     */
    public static final WeakHashMap<View, Flip3dAnimation> viewAnimators = new WeakHashMap<>();

    public static final boolean isPreHoneycomb = Integer.valueOf(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB;

    /**
     * One Camera is reused for every apply; save and restore around each use keep its state the
     * same between calls.
     */
    public final Camera camera = new Camera();

    public float alpha = 1.0f;
    public float translationX;
    public float translationY;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    public float rotationX;
    public float rotationY;
    public float rotationZ;

    /**
     * When false, the pivot is the view centre, recomputed on every apply so it follows size
     * changes.
     */
    public boolean pivotSet;
    public float pivotX;
    public float pivotY;

    /**
     * Bounds before the latest change; call updateOldBounds before changing properties and
     * invalidateBounds after, so both areas get redrawn.
     */
    public final RectF oldBounds = new RectF();
    public final RectF newBounds = new RectF();

    public final Matrix matrix = new Matrix();

    /**
     * Create a new property setting animation for the given view. The {@link #forView(View)} method
     * should almost always be used instead of this constructor.
     *
     * @param view the view that this animation will target
     */
    public Flip3dAnimation(final View view) {
        // Zero duration with fill-after makes the transform apply at once and stay after the
        // animation ends.
        setDuration(0);

        setFillAfter(true);

        // Attached to the view here; forView compares against view.getAnimation() to tell whether
        // this instance is still the active one.
        view.setAnimation(this);
        this.view = new WeakReference<>(view);
    }

    /**
     * Get an animator for the given view.
     *
     * @param view the view to get an animator for
     * @return the animator for the given view; create a new one if none is already associated with
     * it
     */
    public static Flip3dAnimation forView(final View view) {
        Flip3dAnimation animator = viewAnimators.get(view);
        // A cached animator that another animation has replaced on the view is dropped; a new one
        // is made and attached instead.
        if (animator == null || animator != view.getAnimation()) {
            animator = new Flip3dAnimation(view);
            viewAnimators.put(view, animator);
        }
        return animator;
    }

    /**
     * Compute the bounds of a view with the current transforms applied to it.
     *
     * @param out  the rect to which the bounds should be written
     * @param view the view that is currently transformed
     */
    public final void computeBounds(final RectF out, final View view) {
        // Starts in the view's own coordinates; the offset below moves the mapped rect into parent
        // coordinates.
        out.set(0f, 0f, view.getWidth(), view.getHeight());
        // Match transforms from applyMatrix()
        final Matrix matrix = this.matrix;
        // Reset is required: when there is no rotation, applyMatrix only post-concatenates onto
        // what the matrix already holds.
        matrix.reset();
        applyMatrix(matrix, view);
        matrix.mapRect(out);
        out.offset(view.getLeft(), view.getTop());
        // Keep the rect ordered when a negative scale flipped it
        if (out.right < out.left) {
            final float tmp = out.right;
            out.right = out.left;
            out.left = tmp;
        }
        if (out.bottom < out.top) {
            final float tmp = out.top;
            out.top = out.bottom;
            out.bottom = tmp;
        }
    }

    @Override
    public final void applyTransformation(float interpolatedTime, final Transformation t) {
        // If the view has been collected, the transformation is left as passed in.
        final View view = this.view.get();
        if (view != null) {
            t.setAlpha(alpha);
            applyMatrix(t.getMatrix(), view);
        }
    }

    /**
     * Invalidate parent with old and new bounds of the target view so that drawing may be performed
     * correctly.
     */
    public final void invalidateBounds() {
        final View view = this.view.get();
        // With no parent there is nothing to invalidate.
        if (view == null || view.getParent() == null) return;
        final RectF bounds = newBounds;
        computeBounds(bounds, view);
        // The union covers both the area the view left and the area it now covers. Edges are
        // rounded outward so fractional pixels are included.
        bounds.union(oldBounds);
        ((View) view.getParent()).invalidate(
                (int) Math.floor(bounds.left),
                (int) Math.floor(bounds.top),
                (int) Math.ceil(bounds.right),
                (int) Math.ceil(bounds.bottom)
        );
    }

    /**
     * Update {@link #oldBounds} with the current expected bounds.
     */
    public final void updateOldBounds() {
        final View view = this.view.get();
        if (view != null) {
            computeBounds(oldBounds, view);
        }
    }

    /**
     * Apply current transforms to the given matrix.
     *
     * @param matrix the matrix to which transforms should be applied
     * @param view   the view being transformed
     */
    public final void applyMatrix(final Matrix matrix, final View view) {
        final float v_w = view.getWidth(), v_h = view.getHeight();
        // Default pivot is the centre, e.g. a 200x100 view pivots at (100, 50).
        final float pivotX = pivotSet ? this.pivotX : (v_w / 2.0f);
        final float pivotY = pivotSet ? this.pivotY : (v_h / 2.0f);
        final float rotationX = this.rotationX, rotationY = this.rotationY, rotationZ = this.rotationZ;
        // Rotation must be the first step, because camera.getMatrix overwrites the whole matrix.
        // With no rotation this block is skipped.
        if (rotationX != 0 || rotationY != 0 || rotationZ != 0) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX);
            camera.rotateY(rotationY);
            camera.rotateZ(-rotationZ);
            camera.getMatrix(matrix);
            camera.restore();
            // Moves the pivot to the origin before rotating and back after, so rotation happens
            // about the pivot.
            matrix.preTranslate(-pivotX, -pivotY);
            matrix.postTranslate(pivotX, pivotY);
        }
        final float sX = scaleX, sY = scaleY;
        if (sX != 1.0f || sY != 1.0f) {
            // Scaling happens about the origin. The translate then shifts by -pivot*(s-1), e.g.
            // width 200, pivotX 100, sX 2 gives -100, so point 100 maps to 200 and back to 100.
            // Needs non-zero width and height.
            matrix.postScale(sX, sY);
            matrix.postTranslate(-(pivotX / v_w) * ((sX * v_w) - v_w), -(pivotY / v_h) * ((sY * v_h) - v_h));
        }
        // Translation comes last, so scale and rotation do not change it.
        matrix.postTranslate(translationX, translationY);
    }
}
