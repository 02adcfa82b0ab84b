/*
 * Gets the JS call invoker holder from a React context by reflection. It first calls a
 * getJSCallInvokerHolder method on the context itself. If that throws for any reason, including a
 * missing method or a failed cast, it calls the same method on the object returned by
 * getCatalystInstance. A failure on that second path becomes a RuntimeException.
 */
package com.swmansion.worklets;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.turbomodule.core.CallInvokerHolderImpl;

import java.lang.reflect.Method;

public class JSCallInvokerResolver {

  public static CallInvokerHolderImpl resolveJSCallInvokerHolder(
      ReactApplicationContext context) {
    try {
      Method getJSCallInvokerHolderMethod =
          context.getClass().getMethod("getJSCallInvokerHolder");
      return (CallInvokerHolderImpl) getJSCallInvokerHolderMethod.invoke(context);
    } catch (Exception e) {
      // The first exception e is not kept; only the second path's failure e1 becomes the cause.
      try {
        Method getCatalystInstanceMethod = context.getClass().getMethod("getCatalystInstance");
        Object catalystInstance = getCatalystInstanceMethod.invoke(context);
        Method getJSCallInvokerHolderMethod =
            catalystInstance.getClass().getMethod("getJSCallInvokerHolder");
        return (CallInvokerHolderImpl) getJSCallInvokerHolderMethod.invoke(catalystInstance);
      } catch (Exception e1) {
        throw new RuntimeException("Failed to get JSCallInvokerHolder", e1);
      }
    }
  }
}
