/*
 * loadImage shows a cached bitmap at once; otherwise, unless scrolling, it decodes the URL's
 * stream in a wrapped call and delivers the bitmap on the main looper. There it is cached for all
 * instances and shown only if this view's tag still equals the url, so a caller must set the tag
 * to the url first or the image is cached but never shown.
 */
package com.zalrazo.root.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.LruCache;
import android.widget.ImageView;

import com.zalrazo.root.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import b.c.b_2;
import b.c.d;

/** Loads its image from a URL off the main thread, keeping the bitmaps in memory. */
public class AutoLoadImageView extends ImageView {

    /**
     * With no sizeOf override LruCache counts entries, so 64 means 64 bitmaps whatever their size.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(64);

    public AutoLoadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** While the list scrolls only a cached image shows; a loaded one only if the tag is still url. */
    public void loadImage(final String url, boolean scrolling) {
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            setImageBitmap(cached);
            return;
        }
        if (scrolling) {
            return;
        }
        b.j.a.a_2.a(new d() {
            @Override
            public Object call() throws Exception {
                try (InputStream in = new URL(url).openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    // decodeStream gives null for undecodable data; throwing routes that to the
                    // error callback, and LruCache.put would reject a null value.
                    if (bitmap == null) {
                        throw new IOException("not an image: " + url);
                    }
                    return bitmap;
                }
            }
        }).a(b.a.a.a_2.a()).a(new b_2() {
            @Override
            public void a(Object value) {
                cache.put(url, (Bitmap) value);
                if (url.equals(getTag())) {
                    setImageBitmap((Bitmap) value);
                }
            }
        }, new b_2() {
            @Override
            public void a(Object error) {
                Logger.log("image " + url + ": " + error);
            }
        });
    }
}
