/*
 * Callback receiving one photo both as a Bitmap and as a byte stream.
 */
package com.ralrelio.newconn.interfaces;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public interface IImageUpdater {
    public void updateImage(Bitmap photo, ByteArrayOutputStream photoStream);
}
