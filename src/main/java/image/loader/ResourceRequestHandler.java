/*
 * Loads images from app resources. It claims requests that carry a non-zero resource id or an
 * android.resource URI, resolves the Resources and id through Utils, and decodes the bitmap,
 * tagging the result as loaded from DISK.
 */
package image.loader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import image.loader.Picasso.LoadedFrom;

import java.io.IOException;

class ResourceRequestHandler extends RequestHandler {

    private final Context context;

    ResourceRequestHandler(Context context) {
        this.context = context;
    }

    @Override public boolean canHandle(Request data) {
        // A set resource id wins, and the URI scheme is checked only when the id is 0.
        if (data.resourceId != 0) {
            return true;
        }
        return "android.resource".equals(data.uri.getScheme());
    }

    @Override
    public Result2 load(Request request, int networkPolicy) throws IOException {
        Resources res = Utils.getResources(context, request);
        int id = Utils.getResourceId(res, request);
        return new Result2(decodeResource(res, id, request), LoadedFrom.DISK);
    }

    private static Bitmap decodeResource(Resources resources, int id, Request data) {
        final BitmapFactory.Options options = createDecodeOptions(data);
        // When a target size exists, this first decode only reads dimensions into options, so the
        // sample size is set before the full decode below.
        if (isBoundsOnly(options)) {
            BitmapFactory.decodeResource(resources, id, options);
            calculateSampleSize(data.targetWidth, data.targetHeight, options, data);
        }
        return BitmapFactory.decodeResource(resources, id, options);
    }
}
