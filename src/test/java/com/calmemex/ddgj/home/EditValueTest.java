/*
 * Checks the single-field edit screen. Its title comes from the intent. An empty submit is refused
 * with a toast and the screen stays open. A filled submit finishes with result code 1, returning
 * the text as content together with the caller's type extra unchanged.
 */
package com.calmemex.ddgj.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.calmemex.ddgj.R;
import com.calmemex.ddgj.activity.home.MyBianjiEdittextActivity;

import org.junit.Test;

public class EditValueTest extends HomeAreaTest {

    /** Empty text is refused; a text goes back to the caller with its type. */
    @Test
    public void returnsTheText() {
        MyBianjiEdittextActivity a = start(MyBianjiEdittextActivity.class,
                new Intent().putExtra("title", "修改昵称").putExtra("type", "1"));
        assertEquals("修改昵称", text(a, R.id.title_name));
        click(a, R.id.biaozhu_btn);
        waitForToast("内容不能为空");
        // The refused submit must leave the screen open, or the second submit below could not be
        // tested.
        assertFalse(a.isFinishing());
        ((EditText) a.findViewById(R.id.biaozhu_edit)).setText("小张");
        click(a, R.id.biaozhu_btn);
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("小张", shadowOf(a).getResultIntent().getStringExtra("content"));
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("type"));
    }
}
