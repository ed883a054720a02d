package unnamed;

import java.util.ArrayDeque;

public class DequeBase<T> extends ArrayDeque<T> {
}
