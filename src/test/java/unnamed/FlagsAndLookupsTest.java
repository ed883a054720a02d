/*
 * Checks small helpers. Typed flags parse strings and return null for bad input, the settings
 * observer raises a shared changed flag, a lookup finds localized strings by resource URI and id,
 * and an encoder writes an event's extension into an encoder context.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FlagsAndLookupsTest {

  @Test
  public void flagsParseGoodValuesAndAnswerNullOnBadOnes() {
    // withoutGservices is applied before any flag is made from this config.
    FlagConfig config = new FlagConfig(Uri.parse("content://com.google.android.gms.phenotype/measurement"))
        .withoutGservices();
    Flag<Double> ratio = config.doubleFlag("measurement.ratio", 0.5);
    Flag<Long> delay = config.longFlag("measurement.delay", 10);
    Flag<Boolean> enabled = config.booleanFlag("measurement.enabled", false);

    // The name and default value stay exactly as passed.
    Flag<Double> scale = config.doubleFlag("lookup.font_scale", 1.25);
    assertEquals("measurement.ratio 0.5 lookup.font_scale 1.25",
        ratio.getName() + " " + ratio.defaultValue + " " + scale.getName() + " " + scale.defaultValue);
    assertEquals(2.5, ratio.parseValue("2.5"), 0);
    assertEquals(Long.valueOf(42), delay.parseValue("42"));
    assertEquals(Boolean.TRUE, enabled.parseValue("true"));
    assertEquals(Boolean.FALSE, enabled.parseValue("false"));
    assertEquals("eu", config.stringFlag("measurement.region", "us").parseValue("eu"));
    // Bad strings give null rather than an exception: "half" is no double, "4.2" is no long, and
    // only "true" and "false" count as booleans.
    assertNull(ratio.parseValue("half"));
    assertNull(delay.parseValue("4.2"));
    assertNull(enabled.parseValue("yes"));
  }

  @Test
  public void settingsObserverRaisesTheChangedFlag() {
    // The flag is static and shared, so it is cleared first to show that onChange is what sets it.
    SettingsCache.changed.set(false);
    new SettingsObserver(null).onChange(false);
    assertTrue(SettingsCache.changed.get());
  }

  @Test
  public void lookupFindsATranslationByPackageUriAndId() {
    Uri uri = Uri.parse("android.resource://de.welralia.lookup");
    // The outer map is keyed by the URI's string form and the inner map by the id string.
    LocalizedStringLookup lookup = new LocalizedStringLookup(Collections.singletonMap(
        uri.toString(), Collections.singletonMap("2131689500", "Anmelden")));

    assertEquals("Anmelden", lookup.getLocalizedString(uri, "de", "DE", "2131689500"));
    // An unknown id, an unknown URI and a null URI all give null.
    assertNull(lookup.getLocalizedString(uri, "de", "DE", "2131689501"));
    assertNull(lookup.getLocalizedString(Uri.parse("android.resource://other"), "de", "DE", "2131689500"));
    assertNull(lookup.getLocalizedString(null, "de", "DE", "2131689500"));
  }

  @Test
  public void encoderWritesTheEventsExtensionUnderItsOneField() throws Exception {
    Object extension = Collections.singletonMap("messageId", "m-1");
    ObjectEncoderContext context = new ObjectEncoderContext();
    MessagingClientEventEncoder.INSTANCE.encode(new MessagingClientEvent(extension), context);
    // The context must hold exactly this one field, under this name, with the extension object as
    // its value.
    assertEquals(Collections.singletonMap("messagingClientEventExtension", extension), context.fields);
  }
}
