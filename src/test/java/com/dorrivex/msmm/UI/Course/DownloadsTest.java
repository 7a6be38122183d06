/*
 * Runs one course download end to end. A CoursePreviewInfo is stored through CourseDbHelper, then
 * FileDownloader starts the url and the test waits for status 5. The downloads screen then lists
 * the single row and opens it as an mp4 view intent. Selecting the row and confirming the delete
 * removes the row, the downloader record and the saved file.
 */
package com.dorrivex.msmm.UI.Course;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.dorrivex.msmm.AppTest;
import com.dorrivex.msmm.Download.CourseDbHelper;
import com.dorrivex.msmm.Download.CoursePreviewInfo;
import com.dorrivex.msmm.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.wlf.filedownloader.FileDownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DownloadsTest extends AppTest {

    @Test
    public void aFinishedDownloadIsListedOpenedAndDeleted() throws Exception {
        String url = "http://www.media-host.example/app/v/201.mp4";
        // a course download as the video page makes it (CoursePreviewInfo in the course database, then start)
        new CoursePreviewInfo("201", url, url, "男士渐变油头修剪技巧", "一节课学会经典油头", "/v/201.jpg", "754",
                new CourseDbHelper(RuntimeEnvironment.getApplication()));
        FileDownloader.start(url);
        // Polls until the downloader reports status 5 for the url, so the record already exists
        // when the downloads screen loads its list.
        waitFor(() -> FileDownloader.getDownloadFile(url).getStatus() == 5);

        DownloadVideoActivity downloads = open(DownloadVideoActivity.class, new Intent());
        RecyclerView rows = (RecyclerView) downloads.findViewById(R.id.rvCourseDownload);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(texts(downloads).contains("男士渐变油头修剪技巧"));
        // The file is expected under xiaohuadou on external storage, named after course id 201.
        File saved = new File(Environment.getExternalStorageDirectory(), "xiaohuadou/201.mp4");
        assertTrue("saved into the configured folder", saved.isFile());

        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        Intent view = shadowOf(downloads).getNextStartedActivity();
        // Tapping the row hands the video on with ACTION_VIEW, the download url as data and
        // video/mp4 as the type.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(url, view.getDataString());
        assertEquals("video/mp4", view.getType());

        ((CheckBox) row.findViewById(R.id.cbSelect)).setChecked(true);
        // Checking a row's box must reveal the operation bar that holds the delete button.
        assertEquals(View.VISIBLE, downloads.findViewById(R.id.lnlyOperation).getVisibility());
        click(downloads, R.id.btnDelete);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).toString(),
                texts(confirm.getWindow().getDecorView()).contains(downloads.getString(R.string.course_center__course_cache_delete_confirm, 1)));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> rows.getAdapter().getItemCount() == 0);
        // Deleting must drop the downloader record and the file on disk, not only the list row.
        assertEquals(null, FileDownloader.getDownloadFile(url));
        assertFalse(saved.exists());
    }
}
