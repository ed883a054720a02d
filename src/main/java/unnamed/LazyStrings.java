package unnamed;

import java.util.List;

/**
 * A list of strings whose elements may also be held as bytes.
 */
public interface LazyStrings extends List<String> {

    Object getByteString(int index);

    void addAllBytes(ByteData values);

    List<?> getUnderlyingList();

    LazyStrings unmodifiableView();
}
