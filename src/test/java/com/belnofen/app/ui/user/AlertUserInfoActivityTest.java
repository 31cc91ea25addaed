/*
 * Tests the profile edit screen end to end: it checks the fields loaded from the logged-in user,
 * sets the birthday and sex through their dialogs, picks a head image through the image picker's
 * result, edits nickname and signature, and saves. It then compares the locally stored user with
 * what the backend returns on a fresh login, field by field. The second test shows that a nickname
 * of only a space counts as empty and keeps the screen open.
 */
package com.belnofen.app.ui.user;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.belnofen.app.AppTestCase;
import com.belnofen.app.R;
import com.belnofen.app.bean.UserInfo;
import com.belnofen.app.utils.sharedpreferences.AccountPreferences;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AlertUserInfoActivityTest extends AppTestCase {

    @Test
    public void profileIsShownAndSavedToTheBackendAndTheStoredUser() throws IOException {
        logIn();
        AlertUserInfoActivity activity = open(AlertUserInfoActivity.class);
        assertEquals("房车达人", text(activity, R.id.etNickName));
        assertEquals("张伟", text(activity, R.id.etRealName));
        assertEquals("fangche@example.com", text(activity, R.id.etMail));

        click(activity, R.id.etBirthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, date.getDatePicker().getYear());
        // DatePicker months count from 0, so month 11 is stored as month 12 in the birthday
        // string.
        date.updateDate(1988, 11, 24);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Choosing item 1 in the sex list stores 女.
        click(activity, R.id.etSex);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);

        click(activity, R.id.ibHeadImg);
        Intent pick = nextStarted(activity);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        File png = new File(activity.getCacheDir(), "head.png");
        // The file holds only the eight-byte PNG signature; later the test only checks that the
        // stored head image name ends in .png.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ImageItem item = new ImageItem();
        item.path = png.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The result arrives with the picker's own result code and items extra, in the form
        // ImagePicker returns.
        shadowOf(activity).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));
        // The latest dialog at this point is taken as the upload's loading dialog, and the test
        // waits for it to close before editing more fields.
        Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());

        type(activity, R.id.etNickName, "房车新人");
        type(activity, R.id.etSignature, "说走就走");
        click(activity, R.id.btnUpdate);
        waitForToast("修改成功");
        assertTrue(activity.isFinishing());

        UserInfo stored = AccountPreferences.getInstance().getUserInfo(activity);
        // A fresh login returns the backend's copy of the user in body.
        JsonObject held = api("si.user.login", "{\"UserName\":\"13800138000\",\"Pwd\":\"e10adc3949ba59abbe56e057f20f883e\"}")
                .getAsJsonObject("body");
        assertEquals("房车新人", stored.getNickname());
        assertEquals("1988-12-24", stored.getBirthday());
        assertEquals("女", stored.getSex());
        assertEquals("说走就走", stored.getSignature());
        // The real name was not edited, so it keeps its loaded value.
        assertEquals("张伟", stored.getRealname());
        assertTrue(stored.getHeadimg().endsWith(".png"));
        // Each pair is a backend JSON key and the stored value it must match.
        for (String[] field : new String[][]{{"nickname", stored.getNickname()}, {"birthday", stored.getBirthday()},
                {"sex", stored.getSex()}, {"signature", stored.getSignature()}, {"headimg", stored.getHeadimg()}}) {
            assertEquals(field[1], held.get(field[0]).getAsString());
        }
    }

    @Test
    public void anEmptyNicknameIsRefused() {
        logIn();
        AlertUserInfoActivity activity = open(AlertUserInfoActivity.class);
        // A single space must be refused like an empty nickname.
        type(activity, R.id.etNickName, " ");
        click(activity, R.id.btnUpdate);
        waitForToast("请输入昵称");
        assertFalse(activity.isFinishing());
    }
}
