/*
 * Abstract per-platform source of a platform name, settings and supported document formats, built
 * by forPlatform, which returns an Android strategy and throws RuntimeException for any other
 * platform.
 */
package unnamed;

import com.softproduct.mylbw.model.Document;

public abstract class PlatformStrategy {
    
    protected final ServiceContext hostContext;
    
    protected PlatformStrategy(ServiceContext hostContext) {
        this.hostContext = hostContext;
    }


    public static PlatformStrategy forPlatform(ClientInfo.Platform platform, ServiceContext hostContext) {
        // A null platform throws NullPointerException here, before the default branch is reached.
        switch (platform) {
            case ANDROID :
                return new AndroidPlatformStrategy(hostContext);

            default :
                throw new RuntimeException("Have no strategy for platform=" + platform);
        }
    }


    public abstract String getPlatformName();


    public abstract PlatformSettings createSettings();


    public abstract Document.DocumentFormat[] getSupportedFormats();

}
