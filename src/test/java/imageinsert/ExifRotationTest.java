package imageinsert;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import com.pelvaro.sharefile.stubs.engine.ShadowEvNative;
import com.privenex.office.evengine.EvInterface;

/**
 * The rotation an inserted photo gets from its EXIF orientation (the inserter turns the picture
 * upright before handing it to the engine): 6, 3 and 8 are 90, 180 and 270 degrees; no tag or an
 * unreadable file leaves it as it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExifRotationTest {

    private File photo(String name, String orientation) throws Exception {
        return photo(name, orientation, 8, 4);
    }

    private File photo(String name, String orientation, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        if (orientation != null) {
            ExifInterface exif = new ExifInterface(file.getAbsolutePath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, orientation);
            exif.saveAttributes();
        }
        return file;
    }

    @Test
    public void rotationFollowsTheExifOrientation() throws Exception {
        DefaultImageInserter inserter = (DefaultImageInserter) ImageInserter.getInstance();
        assertEquals(90, inserter.getExifRotation(photo("right.jpg", "6").getAbsolutePath()));
        assertEquals(180, inserter.getExifRotation(photo("down.jpg", "3").getAbsolutePath()));
        assertEquals(270, inserter.getExifRotation(photo("left.jpg", "8").getAbsolutePath()));
        assertEquals(0, inserter.getExifRotation(photo("plain.jpg", null).getAbsolutePath()));
        assertEquals(0, inserter.getExifRotation(new File(RuntimeEnvironment.getApplication().getCacheDir(), "gone.jpg").getAbsolutePath()));
    }

    @Test
    public void aLargePortraitPhotoGoesInUprightAndUndistorted() throws Exception {
        ReflectionHelpers.setStaticField(ImageInserter.class, "instance", null); // a new process: it picks up the engine below
        EvInterface.getInterface(RuntimeEnvironment.getApplication());
        // a phone's portrait shot: stored landscape and tagged 6; over 1024 px, so it goes in as a scaled bitmap
        String portrait = photo("portrait.jpg", "6", 2048, 1024).getAbsolutePath();
        ImageInserter.getInstance().insertImage(RuntimeEnvironment.getApplication(), portrait, false);
        int[] inserted = ShadowEvNative.engine().insertedBitmap;
        assertEquals("height / width of the picture the engine got", 2.0, (double) inserted[1] / inserted[0], 0.01);
    }
}
