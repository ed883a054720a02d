package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The order in which the loader's executors take their queued tasks.
 */
public enum QueueOrder {
	FIFO;
	
	BlockingQueue<Runnable> createQueue() {
		return new LinkedBlockingQueue<>();
	}
}
