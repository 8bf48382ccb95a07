package app.lifecycle;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

/**
 * A context whose files and cache folders are the kit's data path inside the app's own.
 */
class KitFileContext extends ContextWrapper {
	private final String dataPath;

	KitFileContext(Context base, String identifier, String dataPath) {
		super(base);
		this.dataPath = dataPath;
	}

	@Override
	public File getFilesDir() {
		return kitDir(super.getFilesDir());
	}

	@Override
	public File getCacheDir() {
		return kitDir(super.getCacheDir());
	}

	private File kitDir(File parent) {
		File dir = new File(parent, this.dataPath);
		dir.mkdirs();
		return dir;
	}
}
