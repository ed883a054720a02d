package unnamed;

import java.util.List;

public interface ProviderLookup {
    List<SearchHit> findByName(String partialName);
}
