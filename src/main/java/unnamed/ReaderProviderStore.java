package unnamed;

import com.softproduct.mylbw.model.ReaderProvider;

import java.util.List;

/**
 * The stored sign-in providers of the reader account.
 */
public interface ReaderProviderStore {

    ReaderProvider findById(String id);

    List<String> findIdsWithoutIcon();
}
