/*
 * Subclasses FileProvider with no added behavior; all file-sharing logic comes from FileProvider
 * itself.
 */
package com.branenex.client.widget.imagepicker;

import androidx.core.content.FileProvider;

public class ImagePickerProvider extends FileProvider {
}
