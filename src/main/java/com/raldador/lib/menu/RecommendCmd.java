/*
 * Command that opens the recommend screen through the owning menu's GLibCommunity.
 */
package com.raldador.lib.menu;

import com.raldador.lib.cmd.GLibCmd;

class RecommendCmd implements GLibCmd {

  final RecommendMenu menu;

  RecommendCmd(RecommendMenu menu) {
    this.menu=menu;
  }

  @Override
  public void action() {
    menu.community.gotoRecommend();
  }
  
}
