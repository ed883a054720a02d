/*
 * Request that saves a new password for the logged-in reader. prepareRequest sends
 * reader/savepassword a JSON body holding the current login and the new password. On success the
 * password listener receives the new password. Failures that shouldPropagate rejects go to
 * onPasswordSaveFailed; the rest go to the base handler.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.BaseResponse;
import com.softproduct.mylbw.api.impl.dto.ReaderLoginDTO;
import com.softproduct.mylbw.api.impl.dto.ReaderPasswordDTO;

public class SavePasswordRequest extends ApiRequest<BaseResponse> {

    private final String newPassword;

    public SavePasswordRequest(ServiceContext context, String newPassword) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.newPassword = newPassword;
    }

    @Override
    protected void prepareRequest(ServiceRequest serviceRequest) {
        // prepareRequest declares no checked exceptions, so everything thrown inside, including
        // the ApiException below, is rethrown unchanged through sneakyThrow.
        try {
            setServer(getServers().getDefaultServer());
            responseType = BaseResponse.class;
            serviceRequest.setBaseUrl("reader");
            serviceRequest.setVersion("savepassword");
            ReaderPasswordDTO dto = new ReaderPasswordDTO();
            ReaderLoginDTO reader = getReaderLogin();
            // Without a logged-in reader the request fails here, before any body is set.
            if (reader == null) {
                throw new ApiException(this, "reader is not logged it");
            } else {
                dto.setReader(reader);
                dto.setNewpassword(newPassword);
                serviceRequest.setJsonBody(dto);
            }
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(e);
        }
    }

    @Override
    protected void onSuccess(BaseResponse body) {
        getContext().getPasswordListener().onPasswordSaved(newPassword);
    }

    @Override
    protected void onFailure(ApiException e) {
        if (shouldPropagate(e)) {
            super.onFailure(e);
        } else {
            getContext().getPasswordListener().onPasswordSaveFailed(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original checked exception escapes as it is.
        throw (T) thrown;
    }
}
