/*
 * Returns the per-app external cache, external files (for a type) and OBB directory arrays
 * straight from the Context.
 */
package app.ui;

import android.content.Context;

import java.io.File;

class StorageDirs
{
	public static File[] externalCacheDirs(Context context)
	{
		return context.getExternalCacheDirs();
	}

	public static File[] externalFilesDirs(Context context, String type)
	{
		return context.getExternalFilesDirs(type);
	}

	public static File[] obbDirs(Context context)
	{
		return context.getObbDirs();
	}
}
