/*
 * Walks the claim screen for product 2 through its whole flow. Submitting with no screenshot is
 * refused, and choosing the camera first asks for the camera permission. A granted shot fills slot
 * one and reveals slot two, while a cancelled gallery pick adds nothing. Submit then opens
 * ApiLoanSuccessAct with isPay set, finishes the screen, and stores the typed password and one
 * image URL on the server. pick opens a slot's chooser and taps one of its rows.
 */
package com.ralvirel.app.act.loan;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.ralvirel.app.AppTest;
import com.ralvirel.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyLoanPayActTest {

    /** Opens the chooser of a screenshot slot and taps its row (0 shoot, 1 choose). */
    private static void pick(ApplyLoanPayAct pay, int slot, int row) {
        // Tapping the slot shows the chooser dialog, whose rows sit in lLayout_content in the
        // order shoot, then choose.
        pay.findViewById(slot).performClick();
        ViewGroup rows = ShadowDialog.getLatestDialog().findViewById(R.id.lLayout_content);
        rows.getChildAt(row).performClick();
    }

    @Test
    public void claimWithAShotScreenshotIsUploadedAndStored() throws IOException, InterruptedException {
        AppTest.backend();
        String auth = Loans.verified("13906000301");
        ApplyLoanPayAct pay = AppTest.launch(new Intent(RuntimeEnvironment.getApplication(), ApplyLoanPayAct.class)
                .putExtra("pid", "2").putExtra("name", "速贷通").putExtra("img", "/upload/product/2.png"));
        ShadowActivity shadow = shadowOf(pay);
        ((EditText) pay.findViewById(R.id.apply_loan_pay_account_ed)).setText("13906000301");
        ((EditText) pay.findViewById(R.id.apply_loan_pay_psw_ed)).setText("secret");
        pay.findViewById(R.id.apply_loan_pay_submit).performClick();
        // With no screenshot yet, submit stops at this toast before any upload.
        assertEquals("请上传贷款申请失败截图", ShadowToast.getTextOfLatestToast());

        // Without the camera permission it is asked for and nothing starts.
        pick(pay, R.id.apply_loan_pay_img_1, 0);
        assertEquals(Manifest.permission.CAMERA, shadow.getLastRequestedPermission().requestedPermissions[0]);
        // Asking for a permission starts the system permission activity; once that is taken, no
        // camera intent follows.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivityForResult().intent.getAction());
        assertNull(shadow.getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Thread.sleep(1100); // the slot takes one tap a second
        pick(pay, R.id.apply_loan_pay_img_1, 0);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The screen uses request code 6 for the camera and 7 for the gallery.
        assertEquals(6, camera.requestCode);
        // The camera writes to a content URI from the app's file provider, whose last path segment
        // names a file in the external cache directory, so a real JPEG is written there before the
        // result is delivered.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ralvirel.app.provider", output.getAuthority());
        File photo = new File(pay.getExternalCacheDir(), output.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivering RESULT_OK makes the screen take that file into slot one and reveal slot two.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.apply_loan_pay_img_2).getVisibility());

        // The next slot can come from the gallery, into a new file.
        pick(pay, R.id.apply_loan_pay_img_2, 1);
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        assertEquals(7, gallery.requestCode);
        // A cancelled pick leaves slot two empty; pending started activities are then cleared so
        // the next one read comes from submit.
        shadow.receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        pay.findViewById(R.id.apply_loan_pay_submit).performClick();
        Intent done = AppTest.started();
        assertEquals(".act.loan.ApiLoanSuccessAct", AppTest.target(done));
        // isPay marks the claim variant of the success screen, which shows a different title.
        assertTrue(done.getBooleanExtra("isPay", false));
        assertEquals("2", done.getStringExtra("pid"));
        assertTrue(pay.isFinishing());
        ApiLoanSuccessAct success = AppTest.launch(done);
        assertEquals("拒就赔申请", success.getTitle().toString());

        JsonObject claim = AppTest.post("Jujiupei/myrecord", auth).getAsJsonArray("data").get(0).getAsJsonObject();
        assertEquals("速贷通", claim.get("product_name").getAsString());
        assertEquals("secret", claim.get("p_password").getAsString());
        // One image gives a non-empty list with no comma separator.
        assertFalse(claim.get("image_urls").getAsString().isEmpty());
        assertFalse(claim.get("image_urls").getAsString().contains(","));
    }
}
