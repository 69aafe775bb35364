/*
 * Adds nothing to FileProvider; all its behavior is FileProvider's own.
 */
package com.mivorio.dev230101.app316720;

import android.support.v4.content.FileProvider;

public class FileProviderWrapper extends FileProvider {

}
