/*
 * Loads localized strings for one content item as a list of steps. An authorization step comes
 * first when the session is not yet authorized, then document info and the strings themselves,
 * then a callback that reports the name as loaded. Any failure is reported to the localization
 * listener under that name before the base class handles it.
 */
package unnamed;

import com.softproduct.mylbw.api.impl.dto.Localization;

import java.util.ArrayList;
import java.util.List;

public class LocalizedDownloadTask extends MultiStepTask {

	private final long contentId;
	private final String name;
	private final Localization localization;
	private final String[] params;
	private final LocalizationService.Listener listener;

	public LocalizedDownloadTask(ServiceContext context, long contentId, String name, Localization localization, String[] params)  {
		super(context);
		getParams();
		this.contentId = contentId;
		this.name = name;
		this.localization = localization;
		this.params = params;
		this.listener = context.getLocalizationListener();
	}

	@Override
	protected void onFailure(ApiException apiException) {
		listener.onLocalizationFailed(name, apiException);
		super.onFailure(apiException);
	}

	@Override
	protected List<TaskStep> createSteps() {
		List<TaskStep> steps = new ArrayList<TaskStep>();

		ServiceContext context = getContext();

		// The session is checked when the steps are built, so authorization is added only if it
		// was missing at that moment.
		if (!context.getLoginSession().isAuthorized()) {
			steps.add(new AuthorizeStep(context));
		}

		// get document info
		steps.add(new DocumentInfoStep(context, contentId));

		// get localized strings
		steps.add(new LocalizedStringsStep(context, contentId, name, localization, params));

		// after success step
		steps.add(new CallbackStep() {
			@Override
			protected void perform() {
				listener.onLocalizationLoaded(name);
			}
		});

		return steps;
	}
}
