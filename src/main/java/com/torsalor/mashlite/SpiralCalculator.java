package com.torsalor.mashlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * The user draws a spiral; the whole turns it makes around its starting point become the number
 * that Game counts by.
 */
public class SpiralCalculator extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new SpiralView(this));
	}

	private class SpiralView extends View {
		private Path mPath = new Path();
		private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private float mStartX, mStartY;
		private double mLastAngle, mSweptAngle;

		public SpiralView(Context context) {
			super(context);
			setBackgroundColor(Color.WHITE);
			mPaint.setColor(Color.BLUE);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(6);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawPath(mPath, mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX(), y = event.getY();
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				mPath.reset();
				mPath.moveTo(x, y);
				mStartX = x;
				mStartY = y;
				mLastAngle = Double.NaN;
				mSweptAngle = 0;
			}
			else {
				mPath.lineTo(x, y);
				if (x != mStartX || y != mStartY) {
					// Each step adds the signed angle between the last and this point, seen from
					// the start, taken the short way round.
					double angle = Math.atan2(y - mStartY, x - mStartX);
					if (!Double.isNaN(mLastAngle))
						mSweptAngle += Math.IEEEremainder(angle - mLastAngle, 2 * Math.PI);
					mLastAngle = angle;
				}
			}
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int turns = (int)(Math.abs(mSweptAngle) / (2 * Math.PI));
				if (turns >= 1) {
					Intent intentGame = new Intent(SpiralCalculator.this, Game.class);
					intentGame.putExtra("curvenumber", turns);
					startActivity(intentGame);
					finish();
				}
				else
					mPath.reset();
			}
			invalidate();
			return true;
		}
	}
}
