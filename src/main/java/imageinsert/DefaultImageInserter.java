/*
 * Inserts or replaces an image in the document from a file path. setImagePath reads the image
 * bounds and EXIF rotation and compares the size with a limit that depends on the doc type code:
 * 640 px when getDocTypeCode() returns 2, otherwise 1024 px. An oversized image is decoded with a
 * power-of-two sample size, scaled to the limit, turned into RGB_565 for some formats, rotated,
 * and handed to evInterface.IImageInsert as a bitmap with its size capped at 558 mm. Other
 * inserts, and every replacement, hand over the file path.
 */
package imageinsert;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;

import com.privenex.polarisoffice.R;
import com.privenex.porting.CopyableFile;
import com.privenex.util.CMLog;

import app.toast.ToastHelper;

import java.io.IOException;

import android.media.ExifInterface;

class DefaultImageInserter extends ImageInserter {


    private void setImagePath ( final Context context, final String szImgFileName, boolean bReplace,boolean bDeleteFile ) {
        CMLog.e("InsertAPI","[setImgPath] szImgFileName : " + szImgFileName + ", isReplace : " + bReplace + ", bDeleteFile : " + bDeleteFile);

        // A null path or context returns quietly, with no toast.
        if( szImgFileName == null || context == null )
            return;

        Bitmap bmThumbnail = null;
        Bitmap scaledBitmap = null;
        Point point640 = null;
        Point orientationPoint = null;
        Point mmPoint = null;

        BitmapFactory.Options dwOptions = new BitmapFactory.Options();

        boolean isLimit = false;

        BitmapFactory.Options tmpOptions = new BitmapFactory.Options();
        // Only the bounds are read here, so no pixel memory is spent; a file that can't be decoded
        // leaves both sizes at -1 and stops at the next check.
        tmpOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile( szImgFileName, tmpOptions );

        if(tmpOptions.outWidth < getMinSize() || tmpOptions.outHeight < getMinSize()) { //if the size is under 1x1 dont insert it

            return;
        }

        int rotation = getExifRotation(szImgFileName);

        int h, w;
        // For EXIF rotations of 90 or 270 the sides are swapped, so w and h describe the image as
        // it will appear.
        if(rotation == 0 || rotation == 180) {
            h = tmpOptions.outHeight;
            w = tmpOptions.outWidth;
        } else {
            h = tmpOptions.outWidth;
            w = tmpOptions.outHeight;
        }
        orientationPoint = new Point();
        orientationPoint.set(pixelsToMm(w), pixelsToMm(h));

        mmPoint = new Point(orientationPoint);

        int nWidth;
        int nHeight;
        boolean docTypePPT = ( getDocTypeCode() == 2 );
        // isLimit ends up true only when either raw side is over the limit for the doc type: above
        // 640 px when docTypePPT, above 1024 px otherwise. Later it chooses bitmap insertion over
        // path insertion.
        if((tmpOptions.outWidth <= getLargeLimit() && tmpOptions.outHeight <= getLargeLimit()) || docTypePPT) { // if the size is smaller than 1024 dont resize it
            if(( (tmpOptions.outWidth > getSmallLimit() || tmpOptions.outHeight > getSmallLimit()) && docTypePPT) ) {    //if the size is smaller than 1024 (ppt:640*640) dont resize it
                if(mmPoint.x < mmPoint.y) {
                    nWidth = pixelsToMm(tmpOptions.outWidth * getSmallLimit() / tmpOptions.outHeight);
                    nHeight = pixelsToMm(getSmallLimit());
                    mmPoint.set(nWidth, nHeight);
                } else {
                    nWidth = pixelsToMm(getSmallLimit());
                    nHeight = pixelsToMm(tmpOptions.outHeight * getSmallLimit() / tmpOptions.outWidth);
                    mmPoint.set(nWidth, nHeight);
                }

                isLimit = true;
            }
        } else {
            if(mmPoint.x < mmPoint.y) {
                nWidth = pixelsToMm(tmpOptions.outWidth * getLargeLimit() / tmpOptions.outHeight);
                nHeight = mmToPixels(getLargeLimit());
                mmPoint.set(nWidth, nHeight);
            } else {
                nWidth = pixelsToMm(getLargeLimit());
                nHeight = pixelsToMm(tmpOptions.outHeight * getLargeLimit() / tmpOptions.outWidth);
                mmPoint.set(nWidth, nHeight);
            }
            isLimit = true;
        }

        point640 = new Point(mmToPixels(Integer.parseInt("640")), mmToPixels(Integer.parseInt("640")));

        // image size in pixels, and the size the decoded bitmap is scaled to
        Point pixelPoint = new Point(mmToPixels(orientationPoint.x), mmToPixels(orientationPoint.y));
        Point targetPoint = new Point(pixelPoint);

        dwOptions.inPurgeable = true;
        dwOptions.inDither = true;

        // pixelPoint went through mm and back with truncation, so it can be a few pixels smaller
        // than the file: 1270 px gives 161 mm, then 1267 px. An image within its doc type's limit
        // is decoded at full size.
        if ( (pixelPoint.x <= getLargeLimit() && pixelPoint.y <= getLargeLimit()) && !docTypePPT
                || (pixelPoint.x <= getSmallLimit() && pixelPoint.y <= getSmallLimit() ) && docTypePPT) {
            try {
                bmThumbnail = BitmapFactory.decodeFile(szImgFileName, dwOptions);
            } catch(java.lang.OutOfMemoryError e) {
                ToastHelper.instance.showToast(context, R.string.cm_not_enough_memory);
                bmThumbnail = null;
            }
        } else {
            dwOptions.inJustDecodeBounds = false;
            int calcSampleSize = 1;
            int sampleSize = 0;

            // The longer side sets the sample size and is scaled to the limit, and the other side
            // keeps the ratio. A 4000x3000 image gets sample size 4 and target 1024x768 without
            // docTypePPT, and 8 and 640x480 with it.
            if(targetPoint.x >= targetPoint.y) {
                calcSampleSize = calcSampleSize(targetPoint.x);
                sampleSize = calcSampleSize;
                if(docTypePPT) {
                    targetPoint.set(getSmallLimit() , targetPoint.y * getSmallLimit()  / targetPoint.x);
                } else {
                    targetPoint.set(getLargeLimit() * 1, targetPoint.y * getLargeLimit() * 1 / targetPoint.x);
                }
                calcSampleSize = sampleSize;
            } else {
                sampleSize = calcSampleSize(targetPoint.y);
                calcSampleSize = sampleSize;
                if(docTypePPT) {
                    targetPoint.set(targetPoint.x * getSmallLimit() * 1 / targetPoint.y, getSmallLimit() * 1);
                } else {
                    targetPoint.set(targetPoint.x * getLargeLimit() * 1 / targetPoint.y, getLargeLimit() * 1);
                }
            }
            dwOptions.inSampleSize = calcSampleSize;
            CMLog.e("InsertAPI","[setImgPath] inSampleSize : " + dwOptions.inSampleSize);

            try {
                bmThumbnail = BitmapFactory.decodeFile ( szImgFileName, dwOptions );
            } catch ( java.lang.OutOfMemoryError e ) {
                ToastHelper.instance.showToast ( context, R.string.cm_not_enough_memory );
                bmThumbnail = null;
            }

            if ( bmThumbnail != null ) {
                Bitmap resizedBitmap = null;
                try {
                    // targetPoint is in upright orientation, but the decoded bitmap is not rotated
                    // yet, so for 90 and 270 degrees the scale width and height are swapped.
                    boolean swapSides = ( rotation == 90 || rotation == 270 );
                    resizedBitmap = Bitmap. createScaledBitmap ( bmThumbnail, swapSides ? targetPoint.y : targetPoint.x, swapSides ? targetPoint.x : targetPoint.y, true );
                } catch ( java.lang.OutOfMemoryError e ) {
                    ToastHelper.instance.showToast ( context, R.string.cm_not_enough_memory );
                    resizedBitmap = null;
                }

                // The hash code comparison tells whether createScaledBitmap returned the same
                // object. The original is recycled unless it is also the result; when scaling
                // failed it is recycled and bmThumbnail becomes null.
                int originalhashcode = bmThumbnail.hashCode();

                if ( resizedBitmap == null || originalhashcode != resizedBitmap.hashCode() ) {
                    try {
                        bmThumbnail.recycle ();
                    } catch ( Exception e ) {
                        e.getStackTrace ();
                    }
                }

                bmThumbnail = resizedBitmap;
                // scaledBitmap keeps a reference for the final recycle, since the steps below may
                // replace bmThumbnail.
                scaledBitmap = bmThumbnail;
            }
        }

        // Reached when decoding or scaling gave no bitmap, including after an OutOfMemoryError.
        if ( bmThumbnail == null ) {
            ToastHelper.instance.showToast ( context, R.string.cm_not_enough_memory );
            return;
        }

        if ( dwOptions.outMimeType != null
                && ( dwOptions.outMimeType.equalsIgnoreCase ( "image/gif" ) ||
                    dwOptions.outMimeType.equalsIgnoreCase ( "image/vnd.wap.wbmp" ) ||
                    dwOptions.outMimeType.equalsIgnoreCase ( "image/tiff" ) ||
                    dwOptions.outMimeType.equalsIgnoreCase ( "image/tiff-fx" ) )
                && bmThumbnail.getConfig ()  != Bitmap.Config.RGB_565 ) {
            try {
                // These types are converted to an RGB_565 copy. If that copy runs out of memory,
                // bmThumbnail becomes null, and an insert that needs the bitmap stops.
                Bitmap tempBmp = bmThumbnail.copy ( Bitmap.Config.RGB_565, true );
                bmThumbnail.recycle ();
                bmThumbnail = tempBmp;
            } catch ( OutOfMemoryError e ) {
                bmThumbnail.recycle ();
                bmThumbnail = null;
            }
        }

        bmThumbnail = rotateBitmap ( bmThumbnail, rotation );

        if ( bReplace ) {
            // A replacement hands over only the file path; the bitmap prepared above is not passed
            // on and is recycled at the end.
            evInterface.IImageInsert(szImgFileName, null, 0, 0, true, false, 0, 0);
        } else {
            Point dvPt = new Point();

            // 샘플사이즈 수만큼 크기가 줄어든 값을 넣는다.
            if ( docTypePPT && (( pixelPoint.x > getSmallLimit() || pixelPoint.y > getSmallLimit())) ) {
                dvPt.set ( pixelsToMm ( targetPoint.x), pixelsToMm ( targetPoint.y ) );
            } else {
                dvPt.set ( pixelsToMm ( pixelPoint.x ), pixelsToMm ( pixelPoint.y ) );
            }


            int tempX = 0;
            int tempY = 0;

            // The longer side is capped at 558 mm and the other side scaled to keep the ratio, so
            // 600x300 mm becomes 558x279 mm. pixelsToMm returns at least 1, so the divisor is
            // never zero.
            if ( dvPt.y > dvPt.x ) {
                tempY = Math.min ( 558, dvPt.y );
                tempX = (int) ( (float) ( tempY * dvPt.x ) / (float) dvPt.y );
            } else {
                tempX = Math.min ( 558, dvPt.x );
                tempY = (int) ( (float) ( tempX * dvPt.y ) / (float) dvPt.x );
            }

            if ( isLimit ) {
                if ( bmThumbnail == null ) {
                    ToastHelper.instance.showToast ( context, R.string.cm_not_enough_memory );
                    return;
                }
                evInterface.IImageInsert(null, bmThumbnail, mmToPixels(tempX), mmToPixels(tempY), false, false, 0, 0);
            } else {
                evInterface.IImageInsert(szImgFileName, null, 0, 0, false, false, 0, 0);
            }
        }

        // The file is deleted only after the insert call has returned.
        if ( bDeleteFile ) {
            CopyableFile file = new CopyableFile(szImgFileName);
            if ( file.fileExists() ) {
                file.deleteFile();
            }
        }

        // scaledBitmap may be the same object as bmThumbnail, or one that rotateBitmap already
        // recycled, hence the isRecycled checks.
        if(bmThumbnail != null && !bmThumbnail.isRecycled()) {
            bmThumbnail.recycle();
        }
        if(scaledBitmap != null && !scaledBitmap.isRecycled()) {
            scaledBitmap.recycle();
        }
    }
    @Override
    public void replaceImage ( final Context context, final String filePath, boolean deletefile ) {
        // replaceImage and insertImage differ only in the bReplace flag passed to setImagePath.
        setImagePath ( context, filePath, true, deletefile );
    }

