package com.tordaza.external.displaycrawler.internal.model.view;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

// The root view of one window: the activity's own or a dialog's.
public class ViewGroupModel extends ViewModel {
    public ViewGroupModel(View rootView) {
        super(rootView);
    }

    private WindowManager.LayoutParams params() {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        return params instanceof WindowManager.LayoutParams ? (WindowManager.LayoutParams) params : new WindowManager.LayoutParams();
    }

    public boolean isActivityDisplay() {
        return params().type == WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
    }

    public boolean isDialogDisplay() {
        return params().type == WindowManager.LayoutParams.TYPE_APPLICATION;
    }

    public boolean isDimWindow() {
        return (params().flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0;
    }

    public float getDimAmount() {
        return params().dimAmount;
    }
}
