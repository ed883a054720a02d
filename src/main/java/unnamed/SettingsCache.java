package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared state of the cached settings.
 */
final class SettingsCache {
    /** Raised by SettingsObserver when the observed settings change. */
    static final AtomicBoolean changed = new AtomicBoolean();

    private SettingsCache() {
    }
}
