/*
 * A one-line scrolling banner: segments added with addItems are slid leftward by a background
 * thread and drawn over a translucent bar. A horizontal scale-in animation reveals the bar, and
 * its end starts a scroller thread that lowers offsetX at speed pixels per second and posts
 * invalidates. Once the last segment passes the left edge, onDraw clears the items and starts the
 * scale-out, whose end hides the view. The scroller field names the one thread allowed to move the
 * text, so setting it to null stops an old thread without interrupting it.
 */
package com.raldador.lib.marquee;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import java.util.ArrayList;

/**
 * 走马灯效果的View。
 *
 */

public class MarqueeView extends View implements Animation.AnimationListener,Runnable {

  Paint paint=new Paint();
  /**
   * Raw list of MarqueeItem, read on the UI thread in onDraw.
   */
  ArrayList items=new ArrayList();
  ScaleAnimation showAnimation=null;
  ScaleAnimation hideAnimation=null;
  
  // 滚动速度，每秒像素数
  float speed=100;
  
  // Marquee的背景颜色
  private int bgColor=0x7fff0000;
  
  // 标记Marquee是否正在滚动
  private volatile boolean running=false;

  // 当前的滚动线程，只有它移动消息；重新显示或View移除时置空，旧线程随之结束
  private volatile Thread scroller=null;
  
  // 当前消息左端的x坐标
  private float offsetX=0;
  
  // 绘制消息时基线的y坐标
  private float textBaseline=36;
  
  // 记录当前View是否可见：显示动画开始时置为true，隐藏动画结束时置为false
  private boolean visible=false;

  // View的宽度，在onMeasure方法中设定
  private int viewWidth=0;
  
  // 消息的字体大小
  private float textSize=32;
  
  // Marquee的高度
  private int viewHeight=40;
  
  /**
   * 创建一个新的Marquee
   * @param context 上下文
   */
  public MarqueeView(Context context) {
    super(context);
    ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, viewHeight);
    setLayoutParams(params);
    paint.setTextSize(textSize);
    Paint.FontMetrics fm = paint.getFontMetrics();
    textBaseline=(fm.bottom-fm.top+ viewHeight)*0.5f-fm.descent;
    // The text is centered from its size: for height 40 and size 32 the baseline is 36 plus the
    // font's descent.
    textBaseline=(viewHeight+textSize)*0.5f+fm.descent;
    // The hide animation shrinks both axes to zero toward the top center; the show animation below
    // grows only the width, from zero.
    hideAnimation=new ScaleAnimation(1f, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0f);
    hideAnimation.setDuration(500);
    hideAnimation.setAnimationListener(this);
    showAnimation=new ScaleAnimation(0f, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0f);
    showAnimation.setDuration(500);
    showAnimation.setAnimationListener(this);
  }

  /**
   * 为Marquee增加一个新的消息，此方法可以重复调用，
   * 多条消息同时显示，将显示在同一行上
   * @param items 待显示的消息集合
   */
  public void addItems(ArrayList items){
    // Items are appended, not replaced, so repeated calls lengthen the current line.
    this.items.addAll(items);
    running=true;
    setVisibility(View.VISIBLE);
    // 隐藏动画进行中加入的消息也要重新显示，否则隐藏结束时被清空
    if(visible==false||getAnimation()==hideAnimation){
      // The text starts at the right edge; clearing scroller ends any old thread, and the end of
      // the show animation starts a new one.
      offsetX=viewWidth;
      scroller=null;
      showAnimation.reset();
      startAnimation(showAnimation);
    }
  }
  
  @Override
  public void onAnimationEnd(Animation animation) {
    if(animation.equals(showAnimation)){
      running=true;
      // The thread is created only after the show animation ends, so the text does not move while
      // the bar is still opening.
      scroller=new Thread(this);
      scroller.start();
      showAnimation.reset();
    }else if(animation.equals(hideAnimation)){
      // The view is hidden and the list emptied only after the scale-out finishes.
      setVisibility(View.INVISIBLE);
      running=false;
      items.clear();
      visible=false;
      hideAnimation.reset();
    }
  }
  
  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
    if(animation.equals(showAnimation)){
      visible=true;
    }
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    //先画背景
    if(visible==true){
      paint.setColor(this.bgColor);
      canvas.drawRect(0,0,getWidth(),viewHeight,paint);
      
      if(items==null||items.isEmpty()){
        return;
      }
      
      float offset=0;
      for(MarqueeItem item : (ArrayList<MarqueeItem>) items){
        paint.setColor(item.color);
        canvas.drawText(item.text, offsetX+offset, textBaseline, paint);
        // Widths are estimated, not measured: characters times text size, plus one text size as a
        // gap, so "abc" at size 32 advances 128 px.
        offset+=item.text.length()*textSize+textSize;
      }
      // Once the list is cleared, later draws return before this check, so the hide starts once
      // per pass.
      if(offsetX+offset<=0){
        items.clear();
        startAnimation(hideAnimation);
      }
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width=MeasureSpec.getSize(widthMeasureSpec);
    // Stored so addItems can start the text at the right edge.
    viewWidth=width;
    setMeasuredDimension(width, viewHeight);
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    // 移除后不再绘制，隐藏不会发生，滚动线程在此结束
    scroller=null;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Touches are never consumed, so they reach views beneath.
    return false;
  }

  @Override
  public void run() {
    // lastTime stays zero only until the first step, so the first move is zero.
    long lastTime=0;
    while(running&&scroller==Thread.currentThread()){
      try {
        Thread.sleep(70);
        if(lastTime==0){
          lastTime=System.currentTimeMillis();
        }
        long delta=System.currentTimeMillis()-lastTime;
        // Elapsed real time drives the step: 70 ms at 100 px per second moves 7 px.
        offsetX-=delta*speed*0.001f;
        lastTime=System.currentTimeMillis();
        // offsetX changes on this thread; postInvalidate schedules onDraw on the UI thread.
        postInvalidate();
      } catch (InterruptedException e) {
      }
    }
  }
  
}
