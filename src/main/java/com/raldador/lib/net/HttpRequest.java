/*
 * Holds one queued POST: its URL, payload, optional callback and retry flag, plus a due time that
 * HttpRequestQueue reads and may push later.
 */
package com.raldador.lib.net;

import java.util.Date;

public class HttpRequest {

  private String url;
  private String data;
  private GLibHttpCallback callback;
  private boolean retryOnError;

  /**
   * Set to the construction time, so a new request is due at once; it is package-visible so the
   * queue can delay it.
   */
  Date dueTime;

  public HttpRequest(String url,String data,GLibHttpCallback callback,boolean retryOnError) {
    super();
    this.url=url;
    this.data=data;
    this.callback=callback;
    this.retryOnError=retryOnError;
    dueTime=new Date();
  }

  public String getUrl() {
    return url;
  }

  public String getData() {
    return data;
  }

  public GLibHttpCallback getCallback() {
    return callback;
  }

  /**
   * 处理Callback回调的时候，如果出错了，是否需要重新进入request队列处理。
   * @return 是否需要重新进入队列处理
   */
  public boolean isRetryOnError() {
    return retryOnError;
  }

}
