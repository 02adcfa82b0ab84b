package com.tordaza.networkmodels.tasklist.segment;

public class RageConfig {
}
