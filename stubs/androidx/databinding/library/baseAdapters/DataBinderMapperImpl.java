// Stand-in for androidx.databinding's base adapters mapper (databinding-adapters is not served): it binds no layout.
package androidx.databinding.library.baseAdapters;

import androidx.databinding.DataBinderMapper;

public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public String convertBrIdToString(int id) {
    return id == 0 ? "_all" : null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }
}
