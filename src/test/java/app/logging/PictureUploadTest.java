/*
 * Checks picture uploads end to end against a StubServer that HostConfig points the backend at.
 * PictureUploader reports each upload through a callback. The SelectPictureViewV2 grid uploads its
 * picked items, keeps each remaining item's own picture when one is deleted mid-upload, filters
 * picker answers and lays out its header. setUp starts the server, signs out and writes a small
 * picture into the cache directory. Each test then signs in or not, starts the work and polls with
 * await, which also drains the main looper so answers posted there are delivered.
 */
package app.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.session.AppSession;
import app.ui.base2.BaseActivity2;
import ce.host.HostConfig;
import ce.model.ImageItem;
import ce.picker.ImagePicker;
import com.velrator.base.view.image.SelectPictureViewV2;
import stubserver.StubServer;

/** A picture upload against the backend stand-in: stored for a signed-in parent, refused otherwise. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PictureUploadTest {

    private StubServer server;
    /**
     * Written in setUp; its directory also holds the extra pictures made by pictureFile.
     */
    private File picture;

    /**
     * Records what PictureUploader reports. seq starts at -1 so a test can tell that
     * onUploadSuccess never ran. success is a boxed Boolean, so null means completion has not been
     * reported yet, which is what await polls for.
     */
    static class Result implements PictureUploader.UploadCallback {
        int seq = -1;
        long id;
        String path;
        Boolean success;

        @Override
        public void onUploadSuccess(int seq, long id, String path) {
            this.seq = seq;
            this.id = id;
            this.path = path;
        }

        @Override
        public void onUploadComplete(int seq, boolean success) {
            // Also called when the upload fails, so the tests wait on this rather than on
            // onUploadSuccess.
            this.success = success;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.fromDefaultData().start(0);
        HostConfig.setBackendHost(server.hostSetting());
        // Every test starts signed out; signedOutUploadAndMissingFileFail relies on this, since it
        // never logs out itself.
        AppSession.logout();
        // The name matters: the grid tests expect the stored path of this file to end in
        // _invoice.jpg.
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "invoice.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
    }

    @After
    public void tearDown() {
        // Clears the host before stopping, so nothing set by this test keeps addressing the
        // stopped server.
        HostConfig.setBackendHost(null);
        server.stop();
    }

    /**
     * Polls done every 5 ms and runs the main looper's queued work on each pass, so callbacks
     * posted there can set the flag. After 10 000 ms it throws an AssertionError, so a missing
     * answer fails the test instead of hanging it.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    @Test
    public void signedInParentsPictureIsStored() throws Exception {
        String phone = "13800000001";
        // Signs in with the user id and a session the server itself opened for this phone, so the
        // upload comes from a signed-in parent.
        AppSession.login(server.userIdOf(phone), server.openSession(phone), "sid", "rt", 2);
        Result r = new Result();
        // The second argument comes back as seq (3 here) and the first appears in the stored path,
        // as the asserts below check with /upload/14/.
        PictureUploader.getInstance().upload(14, 3, picture, r);
        await(() -> r.success != null);

        assertTrue(r.success);
        assertEquals(3, r.seq);
        assertTrue(r.id > 0);
        assertTrue(r.path, r.path.startsWith("/upload/14/"));
    }

    /** The picture grid's listener: told when no picture is left to upload. */
    static class GridListener implements SelectPictureViewV2.Listener {
        boolean allUploaded;

        @Override
        public void onPicturesSelected(List<? extends File> files) {
        }

        @Override
        public void onCancel() {
            // The tests treat onCancel as the end of the upload run, so await on allUploaded
            // returns only after the last answer has been applied.
            allUploaded = true;
        }

        @Override
        public void onUploadFailed(int index) {
        }
    }

    /** A screen that holds the picture grid. */
    public static class GridScreen extends BaseActivity2 {
    }

    /**
     * Writes another picture next to the one from setUp. The content byte makes each file differ,
     * and the name is what the stored path is later checked to end with.
     */
    private File pictureFile(String name, int content) throws Exception {
        File file = new File(picture.getParentFile(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) content, (byte) 0xFF, (byte) 0xD9});
        }
        return file;
    }

    /**
     * Wraps a file as a grid item not yet on the server. The tests expect the id of -1 to be
     * replaced by a positive id, and the local absolute path by the stored path, once the upload
     * is stored.
     */
    private static ImageItem picked(File file) {
        ImageItem item = new ImageItem();
        item.id = -1;
        item.path = file.getAbsolutePath();
        return item;
    }

    @Test
    public void thePictureGridUploadsItsPickedPicturesInTurn() throws Exception {
        String phone = "13800000001";
        AppSession.login(server.userIdOf(phone), server.openSession(phone), "sid", "rt", 2);
        SelectPictureViewV2 grid = new SelectPictureViewV2(RuntimeEnvironment.getApplication());
        GridListener listener = new GridListener();
        grid.setListener(listener);
        grid.setItemList(new ArrayList<>(Arrays.asList(picked(picture), picked(pictureFile("receipt.jpg", 4)))));

        // Uploads the items one after the other; await returns once onCancel reports none left.
        grid.uploadPendingImages();
        await(() -> listener.allUploaded);
        // Both items keep their order, and each gets a positive id and a stored path ending in _
        // plus its own file name. So each answer was applied to the item it belongs to.
        List<ImageItem> items = grid.getItemList();
        assertTrue(items.get(0).id > 0);
        assertTrue(items.get(0).path, items.get(0).path.endsWith("_invoice.jpg"));
        assertTrue(items.get(1).id > 0);
        assertTrue(items.get(1).path, items.get(1).path.endsWith("_receipt.jpg"));
    }

    @Test
    public void aPictureDeletedInThePreviewWhileItUploadsLeavesTheOthersTheirOwnPictures() throws Exception {
        String phone = "13800000001";
        AppSession.login(server.userIdOf(phone), server.openSession(phone), "sid", "rt", 2);
        // A real activity is needed because the preview's result reaches the grid through the
        // screen's onActivityResult, which setActivity connects.
        GridScreen screen = Robolectric.buildActivity(GridScreen.class).setup().get();
        SelectPictureViewV2 grid = new SelectPictureViewV2(screen);
        grid.setActivity(screen);
        GridListener listener = new GridListener();
        grid.setListener(listener);
        grid.setItemList(new ArrayList<>(Arrays.asList(picked(picture),
                picked(pictureFile("receipt.jpg", 4)), picked(pictureFile("contract.jpg", 5)))));

        grid.uploadPendingImages();
        // before the first picture's answer comes, the parent deletes it in the preview
        ArrayList<Integer> deleted = new ArrayList<>(Arrays.asList(0));
        // Delivers the preview's answer directly, listing index 0 under image_delete_result. The
        // main looper has not run since uploadPendingImages, so the first upload's answer has not
        // been applied yet.
        screen.onActivityResult(20001, Activity.RESULT_OK,
                new Intent().putIntegerArrayListExtra("image_delete_result", deleted));
        await(() -> listener.allUploaded);

        // With invoice removed, the two remaining items must hold the receipt and contract paths
        // in that order. Each item must end with the picture it was picked with.
        List<ImageItem> items = grid.getItemList();
        assertEquals(2, items.size());
        assertTrue(items.get(0).path, items.get(0).path.endsWith("_receipt.jpg"));
        assertTrue(items.get(1).path, items.get(1).path.endsWith("_contract.jpg"));
    }

    @Test
    public void aPickerAnswerNamingAFileOfTheAppsOwnStorageAddsNoPicture() throws Exception {
        GridScreen screen = Robolectric.buildActivity(GridScreen.class).setup().get();
        SelectPictureViewV2 grid = new SelectPictureViewV2(screen);
        grid.setActivity(screen);
        // A file in the shared pictures directory, like a gallery photo the picker may return.
        File gallery = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        assertTrue(gallery.isDirectory() || gallery.mkdirs());
        File photo = new File(gallery, "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        }

        // A file inside the app's own files directory, which the grid must not accept as a picked
        // picture.
        File own = new File(screen.getFilesDir(), "notes.jpg");
        assertTrue(own.createNewFile());

        screen.onActivityResult(ImagePicker.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(own)));
        assertEquals(0, grid.getItemList().size());
        screen.onActivityResult(ImagePicker.REQUEST_CODE_PICK, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(1, grid.getItemList().size());
        // The kept path is expected to equal the canonical path of the photo.
        assertEquals(photo.getCanonicalPath(), grid.getItemList().get(0).path);
    }

    @Test
    public void aHeaderAboveThePictureGridTakesItsRowAndEachPictureOneColumn() {
        SelectPictureViewV2 grid = new SelectPictureViewV2(RuntimeEnvironment.getApplication());
        grid.addHeaderView(new View(RuntimeEnvironment.getApplication()));
        grid.setItemList(new ArrayList<>(Arrays.asList(picked(picture))));

        // Position 0 is the header and position 1 the single picture.
        GridLayoutManager.SpanSizeLookup spans = ((GridLayoutManager) grid.getLayoutManager()).getSpanSizeLookup();
        // The header spans every column, so it fills a row of its own.
        assertEquals(grid.getColumnCount(), spans.getSpanSize(0));
        assertEquals(1, spans.getSpanSize(1));
    }

    @Test
    public void signedOutUploadAndMissingFileFail() throws Exception {
        // No login: setUp signed out, so the upload is refused and only onUploadComplete runs,
        // leaving seq at -1.
        Result r = new Result();
        PictureUploader.getInstance().upload(14, 0, picture, r);
        await(() -> r.success != null);
        assertFalse(r.success);
        assertEquals(-1, r.seq);

        Result missing = new Result();
        // none.jpg is never written, so this upload fails on the missing file.
        PictureUploader.getInstance().upload(14, 1, new File(picture.getParentFile(), "none.jpg"), missing);
        await(() -> missing.success != null);
        assertFalse(missing.success);
    }
}
