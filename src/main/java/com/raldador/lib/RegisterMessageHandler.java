/*
 * Applies the registration reply for message code 1. A code of 1 in the JSON stores sid and nick
 * in MemoryDataStore and finishes the register screen. The server's msg is shown as a toast on
 * success and failure alike.
 */
package com.raldador.lib;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.raldador.lib.storage.MemoryDataStore;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterMessageHandler extends Handler {

    final GLibRegisterActivity activity;

    RegisterMessageHandler(GLibRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs before the switch, so every message sent to this handler must carry a
        // JSONObject, or null, in obj.
        JSONObject data = (JSONObject) msg.obj;

        switch (msg.what) {
            case 1:
                try {
                    if (data.getInt("code") == 1) {
                        String sid = data.getString("sid");
                        String nick = data.getString("nick");

                        MemoryDataStore.getInstance().put("sid", sid);
                        MemoryDataStore.getInstance().put("nick", nick);

                        activity.finish();
                    }

                    Toast.makeText(activity.getApplicationContext(), data.getString("msg"), Toast.LENGTH_SHORT).show();

                } catch (JSONException e) {
                    // A missing code, sid, nick or msg field shows the network-error toast; on
                    // success the screen is already finishing by then.
                    Toast.makeText(activity.getApplicationContext(), "网络错误" , Toast.LENGTH_SHORT).show();
                }

                break;
        }

        // The inputs and buttons are re-enabled for every message code, whatever the reply was.
        activity.nameInput.setEnabled(true);
        activity.confirmPasswordInput.setEnabled(true);
        activity.nickInput.setEnabled(true);
        activity.passwordInput.setEnabled(true);
        activity.confirmPasswordInput.setEnabled(true);

        activity.maleRadio.setEnabled(true);
        activity.femaleRadio.setEnabled(true);

        activity.registerButton.setEnabled(true);
        activity.backButton.setEnabled(true);

        super.handleMessage(msg);
    }

}
