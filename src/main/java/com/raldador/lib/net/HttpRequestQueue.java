/*
 * A background worker that sends queued HttpRequests one at a time as POSTs with a single "data"
 * parameter. The constructor starts its own thread. Each pass takes the head of the queue and
 * sends it if it is due, or else moves it to the tail, then sleeps intervalMillis. A failure with
 * a callback reports onError and is requeued only if retryOnError is set. A failure with no
 * callback is requeued with a later due time. stop ends the loop after the current sleep.
 */
package com.raldador.lib.net;

import android.util.Log;

import com.raldador.lib.util.DateUtils;
import com.raldador.lib.util.StringUtils;
import com.raldador.lib.util.http.HttpResponse;
import com.raldador.lib.util.http.PostRequest;
import com.raldador.lib.util.http.RequestParam;

import java.util.Date;
import java.util.Vector;

public class HttpRequestQueue implements Runnable {

  /**
   * Written by stop on the caller's thread and read by the worker loop.
   */
  private volatile boolean running=true;

  private int intervalMillis;

  private Vector queue;

  public HttpRequestQueue(int intervalMillis) {
    this.intervalMillis=intervalMillis;
    queue=new Vector();
    new Thread(this).start();
  }

  /**
   * Returns true when hr must go back in the queue; a request with an empty URL is dropped without
   * a callback.
   */
  private boolean doRequest(HttpRequest hr) {
    //返回请求是否需要重新入队
    boolean requeue=false;
    if (!StringUtils.isEmpty(hr.getUrl())) {
      PostRequest postRequest=new PostRequest(hr.getUrl());
      postRequest.addParam(new RequestParam("data", hr.getData()));
      HttpResponse response=postRequest.send(3000);
      boolean success=response.isSuccess();
      if (!success) {
        if (hr.getCallback() != null) {
          if (hr.isRetryOnError()) {
            //需要重做的话，回调错误后重新入队
            hr.getCallback().onError(response.getMessage());
            // A retried request keeps its old dueTime, so it is eligible again on its next turn.
            requeue=true;
          } else {
            //不需要重做的话，就直接将错误回调处理掉
            hr.getCallback().onError(response.getMessage());
          }
        } else {
          //如果没有设置回调，那么就人工设置延迟到稍后的时间。
          //设定后，就直接将它们放入队列中，等到dueTime到达时，再进行处理
          hr.dueTime=DateUtils.add(new Date(), 5);
          // Requests with no callback are requeued after every failure, each time with the due
          // time moved later.
          requeue=true;
        }
        Log.v("GLib",response.getMessage());
      } else {
        if (hr.getCallback() != null) {
          hr.getCallback().onFinished(response.getBody());
        }
        Log.v("GLib",response.getBody());
      }

    }
    return requeue;
  }

  public void stop() {
    running=false;
  }

  public void enqueue(HttpRequest hr) {
    queue.addElement(hr);
  }

  public void post(String url,String data,GLibHttpCallback callback,boolean retryOnError) {
    enqueue(new HttpRequest(url,data,callback,retryOnError));
  }

  @Override
  public void run() {
    while (running) {
      if (!queue.isEmpty()) {
        // Only this thread removes elements, so the head read here is the one removed even while
        // other threads append.
        HttpRequest hr=(HttpRequest) queue.firstElement();
        queue.removeElementAt(0);
        Date now=new Date();
        boolean reEnqueue=false;
        // before is strict, so a request due exactly now waits one more pass.
        if (hr.dueTime.before(now)) {
          //如果到时间了，就进行处理，否则放入队列末尾，等下次循环再处理
          reEnqueue=doRequest(hr);
          if(reEnqueue){
            enqueue(hr);
          }
        } else {
          //如果没有到执行时间，就放进队尾，等待下一次机会
          enqueue(hr);
        }
      }
      try {
        // Sleeping after every pass means at most one request is handled per interval; at 1000 ms,
        // ten due requests take about ten seconds.
        Thread.sleep(intervalMillis);
      } catch (InterruptedException e) {
      }
    }
  }

}
