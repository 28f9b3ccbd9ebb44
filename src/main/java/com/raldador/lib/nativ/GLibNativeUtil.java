/*
 * An empty public class that declares no fields or methods.
 */
package com.raldador.lib.nativ;

public class GLibNativeUtil {
  
}
