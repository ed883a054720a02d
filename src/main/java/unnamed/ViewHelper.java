package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class ViewHelper {

  private ViewHelper() {
  }

  public static View findView(View parent, int id) {
    return parent.findViewById(id);
  }

  /**
   * Whether some activity can handle the intent.
   */
  public static boolean canHandleIntent(Context context, Intent intent) {
    return intent.resolveActivity(context.getPackageManager()) != null;
  }
}
