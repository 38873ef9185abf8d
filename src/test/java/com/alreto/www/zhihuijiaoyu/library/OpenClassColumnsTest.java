/*
 * Logs in as the openClass group's admin and opens the column manager from the open classes. It
 * checks that adding, renaming, deleting and dragging a column change both the server's
 * dictionaries table and the manager's rows. Columns are dictionary entries with code openClass,
 * found by showValue, with value and sortCode fields. The whole dictionaries array is saved as
 * text before each test and rebuilt after it, because every test changes the shared database.
 */
package com.alreto.www.zhihuijiaoyu.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alreto.www.zhihuijiaoyu.AppHost;
import com.alreto.www.zhihuijiaoyu.R;
import com.alreto.www.zhihuijiaoyu.module.open_class.OpenClassManagerActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The open classes' column manager (公开课管理员): add, rename, delete and reorder columns. */
@RunWith(RobolectricTestRunner.class)
public class OpenClassColumnsTest {

    private final AppHost host = new AppHost();
    /**
     * Kept as JSON text, so later changes to the live array cannot reach it.
     */
    private String saved;

    @Before
    public void keepColumns() throws Exception {
        saved = AppHost.server().trades().db.getJSONArray("dictionaries").toString();
    }

    @After
    public void restoreColumns() throws Exception {
        AppHost.server().trades().db.put("dictionaries", new JSONArray(saved));
    }

    /** From the open classes, as the group's admin: 栏目管理 in the title bar. */
    private Activity manager(Activity openClasses) {
        // end_txt, 栏目管理, is only present for the admin.
        AppHost.shown(openClasses, R.id.end_txt).performClick();
        Activity manager = host.follow(OpenClassManagerActivity.class, 0, 10000, false);
        host.settle(1000);
        return manager;
    }

    private Activity manager(String mobile, String password) {
        return manager(OpenClassJoinTest.openClasses(host, mobile, password));
    }

    private static List<View> columns(Activity manager) {
        // Rows are the RecyclerView's current children in child order, which the drag test
        // compares with positions.
        ViewGroup list = (ViewGroup) AppHost.shown(manager, R.id.rc_list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /**
     * Needs both showValue and code openClass to match; null when absent, which proves a delete or
     * rename.
     */
    private static JSONObject column(String name) throws Exception {
        JSONArray all = AppHost.server().trades().db.getJSONArray("dictionaries");
        for (int i = 0; i < all.length(); i++) {
            if (name.equals(all.getJSONObject(i).optString("showValue")) && "openClass".equals(all.getJSONObject(i).optString("code"))) {
                return all.getJSONObject(i);
            }
        }
        return null;
    }

    /**
     * The del button opens an AlertDialog; the positive button of the latest dialog ShadowDialog
     * tracks confirms it.
     */
    private void confirmDelete(Activity manager, String name) {
        LibScreens.row(columns(manager), name).findViewById(R.id.del).performClick();
        host.settle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle(1500);
    }

    @Test
    public void anAdminCreatesAColumnThroughTheAddDialog() throws Exception {
        Activity manager = manager("13800000002", "admin123");
        // Inside the manager, end_txt is the add action, opening a dialog with the edit field.
        AppHost.shown(manager, R.id.end_txt).performClick();
        host.settle(300);
        ((EditText) LibScreens.inWindows(R.id.edit)).setText("人物公开课");
        LibScreens.inWindows(R.id.positiveFrame).performClick();
        host.settle(1500);
        assertEquals("openClass", column("人物公开课").getString("code"));
        // The server gives the new column sortCode 4 with the seeded columns.
        assertEquals(4, column("人物公开课").getInt("sortCode"));
        assertNotNull(LibScreens.row(columns(manager), "人物公开课"));
    }

    @Test
    public void renamingAColumnShowsAndKeepsTheNewName() throws Exception {
        Activity manager = manager("13800000002", "admin123");
        LibScreens.row(columns(manager), "色彩公开课").findViewById(R.id.rename).performClick();
        host.settle(300);
        EditText edit = (EditText) LibScreens.inWindows(R.id.edit);
        // The rename dialog starts with the current name.
        assertEquals("色彩公开课", edit.getText().toString());
        edit.setText("水彩公开课");
        LibScreens.inWindows(R.id.positiveFrame).performClick();
        host.settle(1500);
        assertNull(column("色彩公开课"));
        // value is still 2, so the rename changed the same entry instead of adding one.
        assertEquals(2, column("水彩公开课").getInt("value"));
        assertNotNull(LibScreens.row(columns(manager), "水彩公开课"));
    }

    @Test
    public void anEmptyColumnIsDeletedButOneWithCoursesIsRefused() throws Exception {
        Activity manager = manager("13800000002", "admin123");
        // 速写公开课 has no courses and goes; 素描公开课 has some, so the server refuses it and entry and
        // row stay.
        confirmDelete(manager, "速写公开课");
        assertNull(column("速写公开课"));
        assertNull(LibScreens.row(columns(manager), "速写公开课"));

        confirmDelete(manager, "素描公开课");
        assertEquals("栏目下还有课程，不能删除", host.nextToast(5000));
        assertNotNull(column("素描公开课"));
        assertNotNull(LibScreens.row(columns(manager), "素描公开课"));
    }

    @Test
    public void draggingAColumnDownSavesTheNewOrder() throws Exception {
        Activity openClasses = OpenClassJoinTest.openClasses(host, "13800000002", "admin123");
        Activity manager = manager(openClasses);
        RecyclerView list = (RecyclerView) AppHost.shown(manager, R.id.rc_list);
        // The drag callback sits in ItemTouchHelper's private mCallback, read by reflection from
        // the helper attached as an item decoration; if none is attached, drag stays null and
        // onMove throws.
        ItemTouchHelper.Callback drag = null;
        for (int i = 0; i < list.getItemDecorationCount(); i++) {
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) {
                Field f = ItemTouchHelper.class.getDeclaredField("mCallback");
                f.setAccessible(true);
                drag = (ItemTouchHelper.Callback) f.get(list.getItemDecorationAt(i));
            }
        }
        // what the helper does as the first row is dragged over the second
        drag.onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        host.settle(1500);
        // After the swap 素描公开课 holds sortCode 2 and 色彩公开课 1, so the order reached the server.
        assertEquals(2, column("素描公开课").getInt("sortCode"));
        assertEquals(1, column("色彩公开课").getInt("sortCode"));

        // The manager's result is passed back by hand; reopening it rebuilds the rows from the
        // server, so the final check reads the saved order.
        manager.onBackPressed();
        LibScreens.returnTo(host, openClasses, manager);
        host.settle(1500);
        List<View> rows = columns(manager(openClasses));
        assertEquals(rows.get(0), LibScreens.row(rows, "色彩公开课"));
        assertEquals(rows.get(1), LibScreens.row(rows, "素描公开课"));
    }
}
