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

	public LocalizedDownloadTask(ServiceContext daoBase, long contentId, String name, Localization localization, String[] params)  {
		super(daoBase);
		getParams();
		this.contentId = contentId;
		this.name = name;
		this.localization = localization;
		this.params = params;
		this.listener = daoBase.getLocalizationListener();
	}

	@Override
	protected void onFailure(ApiException apiException) {
		listener.onLocalizationFailed(name, apiException);
		super.onFailure(apiException);
	}

	@Override
	protected List<TaskStep> createSteps() {
		List<TaskStep> steps = new ArrayList<TaskStep>();

		ServiceContext daoBase = getContext();

		if (!daoBase.getLoginSession().isAuthorized()) {
			steps.add(new AuthorizeStep(daoBase));
		}

		// get document info
		steps.add(new DocumentInfoStep(daoBase, contentId));

		// get localized strings
		steps.add(new LocalizedStringsStep(daoBase, contentId, name, localization, params));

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
