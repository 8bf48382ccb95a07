/*
 * Base for a unit of work that gets a context, config, callback and IdManager from initialize,
 * then runs in the background when execute is called. execute passes its InitializationTask to the
 * config's executor, so initialize must come first. Kits name the kits they need in a DependsOn
 * annotation, and compareTo uses it so that a kit sorts after the kits it depends on.
 */
package app.lifecycle;

import android.content.Context;

import app.lifecycle.internal.common.IdManager;
import app.lifecycle.internal.dependency.DependsOn;
import app.lifecycle.internal.dependency.Dependency;

import java.io.File;
import java.util.Collection;

// To manage lifecycle and dependency on other Kits
public abstract class Kit<Result> implements Comparable<Kit> {
	Context context;
	KitConfig config;
	IdManager idManager;
	KitCallback<Result> callback;
	InitializationTask<Result> initializer = new InitializationTask<>(this);
	final DependsOn annotation = this.getClass().getAnnotation(DependsOn.class);

	void initialize(Context context, KitConfig config, KitCallback<Result> kitCallback, IdManager idManager) {
		this.config = config;
		// The wrapper is built from getIdentifier and getDataPath, so subclasses must be able to
		// return their identifier when initialize runs.
		this.context = new KitFileContext(context, this.getIdentifier(), this.getDataPath());
		this.callback = kitCallback;
		this.idManager = idManager;
	}

	boolean dependsOn(Kit kit) {
		boolean dependsOn = false;
		if (this.hasAnnotation()) {
			Class[] annotations = this.annotation.value();
			int count = annotations.length;

			for (int index = 0; index < count; ++index) {
				Class ann = annotations[index];
				// isAssignableFrom also accepts subclasses, so depending on a base kit class
				// matches every kit derived from it.
				if (ann.isAssignableFrom(kit.getClass())) {
					dependsOn = true;
					break;
				}
			}
		}

		return dependsOn;
	}

	public Context getContext() {
		return this.context;
	}

	protected Collection<Dependency> getDependencies() {
		return this.initializer.getDependencies();
	}

	public KitConfig getConfig() {
		return this.config;
	}

	protected IdManager getIdManager() {
		return this.idManager;
	}

	public String getDataPath() {
		// For example, identifier "com.example.kit" on a system whose separator is '/' gives
		// ".Fabric/com.example.kit".
		return ".Fabric" + File.separator + this.getIdentifier();
	}

	public abstract String getVersion();

	public abstract String getIdentifier();

	boolean hasAnnotation() {
		return this.annotation != null;
	}

	final void execute() {
		this.initializer.executeOnExecutor(this.config.getExecutorService(), new Void[]{null});
	}

	protected abstract Result doInBackground();

	protected boolean shouldAutoInit() {
		return true;
	}

	protected void onPostExecute(Result result) {
	}

	protected void onCancelled(Result result) {
	}

	public int compareTo(Kit other) {
		if (this.dependsOn(other)) {
			return 1;
		} else if (other.dependsOn(this)) {
			return -1;
		} else {
			// When neither kit depends on the other, a kit with a DependsOn annotation sorts after
			// one without it; otherwise the two compare equal.
			return this.hasAnnotation() && !other.hasAnnotation() ? 1 : (!this.hasAnnotation() && other.hasAnnotation() ? -1 : 0);
		}
	}
}
