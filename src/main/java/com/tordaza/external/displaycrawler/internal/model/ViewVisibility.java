package com.tordaza.external.displaycrawler.internal.model;

public enum ViewVisibility {
    VISIBLE, INVISIBLE, GONE
}
