/*
 * Drives the drawing toolbar. Taps on tool rows store a shape code in the shared brush settings
 * and highlight that row, and a tap on the options row toggles a popup whose entries switch the
 * settings flipper. The undo and redo buttons move views and shapes between the layer manager's
 * history list and redo stack. The brush settings object is shared with the slider and color
 * listeners, which reach it through shapeSelector and push it to the drawing editor after each
 * change. Both casts must hold: the context must be an Activity, and editor listeners must be
 * ToolStateListener instances.
 */
package app.draw;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.OfflineSignalStore;
import com.android.fun.PhotoEditorView;
import com.android.views.seekbar.IndicatorSeekBar;
import com.android.wegallery.EditActivity;
import drawing.DrawingChangeListener;
import drawing.DrawingEditor;
import drawing.DrawingStateListener;
import drawing.DrawingView;
import app.videoplayer.EditorListener;
import drawing.LayerManager;
import drawing.ViewHistory;
import drawing.ViewType;
import gallery.album.photos.photogallery.photovault.galleryx.R;
import shapes.ShapeSettings;

import java.util.List;
import java.util.Stack;

public final class DrawToolbar implements View.OnClickListener
{
    public PhotoEditorView photoEditor;
    public DrawingEditor editorController;
    /**
     * This must be an Activity, because the popup is shown on its window's decor view.
     */
    public Context context;
    /**
     * Holds the settings pages; the color, size and opacity popup entries show children 0, 1 and
     * 2.
     */
    public ViewFlipper optionFlipper;
    public TextView selectedOptionText;
    /**
     * selectedToolLayout is the tool row currently highlighted; optionsAnchor positions the
     * options popup.
     */
    public LinearLayout optionsAnchor, freeLayout, lineLayout, arrowLayout, circleLayout, squareLayout, selectedToolLayout, bottomBar;
    /**
     * An alpha of 0.5 marks a button as having nothing left to undo or redo.
     */
    public ImageView undoButton, redoButton;
    public RelativeLayout canvasContainer;
    public IndicatorSeekBar alphaSeekBar, strokeSeekBar;
    public RecyclerView toolRecycler;
    public LayoutInflater layoutInflater;
    /**
     * A new popup is created each time the options row opens one; the field is null until the
     * first time.
     */
    public PopupWindow optionsPopup;

    /**
     * Shared, mutable brush settings; when null, field writes are skipped but null is still passed
     * to setShape.
     */
    public ShapeSettings brushState;
    /**
     * ClearDrawListener casts this to EditActivity.DrawCallback.
     */
    public ToolListener listener;
    public ShapeSelector shapeSelector = new ShapeSelector();

    public static DrawToolbar instance;

    /**
     * Does nothing when no popup exists or it is already hidden, so the option listeners can call
     * it unconditionally.
     */
    public final void dismissPopup()
    {
        if (optionsPopup != null && optionsPopup.isShowing())
        {
            optionsPopup.dismiss();
        }
    }

    /**
     * Moves the highlight: the previous row gets the gray background and the new row the selected
     * one. A null argument greys the old row but leaves selectedToolLayout pointing at it.
     */
    public final void selectTool(LinearLayout toolLayout)
    {
        if (selectedToolLayout != null)
        {
            selectedToolLayout.setBackground(context.getResources().getDrawable(gallery.album.photos.photogallery.photovault.galleryx.R.drawable.bg_gray_6));
        }
        if (toolLayout != null)
        {
            selectedToolLayout = toolLayout;
            selectedToolLayout.setBackground(context.getResources().getDrawable(gallery.album.photos.photogallery.photovault.galleryx.R.drawable.bg_selected_6));
        }
    }