    @Override
    public void insertImage ( final Context context, final String filePath, boolean deletefile ) {
        setImagePath ( context, filePath, false, deletefile );
    }


    /**
     * setImagePath and calcSampleSize call these methods for their thresholds, so a subclass that
     * overrides them changes the limits; the 558 mm cap does not change.
     */
    protected int getLargeLimit () {
        return 1024;
    }

    protected int getSmallLimit () {
        return 640;
    }

    /**
     * An image narrower or shorter than this many pixels is not inserted.
     */
    protected int getMinSize () { return 1; }
    /**
     * Converts pixels at 200 dpi to millimeters, at least 1.
     */
    public int pixelsToMm ( int pix ) {
        // For example, 1024 px gives 130 mm (130.048 truncated); the floor of 1 keeps tiny images
        // from reaching 0 mm.
        return Math.max((int) ((pix * 25.4) / 200.0), 1);
    }

    /**
     * Converts millimeters to pixels at 200 dpi.
     */
    public int mmToPixels ( int mm ) {
        final int pixPerInch = 200;
        // Truncates, so a round trip can lose pixels: 130 mm gives 1023 px, not 1024.
        return ( (int) ( ( mm * pixPerInch ) / 25.4 ) );
    }
    /**
     * Returns a power of two: halving 4000 twice reaches 1000, which is within 1024, so the result
     * is 4. A value already within the limit gives 1.
     */
    private int calcSampleSize (int nOrgPixel) {

        int limit = ( getDocTypeCode() == 2 )? getSmallLimit():getLargeLimit();

        int sampleSize = 1;
        int targetPixel = nOrgPixel;

        while ( targetPixel > limit ) {
            sampleSize *= 2;
            targetPixel /= 2;
        }

        return sampleSize;
    }

