package com.example;

/** The gateway SDK's object graph; {@link DaggerGatewayComponent} builds it. */
public interface GatewayComponent {
  void injectBaseActivity(BaseActivity activity);

  interface Builder {
    GatewayComponent build();
  }
}
