/*
 * Package-private callbacks that push the upload index, progress text and success count into a
 * dialog.
 */
package com.branenex.client.log;

interface DialogView
{
    void onUploading(int p);
    void onUploadingProgress(String progress);
    void onUploadComplete(int count);
}
