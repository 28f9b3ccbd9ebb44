/*
 * For message code 1, turns the "data" array of notice objects into MarqueeItem entries, adds them
 * to the notice view and records the current time in control.startTime. Other message codes are
 * ignored.
 */
package com.raldador.lib;

import android.os.Handler;
import android.os.Message;

import com.raldador.lib.marquee.MarqueeItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息事件处理程序。
 *
 * @ClassName NoticeMessageHandler
 */
class NoticeMessageHandler extends Handler {

    final GLibNoticeControl control;

    NoticeMessageHandler(GLibNoticeControl control) {
        this.control = control;
    }

    @Override
    public void handleMessage(android.os.Message msg) {
        if (msg.what == 1) {
            JSONObject data = (JSONObject) msg.obj;
            try {
                JSONArray noticeArray = data.getJSONArray("data");
                // Items are collected first and added only after the whole array parses, so one
                // bad entry adds nothing and leaves startTime unchanged.
                ArrayList<MarqueeItem> messages = new ArrayList<MarqueeItem>();

                JSONObject notice;
                for (int index=0; index<noticeArray.length(); index++) {
                    notice = noticeArray.getJSONObject(index);
                    messages.add(new MarqueeItem(0xff00ff00, notice.getString("data")));
                }

                control.noticeView.addItems(messages);
                control.startTime = System.currentTimeMillis();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

}
