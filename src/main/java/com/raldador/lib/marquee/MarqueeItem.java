/*
 * Holds one colored segment of a marquee line: its color and text.
 */
package com.raldador.lib.marquee;

/**
 * 描述了滚动消息中的某一段。每段消息具有自己的颜色。
 */
public class MarqueeItem {

  public int color;
  public String text;
  
  public MarqueeItem(int color,String text){
    this.color=color;
    this.text=text;
  }
  
}
