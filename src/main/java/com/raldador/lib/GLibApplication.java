/*
 * Application startup that loads the megjb native library and initializes two optional SDKs,
 * logging the start and end times in milliseconds. Each step has its own try block, so a missing
 * library or SDK class is logged and startup continues with the next step.
 */
package com.raldador.lib;

import android.app.Application;
import android.util.Log;

import com.baidu.frontia.FrontiaApplication;
import com.unicom.dcLoader.Utils;

public class GLibApplication extends Application {

	@Override public void onCreate() {
		Log.i("GLib.GLibApplication.onCreate.startTime",String.valueOf(System.currentTimeMillis()));
		super.onCreate();
	   	   
          try {
	   	    	// A missing library raises UnsatisfiedLinkError, which is an Error, hence the
	   	    	// Throwable catch below.
	   	    	System.loadLibrary("megjb");
	   	    	
          }catch(Throwable e1) {
   	    	Log.e("GLib:Application ", "not fount cm so ");
          }
 
          try {
	   	  // If the class is absent, Class.forName throws ClassNotFoundException before Utils is
	   	  // touched, so initSDK runs only when the class is present.
	   	  Class.forName("com.unicom.dcLoader.Utils");
	   	  Utils.getInstances().initSDK(this, new UnipayResultListener(this));
	      }catch(Exception e1) {
   	    	Log.e("GLib", "not found com.unicom.dcLoader.Utils ");
          }
	      
	      try {
	    	  Class.forName("com.baidu.frontia.FrontiaApplication");
		       FrontiaApplication.initFrontiaApplication(getApplicationContext());
	    } catch (Exception e1) {
	    	Log.e("GLib:Application ", "not found com.baidu.frontia.FrontiaApplication ");
	    }
		Log.i("GLib.GLibApplication.onCreate.endTime",String.valueOf(System.currentTimeMillis()));
	}

}
