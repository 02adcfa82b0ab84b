// Stand-in for androidx.databinding's DataBinderMapper (databinding-runtime is not served): only the members that the generated mappers (gateway, loans) override.
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }

  public abstract String convertBrIdToString(int id);

  public abstract int getLayoutId(String tag);
}
