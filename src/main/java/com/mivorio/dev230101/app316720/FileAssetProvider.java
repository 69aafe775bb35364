/*
 * Serves files bundled in the app's assets through content URIs, taking the URI path without its
 * leading slash as the asset name. Both open methods hand back a descriptor from the AssetManager
 * fetched in onCreate, while query opens the asset only to read its length and returns one
 * metadata row. Every file is typed image/jpeg, and insert, update and delete change nothing.
 */
package com.mivorio.dev230101.app316720;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

    private AssetManager assetManager;

    private static String unableToOpenMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public boolean onCreate() {
        assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                // openFd works only on assets stored uncompressed; its IOException is rethrown as
                // FileNotFoundException, the type callers of openAssetFile expect.
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        } else {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }


    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) {
        return null;
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        // Same lookup as openAssetFile; the MIME filter and options are not consulted.
        String fileName = uri.getPath().substring(1);
        if (fileName != null) {
            try {
                return assetManager.openFd(fileName);
            } catch (IOException e) {
                throw new FileNotFoundException(unableToOpenMessage(uri));
            }
        } else {
            throw new FileNotFoundException(unableToOpenMessage(uri));
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String fileName = uri.getPath().substring(1);
        AssetFileDescriptor fd = null;
        // Stays 0 if the asset can't be opened, which drops the _size column below.
        long length = 0L;
        try {
            fd = fileName != null ? assetManager.openFd(fileName) : null;
            length = fd != null ? fd.getLength() : 0L;
        } catch (IOException e) {
            // already 0
        } finally {
            // The descriptor was needed only for its length, so it is closed before returning.
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException e) {
                    // Nothing to do
                }
            }
        }
        // A zero length, from a missing or empty asset, leaves out _size rather than reporting 0.
        String[] columns = length == 0
                ? new String[]{"_display_name", "mime_type", "_data"}
                : new String[]{"_display_name", "_size", "mime_type", "_data"};
        MatrixCursor cursor = new MatrixCursor(columns);

        // Values follow the column order; a 2048-byte asset a.jpg gives a.jpg, 2048, image/jpeg,
        // a.jpg.
        Object[] row = length == 0
                ? new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()}
                : new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()};
        cursor.addRow(row);

        return cursor;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
