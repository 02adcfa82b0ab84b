package com.tordaza.external.displaycrawler.internal.model.view;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.tordaza.external.displaycrawler.ViewTreeCrawler;
import com.tordaza.external.displaycrawler.internal.model.CrawlerModel;
import com.tordaza.external.displaycrawler.internal.model.ViewVisibility;

// A view; it is masked when marked sensitive, or when it takes text input while the config masks automatically.
public class ViewModel extends CrawlerModel {
    public final View view;

    public ViewModel(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    @Override
    public boolean shouldMask() {
        return ViewTreeCrawler.sensitiveViews.containsKey(view) || (ViewTreeCrawler.autoMasking && view instanceof EditText);
    }

    public ViewVisibility getVisibility() {
        return view.getVisibility() == View.VISIBLE ? ViewVisibility.VISIBLE : view.getVisibility() == View.INVISIBLE ? ViewVisibility.INVISIBLE : ViewVisibility.GONE;
    }

    public boolean isShown() {
        return view.isShown();
    }

    public boolean isAttachedToWindow() {
        return view.isAttachedToWindow();
    }

    // The view's place on the screen.
    public Rect getOriginalRect() {
        return ViewTreeCrawler.screenRect(view);
    }
}
