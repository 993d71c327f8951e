/*
 * Robolectric tests of the launch screen: its tile layout, the gallery and camera tiles that lead
 * to the cropper, and permission requests. They also cover the one-second tap lock, toasts for
 * picks with no image, store links, the native ad box and clearing the temporary picture folder on
 * back. A fake media store is registered before each activity is built, so camera output URIs and
 * deletions go through it.
 */
package com.evnonex.photo_projector;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.Activity.RESULT_OK;
import static com.evnonex.photo_projector.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.ads.AdChoicesView;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;
    private Fixtures.MediaStore media;

    @Before
    public void start() {
        media = Fixtures.MediaStore.register();
        // The controller is kept so that a test can recreate the activity.
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        activity = controller.get();
        idle();
    }

    private void grant() {
        // Grants both permissions the tiles check before they open a picker.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA, WRITE_EXTERNAL_STORAGE);
    }

    private View tap(int id) {
        View tile = activity.findViewById(id);
        tile.performClick();
        return tile;
    }

    /**
     * True when the view or a descendant shows the text.
     */
    private static boolean shows(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void launcherOpensTheAdBoxAboveATwoByTwoGridOfTiles() {
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // The launcher intent for the package resolves to this activity.
        assertEquals(LaunchActivity.class.getName(), launch.getComponent().getClassName());
        View ad = activity.findViewById(R.id.nativeAdContainer), camera = activity.findViewById(R.id.collagelayout),
                gallery = activity.findViewById(R.id.framelayout), more = activity.findViewById(R.id.colorlayout),
                editor = activity.findViewById(R.id.editorlayout);
        assertTrue(shows(camera, "Camera") && shows(gallery, "Gallery") && shows(more, "More Apps")
                && shows(editor, "Editor Apps"));
        // Shared edges show the ad box sitting directly above a two-by-two grid.
        assertEquals(ad.getBottom(), camera.getTop());
        assertEquals(camera.getRight(), gallery.getLeft());
        assertEquals(camera.getTop(), gallery.getTop());
        assertEquals(camera.getBottom(), more.getTop());
        assertEquals(more.getRight(), editor.getLeft());
        assertEquals(more.getTop(), editor.getTop());
    }

    @Test
    public void galleryPickOpensTheCropperWithThePhoto() throws Exception {
        grant();
        tap(R.id.framelayout);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The gallery tile asks for content with request code 3111.
        assertEquals(3111, pick.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = image(file("photo.png"), 40, 30, RED, BLUE);
        shadowOf(activity).receiveResult(pick.intent, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageCropper.class.getName(), crop.getComponent().getClassName());
        // The cropper receives a file path whose image decodes at the picked image's own 40 px
        // width.
        assertEquals(40, BitmapFactory.decodeFile(crop.getStringExtra("imagePath")).getWidth());
    }

    @Test
    public void cameraPhotoOpensTheCropper() throws Exception {
        grant();
        tap(R.id.collagelayout);
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera tile uses request code 4222. Its output URI is the one the fake store's call
        // returns for its first row.
        assertEquals(4222, camera.requestCode);
        assertEquals("content://media/external/images/media/1",
                camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString());
        // A PNG is written at the path the store recorded, where the camera would save. The result
        // then carries no data, so the path must come from the activity itself.
        File shot = image(new File(media.rows.get(0)), 40, 30, RED, BLUE);
        shadowOf(activity).receiveResult(camera.intent, RESULT_OK, null);
        assertEquals(shot.getPath(), shadowOf(activity).getNextStartedActivity().getStringExtra("imagePath"));
    }

    @Test
    public void cameraOutputPathSurvivesRecreation() throws Exception {
        grant();
        tap(R.id.collagelayout);
        File shot = image(new File(media.rows.get(0)), 40, 30, RED, BLUE);
        LaunchActivity recreated = controller.recreate().get();
        // Delivering the result straight to the recreated activity shows the output path was kept
        // across recreation.
        recreated.onActivityResult(4222, RESULT_OK, null);
        assertEquals(shot.getPath(), shadowOf(recreated).getNextStartedActivity().getStringExtra("imagePath"));
    }

    @Test
    public void tilesAskForMissingPermissionsBeforeOpeningAPicker() {
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        tap(R.id.collagelayout);
        // Without grants, the camera tile asks for permissions with code 111.
        assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The wait passes the one-second lock so the gallery tile can be tapped.
        idleFor(1000);
        tap(R.id.framelayout);
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // The permission request shows up as a started activity for result, and only once.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        grant();
        // A granted result for 111 opens the camera, and one for 100 opens the gallery picker.
        activity.onRequestPermissionsResult(111, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals(4222, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        activity.onRequestPermissionsResult(100, new String[]{CAMERA, WRITE_EXTERNAL_STORAGE}, granted);
        assertEquals(3111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void tilesIgnoreAnotherTapWithinASecond() {
        grant();
        tap(R.id.framelayout);
        tap(R.id.collagelayout);
        tap(R.id.framelayout);
        // Of three quick taps, only the first starts a picker.
        assertEquals(3111, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        idleFor(1000);
        // After a second of looper time, the other tile responds.
        tap(R.id.collagelayout);
        assertEquals(4222, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void picksThatGiveNoImageShowTheirToasts() throws Exception {
        // A file that does not decode, an empty list of chosen images and a result without data
        // each show their own toast and start nothing.
        activity.onActivityResult(3111, RESULT_OK, new Intent().setData(Uri.fromFile(text("notes.txt"))));
        assertEquals("Image format not supported..", toast());
        activity.onImagesChosen(Collections.<ChosenImage>emptyList());
        assertEquals("image format not supported", toast());
        activity.onActivityResult(3111, RESULT_OK, new Intent());
        assertEquals("No image was picked", toast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void moreAppsTilesOpenTheStoreOnlyWhenOnline() {
        tap(R.id.colorlayout);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The tiles open store search links with the view action.
        assertEquals("market://search?q=pub:Sample Studio", store.getDataString());
        tap(R.id.editorlayout);
        assertEquals("market://search?q=pub:Jane+Example", shadowOf(activity).getNextStartedActivity().getDataString());

        // With no active network, the tile starts nothing and asks the user to check the
        // connection.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        tap(R.id.colorlayout);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Check Internet Connection..", toast());
    }

    @Test
    public void nativeAdIsLaidIntoTheAdBoxWithOneAdChoicesMark() {
        View ad = activity.findViewById(R.id.nativeAdContainer);
        assertNotNull(ad.findViewById(R.id.nativeAdCallToAction));
        ViewGroup choices = ad.findViewById(R.id.adChoiceNSponsorLayout);
        // The ad-choices mark is the first child, and the layout holds two children in all.
        assertTrue(choices.getChildAt(0) instanceof AdChoicesView);
        assertEquals(2, choices.getChildCount());
    }

    @Test
    public void backClearsTheTempPictureFolderAndLeaves() throws Exception {
        // Takes the folder's path from a placeholder name, without creating that file.
        File dir = file("TattooOnPhoto/TattooOnPhoto Pictures/x").getParentFile();
        File indexed = text("TattooOnPhoto/TattooOnPhoto Pictures/a.jpg"),
                unindexed = text("TattooOnPhoto/TattooOnPhoto Pictures/b.jpg");
        // Only the first file is indexed, as row 1.
        media.rows.add(indexed.getPath());
        activity.onBackPressed();
        assertFalse(dir.exists());
        // The indexed file is removed by one delete on its content URI, and the unindexed one is
        // handed to the media scanner.
        assertEquals(Collections.singletonList("content://media/external/images/media/1"), media.deletes);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(unindexed.getPath()));
        // The folder is gone and the activity is finishing.
        assertTrue(activity.isFinishing());
    }
}
