// Stand-in for React Native (react-android is not served as a JVM library): the holder of the JavaScript call invoker, which only exists with a JavaScript engine.
package com.facebook.react.turbomodule.core;

public class CallInvokerHolderImpl {}
