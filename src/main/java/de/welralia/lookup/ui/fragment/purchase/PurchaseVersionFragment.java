/*
 * Shows a version's details followed by its purchasable products in one list and starts a purchase
 * when a product is chosen. onCreate builds the view model and a ConcatAdapter of a details header
 * and the product adapter, both kept for the fragment's lifetime. onViewCreated binds the views
 * and observes products, error message and loading state for the life of the view. A chosen
 * product's id goes to the view model's billing flow with the host activity, and onDestroyView
 * detaches the adapter from the list.
 */
package de.welralia.lookup.ui.fragment.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.fragment.base.BaseDialogFragment;

import unnamed.ImageLoader;
import unnamed.ItemAdapter;
import unnamed.LibraryItemType;
import unnamed.PurchaseListAdapter;
import unnamed.ViewHelper;

public class PurchaseVersionFragment extends BaseDialogFragment implements View.OnClickListener, PurchaseListAdapter.Listener {

    public static final String TAG = PurchaseVersionFragment.class.getSimpleName();

    /**
     * Built with the fragment, so it keeps its items across view recreation; this fragment
     * receives its purchase requests.
     */
    private final PurchaseListAdapter purchaseAdapter = new PurchaseListAdapter(this);

    private View progressView;
    private TextView statusView;
    private RecyclerView recyclerView;
    private PurchaseViewModel viewModel;

    private androidx.recyclerview.widget.ConcatAdapter adapter;

    /**
     * Callback for the details header row: findViews caches the row's views in these fields and
     * bindDetails fills them, so bindDetails relies on findViews having run for the same row.
     */
    private final ItemAdapter.ItemCallback itemCallback = new ItemAdapter.ItemCallback() {
        private ImageView coverView;
        private TextView titleView;
        private TextView authorView;
        private TextView publisherView;
        private TextView dateView;
        private TextView pagesView;
        private TextView isbnView;
        private TextView editionView;
        private TextView languageView;
        private TextView formatView;
        private TextView ratingView;
        private TextView sizeView;
        private TextView priceView;

        @Override
        public void bindDetails(View v) {
            // The cover path is a local file, so it is turned into a file URI for the image
            // loader.
            ImageLoader.load("file://" + viewModel.getVersion().getCoverPath(), coverView);
            ViewHelper.bindDetails(requireContext(), LibraryItemType.Kind.VERSION, viewModel.getDocument(), viewModel.getVersion(),
                    titleView, authorView, publisherView, dateView, pagesView, isbnView, editionView, languageView,
                    formatView, ratingView, sizeView, priceView);
        }

        @Override
        public void findViews(View v) {
            coverView = v.findViewById(R.id.details_cover);
            titleView = v.findViewById(R.id.details_title);
            authorView = v.findViewById(R.id.details_author);
            publisherView = v.findViewById(R.id.details_publisher);
            dateView = v.findViewById(R.id.details_date);
            pagesView = v.findViewById(R.id.details_pages);
            isbnView = v.findViewById(R.id.details_isbn);
            editionView = v.findViewById(R.id.details_edition);
            languageView = v.findViewById(R.id.details_language);
            formatView = v.findViewById(R.id.details_format);
            ratingView = v.findViewById(R.id.details_rating);
            sizeView = v.findViewById(R.id.details_size);
            priceView = v.findViewById(R.id.details_price);
        }
    };


    private void observeViewModel() {
        viewModel.getProducts().observe(getViewLifecycleOwner(), purchaseAdapter::setItems);

        viewModel.getMessage().observe(getViewLifecycleOwner(), message -> {
            final String text;

            // The view model reports an offline condition as the string "offline", which gets its
            // own text; null hides the status, and any other message is inserted into the generic
            // error text.
            if ("offline".equals(message)) {
                text = getString(R.string.purchase_offline);
                statusView.setVisibility(View.VISIBLE);
            } else if (message == null) {
                text = null;
                statusView.setVisibility(View.GONE);
            } else {
                text = getString(R.string.purchase_error, message);
                statusView.setVisibility(View.VISIBLE);
            }

            statusView.setText(text);
        });

        viewModel.getLoading().observe(getViewLifecycleOwner(), loading -> progressView.setVisibility(loading ? View.VISIBLE : View.GONE));
    }


    /**
     * Only builds the fragment with its arguments; the caller shows or adds it.
     */
    public static PurchaseVersionFragment newInstance(long versionId) {
        Bundle args = new Bundle();
        args.putLong("EXTRA_LIBRARY_ITEM_ID", versionId);

        PurchaseVersionFragment fragment = new PurchaseVersionFragment();
        fragment.setArguments(args);

        return fragment;
    }


    private void bindViews(View v) {
        View button = v.findViewById(R.id.purchase_close);

        // The close button is looked up with a null check, so layouts without it still work.
        if (button != null) {
            button.setOnClickListener(this);
        }

        recyclerView = v.findViewById(R.id.purchase_list);
        LinearLayoutManager layout = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layout);
        recyclerView.setHasFixedSize(true);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(v.getContext(), layout.getOrientation());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter was already built in onCreate, so it exists by the time the view is bound.
        recyclerView.setAdapter(adapter);

        progressView = v.findViewById(R.id.purchase_progress);
        statusView = v.findViewById(R.id.purchase_status);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.purchase_version_fragment, container, false);
    }


    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        bindViews(v);
        observeViewModel();
    }


    @Override
    public void onPurchaseRequested(String sku) {
        // The billing flow needs the hosting activity, so this throws if the fragment is not
        // attached.
        viewModel.purchase(requireActivity(), sku);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Falls back to -1 when the argument is missing.
        long versionId = requireArguments().getLong("EXTRA_LIBRARY_ITEM_ID", -1);
        PurchaseViewModelFactory factory = new PurchaseViewModelFactory(versionId, this, null);
        viewModel = new ViewModelProvider(this, factory).get(PurchaseViewModel.class);

        adapter = new androidx.recyclerview.widget.ConcatAdapter(new ItemAdapter(R.layout.purchase_version_details, itemCallback), purchaseAdapter);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter outlives the view, so it is detached here to stop it from holding the
        // destroyed RecyclerView.
        recyclerView.setAdapter(null);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.purchase_close) {
            dismiss();
        }
    }
}
