/*
 * Drives a RecyclerView of sign-in buttons from two lists laid end to end. Social networks take
 * the first positions and reader providers the rest, so a position past the social count maps to a
 * provider by subtracting that count. Each setter replaces one piece of state and calls
 * notifyDataSetChanged, so every button is bound again and picks up the enabled flag, the provider
 * list or the selected id. Clicks reach the ProviderSelectionListener as either a SocialNet or a
 * ReaderProvider.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.softproduct.mylbw.api.impl.dto.SocialNet;
import com.softproduct.mylbw.model.ReaderProvider;

import de.welralia.lookup.R;
import de.welralia.lookup.ui.fragment.reader.AccountsReaderFragment.IconProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The sign-in buttons of the reader account screen: one for each social network that the names
 * give (SocialNet names), then one for each OpenID provider. A tap tells the listener which one
 * was chosen; the buttons are disabled together, and the provider selected by id is drawn
 * selected.
 */
public class ProviderAdapter extends RecyclerView.Adapter<ProviderAdapter.ButtonHolder> {

    private final IconProvider iconProvider;
    private final List<SocialNet> socialNets = new ArrayList<>();
    private final List<ReaderProvider> providers = new ArrayList<>();
    private final ProviderSelectionListener listener;
    /**
     * Starts false, so every button binds disabled until setEnabled(true) is called.
     */
    private boolean enabled;
    private String selectedProviderId;

    public ProviderAdapter(IconProvider iconProvider, List<String> socialNames, List<ReaderProvider> providers,
            ProviderSelectionListener listener) {
        this.iconProvider = iconProvider;
        for (String name : socialNames) {
            // valueOf throws IllegalArgumentException for a name that is not a SocialNet constant,
            // so each name must match one exactly.
            socialNets.add(SocialNet.valueOf(name));
        }
        // The providers are copied into the adapter's own list, so setProviders can clear and
        // refill it without touching the caller's list.
        this.providers.addAll(providers);
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        notifyDataSetChanged();
    }

    public void setProviders(List<ReaderProvider> providers) {
        this.providers.clear();
        this.providers.addAll(providers);
        notifyDataSetChanged();
    }

    public void selectProvider(String providerId) {
        selectedProviderId = providerId;
        notifyDataSetChanged();
    }

    /**
     * The listed provider with that id, or null.
     */
    public ReaderProvider findProviderById(String providerId) {
        for (ReaderProvider provider : providers) {
            // Each listed provider needs a non-null id; a null providerId matches none and yields
            // null.
            if (provider.getId().equals(providerId)) {
                return provider;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return socialNets.size() + providers.size();
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.provider_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        TextView button = (TextView) holder.itemView;
        // For example, with 2 social nets and 3 providers, position 1 is socialNets.get(1) and
        // position 3 is providers.get(1).
        boolean isSocialNet = position < socialNets.size();
        // Provider buttons pass SocialNet.OPEN_ID, so the icon provider always receives a network,
        // together with the provider, or with null for a social button.
        SocialNet socialNet = isSocialNet ? socialNets.get(position) : SocialNet.OPEN_ID;
        ReaderProvider provider = isSocialNet ? null : providers.get(position - socialNets.size());
        button.setText(isSocialNet ? socialNet.name() : provider.getName());
        button.setCompoundDrawablesWithIntrinsicBounds(null, iconProvider.getIcon(socialNet, provider), null, null);
        button.setEnabled(enabled);
        // Only provider buttons can be drawn selected; social network buttons are always bound
        // unselected.
        button.setSelected(provider != null && provider.getId().equals(selectedProviderId));
        // The lambda captures this bind's values, and each bind sets a new listener, so a recycled
        // holder never reports its previous item.
        button.setOnClickListener(view -> {
            if (isSocialNet) {
                listener.onSocialNetSelected(socialNet);
            } else {
                listener.onProviderSelected(provider);
            }
        });
    }

    static class ButtonHolder extends RecyclerView.ViewHolder {
        ButtonHolder(View itemView) {
            super(itemView);
        }
    }

    public interface ProviderSelectionListener {
        void onSocialNetSelected(SocialNet socialNet);

        void onProviderSelected(ReaderProvider provider);
    }
}
