/*
 * An ImageView that shows a sequence of frames decoded from resources, or a single source image,
 * at reduced sample size. Frames come from an animation XML whose item elements give a drawable
 * and a duration. One cycle runs as follows: mAsyRunnable starts a worker thread running
 * mProcessingRunnable, which decodes the next frame. setImageBitmapAndRecycle posts the result to
 * the main thread, and the posted runnable calls mThread.run(), which recycles the frame that was
 * replaced and schedules the next cycle after the current frame's duration. index, oldBitmap and
 * newBitmap are shared by the worker and main threads without locking.
 */
package com.og.superstar.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.og.superstar.R;
import com.og.superstar.scene.home.HomeActivity;
import com.og.superstar.utils.BackgroundAnimation;

import java.util.ArrayList;
import java.util.List;

public class DrawImageView extends ImageView{
  private boolean firstDraw = true;
  private Bitmap oldBitmap;
  private Bitmap newBitmap;
  private List<BackgroundAnimation> backgroundAnimations = new ArrayList<BackgroundAnimation>();
  private int index = 0;
  private int srcId = -1;
  /**
   * Each cycle decodes on a fresh worker thread so the main thread is not blocked by
   * BitmapFactory.
   */
  private Runnable mAsyRunnable = new Runnable() {
    public void run() {
      new Thread(mProcessingRunnable).start();
    }
  };
  
  private Runnable mProcessingRunnable = new Runnable() {
    public void run() {
      // When hidden, a null bitmap shows a transparent drawable, and the loop keeps polling until
      // the view is visible again.
      if(getVisibility() != View.VISIBLE) {
        setImageBitmapAndRecycle(null);
      } else if(backgroundAnimations.size() > 0){
        if(index >= backgroundAnimations.size()){
          index = 0;
        }
        BackgroundAnimation backgroundAnimation = backgroundAnimations.get(index);
        decodeBitmapForResource(backgroundAnimation.getrId());
      } else if(newBitmap == null && srcId > 0) {
        decodeBitmapForResource(srcId);
      }
    }
  };
  
  /**
   * run() is called directly from the posted runnable, so this body executes on the main thread;
   * the Thread itself is never started.
   */
  private Thread mThread = new Thread() {
    public void run() {
      if(oldBitmap != null) {
        // A frame is recycled only after its replacement is on screen, and never when it is the
        // same bitmap as the one now shown.
        if(oldBitmap != newBitmap && !oldBitmap.isRecycled()) {
          oldBitmap.recycle();  
        }
      }
      oldBitmap = newBitmap;
      if(backgroundAnimations.size() > 0){
        if(index >= backgroundAnimations.size()){
          index = 0;
        }
        BackgroundAnimation backgroundAnimation = backgroundAnimations.get(index);
        // The index moves on only after the delay is read, so frame 0 stays up for frame 0's
        // duration before frame 1 is decoded.
        index = index + 1;
        postDelayed(mAsyRunnable, backgroundAnimation.getDuration());
      } else {
        postDelayed(mAsyRunnable, 200);
      }
    }
  };
  
  public DrawImageView(Context context) {
    super(context);
  }
  
  public DrawImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context, attrs);
  }
  
  public DrawImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(context, attrs);
  }
  
  private void init(Context context, AttributeSet attrs){
    TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DrawImageView);
    // Attribute 0 is the animation resource and attribute 1 the single source; -1 marks either one
    // as absent.
    int id = ta.getResourceId(0, -1);
    srcId = ta.getResourceId(1, -1);
    ta.recycle();
    
    if(srcId > 0){
      decodeBitmapForResource(srcId);
      // the decode already starts the refresh loop, so the first draw must not start another
      firstDraw = false;
    }
    
    if(id > 0){
      XmlResourceParser xmlParser = context.getResources().getAnimation(id);
      String namespace = "http://schemas.android.com/apk/res/android";
      // on a parse error, parsing resumes from the parser's current position
      while (true) {
        try {
          int eventType = xmlParser.next();
          while (eventType != XmlResourceParser.END_DOCUMENT) {
            String tag = xmlParser.getName();
            
            if (tag != null && tag.equals("item")) {
              if (xmlParser.getAttributeCount() > 0) {
                BackgroundAnimation backgroundAnimation = null;
                
                // Items without a duration default to 100 ms, and items without a drawable are
                // skipped.
                int duration = xmlParser.getAttributeIntValue(namespace, "duration", 100);
                int rId = xmlParser.getAttributeResourceValue(namespace, "drawable", -1);

                if(rId > 0){
                  backgroundAnimation = new BackgroundAnimation(duration, rId);
                  backgroundAnimations.add(backgroundAnimation);
                }
              }
            }
            eventType = xmlParser.next();
          }
          return;
        } catch(Exception e) {
          e.printStackTrace();
        }
      }
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    try{
      // Drawing can throw when a bitmap was recycled between cycles; the error is printed and the
      // frame is skipped.
      super.onDraw(canvas);
    }catch(Exception e){
      System.out.println("DrawImageView  -> onDraw() Canvas: trying to use a recycled bitmap");
    }
    // The loop is started once, from the first draw, unless init already started it by decoding a
    // source.
    if(firstDraw){
      firstDraw = false;
      post(mAsyRunnable);
    }
  }
  
  public void decodeBitmapForResource(int rId){
    try {
      BitmapFactory.Options opts = new BitmapFactory.Options();
      // inSampleSize divides each dimension, so an 800x480 resource decodes to 200x120 after
      // entering home and to 400x240 before.
      if(HomeActivity.isEnterHome){
        opts.inSampleSize = 4;
      }else{
        opts.inSampleSize = 2;
      }
      opts.inTempStorage = new byte[5 * 1024];
      try{
        // If memory runs out, newBitmap keeps the previous frame, and that same bitmap is posted
        // again.
        newBitmap = BitmapFactory.decodeResource(getResources(), rId, opts);
      }catch(OutOfMemoryError e){
        
      }
      setImageBitmapAndRecycle(newBitmap);
    } catch (Resources.NotFoundException e) {
      e.printStackTrace();
    } catch (OutOfMemoryError e) {
      e.printStackTrace();
    }
  }
  
  private void setImageBitmapAndRecycle(final Bitmap bitmap){
    post(new Runnable() {
      @Override
      public void run() {
        newBitmap = bitmap;
        if(bitmap == null) {
          setImageDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        } else {
          setImageBitmap(bitmap);
        }
        mThread.run();
      }
    });
  }
  
  @Override
  protected void onWindowVisibilityChanged(int visibility) {
    super.onWindowVisibilityChanged(visibility);
  }
}
