package omc.mmc.xingmingcesuan;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * FileProvider keeps the roots it read first (another test's cache directory) in a static map,
 * while each Robolectric test has its own directories: tests that share a picture forget them
 * first, so the share finds its file whatever ran before.
 */
final class FileProviderRoots {
	private FileProviderRoots() {
	}

	static void forget() throws Exception {
		Field cache = FileProvider.class.getDeclaredField("sCache");
		cache.setAccessible(true);
		((Map<?, ?>) cache.get(null)).clear();
	}
}
