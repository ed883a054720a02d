package de.welralia.lookup.ui.fragment.printshop;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import de.welralia.lookup.ui.view.TextView;

import java.text.NumberFormat;

import unnamed.AlertDialogBuilder;
import unnamed.DialogFactory;
import unnamed.HtmlHelper;
import unnamed.ImageLoader;
import unnamed.LocaleHelper;
import unnamed.ViewHelper;

/**
 * Dialog for one version: shows its cover, title, page count, publisher and price, and lets the
 * user order it. All changing state comes from PrintShopViewModel.
 */
public class PrintShopDialog extends DialogFragment implements View.OnClickListener {

    private static final String ARG_VERSION_ID = "ARG_VERSION_ID";

    private PrintShopViewModel viewModel;

    private ForegroundColorSpan labelColorSpan;


    /**
     * Returns nothing. The version id goes into the arguments under ARG_VERSION_ID, which onCreate
     * reads back.
     */
    public static void newInstance(long versionId, FragmentManager fragmentManager) {
        Bundle args = new Bundle();
        args.putLong(ARG_VERSION_ID, versionId);

        PrintShopDialog dialog = new PrintShopDialog();
        dialog.setArguments(args);
        dialog.show(fragmentManager, "PrintShopDialog");
    }


    /**
     * Shows "label content" with only the label coloured. An empty or null content hides the whole
     * view, so no bare label is left on screen.
     */
    private void bindLabel(TextView view, int stringId, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            final String label = getString(stringId);
            final SpannableString text = new SpannableString(label + ' ' + content);
            // The span covers just the label characters. For example, label "Price:" with content
            // "EUR 12.50" colours the first 6 characters.
            text.setSpan(labelColorSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(2131492956, container, false);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        final android.widget.TextView descriptionView = v.<TextView>findViewById(2131296565);
        final ImageView coverView = v.findViewById(2131296564);
        final TextView titleView = v.findViewById(2131296566);
        final TextView publisherView = v.findViewById(2131296571);
        final TextView pagesView = v.findViewById(2131296568);
        final TextView priceView = v.findViewById(2131296569);

        v.findViewById(2131296563).setOnClickListener(this);

        final View purchaseButton = v.findViewById(2131296567);
        purchaseButton.setOnClickListener(this);

        final View progressView = v.findViewById(2131296570);

        PrintShopViewModel.VersionInfo info = viewModel.getVersionInfo();

        ImageLoader.load("file://" + info.coverPath, coverView);

        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        descriptionView.setText(HtmlHelper.fromHtml(getString(2131821170), 0));

        bindLabel(titleView, 2131821172, info.title);
        bindLabel(pagesView, 2131821173, info.pageCount);
        bindLabel(publisherView, 2131821175, info.publisher);

        //Observe all states
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> {
            // INVISIBLE rather than GONE keeps the progress view's space, so the layout does not
            // shift while loading toggles.
            progressView.setVisibility(state.loading ? View.VISIBLE : View.INVISIBLE);

            // Stays null when no price is known yet, so bindLabel hides the price row.
            String priceText = null;

            if (state.priceInfo != null) {
                final NumberFormat formatter = NumberFormat.getNumberInstance(LocaleHelper.getLocale(getResources()));
                // Setting minimum and maximum to 2 always gives two decimals. For example, 12.5
                // becomes "12.50", with the separator taken from the app locale.
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);

                priceText = state.priceInfo.currency + ' ' + formatter.format(state.priceInfo.price);
            }

            bindLabel(priceView, 2131821174, priceText);

            // Disabled while loading, so a second order cannot be sent before the current request
            // answers.
            purchaseButton.setEnabled(!state.loading);

            // A non-null title marks a message state; the alert shows the title with an optional
            // message.
            if (state.dialogTitle != null) {
                final AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 0);
                DialogFactory.configure(builder, state.dialogTitle, Dialog.BUTTON_POSITIVE, state.dialogMessage);
                builder.setNeutralButton(2131820977, 2131231130, null);

                builder.create().show();
                dismiss();
            }

            // The link is opened only if some activity can handle it. dismiss is called whether or
            // not it opened.
            if (state.url != null) {
                final Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(state.url));

                if (ViewHelper.canHandleIntent(requireContext(), intent)) {
                    startActivity(intent);
                }

                dismiss();
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 2131886550);

        // This is the id stored by newInstance; the view model fails on a version it cannot find.
        final long versionId = requireArguments().getLong(ARG_VERSION_ID);

        // Setup view model
        final PrintShopViewModelFactory factory = new PrintShopViewModelFactory(versionId, this, null);
        // A factory is needed because the view model takes the version id and a SavedStateHandle.
        // The same instance is returned for this fragment across configuration changes.
        viewModel = ViewModelProviders.of(this, factory).get(PrintShopViewModel.class);
        // One span instance is shared by every bindLabel call.
        labelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), 2131099907));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296567:
                viewModel.requestDownload();
                break;

            case 2131296563:
                dismiss();
                break;
        }
    }
}
