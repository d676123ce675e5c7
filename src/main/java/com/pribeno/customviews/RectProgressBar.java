/*
 * Animates a colored line segment, 0.7 times the view height long, that runs clockwise around the
 * view's border, while a second pass with its own state and paint draws another segment in the
 * same frames. onWindowFocusChanged reads the measured size, derives the per-frame step, resets
 * both passes and starts the second one at the bottom-right corner, then gives both paints one
 * gradient shader. Each onDraw moves each pass along the first edge it has not finished (top,
 * right, bottom, left). A segment that crosses a corner is drawn as two lines. onDraw ends with
 * postInvalidate, so frames follow one another without any timer.
 */
package com.pribeno.customviews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import app.core.widget.ProgressLayoutListener;

import com.feisuqingli.earnmoney.R;

public class RectProgressBar extends View {

	public static final String logTag = "RectProgressBar";
	
	/**
	 * Read from the RoundRectProgressBar attributes in the constructor and copied into both
	 * paints.
	 */
	public int color;
	public int strokeWidth;
	
	/**
	 * Used only to work out step: 3000 / 20 gives 150 frames per lap. The real frame rate comes
	 * from the postInvalidate loop, not from this value.
	 */
	public long frameIntervalMs = 20L;
	public long durationMs = 3000L;

	/**
	 * Zero until onWindowFocusChanged sets them; while width is 0, onDraw draws nothing.
	 */
	public int height;
	public int width;
	public int step;
	
	/**
	 * Top-pass state per edge: Offset is the trailing end of the segment along that edge and End
	 * its leading end. Done marks the edge as finished so the next edge takes over.
	 */
	public boolean topDone = false;
	public float topOffset = 0;
	public float topEnd = 0;
	
	public boolean rightDone = false;
	public float rightOffset = 0;
	public float rightEnd = 0;
	
	public boolean bottomDone = false;
	public float bottomOffset = 0;
	public float bottomEnd = 0;
	
	public boolean leftDone = false;
	public float leftOffset = 0;
	public float leftEnd = 0;
	
	/**
	 * Same per-edge state for the second segment, drawn with altPaint.
	 */
	public boolean altTopDone = false;
	public float altTopOffset = 0;
	public float altTopEnd = 0;
	
	public boolean altRightDone = false;
	public float altRightOffset = 0;
	public float altRightEnd = 0;
	
	public boolean altBottomDone = false;
	public float altBottomOffset = 0;
	public float altBottomEnd = 0;
	
	public boolean altLeftDone = false;
	public float altLeftOffset = 0;
	public float altLeftEnd = 0;
	
	/**
	 * Shared by both passes and recomputed on every reset, e.g. height 100 gives 70 px.
	 */
	public float segmentLength = 0;
	
	/**
	 * Both paints start with the same stroke and color; onWindowFocusChanged later sets the same
	 * shader on both.
	 */
	public Paint topPaint = new Paint();
	public Paint altPaint = new Paint();

	public RectProgressBar(Context context) {
		this(context, null, 0);
	}

	public RectProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RectProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// Falls back to opaque red and a 20 px stroke when the attributes are absent.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRectProgressBar);

		color = typedArray.getColor(R.styleable.RoundRectProgressBar_progressColor, 0xFFFF0000);
		strokeWidth = typedArray.getDimensionPixelSize(R.styleable.RoundRectProgressBar_barStrokeWidth, 20);
		typedArray.recycle();

		topPaint.setAntiAlias(true);
		topPaint.setStrokeWidth(this.strokeWidth);
		topPaint.setColor(this.color);

		altPaint.setAntiAlias(true);
		altPaint.setStrokeWidth(this.strokeWidth);
		altPaint.setColor(this.color);
		
		getViewTreeObserver().addOnGlobalLayoutListener(new ProgressLayoutListener(this));
		
