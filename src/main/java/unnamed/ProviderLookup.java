package unnamed;

import java.util.List;

public interface ProviderLookup {
    List<SearchResult2> findByName(String partialName);
}
