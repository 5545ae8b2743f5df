/*
 * Robolectric tests that open AttachDocActivity from the load enhancement form, take photos or
 * leave the screen, and check what the form then shows. openAttach taps the form's attach button,
 * checks that the started Intent names AttachDocActivity, and builds that screen from it.
 * takePhoto answers one camera request with a written photo, and backToForm hands the attach
 * screen's result code and Intent back to the form. The form and the last attach request are kept
 * in fields, so each backToForm must follow the openAttach that opened that screen.
 */
package com.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.galrovo.R;
import com.valvoza.load.enhance.view.LoadEnhancementActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import standin.StandIn;

import static com.utils.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AttachDocActivityTest {

    /**
     * Load enhancement screen, created anew for each test in setUp; every attach result is
     * delivered back to it.
     */
    private LoadEnhancementActivity form;
    /**
     * Intent of the latest openAttach; backToForm replays it so the form sees its result as the
     * answer to that request.
     */
    private Intent attachRequest;

    @Before
    public void setUp() {
        // Reset and camera setup come before the form is created, so it starts with a camera
        // feature, granted storage permission and a media provider.
        StandIn.reset();
        Photos.camera();
        form = Robolectric.setupActivity(LoadEnhancementActivity.class);
    }

    @Test
    public void fourPhotosGoBackToTheForm() {
        AttachDocActivity attach = openAttach();
        takePhoto(attach, R.id.imgPreview1);
        takePhoto(attach, R.id.imgPreview2);
        takePhoto(attach, R.id.imgPreview3);
        takePhoto(attach, R.id.imgPreview4);
        // After the four slots are filled this button finishes the screen with the photos as its
        // result.
        attach.findViewById(R.id.btnCapturePicture).performClick();
        Intent result = backToForm(attach);

        // Each of FILEURIRTN1 to FILEURIRTN4 must hold a Uri whose file path points to a non-empty
        // photo.
        for (int i = 1; i <= 4; i++) {
            assertTrue(new File(Uri.parse(result.getStringExtra("FILEURIRTN" + i)).getPath()).length() > 0);
        }
        assertEquals("4 Document(s) got attached.", text(form, R.id.status_doc_load));
        assertEquals("Reattach Docs", text(form, R.id.attach_doc_load));

        // A reattach left by the back icon leaves nothing attached, and the status says so.
        attach = openAttach();
        // The back icon finishes the screen with no result Intent, which the next assertion
        // checks.
        attach.findViewById(R.id.menuIcon).performClick();
        assertNull(backToForm(attach));
        assertEquals("Document is not attached.", text(form, R.id.status_doc_load));
    }

    @Test
    public void noCameraAppLeavesTheSlotEmpty() {
        AttachDocActivity attach = openAttach();
        // With activity checks on, starting the camera Intent fails because no app resolves it, so
        // the screen shows its failure toast instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        attach.findViewById(R.id.imgPreview1).performClick();
        assertEquals("Sorry! Failed to capture image", ShadowToast.getTextOfLatestToast());
        attach.findViewById(R.id.btnCapturePicture).performClick();
        // The slot never got a photo, so no first Uri extra is returned.
        assertNull(backToForm(attach).getStringExtra("FILEURIRTN1"));
        assertEquals("Document is not attached.", text(form, R.id.status_doc_load));
    }

    @Test
    public void cancellingKeepsTheFormUsable() {
        AttachDocActivity attach = openAttach();
        attach.findViewById(R.id.imgPreview1).performClick();
        IntentForResult camera = shadowOf(attach).getNextStartedActivityForResult();
        // A cancelled camera gives only a toast; slot 2 can still take a photo afterwards.
        shadowOf(attach).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());
        takePhoto(attach, R.id.imgPreview2);
        // The reset button clears the photo taken for slot 2, so neither of the first two extras
        // comes back.
        attach.findViewById(R.id.resetImg).performClick();
        attach.findViewById(R.id.btnCapturePicture).performClick();
        Intent result = backToForm(attach);
        assertNull(result.getStringExtra("FILEURIRTN1"));
        assertNull(result.getStringExtra("FILEURIRTN2"));
        assertEquals("Document is not attached.", text(form, R.id.status_doc_load));

        attach = openAttach();
        attach.findViewById(R.id.menuIcon).performClick();
        assertNull(backToForm(attach));
        assertEquals("Document is not attached.", text(form, R.id.status_doc_load));
        // After an attach that was left and one that was emptied, the form's submit button stays
        // enabled.
        assertTrue(form.findViewById(R.id.submit_le).isEnabled());
    }

    @Test
    public void storagePermissionIsAskedForAndItsAnswerTold() {
        // Denied before the screen opens, so AttachDocActivity asks for the permission while it is
        // being set up.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AttachDocActivity attach = openAttach();
        ShadowActivity.PermissionsRequest request = shadowOf(attach).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // The grant is passed straight to the callback, so the app-level permission stays denied
        // for the second opening.
        attach.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted, Now you can access storage data.", ShadowToast.getTextOfLatestToast());

        // Denied once: the rationale is shown and the permission asked for again.
        shadowOf(form.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        // With the rationale flag set, opening again shows the explanation toast and then asks for
        // the permission again.
        attach = openAttach();
        assertEquals("Access to write external storage is required to access the camera.", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(attach).getLastRequestedPermission().requestedPermissions[0]);
    }

    private AttachDocActivity openAttach() {
        form.findViewById(R.id.attach_doc_load).performClick();
        // Takes the form's next started-for-result Intent off the queue; a second call without a
        // new tap would find nothing.
        attachRequest = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(AttachDocActivity.class.getName(), attachRequest.getComponent().getClassName());
        // setup runs create, start and resume, so permission checks made on creation have already
        // happened.
        return Robolectric.buildActivity(AttachDocActivity.class, attachRequest).setup().get();
    }

    /** Taps a slot; the camera writes its photo to EXTRA_OUTPUT and answers RESULT_OK. */
    private void takePhoto(AttachDocActivity attach, int slot) {
        attach.findViewById(slot).performClick();
        IntentForResult camera = shadowOf(attach).getNextStartedActivityForResult();
        // Only an image-capture Intent carries EXTRA_OUTPUT for Photos.shoot to write to.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Photos.shoot(camera.intent);
        // Photos.write makes a 640x480 JPEG, so the eighth-size preview checked below is 640 / 8 =
        // 80 pixels wide.
        shadowOf(attach).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The preview shows the photo decoded at an eighth of its size.
        assertEquals(80, ((BitmapDrawable) ((ImageView) attach.findViewById(slot)).getDrawable()).getBitmap().getWidth());
    }

    /** Hands what the finished attach screen set as its result to the form, as the platform does. */
    private Intent backToForm(AttachDocActivity attach) {
        // The attach screen must already have finished for its result to count.
        assertTrue(attach.isFinishing());
        Intent result = shadowOf(attach).getResultIntent();
        // Delivers the attach screen's code and Intent to the form under the original request, as
        // the platform would on return.
        shadowOf(form).receiveResult(attachRequest, shadowOf(attach).getResultCode(), result);
        return result;
    }
}
