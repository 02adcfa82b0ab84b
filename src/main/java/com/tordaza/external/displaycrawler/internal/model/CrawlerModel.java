package com.tordaza.external.displaycrawler.internal.model;

// One view of a crawled window.
public abstract class CrawlerModel {
    public boolean shouldMask() {
        return false;
    }
}
