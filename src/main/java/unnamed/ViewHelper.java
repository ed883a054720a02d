package unnamed;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.softproduct.mylbw.model.Document;
import com.softproduct.mylbw.model.Version;

import de.welralia.lookup.R;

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

  /**
   * Shows the details of a library item of the given kind, each in its view: a version's title
   * (its document's when it has none), publisher and page count. A detail that the item does not
   * hold hides its view.
   */
  public static void bindDetails(Context context, LibraryItemType.Kind kind, Document document, Version version,
      TextView titleView, TextView authorView, TextView publisherView, TextView dateView, TextView pagesView,
      TextView isbnView, TextView editionView, TextView languageView, TextView formatView, TextView ratingView,
      TextView sizeView, TextView priceView) {
    bindText(titleView, TextUtils.isEmpty(version.getTitle()) ? document.getTitle() : version.getTitle());
    bindText(publisherView, version.getPublisherName());
    bindText(pagesView, version.getPageCount() > 0 ? context.getString(R.string.details_page_count, version.getPageCount()) : null);
    for (TextView view : new TextView[] {authorView, dateView, isbnView, editionView, languageView, formatView,
        ratingView, sizeView, priceView}) {
      view.setVisibility(View.GONE);
    }
  }

  private static void bindText(TextView view, String text) {
    view.setText(text);
    view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
  }
}
