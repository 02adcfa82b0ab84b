package com.example;

import java.util.HashMap;
import java.util.List;

/** The gateway session as the HTTP stacks send it: environment, tokens and the device's ids. */
public final class InterceptorConfig {
  /** The setting that points every call of the SDK at another gateway server (this machine's, in the tests). */
  public static final String BASE_URL_PROPERTY = "prirovia.gateway.url";

  private String buildType = "production";
  private String gateway = "";
  private String csrf = "";
  private String gatewayToken = "";
  private boolean sessionActive;
  private boolean transactionCompleted;
  private String deviceId = "";
  private String distinctId = "";
  private String sdkType = "android";
  private final HashMap<String, List<String>> allowedBrokers = new HashMap<>();

  /** The server of the current environment, unless the setting names another. */
  public String getBaseUrl() {
    String url = MFHoldingsViewModel.Companion.getBaseUrls().get(buildType);
    return System.getProperty(BASE_URL_PROPERTY, url == null ? MFHoldingsViewModel.Companion.getBaseUrls().get("production") : url);
  }

  public String getBuildType() { return buildType; }
  public void setBuildType(String buildType) { this.buildType = buildType; }
  public String getGateway() { return gateway; }
  public void setGateway(String gateway) { this.gateway = gateway; }
  public String getCsrf() { return csrf; }
  public void setCsrf(String csrf) { this.csrf = csrf; }
  public String getGatewayToken() { return gatewayToken; }
  public void setGatewayToken(String gatewayToken) { this.gatewayToken = gatewayToken; }
  public boolean isSessionActive() { return sessionActive; }
  public void setSessionActive(boolean sessionActive) { this.sessionActive = sessionActive; }
  public void setTransactionCompleted(boolean transactionCompleted) { this.transactionCompleted = transactionCompleted; }
  public String getDeviceId() { return deviceId; }
  public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
  public void setDistinctId(String distinctId) { this.distinctId = distinctId; }
  public String getSdkType() { return sdkType; }

  /** The brokers that the session may use, by intent. */
  public HashMap<String, List<String>> allowedBrokers() { return allowedBrokers; }
}
