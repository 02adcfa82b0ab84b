package com.tordaza.external.displaycrawler.internal.model.capture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.view.TextureView;

import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;

// A TextureView, whose content the window copy lacks: it is drawn over the frame from its own bitmap.
public class PopupCaptureModel extends CrawlerModel {
    public final TextureView view;

    public PopupCaptureModel(TextureView view) {
        this.view = view;
    }

    public Bitmap generateViewBitmap(Handler handler) {
        return view.getBitmap();
    }

    public Rect getOriginalRect() {
        return ViewTreeCrawler.screenRect(view);
    }
}
