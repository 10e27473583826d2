/*
 * Starts a frame-by-frame background animation the first time the view is drawn. If the background
 * is not an AnimationDrawable, it draws as a plain ImageView.
 */
package com.og.superstar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DrawReturnView extends ImageView{
  private boolean firstDraw = true;
  
  public DrawReturnView(Context context) {
    super(context);
  }
  
  public DrawReturnView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
  
  public DrawReturnView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The flag limits start() to a single call instead of calling it on every redraw.
    if(firstDraw){
      firstDraw = false;
      if(getBackground() != null && getBackground() instanceof AnimationDrawable){
        AnimationDrawable frameAnimation = (AnimationDrawable) getBackground();
        if(frameAnimation != null){
          frameAnimation.start();
        }
      }
    }
  }
}
