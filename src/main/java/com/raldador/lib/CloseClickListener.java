/*
 * Click listener that closes the login screen by finishing the GLibLoginActivity it was given; no
 * other state is touched.
 */
package com.raldador.lib;

import android.view.View;

/**
 * 取消按钮的事件监听器。
 * 用来监听用户点击取消按钮的时候的事件。
 *
 * @ClassName CloseClickListener
 */
class CloseClickListener implements View.OnClickListener {
    final GLibLoginActivity loginActivity;

    CloseClickListener(GLibLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        loginActivity.finish();
    }
}
