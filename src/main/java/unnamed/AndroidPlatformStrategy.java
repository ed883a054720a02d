/*
 * Supplies the Android answers that PlatformStrategy asks for: the name "android", default
 * PlatformSettings, and EPUB as the only supported document format.
 */
package unnamed;

import com.softproduct.mylbw.model.Document;

/**
 * The platform strategy of Android: epub documents.
 */
public class AndroidPlatformStrategy extends PlatformStrategy {

    public AndroidPlatformStrategy(ServiceContext context) {
        super(context);
    }

    @Override
    public String getPlatformName() {
        return "android";
    }

    @Override
    public PlatformSettings createSettings() {
        return new PlatformSettings();
    }

    @Override
    public Document.DocumentFormat[] getSupportedFormats() {
        // A new array on each call, so a caller that changes it affects no other caller.
        return new Document.DocumentFormat[] {Document.DocumentFormat.EPUB};
    }
}
