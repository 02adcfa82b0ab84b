package com.example;

/** The gateway SDK's object graph; {@link DaggerGatewayComponent} builds it. */
public interface GatewayComponent {
  void injectGatewayGraph(GatewayGraph graph);

  interface Builder {
    GatewayComponent build();
  }
}
