package com.lorretix.rebus;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Decodes a puzzle picture scaled down to about the given size off the main thread and sets it
 * into the image view.
 */
public class LevelImageLoader extends AsyncTask<Integer, Void, Bitmap> {

    private final int width, height;
    private final ImageView imageView;
    private final Resources resources;

    /**
     * The context serves only to get the resources.
     */
    public LevelImageLoader(int width, int height, ImageView imageView, Context context) {
        this.width = width;
        this.height = height;
        this.imageView = imageView;
        this.resources = context.getResources();
    }

    @Override
    protected Bitmap doInBackground(Integer... drawableIds) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the picture's size and decodes no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, drawableIds[0], options);
        // The largest power of 2 that keeps both sides at least as large as asked.
        int sampleSize = 1;
        // Example: a 1000x500 picture asked at 100x50 gives 8, decoding about 125x62. A picture
        // already smaller than asked keeps 1.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeResource(resources, drawableIds[0], options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // Runs on the main thread. A failed decode gives null, which clears the view.
        imageView.setImageBitmap(bitmap);
    }
}
