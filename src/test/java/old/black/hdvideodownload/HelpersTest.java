/*
 * Tests three helpers directly with Robolectric, without the server: the manifest's application
 * class, GrantPermission's request-and-answer tracking, and the insets that ItemDecorations gives
 * grid cells.
 */
package old.black.hdvideodownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import old.black.hdvideodownload.VimeoIntegration.utils.Constants;
import old.black.hdvideodownload.VimeoIntegration.utils.GrantPermission;
import old.black.hdvideodownload.WhatappIntegration.Models.ItemDecorations;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Test
    public void manifestNamesConstantsAsTheApplication() {
        // Fails if the manifest's application name stops naming Constants.
        assertTrue(RuntimeEnvironment.getApplication() instanceof Constants);
    }

    @Test
    public void grantPermissionRequestsMissingOnesAndTracksTheAnswer() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        GrantPermission grant = new GrantPermission(activity);
        // With nothing granted, the check returns false and makes a storage request. The test
        // reads that request back, with WRITE_EXTERNAL_STORAGE second in its array.
        assertFalse(grant.checkPermissionState(GrantPermission.STORAGE_REQUEST));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(GrantPermission.STORAGE_REQUEST, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[1]);
        // A second instance checking GET_ACCOUNT makes a request of its own. The last recorded
        // request now carries that code, while request still holds the storage one.
        assertFalse(new GrantPermission(activity).checkPermissionState(GrantPermission.GET_ACCOUNT));
        assertEquals(GrantPermission.GET_ACCOUNT, shadowOf(activity).getLastRequestedPermission().requestCode);

        int[] answers = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED};
        // The same answers, one denied and one granted, give false under GET_ACCOUNT but true
        // under STORAGE_REQUEST. So the outcome depends on the request code, not only on the grant
        // results.
        grant.onRequestPermissionsResult(GrantPermission.GET_ACCOUNT, request.requestedPermissions, answers);
        assertFalse(grant.isRequestGranted());
        grant.onRequestPermissionsResult(GrantPermission.STORAGE_REQUEST, request.requestedPermissions, answers);
        assertTrue(grant.isRequestGranted());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertTrue(new GrantPermission(activity).checkPermissionState(GrantPermission.LOCATION_REQUEST));
    }

    @Test
    public void itemDecorationsSplitsGapsIntoEqualCells() {
        RecyclerView parent = new RecyclerView(RuntimeEnvironment.getApplication());
        // Three columns with a 20 px gap, and the decoration is given the same span count of 3.
        GridLayoutManager grid = new GridLayoutManager(RuntimeEnvironment.getApplication(), 3);
        parent.setLayoutManager(grid);
        parent.addItemDecoration(new ItemDecorations(20, 3));
        parent.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup group, int type) {
                // Empty views are enough, because only the decoration insets are read.
                return new RecyclerView.ViewHolder(new View(group.getContext())) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 4;
            }
        });
        // The exact 1000 by 1000 size gives columns of about 333 px. Measuring and laying out
        // creates the children that are read below.
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 1000, 1000);

        // 1000 wide, 20 apart: cells of 320 and a padding of 333 - 320 = 13.
        int[][] expected = {{0, 0, 13}, {0, 7, 7}, {0, 13, 0}, {20, 0, 13}};
        // Neighbouring insets add up to the 20 px gap: 13 + 7 between columns 0 and 1, and 7 + 13
        // between columns 1 and 2. Position 3 wraps to row two, column 0, and is the only item
        // with a top gap of 20.
        for (int position = 0; position < expected.length; position++) {
            View item = parent.getChildAt(position);
            assertEquals(expected[position][0], grid.getTopDecorationHeight(item));
            assertEquals(expected[position][1], grid.getLeftDecorationWidth(item));
            assertEquals(expected[position][2], grid.getRightDecorationWidth(item));
        }
    }
}
