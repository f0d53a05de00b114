/*
 * Abstract source of the directory where a named album is stored.
 */
package com.weldetor.utils;

import java.io.File;

public abstract class AlbumStorageDirFactory {
	public abstract File getAlbumStorageDir(String albumName);
}
