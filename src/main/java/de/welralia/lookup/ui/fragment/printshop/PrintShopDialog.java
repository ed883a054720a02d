/*
 * Shows a dialog for ordering a printed edition of one version, with its cover, title, page count,
 * publisher and price, plus an order button. onCreate reads the version id from the arguments and
 * builds the view model through its factory. onViewCreated binds the fixed version details once,
 * then observes the view model's state, which drives the progress indicator, the price row and
 * whether the order button is enabled. A state carrying a dialog title or a URL ends the flow: the
 * message moves to a standalone alert, or the link goes to an external activity, and this dialog
 * is dismissed.
 */
package de.welralia.lookup.ui.fragment.printshop;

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
import androidx.core.text.HtmlCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.view.TextView;

import java.text.NumberFormat;

import unnamed.AlertDialogBuilder;
import unnamed.DialogFactory;
import unnamed.HtmlHelper;
import unnamed.ImageLoader;
import unnamed.LocaleHelper;
import unnamed.ViewHelper;

public class PrintShopDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Arguments key under which newInstance stores the version id and onCreate reads it back.
     */
    private static final String ARG_VERSION_ID = "ARG_VERSION_ID";

    private PrintShopViewModel viewModel;

    /**
     * Created in onCreate from the label color resource, before onViewCreated runs, so bindLabel
     * always has it.
     */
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
        // The fragment manager adds the dialog under this tag and shows it, so callers get no
        // reference to keep.
        dialog.show(fragmentManager, "PrintShopDialog");
    }


    /**
     * Hides the row when content is null or empty; otherwise prefixes the label and a space and
     * colors only the label part, e.g. label "Pages:" with content "120" gives "Pages: 120" with
     * the span covering characters 0 to 6.
     */
    private void bindLabel(TextView view, int stringId, String content) {
        if (TextUtils.isEmpty(content)) {
            view.setVisibility(View.GONE);
        } else {
            final String label = getString(stringId);
            final SpannableString text = new SpannableString(label + ' ' + content);
            text.setSpan(labelColorSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.print_shop_dialog, container, false);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        final TextView descriptionView = v.findViewById(R.id.print_shop_description);
        final ImageView coverView = v.findViewById(R.id.print_shop_cover);
        final TextView titleView = v.findViewById(R.id.print_shop_name);
        final TextView publisherView = v.findViewById(R.id.print_shop_publisher);
        final TextView pagesView = v.findViewById(R.id.print_shop_pages);
        final TextView priceView = v.findViewById(R.id.print_shop_price);

        v.findViewById(R.id.print_shop_close).setOnClickListener(this);

        final View purchaseButton = v.findViewById(R.id.print_shop_order);
        purchaseButton.setOnClickListener(this);

        final View progressView = v.findViewById(R.id.print_shop_progress);

        // The view model already exists here because onCreate runs before the view is created.
        PrintShopViewModel.VersionInfo info = viewModel.getVersionInfo();

        // The cover path is a local file path, so it is turned into a file URI for the image
        // loader.
        ImageLoader.load("file://" + info.coverPath, coverView);

        descriptionView.setMovementMethod(LinkMovementMethod.getInstance());
        // The description resource holds HTML; the link movement method makes its links tappable.
        descriptionView.setText(HtmlHelper.fromHtml(getString(R.string.print_shop_description), HtmlCompat.FROM_HTML_MODE_LEGACY));

        bindLabel(titleView, R.string.print_shop_title_label, info.title);
        // pageCount is String.valueOf of an int, so it is never empty and this row is always
        // shown, even as "0".
        bindLabel(pagesView, R.string.print_shop_pages_label, info.pageCount);
        bindLabel(publisherView, R.string.print_shop_publisher_label, info.publisher);

        //Observe all states
        viewModel.getStateLiveData().observe(getViewLifecycleOwner(), state -> {
            // Every emission re-renders the whole dialog from the one state object; INVISIBLE
            // keeps the indicator's space in the layout.
            progressView.setVisibility(state.loading ? View.VISIBLE : View.INVISIBLE);

            String priceText = null;

            if (state.priceInfo != null) {
                // Formats with exactly two fraction digits in the app's locale, e.g. currency
                // "EUR" and price 12.5 give "EUR 12.50", or "EUR 12,50" in a locale that uses a
                // comma.
                final NumberFormat formatter = NumberFormat.getNumberInstance(LocaleHelper.getLocale(getResources()));
                formatter.setMaximumFractionDigits(2);
                formatter.setMinimumFractionDigits(2);

                priceText = state.priceInfo.currency + ' ' + formatter.format(state.priceInfo.price);
            }

            // A null priceText, as in loading and message states, hides the price row.
            bindLabel(priceView, R.string.print_shop_price_label, priceText);

            // Blocks a second order request while the price or the order answer is still pending.
            purchaseButton.setEnabled(!state.loading);

            // A non-null title marks a message or error state; the message goes into a separate
            // alert so it stays visible after this dialog is dismissed.
            if (state.dialogTitle != null) {
                final AlertDialogBuilder builder = new AlertDialogBuilder(requireContext(), 0);
                DialogFactory.configure(builder, state.dialogTitle, -1, state.dialogMessage);
                builder.setNeutralButton(R.string.okay, R.drawable.ic_action_check, null);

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
        // Hides the dialog's title bar and applies the dialog's own style.
        setStyle(STYLE_NO_TITLE, R.style.PrintShopDialog);

        final long versionId = requireArguments().getLong(ARG_VERSION_ID);

        // Setup view model
        final PrintShopViewModelFactory factory = new PrintShopViewModelFactory(versionId, this, null);
        // Scoped to this fragment, so it survives configuration changes; passing this as the
        // saved-state owner lets its state survive process recreation.
        viewModel = ViewModelProviders.of(this, factory).get(PrintShopViewModel.class);
        labelColorSpan = new ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.print_shop_label));
    }


    @Override
    public void onClick(View v) {
        // Both registered buttons land here: order starts the order request and close just
        // dismisses.
        switch (v.getId()) {
            case R.id.print_shop_order:
                viewModel.requestDownload();
                break;

            case R.id.print_shop_close:
                dismiss();
                break;
        }
    }
}
