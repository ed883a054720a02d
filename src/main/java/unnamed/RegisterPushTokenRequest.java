/*
 * API request that sends the device push token to pushNotifications/setdevicetoken on the default
 * server. The body is JSON, and the reply is read as a BaseResponse and ignored.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.PushNotificationDeviceDTO;

public class RegisterPushTokenRequest extends ApiRequest<BaseResponse> {

    private final String token;

    public RegisterPushTokenRequest(ServiceContext context, String token) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.token = token;
        // The check comes after assignment, but the throw happens inside the constructor, so no
        // request is ever built with a null token.
        if (token == null) {
            throw new NullPointerException("token can not be Null.");
        }
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        setServer(getServers().getDefaultServer());
        // responseType is set here so the reply is read as a BaseResponse.
        responseType = BaseResponse.class;
        request.setBaseUrl("pushNotifications");
        request.setVersion("setdevicetoken");
        PushNotificationDeviceDTO dto = new PushNotificationDeviceDTO();
        dto.setDeviceToken(token);
        request.setJsonBody(dto);
    }

    /**
     * Success needs no follow-up, so the body is dropped.
     */
    @Override
    protected void onSuccess(BaseResponse body) {

    }
}
