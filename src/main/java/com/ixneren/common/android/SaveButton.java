/*
 * A save-status icon view drawn from a SaveStatus state. SAVE shows an arrow, SAVING adds a
 * spinning accent arc, SAVED pops in a filled circle with a tick, and ERROR pops in a filled
 * triangle with a mark. onSizeChanged derives the glyph paths and radii from the view size, and
 * onDraw needs it to have run with a nonzero size. setState stamps stateStartTime, which drives
 * the time-based animations. onDraw keeps calling invalidate while an animation runs.
 */
package com.ixneren.common.android;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.ixneren.common.math.Interpolation;

public class SaveButton extends View {
	private SaveStatus state = SaveStatus.SAVE;
	private int color = 0xff888888;
	private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Path path = new Path();
	private Matrix matrix = new Matrix();
	private RectF rect = new RectF();
	/**
	 * Time of the last state change in milliseconds. It is reset to 0 once the SAVED or ERROR
	 * pop-in finishes.
	 */
	private long stateStartTime= 0;
	private int accentColor;
	private float radius;
	private Path saveArrowPath;
	private Path tickPath;
	private Path errorPath;
	private float strokeWidth;
	private float circleRadius;
	
	public SaveButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints();
	}
	
	public SaveButton(Context context) {
		super(context);
		initPaints();
	}
	
	public SaveButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints();
	}
	
	private void initPaints() {
		strokePaint.setStyle(Style.STROKE);
		fillPaint.setStyle(Style.FILL);
		Context context = getContext();
		Resources r = context.getResources();
		int accentId = r.getIdentifier("accent", "color", context.getPackageName());
		// getIdentifier returns 0 when the app defines no "accent" color, and then the built-in
		// blue is used.
		if (accentId != 0) {
			accentColor = r.getColor(accentId);
		} else {
			accentColor = 0xff2fb2e2;
		}
	}
	

	public SaveStatus getState() {
		return state;
	}

	public void setState(SaveStatus state) {
		// Setting the current state again does not restart its animation.
		if (state != this.state) {
			this.state = state;
			stateStartTime = System.currentTimeMillis();
			invalidate();
		}
	}
	
	public void setColor(int color) {
		this.color = color;
		invalidate();		
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w == 0 || h == 0) {
			return;
		}
		
		// Half the shorter side, capped at 48dp. For example, 200x120 px at density 2 gives
		// min(60, 96) = 60.
		radius =  Math.min(w, h) * 0.5f;
		radius = Math.min(radius, DisplayUtils.dpToPx(getContext(), 48f)); // capped at 48dp
		// Glyph coordinates are fractions of the diameter around the origin, scaled here by radius
		// * 2. onDraw then translates them to the view center.
		saveArrowPath = PathParser.parse("M 0 -.25 L 0 .125 M -.18 -.04 L 0 .125 L .18 -.04 M -.33 .28 L .33 .28").scale(radius * 2f).toPath();
		tickPath = PathParser.parse("M -.26 -.03 L -.08 .135 L .25 -.2").scale(radius * 2f).toPath();
		errorPath = PathParser.parse("M 0 -.1 L 0 0.08 M 0 .14 L 0 .2").scale(radius * 2f).toPath();

		// The stroke is 12% of the radius and the filled shapes use 83.3% of it.
		strokeWidth = radius * .12f;
		strokePaint.setStrokeWidth(strokeWidth);
		circleRadius = radius * 0.833f;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w = getWidth();
		int h = getHeight();
		
		if (w == 0 || h == 0) {
			return;
		}
		
		// Integer division, so odd sizes put the center half a pixel up and to the left.
		float centerX = w / 2;
		float centerY = h / 2;
		
		long now = System.currentTimeMillis();
		
		// The arrow is also drawn while stateStartTime is nonzero, so it stays visible under the
		// SAVED or ERROR pop-in until that animation ends.
		if (state == SaveStatus.SAVE || state == SaveStatus.SAVING || stateStartTime > 0) {
			strokePaint.setColor(color);
			path.set(saveArrowPath);
			matrix.reset();
			matrix.postTranslate(centerX, centerY);
			path.transform(matrix);		
			canvas.drawPath(path, strokePaint);
		}
		
		if (state == SaveStatus.SAVING) {
			// The start angle sweeps 0 to 360 degrees each second. At 250ms into a cycle, start is
			// 90 and the sweep is 30 + 90 * sin(45°), about 93.6. The invalidate below keeps
			// redrawing as long as the state stays SAVING.
			float start = Interpolation.interpolate(1000f, (int)(now - stateStartTime) % 1000, 0f, 360f);
			float sweep = 30f + 90f * (float) Math.sin(Math.toRadians(start / 2f));
			
			path.reset();
			float r = (radius - strokeWidth);
			rect.set(centerX - r, centerY - r, centerX + r, centerY + r);
			path.arcTo(rect, start, sweep);
			strokePaint.setColor(accentColor);
			canvas.drawPath(path, strokePaint);
			invalidate();
		}
		
		if (state == SaveStatus.SAVED) {
			float s = 1f;
			if (stateStartTime > 0) {
				int ds = (int) (now - stateStartTime);
				
				if (ds < 220) {
					// Scale grows from 0.2 to 1 over 220ms, giving 0.6 at 110ms. The tick appears
					// once s exceeds 0.8, after 165ms. Past 220ms one last frame is drawn at full
					// size.
					s = Interpolation.interpolate(220, ds, 0.2f, 1f);
				} else { 
					stateStartTime = 0;
				}
				invalidate();
			}
			
			fillPaint.setColor(color);
			canvas.drawCircle(centerX, centerY, circleRadius * s, fillPaint);
			if (s > 0.8f) {
				strokePaint.setColor(Color.WHITE);
				path.set(tickPath);
				matrix.reset();
				matrix.postTranslate(centerX, centerY);
				path.transform(matrix);
				canvas.drawPath(path, strokePaint);
			}
		}
		
		if (state == SaveStatus.ERROR) {
			float s = 1f;
			if (stateStartTime > 0) {
				int ds = (int) (now - stateStartTime);
				
				if (ds < 220) {
					s = Interpolation.interpolate(220, ds, 0.2f, 1f);
				} else { 
					stateStartTime = 0;
				}
				invalidate();
			}
			
			fillPaint.setColor(color);
			path.reset();
			// The triangle's apex sits 0.9 circleRadius above center, and its base lies 0.8 below
			// with a half-width of 0.96, all scaled by s.
			path.moveTo(centerX, centerY - (circleRadius * .9f * s));
			path.lineTo(centerX - (circleRadius * .96f * s), centerY + (circleRadius * .8f * s));
			path.lineTo(centerX + (circleRadius * .96f * s), centerY + (circleRadius * .8f * s));
			path.close();
			canvas.drawPath(path, fillPaint);
			if (s > 0.8f) {
				strokePaint.setColor(Color.WHITE);
				path.set(errorPath);
				matrix.reset();
				matrix.postTranslate(centerX, centerY);
				path.transform(matrix);
				canvas.drawPath(path, strokePaint);
			}
		}
	}
}
