/*
 * Command that opens the community screen through the owning menu's GLibCommunity.
 */
package com.raldador.lib.menu;

import com.raldador.lib.cmd.GLibCmd;

class CommunityCmd implements GLibCmd {

  final CommunityMenu menu;

  CommunityCmd(CommunityMenu menu) {
    this.menu=menu;
  }

  @Override
  public void action() {
    menu.community.gotoCommunity();
  }
  
}
