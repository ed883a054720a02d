/*
 * Asks the server's information endpoint for a document's named text in one language, sending the
 * name, language and parameters as a JSON body. On success it writes the returned text as UTF-8 to
 * the file that the file store names for that content, name and language.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.Localization;
import com.softproduct.mylbw.api.impl.dto.ResultLocalizedStrings;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

/**
 * Loads a document's named text in one language, with the given parameters filled in, and keeps
 * it in the file store's localized file.
 */
public class LocalizedStringsStep extends ApiRequest<ResultLocalizedStrings> implements TaskStep {

    private final long contentId;
    private final String name;
    private final Localization localization;
    private final String[] params;

    public LocalizedStringsStep(ServiceContext context, long contentId, String name, Localization localization, String[] params) {
        super(context);
        setApiVersion(ApiConstants.ApiVersion.M4);
        this.contentId = contentId;
        this.name = name;
        this.localization = localization;
        this.params = params;
    }

    @Override
    protected void prepareRequest(ServiceRequest request) {
        responseType = ResultLocalizedStrings.class;
        request.setBaseUrl("information");
        // With contentId 42, the version part of the request is "localized/42".
        request.setVersion("localized/" + contentId);
        Map<String, Object> body = new HashMap<>();
        body.put("name", name);
        body.put("language", localization.language);
        body.put("params", params);
        request.setJsonBody(body);
    }

    @Override
    @SneakyThrows(IOException.class)
    protected void onSuccess(ResultLocalizedStrings response) {
        // The path depends on contentId, name and language, so each language's text has its own
        // file.
        File file = getContext().getFileStore().getLocalizedFile(contentId, name, localization.language);
        // mkdirs also returns false when the folder already exists, so its result is not used. If
        // the folder still cannot be made, Files.write throws an IOException, which SneakyThrows
        // rethrows unchecked.
        file.getParentFile().mkdirs();
        // Files.write with no options creates the file or truncates it, so a later load replaces
        // the old text.
        Files.write(file.toPath(), response.getText().getBytes(StandardCharsets.UTF_8));
    }
}
