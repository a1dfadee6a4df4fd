/*
 * Draws a row of filled circles centred in the view, one in a dark paint and the rest in a light
 * one. The highlighted index, activeDot, is handled by a runnable posted on a Handler.
 * startAnimation resets the index and reposts the task, and onDetachedFromWindow removes it.
 * onMeasure sets the width and height that onDraw uses to place the dots.
 */
package jacob.calendar.myphotocalendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Handler handler = new Handler();
	int activeDot = 0;

	private int width;
	private int height;
	private int dotSpacing = 7;
	private float dotRadius; // this is the radius of one dot
	int dotsCount = 6;
	int stepSize = 1;
	Runnable animationTask = new DotsAnimationRunnable(this);

	public DotsProgressBar(Context context) {
		super(context);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		dotRadius = 8;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(Color.parseColor("#000000"));
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(Color.parseColor("#F0E8D0"));
		startAnimation();
	}

	// call this method to make the "loading" animation move
	public void startAnimation() {
		// In onDraw's loop, -1 matches no index, so every dot is drawn in the inactive paint until
		// activeDot changes.
		activeDot = -1; // reset
		// Removing the task first stops repeated calls from queueing a second copy of it on the
		// handler.
		handler.removeCallbacks(animationTask);
		handler.post(animationTask);

	}

	// The self-reposting task stops when the view leaves its window.
	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(animationTask);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// draw the dots, highlighting the active one
		float cx;// starting coordinates
		float cy;
		// position of first dot
		cx = (width - dotsCount * (dotRadius * 2) - (dotsCount - 1) * dotSpacing) / 2;
		cy = height / 2;
		for (int i = 0; i < dotsCount; i++) {
			if (i == activeDot) {
				canvas.drawCircle(cx, cy, dotRadius, activePaint);
			} else {
				canvas.drawCircle(cx, cy, dotRadius, inactivePaint);
			}
			cx += dotRadius * 2 + dotSpacing; // position for next dot
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int parentWidth = MeasureSpec.getSize(widthMeasureSpec);
		this.width = parentWidth;
		// Height is the dot diameter plus the vertical padding, for example 16 + 0 + 0. Width
		// takes the parent's size whatever the measure mode is.
		this.height = (int) dotRadius * 2 + this.getPaddingBottom()
				+ this.getPaddingTop();
		setMeasuredDimension(this.width, this.height);
	}

	public void setDotsCount(int dotsCount) {
		// Only the field changes and nothing here asks for a redraw, so the new count shows at the
		// next onDraw.
		this.dotsCount = dotsCount;
	}

}