		Log.i(logTag, "RoundRectProgressBar");
	}
	
	/**
	 * Returns the top pass to the start of the top edge and recomputes segmentLength from the
	 * current height.
	 */
	public final void resetTopPass() {
		this.segmentLength = 0.7f * height;
		
		this.topDone = false;
		this.topOffset = 0;
		this.topEnd = 0;
		
		this.rightDone = false;
		this.rightOffset = 0;
		this.rightEnd = 0;
		
		this.bottomDone = false;
		this.bottomOffset = 0;
		this.bottomEnd = 0;
		
		this.leftDone = false;
		this.leftOffset = 0;
		this.leftEnd = 0;
		
		// The bottom and left edges are walked toward 0, so their trailing ends start at the far
		// corner.
		this.bottomOffset = width;
		this.leftOffset = height;
	}

	/**
	 * Same reset for the second pass; its bottom and left offsets also start at width and height.
	 */
	public final void resetAltPass() {
		this.segmentLength = 0.7f * height;
		
		this.altTopDone = false;
		this.altTopOffset = 0;
		this.altTopEnd = 0;
		
		this.altRightDone = false;
		this.altRightOffset = 0;
		this.altRightEnd = 0;
		
		this.altBottomDone = false;
		this.altBottomOffset = 0;
		this.altBottomEnd = 0;
		
		this.altLeftDone = false;
		this.altLeftOffset = 0;
		this.altLeftEnd = 0;
		
		this.altBottomOffset = width;
		this.altLeftOffset = height;
	}

	/**
	 * Each call advances each pass by one step and draws only its current edge, so the order of
	 * the else-if chain fixes the clockwise route.
	 */
	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (width > 0) {
			if (!this.topDone) {
				this.topOffset += step;
				this.topEnd = this.topOffset + this.segmentLength;
				
				// How far the leading end has passed the top-right corner. For width 300,
				// topOffset 250 and segment 70: topEnd is 320, offset is 20, and the segment is
				// drawn as 250..300 on top plus 20 px down the right edge.
				float offset = this.topEnd - width;
				if (offset < 0) {
					// 同一段
					canvas.drawLine(this.topOffset, 0, this.topEnd, 0, this.topPaint);
				} else {
					// 下一段
					canvas.drawLine(width, 0, width, offset, this.topPaint);
					
					canvas.drawLine(this.topOffset, 0, this.width, 0, this.topPaint);
				}
				
				// The edge ends only when the trailing end passes the corner, so the wrapped part
				// shows until then.
				if (this.topOffset > width) {
					this.topDone = true;
				} else {
					this.topDone = false;
				}	
			} else if (!this.rightDone) {
				this.rightOffset += step;
				this.rightEnd = this.rightOffset + this.segmentLength;
				
				// A positive overshoot wraps onto the bottom edge, running leftward from x =
				// width.
				float offset = this.rightEnd - height;
				if (offset < 0) {
					// 同一段
					canvas.drawLine(width, this.rightOffset, width, rightEnd, this.topPaint);
				} else {
					// 下一段
					canvas.drawLine(width, height, width - offset, height, this.topPaint);
					canvas.drawLine(this.width, this.rightOffset, this.width, this.height, this.topPaint);
				}
				
				if (this.rightOffset > height) {
					this.rightDone = true;
				} else {
					this.rightDone = false;
				}
			} else if (!this.bottomDone) {
				// Bottom runs right to left, so the leading end is segmentLength to the left of
				// the trailing end.
				this.bottomOffset -= step;
				this.bottomEnd = this.bottomOffset - this.segmentLength;
				if (this.bottomEnd > 0) {
					// 同一段
					canvas.drawLine(this.bottomOffset, this.height, this.bottomEnd, this.height, this.topPaint);
				} else {
					// 下一段
					canvas.drawLine(0, this.height, 0, this.height + this.bottomEnd, this.topPaint);
					canvas.drawLine(this.bottomOffset, this.height, 0, this.height, this.topPaint);
				}
				
				if (this.bottomOffset < 0) {
					this.bottomDone = true;
				} else {
					this.bottomDone = false;
				}
			} else if (!this.leftDone) {
				this.leftOffset -= step;
				this.leftEnd = this.leftOffset - this.segmentLength;
				if (this.leftEnd > 0) {
					// 同一段
					canvas.drawLine(0, this.leftOffset, 0, this.leftEnd, this.topPaint);
				} else {
					// 下一段
					canvas.drawLine(0, 0, -this.leftEnd, 0, this.topPaint);
					
					canvas.drawLine(0, this.leftOffset, 0, 0, this.topPaint);
				}
				
				if (this.leftOffset <= 0) {
					this.leftDone = true;
				} else {
					this.leftDone = false;
				}
			} else {
				// Top最后一段
				canvas.drawLine(0, 0, 0.7f * this.height, 0, this.topPaint);
			
				resetTopPass();			// 结束reset
			}		
		
			// ==============================================================================

			if (!this.altTopDone) {
				// Second pass, same edge logic with the alt fields. It runs in the same frame as
				// the top pass, so both segments move together.
				this.altTopOffset += step;
				this.altTopEnd = this.altTopOffset + this.segmentLength;
				
				float offset = this.altTopEnd - width;
				if (offset < 0) {
					// 同一段
					canvas.drawLine(this.altTopOffset, 0, this.altTopEnd, 0, this.altPaint);
				} else {
					// 下一段
					canvas.drawLine(width, 0, width, offset, this.altPaint);
					
					canvas.drawLine(this.altTopOffset, 0, this.width, 0, this.altPaint);
				}
			
				if (this.altTopOffset > width) {
					this.altTopDone = true;
				} else {
					this.altTopDone = false;
				}	
			} else if (!this.altRightDone) {
				this.altRightOffset += step;
				this.altRightEnd = this.altRightOffset + this.segmentLength;
				
				// Same corner handling as the top pass's right edge, with the two lines drawn in
				// the other order.
				float offset = this.altRightEnd - height;
				if (offset < 0) {
					// 同一段
					canvas.drawLine(width, this.altRightOffset, width, altRightEnd, this.altPaint);
				} else {
					// 下一段
					canvas.drawLine(width, this.altRightOffset, width, this.height, this.altPaint);
					canvas.drawLine(this.width, this.height, this.width - offset, this.height, this.altPaint);
				}
				
				if (this.altRightOffset > height) {
					this.altRightDone = true;
				} else {
					this.altRightDone = false;
				}
			} else if (!this.altBottomDone) {
				this.altBottomOffset -= step;
				this.altBottomEnd = this.altBottomOffset - this.segmentLength;
				if (this.altBottomEnd > 0) {
					// 同一段
					canvas.drawLine(this.altBottomOffset, this.height, this.altBottomEnd, this.height, this.altPaint);
				} else {
					// 下一段
					canvas.drawLine(0, this.height, 0, this.height + this.altBottomEnd, this.altPaint);
					canvas.drawLine(this.altBottomOffset, this.height, 0, this.height, this.altPaint);
				}
				
				if (this.altBottomOffset < 0) {
					this.altBottomDone = true;
				} else {
					this.altBottomDone = false;
				}
			} else if (!this.altLeftDone) {
				this.altLeftOffset -= step;
				this.altLeftEnd = this.altLeftOffset - this.segmentLength;
				if (this.altLeftEnd > 0) {
					// 同一段
					canvas.drawLine(0, this.altLeftOffset, 0, this.altLeftEnd, this.altPaint);
				} else {
					// 下一段
					canvas.drawLine(0, this.altLeftOffset, 0, this.altLeftEnd, this.altPaint);
					canvas.drawLine(0, 0, -this.altLeftEnd, 0, this.altPaint);
				}
				
				if (this.altLeftOffset <= 0) {
					this.altLeftDone = true;
				} else {
					this.altLeftDone = false;
				}
			} else {
				// Alt最后一段
				canvas.drawLine(0, 0, 0.7f * this.height, 0, this.altPaint);
			
				resetAltPass();
			}
		}
		
		// Requested on every frame, even while width is 0, which keeps onDraw running until the
		// size is known.
		this.postInvalidate();
	}
	
	/**
	 * Runs on every focus gain or loss, so each change restarts both segments from their start
	 * positions.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);

		this.height = this.getMeasuredHeight();
    	this.width = this.getMeasuredWidth();
    	
    	// Perimeter divided by frames per lap, in integer math. For 300x100: 800 / 150 = 5 px per
    	// frame; a perimeter under 150 px gives a step of 0.
    	this.step = (int) (((this.width + this.height) * 2) / (durationMs / frameIntervalMs));
    	
        resetTopPass();
        
        resetAltPass();

		this.topDone = false;
		this.rightDone = false;
		this.bottomDone = false;

		// Marking top and right as done starts the second segment on the bottom edge, half the
		// border ahead of the first. resetAltPass clears these flags, so later laps of this pass
		// start at the top.
		this.altTopDone = true;
		this.altRightDone = true;
		this.altBottomDone = false;

		this.postInvalidate();

		// One diagonal gradient between two colors, repeating along a vector of (width/2,
		// width/2), is shared by both paints.
		Shader shader = new LinearGradient(0, 0, width/2, width/2,
				new int[] { 0xFFFA3DB3, 0xFF3D53FB },
				null, Shader.TileMode.REPEAT);
		topPaint.setShader(shader);
		altPaint.setShader(shader);
	}
}
