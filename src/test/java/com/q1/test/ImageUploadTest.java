/*
 * Tests the game's image upload from the dialog. A DefaultCallback records "result url" for each
 * upload result. Three rounds run: an album pick (first cancelled, then a real PNG), a camera shot
 * after the CAMERA permission is granted, and a pick of a file that does not exist. Each round is
 * checked against LocalServer's stored uploads and the results list, which is cleared between
 * rounds.
 */
package com.q1.test;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.Q1PlatformSDK;
import com.q1.sdk.R;
import com.q1.sdk.callback.DefaultCallback;
import com.q1.sdk.entity.UploadEntity;
import com.q1.sdk.ui.LoadingDialog;
import com.q1.support.Q1SdkHelper;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** The game's upload: the album pick, the upload with the five ids, the result to the game's callback. */
@RunWith(RobolectricTestRunner.class)
public class ImageUploadTest {

    @Test
    public void aPickedPictureIsStoredWithTheIdsAndTheGameHearsOfIt() throws Exception {
        Q1UnityActivity game = TestSupport.openGame().get();
        List<String> results = new ArrayList<>();
        // A null entity is recorded as "null", as the failing pick expects.
        Q1SdkHelper.setCallBack(new DefaultCallback() {
            @Override
            public void onUpLoadImageResult(int result, String message, UploadEntity.ResultEntity entity) {
                results.add(result + " " + (entity == null ? null : entity.getUrl()));
            }
        });
        // A 4x4 PNG in the files dir; its bytes are compared with what the server stored.
        File picture = new File(game.getFilesDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The five ids are later read back from the upload in this order: game, channel, world,
        // actor id, actor name.
        Q1PlatformSDK.uploadImage("1001", "2001", "7", "role-9", "Hero", 0);
        Dialog dialog = TestSupport.waitForDialog();
        // the user leaves the album without a picture: nothing is sent, the dialog stays
        pick(game, dialog, Activity.RESULT_CANCELED, null);
        // A cancelled pick sends nothing, so the same dialog can still be used for the second
        // pick.
        assertTrue(dialog.isShowing());
        pick(game, dialog, Activity.RESULT_OK, Uri.fromFile(picture));
        TestSupport.waitFor("the upload result", () -> !results.isEmpty());

        // One upload stored, though the album was opened twice.
        assertEquals(1, LocalServer.uploads().size());
        LocalServer.Upload upload = LocalServer.uploads().get(0);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), upload.bytes);
        assertEquals("1001 2001 7 role-9 Hero",
                String.join(" ", upload.gameId, upload.channelId, upload.world, upload.actorId, upload.actorName));
        // Result 0 carries the URL the server assigned to the stored upload.
        assertEquals("[0 " + upload.url + "]", results.toString());
        // After the queue runs, the choice dialog is closed and the latest dialog is a
        // LoadingDialog that is no longer showing.
        TestSupport.settle(0);
        assertFalse(dialog.isShowing());
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the camera, once Android has granted it, writes to the Uri it is given
        results.clear();
        Q1PlatformSDK.uploadImage("1001", "2001", "7", "role-9", "Hero", 0);
        TestSupport.waitForDialog().findViewById(R.id.q1_image_camera).performClick();
        PermissionTest.answer(game, "android.permission.CAMERA", true);
        ShadowActivity.IntentForResult camera = shadowOf(game).getNextStartedActivityForResult();
        // The camera is started with request code 1111, the album with 1112.
        assertEquals(1111, camera.requestCode);
        // Writes three bytes to the Uri given in EXTRA_OUTPUT, standing in for what the camera
        // would write there.
        try (OutputStream out = game.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(new byte[]{1, 2, 3});
        }
        // The result carries no data intent; the upload must come from the EXTRA_OUTPUT Uri, as
        // the byte check shows.
        shadowOf(game).receiveResult(camera.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor("the camera upload", () -> !results.isEmpty());
        // The camera upload is the second stored, at index 1.
        assertArrayEquals(new byte[]{1, 2, 3}, LocalServer.uploads().get(1).bytes);

        // a picture that can't be read: the game gets the failure, nothing is stored
        results.clear();
        Q1PlatformSDK.uploadImage("1001", "2001", "7", "role-9", "Hero", 0);
        // gone.png is never created, so the picked Uri cannot be read.
        pick(game, TestSupport.waitForDialog(), Activity.RESULT_OK, Uri.fromFile(new File(game.getFilesDir(), "gone.png")));
        TestSupport.waitFor("the failure", () -> !results.isEmpty());
        // Result -1 with no entity, and the stored count stays at 2.
        assertEquals("[-1 null]", results.toString());
        assertEquals(2, LocalServer.uploads().size());
    }

    /** "album" in the dialog, then the gallery answers the pick (request 1112). */
    private static void pick(Q1UnityActivity game, Dialog dialog, int resultCode, Uri picture) {
        // Each call clicks "album" again, so a dialog can be reused after a cancelled pick.
        dialog.findViewById(R.id.q1_image_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(1112, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A cancelled pick gets a null data intent; a real pick gets an intent whose data is the
        // picture Uri.
        shadowOf(game).receiveResult(pick.intent, resultCode, picture == null ? null : new Intent().setData(picture));
    }
}
