/*
 * A full-screen exit confirmation drawn on black: a centered prompt, a cancel label at the bottom
 * left and a confirm label at the bottom right. Touches are tested against 150 by 80 boxes in the
 * two bottom corners. Cancel finishes the hosting activity; confirm finishes it and then calls
 * GLib.exit. The context must be a GLibExitActivity, because the constructor casts it.
 */
package com.raldador.lib.exit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.raldador.lib.GLib;
import com.raldador.lib.GLibExitActivity;
import com.raldador.lib.util.CanvasUtils;

public class ExitDialogView extends View {

  private GLibExitActivity activity;
  private int screenWidth;
  private int screenHeight;

  private Paint paint;
  private int buttonWidth=150;
  private int buttonHeight=80;
  
  public ExitDialogView(Context context) {
    super(context);
    // Building this view with any other kind of context throws ClassCastException here.
    activity=(GLibExitActivity) context;
    // Drawing and hit tests use the display size, not the measured view size, so they only line up
    // when the view covers the whole display.
    screenWidth = context.getResources().getDisplayMetrics().widthPixels;
    screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    paint = new Paint();
    paint.setStyle(Paint.Style.FILL);
    paint.setTextSize(30);
    paint.setTextAlign(Paint.Align.CENTER);
  }

  public void dismiss(){}
  
  private static boolean isInside(int x, int y, int left, int top, int width, int height) {
    // The comparisons are strict, so a touch exactly on a box edge counts as outside.
    if (x > left && x < left + width && y > top && y < top + height) {
      return true;
    } else {
      return false;
    }
  }
  
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    CanvasUtils.fillColor(canvas, Color.BLACK);
    paint.setColor(0xFFFFFFFF);
    paint.setTextAlign(Paint.Align.CENTER);
    canvas.drawText("确定退出?", screenWidth/2, screenHeight/2, paint);
    paint.setTextAlign(Paint.Align.LEFT);
    // The baseline sits one text height plus 10 px above the bottom; with size 30 and height 800
    // that is y=760, inside the 80 px box starting at 720.
    canvas.drawText("取消", 10, screenHeight-paint.getTextSize()-10, paint);
    paint.setTextAlign(Paint.Align.RIGHT);
    canvas.drawText("确定", screenWidth-10, screenHeight-paint.getTextSize()-10, paint);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    int action=event.getAction();
    boolean processedHere=false;
    // Down events are handled here but still return false, so later events of that gesture are not
    // delivered; other actions go to the default View handling.
    if(action == MotionEvent.ACTION_DOWN) {
      int x=(int) event.getX();
      int y=(int) event.getY();
      if(isInside(x,y,0,screenHeight-buttonHeight,buttonWidth,buttonHeight)){
        // The isFinishing check keeps repeated taps from calling finish again.
        if(!activity.isFinishing()){
          activity.finish();
        }
    }else if(isInside(x, y, screenWidth-buttonWidth, screenHeight-buttonHeight, buttonWidth, buttonHeight)){
      if(!activity.isFinishing()){
        activity.finish();
      }
      // Only the bottom-right box goes on to end the whole library through GLib.exit.
      GLib.exit();
    }} else {
      processedHere=super.onTouchEvent(event);
    }
    return processedHere;
  }
    
}
