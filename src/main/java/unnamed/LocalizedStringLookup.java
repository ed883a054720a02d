package unnamed;

import android.net.Uri;

import java.util.Map;

import javax.annotation.Nullable;

public final class LocalizedStringLookup {

  /*
   * Maps each package URI to a map from strings IDs to translations.
   */
  private final Map<String, Map<String, String>> translations;

  LocalizedStringLookup(Map<String, Map<String, String>> translations) {
    this.translations = translations;
  }

  /**
   * Returns the localized string for the given resource ID and package (type) URI, or null if
   * not available.
   */
  @Nullable
  public final String getLocalizedString(
      @Nullable Uri uri,
      @Nullable String lang,
      @Nullable String country,
      String resId) {
    if (uri == null) {
      return null;
    }
    String uriString = uri.toString();
    Map<String, String> idToTranslation = translations.get(uriString);
    if (idToTranslation == null) {
      return null;
    } else {
      return idToTranslation.get(String.valueOf(resId));
    }
  }
}
