/*
 * Pans and zooms a separate RelativeLayout, given through setRelativeLayout, by setting scale and
 * translation on it rather than on itself. The touch listener tracks a mode: a first finger starts
 * a drag only when already zoomed in, and a second finger switches to zoom. Every event is also
 * fed to a ScaleGestureDetector, whose onScale callback keeps scale between 1 and 10. After each
 * drag or zoom event, the translation is clamped so the scaled content still covers its original
 * area, then applied. A touch lifted after fewer than 11 moves instead hides this layer and
 * recolours the views from setLayers, so both setters must be called before the first touch.
 */
package com.jalvevia.numbercoloring.activity;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class ZoomLayout extends FrameLayout implements ScaleGestureDetector.OnScaleGestureListener {

    ImageView originalView;
    ImageView coloredView;
    RelativeLayout topLayout;
    RelativeLayout bottomLayout;
    /**
     * NONE means no gesture, DRAG means one finger panning while zoomed in, and ZOOM means a
     * second finger went down.
     */
    private enum TouchMode {
        NONE,
        DRAG,
        ZOOM
    };

    private TouchMode mode = TouchMode.NONE;
    private float scale = 1.0f;
    /**
     * Factor from the previous onScale call. 0 means there is none yet or the last one was
     * rejected.
     */
    private float lastScaleFactor = 0;

    // Where the finger first  touches the screen
    private float dragStartX = 0;
    private float dragStartY = 0;

    private float translateX = 0;
    private float translateY = 0;

    /**
     * Translation at the moment the last finger lifted; the next drag continues from it.
     */
    private float savedTranslateX = 0;
    private float savedTranslateY = 0;

    public ZoomLayout(Context context) {
        super(context);
        setupGestures(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupGestures(context);
    }

    public ZoomLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupGestures(context);
    }

    private void updateTransform() {
        getContentLayout().setScaleX(scale);
        getContentLayout().setScaleY(scale);
        getContentLayout().setTranslationX(translateX);
        getContentLayout().setTranslationY(translateY);
    }


    /**
     * Counts ACTION_MOVE events in the current touch, capped at 11. ACTION_UP reads it to tell a
     * tap from a gesture, then resets it.
     */
    int moveCount = 0;

    private void setupGestures(final Context context) {
        final ScaleGestureDetector detector = new ScaleGestureDetector(context, this);

        setOnTouchListener(new OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        Log.i("ZoomLayout", "DOWN");
                        // Save the translation of the image when we first press down
                        if (scale > 1) {
                            mode = TouchMode.DRAG;
                            // Storing finger position minus saved offset makes the later
                            // translation equal the saved offset plus finger movement. With saved
                            // 50 and a press at x 300, this gives 250; moving to 320 then gives
                            // translateX 70.
                            dragStartX = event.getX() - savedTranslateX;
                            dragStartY = event.getY() - savedTranslateY;
                        }
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // Mode stays ZOOM until the last finger lifts, because only ACTION_DOWN
                        // and ACTION_UP change it again.
                        mode = TouchMode.ZOOM;
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.i("ZoomLayout", "UP");
                        mode = TouchMode.NONE;
                        // Save the translation of the image when we let up
                        savedTranslateX = translateX;
                        savedTranslateY = translateY;



                        // A short touch without much movement hides this layer
                        if (moveCount < 11) {
                            setVisibility(View.INVISIBLE);
                            topLayout.setBackgroundColor(Color.parseColor("#263238"));
                            originalView.setBackgroundColor(Color.parseColor("#ECEFF1"));
                            coloredView.setBackgroundColor(Color.parseColor("#43A047"));
                            bottomLayout.setBackgroundColor(Color.parseColor("#43A047"));
                            moveCount = 0;
                            return false;
                        } else {
                            moveCount = 0;
                        }

                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (moveCount < 11) {
                            moveCount++;
                        }

                        if (mode == TouchMode.DRAG) {
                            // The X and Y moved since we started dragging
                            translateX = event.getX() - dragStartX;
                            translateY = event.getY() - dragStartY;


                        }
                }

                // Every event reaches the scale detector after the mode switch, so onScale may
                // change scale before the clamp below reads it.
                detector.onTouchEvent(event);

                if ((mode == TouchMode.DRAG && scale >= 1) || mode == TouchMode.ZOOM) {
                    // Keeps the parent from intercepting the rest of the gesture while panning or
                    // zooming.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // The content scales about its centre, so each side overhangs by
                    // width*(scale-1)/2. For width 1000 at scale 2 this is (1000-500)/2*2 = 500;
                    // at scale 1 it is 0, which recentres the content.
                    float maxDx = (getContentLayout().getWidth() - (getContentLayout().getWidth() / scale)) / 2 * scale;
                    float maxDy = (getContentLayout().getHeight() - (getContentLayout().getHeight() / scale)) / 2 * scale;

                    translateX = Math.min(Math.max(translateX, -maxDx), maxDx);
                    translateY = Math.min(Math.max(translateY, -maxDy), maxDy);

                    Log.i("ZoomLayout", "Width: " + getContentLayout().getWidth() + ", scale " + scale + ", dx " + translateX
                            + ", max " + maxDx);

                    // Applied on every qualifying event, including pure zoom steps with no drag.
                    updateTransform();
                }
                return true;
            }
        });

        setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                Toast.makeText(context, "Click ON View", Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Returns the content element that will be transformed
    private View getContentLayout() {
        return contentLayout;
    }

    /**
     * Views recoloured when a tap hides this layer; all four must be set before the first tap.
     */
    public void setLayers(ImageView originalView, ImageView coloredView, RelativeLayout topLayout, RelativeLayout bottomLayout) {
        this.originalView = originalView;
        this.coloredView = coloredView;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
    }

    RelativeLayout contentLayout;

    /**
     * The layout whose scale and translation this class controls; it must be set before any drag
     * or zoom reaches updateTransform.
     */
    public void setRelativeLayout(RelativeLayout layout) {
        this.contentLayout = layout;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float scaleFactor = detector.getScaleFactor();
        Log.i("ZoomLayout", "onScale" + scaleFactor);

        // A factor is applied only when there is no previous one or it has the same sign as the
        // previous one. Otherwise lastScaleFactor is reset and this step is skipped.
        if (lastScaleFactor == 0
                || (Math.signum(scaleFactor) == Math.signum(lastScaleFactor))) {

            scale *= scaleFactor;

            // From scale 9, a factor of 1.2 gives 10.8, which is stored as 10; zooming out never
            // goes below the original size.
            scale = Math.max(1.0f, Math.min(scale, 10.0f));

            lastScaleFactor = scaleFactor;
        } else {
            lastScaleFactor = 0;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleBegin");
        // Returning true lets the detector keep delivering onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        Log.i("ZoomLayout", "onScaleEnd");
    }
}
