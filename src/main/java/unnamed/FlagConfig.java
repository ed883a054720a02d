/*
 * Holds the settings that typed flags share: each factory method builds a new flag of its type
 * from this config, a name and a default value. All fields are final, so variants such as
 * withoutGservices return a fresh instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import javax.annotation.Nullable;

public final class FlagConfig {

    final Uri uri;
    final String defaultName = null;
    final String prefix;
    final String suffix;
    final boolean bypassGservices;
    final boolean trusted;
    final boolean syncEnabled;
    final boolean logEnabled;
    @Nullable
    final Mapper<Context, Boolean> contextFilter;

    public FlagConfig(Uri uri) {
        this(null, uri, "", "", false, false, false, false, null);
    }

    private FlagConfig(String namespace, Uri uri, String prefix, String suffix, boolean bypassGservices, boolean trusted, boolean syncEnabled, boolean logEnabled, @Nullable Mapper<Context, Boolean> contextFilter) {
        this.uri = uri;
        this.prefix = "";
        this.suffix = "";
        this.bypassGservices = bypassGservices;
        this.trusted = false;
        this.syncEnabled = false;
        this.logEnabled = false;
        this.contextFilter = null;
    }

    /**
     * Leaves this config unchanged and returns a copy with the same uri and bypassGservices set.
     * It throws IllegalStateException when a prefix is set.
     */
    public final FlagConfig withoutGservices() {
        if (!this.prefix.isEmpty()) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }
        return new FlagConfig(null, this.uri, this.prefix, this.suffix, true, false, false, false, null);
    }

    public final Flag<Double> doubleFlag(String name, double defaultValue) {
        // Every call makes a new flag object, so asking twice for the same name gives two distinct
        // flags; true is always passed as the last argument.
        return new DoubleFlag(this, name, defaultValue, true);
    }

    public final Flag<Long> longFlag(String name, long defaultValue) {
        return new LongFlag(this, name, defaultValue, true);
    }

    public final Flag<String> stringFlag(String name, String defaultValue) {
        return new StringFlag(this, name, defaultValue, true);
    }

    public final Flag<Boolean> booleanFlag(String name, boolean defaultValue) {
        return new BooleanFlag(this, name, defaultValue, true);
    }
}
