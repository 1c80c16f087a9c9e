// Stand-in for PhotoView (served only as an AAR, which Maven can't put on a class path): only the
// members this app calls. Pinch to zoom between 1x and 3x, drag when zoomed, double tap to reset,
// and a single tap goes to the OnViewTapListener.
package uk.co.senab.photoview;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    private float scale = 1f;
    private boolean zoomable = true;
    private OnViewTapListener tapListener;

    public PhotoViewAttacher(ImageView view) {
        imageView = view;
        imageView.setOnTouchListener(this);
        scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) tapListener.onViewTap(imageView, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A double tap here always snaps back to 1x, whereas PhotoView's double tap steps
                // the zoom up through its medium and maximum scales before returning to the
                // minimum.
                scale = 1f;
                matrix.reset();
                apply();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale > 1f) {
                    matrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
    }

    private void apply() {
        // At 1x this stub hands the view back to FIT_CENTER, whereas PhotoView keeps its ImageView
        // on the MATRIX scale type the whole time.
        imageView.setScaleType(scale > 1f ? ImageView.ScaleType.MATRIX : ImageView.ScaleType.FIT_CENTER);
        imageView.setImageMatrix(matrix);
    }


    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (zoomable) scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
