package unnamed;

import java.util.ArrayDeque;

/**
 * A deque whose {@code offer} and {@code remove} both work at its head, 
 * so that it behaves as a stack.
 */
public class FrontDeque<T> extends ArrayDeque<T> {

	/**
	 * Places an element at the head of this deque.
	 * 
	 * @param e the element to be offered 
	 * @return the result of {@code offerFirst}  
	 */
	@Override
	public boolean offer(final T e) {
		// Because both offer and remove work at the head, elements come out in last-in, first-out
		// order.
		return super.offerFirst(e);
	}
	
	/**
	 * Removes and returns the head of this deque, which is 
	 * the element that was added last.
	 */
	@Override
	public T remove() {
		return super.removeFirst();
	}
	
}
