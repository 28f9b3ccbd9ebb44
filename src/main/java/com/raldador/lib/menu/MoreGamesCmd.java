/*
 * Command that opens the more-games screen through the owning menu's GLibCommunity.
 */
package com.raldador.lib.menu;

import com.raldador.lib.cmd.GLibCmd;

class MoreGamesCmd implements GLibCmd {

  final MoreGamesMenu menu;

  MoreGamesCmd(MoreGamesMenu menu) {
    this.menu=menu;
  }

  @Override
  public void action() {
    menu.community.gotoMoreGames();
  }
  
}
