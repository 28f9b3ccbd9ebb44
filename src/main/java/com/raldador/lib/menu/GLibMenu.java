package com.raldador.lib.menu;

import android.graphics.Bitmap;

import com.raldador.lib.cmd.GLibCmd;

/**
 * 菜单项接口。
 */
public interface GLibMenu {
  /**
   * 返回绑定到某种操作的命令
   * @return 命令对象
   */
  public GLibCmd getCmd();
  /**
   * 返回菜单的图片路径
   * @return 图片的相对路径
   */
  public String getResPath();
  /**
   * 返回菜单的图片位图对象。
   * @return 图片位图
   */
  public Bitmap getResource();
  
}
