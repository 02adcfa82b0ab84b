package com.tordaza.external.displaycrawler.model;

import com.tordaza.external.displaycrawler.internal.model.view.ViewGroupModel;

// The windows of one activity, its dialogs included.
public interface ViewGroupSource {
    Iterable<ViewGroupModel> getViewGroups();
}