    //EXIF
    public Bitmap rotateBitmap ( Bitmap src, int degree ) {

        //rotate action
        if ( degree != 0 && src != null ) {

            Matrix matrix = new Matrix ();
            // The rotation is about the bitmap centre, and createBitmap sizes the result to fit,
            // so 90 and 270 degrees swap width and height.
            matrix.setRotate ( degree, (float) src.getWidth () / 2, (float) src.getHeight () / 2 );

            try {
                Bitmap roatedBitmap = Bitmap.createBitmap ( src, 0, 0, src.getWidth (), src.getHeight (), matrix, true );
                // The source is recycled only when a new bitmap came back; on OutOfMemoryError the
                // unrotated source is returned.
                if ( src != roatedBitmap ) {
                    src.recycle ();
                    src = roatedBitmap;
                }

            } catch ( OutOfMemoryError ex ) {
            }
        }

        return src;
    }

    public int getExifRotation ( String szImgFileName ) {

        ExifInterface exif = null;
        int degree = 0;

        try {
            // Create an ExifInterface with the filename.
            exif = new ExifInterface ( szImgFileName );
        } catch ( IOException e ) {
            // An unreadable file is logged and treated as unrotated.
            CMLog.trace(e.getStackTrace());
        }

        if ( exif != null ) {
            // EXIF orientation values 6, 3 and 8 mean a rotation of 90, 180 and 270 degrees.
            int orientation = exif.getAttributeInt ( "Orientation", -1 );
            // A missing tag reads as -1. That value and every other orientation value, mirrored
            // ones included, give 0 degrees.
            switch ( orientation ) {
                case 6:
                    degree = 90;
                    break;
                case 3:
                    degree = 180;
                    break;
                case 8:
                    degree = 270;
                    break;
                default:
                    break;
            }
        }

        return degree;
    }
}
