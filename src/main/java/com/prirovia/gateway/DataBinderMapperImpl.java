/*
 * Supplies a data-binding mapper with no layouts of its own: every layout tag maps to 0, only
 * binding id 0 has a name, "_all", and it lists one base-adapters mapper as its dependency.
 */
package com.prirovia.gateway;

import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static final SparseIntArray emptyIntArray = new SparseIntArray(0);

  @Override
  public String convertBrIdToString(int id) {
    // Ids other than 0 have no entry, so SparseArray.get returns null for them.
    return BrIdNames.names.get(id);
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and any tag missing from the empty map both resolve to 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIds.ids.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIds {
    public static final HashMap<String, Integer> ids = new HashMap<String, Integer>(0);
  }

  public static class BrIdNames {
    public static final SparseArray<String> names = new SparseArray<String>(1);
    static {
      names.put(0, "_all");
    }
  }
}
