package app.lifecycle;

import java.util.concurrent.ExecutorService;

/**
 * What a kit runs with: the executor its initialization task runs on.
 */
public class KitConfig {
	private final ExecutorService executorService;

	public KitConfig(ExecutorService executorService) {
		this.executorService = executorService;
	}

	public ExecutorService getExecutorService() {
		return this.executorService;
	}
}
