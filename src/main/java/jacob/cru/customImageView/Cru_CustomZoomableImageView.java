/*
 * Keeps one accumulated Matrix. Pinch factors are post-multiplied around the gesture focus,
 * one-finger moves are post-translated, and every change is pushed with setImageMatrix.
 */
package jacob.cru.customImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView whose image a pinch scales and a one-finger drag moves, through its image matrix.
 */
public class Cru_CustomZoomableImageView extends ImageView {
	Matrix matrix = new Matrix();
	ScaleGestureDetector scaleDetector;
	float lastX, lastY;

	public Cru_CustomZoomableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Without the MATRIX scale type the view ignores the image matrix and lays the image out
		// itself.
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context,
				new ScaleGestureDetector.SimpleOnScaleGestureListener() {
					@Override
					public boolean onScale(ScaleGestureDetector detector) {
						matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
								detector.getFocusX(), detector.getFocusY());
						setImageMatrix(matrix);
						return true;
					}
				});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		// The finger that stays down after a pinch becomes the drag's reference point.
		int index = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP
				&& event.getActionIndex() == 0 ? 1 : 0;
		// Moves made with two fingers are left to the scale detector, so a pinch does not also
		// pan.
		if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
			matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
			setImageMatrix(matrix);
		}
		// The reference point is stored on every event, DOWN included, so a MOVE measures from the
		// last point. DOWN at (100,100) then MOVE to (130,120) translates by (30,20).
		lastX = event.getX(index);
		lastY = event.getY(index);
		return true;
	}
}
