/*
 * ImageView that, once given a bitmap through setImageBitmap, measures itself to keep the bitmap's
 * aspect ratio at the height it is offered. When that would be wider than the screen, it shrinks
 * to the screen width minus both horizontal margins. Without a bitmap it measures normally.
 */
package com.evtatia.pepapp;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {
	/**
	 * Set only by setImageBitmap; images supplied any other way leave it null and fall back to
	 * normal measuring.
	 */
	private Bitmap mBitmap;
	private Context mContext;
	
	public ResizableImageView(Context context, AttributeSet attrs) {	
		super(context, attrs);
		mContext = context;
	}
	
	@SuppressLint("DrawAllocation") @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
	
		if (mBitmap != null) {
			int width;
			int height = MeasureSpec.getSize(heightMeasureSpec);
			// Width follows the bitmap's ratio: a height of 300 with an 800x600 bitmap gives
			// ceil(300*800/600) = 400.
			width = (int) Math.ceil((float) height * mBitmap.getWidth() / mBitmap.getHeight());
			
			//Si la anchura es mayor a la de la pantalla que la ajuste a la de la pantalla
		    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		    Display display = wm.getDefaultDisplay();
		    
		    if (display != null) {
		    	int iWidthPantalla;
		    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR2) {
		    		iWidthPantalla = display.getWidth();
		    	} else {
		    		Point size = new Point();
		    		display.getSize(size);
		    		iWidthPantalla = size.x;
		    	}
		    	if (iWidthPantalla < width) {
		    		int iMargen = (int) mContext.getResources().getDimension(R.dimen.activity_horizontal_margin);
		    		// With a 360-pixel screen and a 16-pixel margin, the width becomes 328 and the
		    		// height ceil(328*600/800) = 246.
		    		width = iWidthPantalla - iMargen * 2;
		    		height = (int) Math.ceil((float) width * mBitmap.getHeight() / mBitmap.getWidth());
		    	}
		    }			
			
			setMeasuredDimension(width, height);
		}
		else {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}
	
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		mBitmap = bitmap;
		super.setImageBitmap(bitmap);
	}
}
