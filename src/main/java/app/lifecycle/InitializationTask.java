package app.lifecycle;

import android.os.AsyncTask;

import app.lifecycle.internal.dependency.Dependency;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Runs a kit's doInBackground on the executor it is given and hands the result to the kit's
 * onPostExecute, or to onCancelled when the task was cancelled.
 */
public class InitializationTask<Result> extends AsyncTask<Void, Void, Result> {
	private final Kit<Result> kit;
	private final Collection<Dependency> dependencies = new ArrayList<>();

	public InitializationTask(Kit<Result> kit) {
		this.kit = kit;
	}

	public Collection<Dependency> getDependencies() {
		return this.dependencies;
	}

	@Override
	protected Result doInBackground(Void... voids) {
		return this.kit.doInBackground();
	}

	@Override
	protected void onPostExecute(Result result) {
		this.kit.onPostExecute(result);
	}

	@Override
	protected void onCancelled(Result result) {
		this.kit.onCancelled(result);
	}
}
