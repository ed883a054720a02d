package unnamed;

import android.view.View;

public final class ViewHelper {

  private ViewHelper() {
  }

  public static View findView(View parent, int id) {
    return parent.findViewById(id);
  }
}
