package unnamed;

import android.content.Context;

import javax.annotation.Nullable;

/**
 * A named setting of a FlagConfig with its default. Its subclass parses the stored text and answers
 * null for text that is not a valid value.
 */
abstract class Flag<T> {
    final FlagConfig config;
    private final String name;
    final T defaultValue;

    Flag(FlagConfig config, String name, T defaultValue, boolean pullEnabled, @Nullable Mapper<Context, Boolean> contextFilter) {
        this.config = config;
        this.name = name;
        this.defaultValue = defaultValue;
    }

    String getName() {
        return name;
    }

    @Nullable
    abstract T parseValue(Object value);
}