    @Override
    public final void onClick(View view)
    {
        int id = view.getId();
        // Stays 1.0 unless an undo branch finds no views left and dims the undo button to 0.5.
        float alpha = 1.0f;
        switch (id)
        {
            case R.id.mLLArrow:
                OfflineSignalStore.logItemEvent(context, "Draw_ARROW");
                shapeSelector.setShape(5);
                selectTool(arrowLayout);
                break;
            case R.id.mLLCircle:
                OfflineSignalStore.logItemEvent(context, "Draw_OVAL");
                shapeSelector.setShape(2);
                selectTool(circleLayout);
                break;
            case R.id.mLLFree:
                OfflineSignalStore.logItemEvent(context, "Draw_BRUSH");
                shapeSelector.setShape(1);
                selectTool(freeLayout);
                break;
            case R.id.mLLLine:
                OfflineSignalStore.logItemEvent(context, "Draw_LINE");
                shapeSelector.setShape(4);
                selectTool(lineLayout);
                break;
            case R.id.mLLOptions:
            {
                // A second tap on the options row closes the open popup instead of stacking
                // another one.
                if (optionsPopup != null && optionsPopup.isShowing())
                {
                    optionsPopup.dismiss();
                    return;
                }

                View popupView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.popup_doptions, null);
                TextView colorText = popupView.findViewById(R.id.mTvColor);
                TextView sizeText = popupView.findViewById(R.id.mTvSize);
                TextView opacityText = popupView.findViewById(R.id.mTvOpacity);
                // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, and true makes the
                // window focusable.
                optionsPopup = new PopupWindow(popupView, -1, -2, true);

                int[] location = new int[2];
                optionsAnchor.getLocationOnScreen(location);
                int x = location[0];
                int y = location[1];

                // The popup is measured with UNSPECIFIED specs before showing, because its height
                // is needed to place it.
                popupView.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                int height = popupView.getMeasuredHeight();
                // With gravity 0, x and y are screen offsets, so the popup's bottom meets the
                // anchor's top. For example, an anchor at y 1500 and a 300 px popup open the popup
                // at y 1200.
                optionsPopup.showAtLocation(((Activity) context).getWindow().getDecorView(), 0, x, y - height);
                optionsPopup.setOutsideTouchable(true);
                optionsPopup.setFocusable(true);

                // Each entry switches the flipper page and then closes this popup through
                // dismissPopup.
                colorText.setOnClickListener(new ColorOptionListener(this, colorText));
                sizeText.setOnClickListener(new SizeOptionListener(this, sizeText));
                opacityText.setOnClickListener(new OpacityOptionListener(this, opacityText));
                break;
            }
            case R.id.mLLSquare:
                OfflineSignalStore.logItemEvent(context, "Draw_RECTANGLE");
                shapeSelector.setShape(3);
                selectTool(squareLayout);
                break;
            case R.id.mIvUndo:
            {
                LayerManager manager = editorController.layerManager;
                boolean canUndo = true;
                // The labelled block lets the drawing-layer case use break undo to skip the
                // empty-history check below.
                undo:
                {
                    // With an empty history nothing is removed, and the check after this block
                    // dims the undo button.
                    if (manager.history.getAddedCount() > 0)
                    {
                        ViewHistory history = manager.history;
                        // Views are appended on add and redo, so the last index holds the most
                        // recently added view.
                        View lastView = (View) ((List) history.addedViews).get(history.getAddedCount() - 1);
                        if (lastView instanceof DrawingView)
                        {
                            // A drawing layer undoes its own last shape
                            DrawingView drawingView = (DrawingView) lastView;
                            // The layer itself stays in the manager's history; only its shape
                            // stacks change, and the view is redrawn.
                            if (!drawingView.drawShapes.empty())
                            {
                                drawingView.redoShapes.push(drawingView.drawShapes.pop());
                                drawingView.invalidate();
                            }
                            DrawingChangeListener changeListener = drawingView.changeListener;
                            if (changeListener != null)
                            {
                                DrawingStateListener stateListener = (DrawingStateListener) changeListener;
                                if (stateListener.history.getAddedCount() > 0)
                                {
                                    ViewHistory listenerHistory = stateListener.history;
                                    // The listener keeps its own history. Its last added view is
                                    // dropped, taken off the parent unless it is a DrawingView,
                                    // and pushed for redo.
                                    View removedView = (View) ((List) listenerHistory.addedViews).remove(listenerHistory.getAddedCount() - 1);
                                    if (!(removedView instanceof DrawingView))
                                    {
                                        stateListener.parentView.removeView(removedView);
                                    }
                                    ((Stack) stateListener.history.redoViews).push(removedView);
                                }
                                EditorListener editorListener = stateListener.editorListener;
                                if (editorListener != null)
                                {
                                    int addedCount = stateListener.history.getAddedCount();
                                    DrawToolbar toolbar = ((ToolStateListener) editorListener).owner;
                                    View button;
                                    // With views left the redo button is set to full alpha; with
                                    // none, the undo button is dimmed to 0.5.
                                    if (addedCount > 0)
                                    {
                                        button = toolbar.redoButton;
                                    }
                                    else
                                    {
                                        button = toolbar.undoButton;
                                        alpha = 0.5f;
                                    }
                                    button.setAlpha(alpha);
                                }
                            }
                            // For a drawing layer, only its remaining shapes decide whether undo
                            // stays enabled.
                            canUndo = !drawingView.drawShapes.empty();
                            break undo;
                        }
                        // Any other view leaves the history list and the parent and is pushed on
                        // the redo stack, so redo can add it back.
                        ViewHistory removeHistory = manager.history;
                        ((List) removeHistory.addedViews).remove(removeHistory.getAddedCount() - 1);
                        manager.parentView.removeView(lastView);
                        ((Stack) manager.history.redoViews).push(lastView);
                        // Button alphas are updated only for views tagged with a ViewType.
                        if (lastView.getTag() instanceof ViewType)
                        {
                            EditorListener editorListener = manager.editorListener;
                            if (editorListener != null)
                            {
                                int addedCount = manager.history.getAddedCount();
                                DrawToolbar toolbar = ((ToolStateListener) editorListener).owner;
                                View button;
                                if (addedCount > 0)
                                {
                                    button = toolbar.redoButton;
                                }
                                else
                                {
                                    button = toolbar.undoButton;
                                    alpha = 0.5f;
                                }
                                button.setAlpha(alpha);
                            }
                        }
                    }
                    if (manager.history.getAddedCount() == 0)
                    {
                        canUndo = false;
                    }
                }
                if (!canUndo)
                {
                    undoButton.setAlpha(0.5f);
                }
                break;
            }
            case R.id.mIvRedo:
            {
                LayerManager manager = editorController.layerManager;
                boolean canRedo = true;
                redo:
                {
                    // Redo mirrors undo and reads the redo stack's top with get(count - 1) instead
                    // of popping it.
                    if (manager.history.getRedoCount() > 0)
                    {
                        ViewHistory history = manager.history;
                        View redoView = (View) ((Stack) history.redoViews).get(history.getRedoCount() - 1);
                        if (redoView instanceof DrawingView)
                        {
                            // A drawing layer redoes its own last shape
                            DrawingView drawingView = (DrawingView) redoView;
                            // The layer is only read from the redo stack, never popped. It stays
                            // there while its undone shapes come back one per tap.
                            if (!drawingView.redoShapes.empty())
                            {
                                drawingView.drawShapes.push(drawingView.redoShapes.pop());
                                drawingView.invalidate();
                            }
                            DrawingChangeListener changeListener = drawingView.changeListener;
                            if (changeListener != null)
                            {
                                ((DrawingStateListener) changeListener).onViewAdd(drawingView);
                            }
                            // Redo stays enabled while this layer still has undone shapes, and
                            // break redo skips the stack-count check.
                            canRedo = !drawingView.redoShapes.empty();
                            break redo;
                        }
                        ((Stack) manager.history.redoViews).pop();
                        manager.parentView.addView(redoView);
                        ((List) manager.history.addedViews).add(redoView);
                        if (redoView.getTag() instanceof ViewType)
                        {
                            EditorListener editorListener = manager.editorListener;
                            if (editorListener != null)
                            {
                                int addedCount = manager.history.getAddedCount();
                                ToolStateListener toolStateListener = (ToolStateListener) editorListener;
                                // Re-adding a tagged view sets EditActivity.hasSavedEdit and
                                // restores the undo button to full alpha.
                                EditActivity.hasSavedEdit = true;
                                if (addedCount > 0)
                                {
                                    toolStateListener.owner.undoButton.setAlpha(1.0f);
                                }
                            }
                        }
                    }
                    // Once the redo stack is empty, the redo button is dimmed.
                    if (manager.history.getRedoCount() == 0)
                    {
                        canRedo = false;
                    }
                }
                if (!canRedo)
                {
                    redoButton.setAlpha(0.5f);
                }
                break;
            }
        }
    }

    /**
     * Holds the enclosing toolbar, so the slider and color listeners reach brushState and
     * editorController through shapeSelector.toolbar.
     */
    public final class ShapeSelector
    {
        final DrawToolbar toolbar;

        ShapeSelector()
        {
            toolbar = DrawToolbar.this;
        }

        /**
         * Writes the shape code into the shared settings, then passes the settings, possibly null,
         * to the editor.
         */
        public final void setShape(int shape)
        {
            if (brushState != null)
            {
                brushState.shapeType = shape;
            }
            editorController.setShape(brushState);
        }
    }

    /**
     * Marker type with no methods, used as the type of the listener field.
     */
    public interface ToolListener
    {
    }
}
