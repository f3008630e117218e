/*
 * Base for loaders that turn a Request into a Result2, plus shared decode helpers. Subclasses
 * implement canHandle and load, and retry support is off by default with zero retries. The helpers
 * support a two-pass decode. createDecodeOptions asks for bounds only when a target size exists,
 * and the caller's first decode fills outWidth and outHeight. calculateSampleSize then sets
 * inSampleSize and clears the bounds flag for the real decode.
 */
package image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.NetworkInfo;

import image.loader.Picasso.LoadedFrom;

import java.io.IOException;
import java.io.InputStream;

public abstract class RequestHandler {

    public abstract boolean canHandle(Request data);

    /**
     * Loads an image for the given {@link Request}.
     *
     * @param request the data from which the image should be resolved.
     * @param networkPolicy the network policy for this request.
     */
    public abstract Result2 load(Request request, int networkPolicy)throws IOException;

    int getRetryCount() {
        return 0;
    }

    boolean shouldRetry(boolean airplaneMode, NetworkInfo info) {
        return false;
    }

    boolean supportsRetry() {
        return false;
    }

    /** Represents the result of loading an image. */
    public static final class Result2 {
        private final LoadedFrom loadedFrom;
        private final Bitmap bitmap;
        private final InputStream stream;
        private final int exifRotation;

        /** Bitmap result of the image. */
        public Result2(Bitmap bitmap, LoadedFrom loadedFrom) {
            this(Utils.checkNotNull(bitmap, "bitmap == null"), null, loadedFrom, 0);
        }

        /** Stream result of the image. */
        public Result2(InputStream stream, LoadedFrom loadedFrom) {
            this(null, Utils.checkNotNull(stream, "stream == null"), loadedFrom, 0);
        }

        /**
         * Both public constructors pass a rotation of 0, so only this package-level form can carry
         * an EXIF value.
         */
        Result2(Bitmap bitmap, InputStream stream, LoadedFrom loadedFrom, int exifOrientation) {
            // Exactly one of bitmap and stream must be set.
            if ((bitmap != null) == (stream != null)) {
                throw new AssertionError();
            }
            this.bitmap = bitmap;
            this.stream = stream;
            this.loadedFrom = Utils.checkNotNull(loadedFrom, "loadedFrom == null");
            this.exifRotation = exifOrientation;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public InputStream getStream() {
            return stream;
        }

        public LoadedFrom getLoadedFrom() {
            return loadedFrom;
        }

        int getExifRotation() {
            return exifRotation;
        }
    }

    static boolean isBoundsOnly(BitmapFactory.Options options) {
        // Null options, which mean a plain decode, count as not bounds-only.
        return options != null && options.inJustDecodeBounds;
    }

    static BitmapFactory.Options createDecodeOptions(Request data) {
        final boolean justBounds = data.hasSize();
        final boolean hasConfig = data.config != null;
        final BitmapFactory.Options options;
        // Returns null when the request has neither a target size nor a config, so BitmapFactory
        // decodes at full size with its defaults.
        if (justBounds || hasConfig) {
            options = new BitmapFactory.Options();
            options.inJustDecodeBounds = justBounds;
            if (hasConfig) {
                options.inPreferredConfig = data.config;
            }
        } else {
            options = null;
        }
        return options;
    }

    static void calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options, Request request) {
        calculateSampleSize(reqWidth, reqHeight, options.outWidth, options.outHeight, options, request);
    }

    static void calculateSampleSize(int reqWidth, int reqHeight, int width, int height, BitmapFactory.Options options, Request request) {
        int sampleSize = 1;
        // Images already within the target keep a sample size of 1, and a zero target dimension
        // means only the other ratio is used. Example: 4000x3000 into 1000x500 gives a width ratio
        // of 4 and a height ratio of 6. centerInside picks 6 so both sides fit; otherwise the
        // result is 4.
        if (height > reqHeight || width > reqWidth) {
            if (reqHeight == 0) {
                sampleSize = (int) Math.floor((float) width / (float) reqWidth);
            } else if (reqWidth == 0) {
                sampleSize = (int) Math.floor((float) height / (float) reqHeight);
            } else {
                final int heightRatio = (int) Math.floor((float) height / (float) reqHeight);
                final int widthRatio = (int) Math.floor((float) width / (float) reqWidth);
                sampleSize = request.centerInside ? Math.max(heightRatio, widthRatio)
                        : Math.min(heightRatio, widthRatio);
            }
        }
        options.inSampleSize = sampleSize;
        // Clearing the bounds flag makes the next decode with these options produce pixels.
        options.inJustDecodeBounds = false;
    }
}
