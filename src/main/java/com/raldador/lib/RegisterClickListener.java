/*
 * Opens the registration screen from the login screen and finishes the login activity, which
 * removes it from the back stack.
 */
package com.raldador.lib;

import android.view.View;

import com.raldador.lib.util.CommUtils;

/**
 * 注册点击事件。
 * 当点击注册的时候调用的。
 */
class RegisterClickListener implements View.OnClickListener {

    final GLibLoginActivity loginActivity;

    RegisterClickListener(GLibLoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onClick(View v) {
        CommUtils.gotoActivity(loginActivity, GLibRegisterActivity.class);
        this.loginActivity.finish();
    }
}
