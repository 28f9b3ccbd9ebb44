/*
 * A menu entry for the recommend screen. It loads its icon from assets once, at construction, and
 * pairs it with a command that calls gotoRecommend. The community field is package-visible so
 * RecommendCmd can reach it. The getters only return values fixed in the constructor.
 */
package com.raldador.lib.menu;

import android.app.Activity;
import android.graphics.Bitmap;

import com.raldador.lib.cmd.GLibCmd;
import com.raldador.lib.community.GLibCommunity;
import com.raldador.lib.util.CommUtils;

/**
 * 推荐菜单项。
 *
 */
public class RecommendMenu implements GLibMenu {

  private Activity activity;
  GLibCommunity community;
  private String resPath;
  private Bitmap bitmap;
  private GLibCmd cmd;
 
  /**
   * 创建一个新的推荐菜单项
   * @param activity 所在Activity的句柄
   * @param community 社区接口的句柄，用以调用社区接口的方法
   */
  public RecommendMenu(Activity activity,GLibCommunity community) {
    this.activity=activity;
    this.community=community;
    resPath="glibres/glib_menu_recommend.png";
    bitmap= CommUtils.getBitmapFromAssetsByName(this.activity, resPath);
    cmd=new RecommendCmd(this);
  }

  @Override
  public GLibCmd getCmd() {
    return cmd;
  }

  @Override
  public String getResPath() {
    return resPath;
  }

  @Override
  public Bitmap getResource() {
    return bitmap;
  }
  
}
