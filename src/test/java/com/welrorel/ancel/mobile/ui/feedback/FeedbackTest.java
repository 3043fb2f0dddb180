/*
 * Robolectric tests of feedback drafts, with a LocalServer started before each test. draft()
 * creates a record through FeedbackManager and writes a log file for it. openList() reaches
 * FeedbackActivity from MainActivity's personal tab, and openSend() opens SendFeedbackActivity
 * from one draft's row. addPhoto() and pickProblem() fill the form by feeding activity results
 * back by hand. RecyclerView rows are looked up only after an explicit measure and layout, because
 * holders exist only for rows that are laid out. Every assertion on stored state reads back
 * through the FeedbackManager instance.
 */
package com.welrorel.ancel.mobile.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jaltanex.diag_log.data.FeedbackBean;
import com.welrorel.ancel.mobile.ui.diag.ProblemTypeActivity;
import com.welrorel.ancel.mobile.ui.diag.SendFeedbackActivity;
import com.welrorel.ancel.mobile.ui.home.PersonalCenterFragment;
import com.welrorel.ancel.mobile.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import adapter.FeedbackAdapter;
import app.databinding.FeedbackBinding;
import app.databinding.RecyclerToolbarBinding2;
import app.databinding.ReleaseStlFormBinding;
import app.res2.R;
import feedback.FeedbackManager;
import res.ViewIds;
import testsupport.LocalServer;
import testsupport.Ui;

/** Feedback drafts that diagnosis sessions leave: the list, sending one, saving and editing. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void server() throws Exception {
        LocalServer.start();
    }

    private static FeedbackManager drafts() {
        return FeedbackManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** A draft as a diagnosis session leaves it: the record and its log file. */
    private FeedbackBean draft() throws Exception {
        // Each draft gets its own new temporary folder, so two drafts in one test do not share a
        // folder.
        FeedbackBean bean = drafts().createFeedback(tmp.newFolder().getAbsolutePath(), false,
                "98761234", "114", "OBD-II", "114", "V1.00", "db");
        // The log file gets content, so each draft carries a non-empty log.
        Files.write(new File(bean.getLogPath()).toPath(), "engine log".getBytes(StandardCharsets.UTF_8));
        return bean;
    }

    /**
     * The view tree is measured and laid out at exactly 480 by 1600 pixels, so RecyclerView binds
     * the rows that fit in that height.
     */
    private static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 1600);
    }

    private static RecyclerView.ViewHolder row(View root, RecyclerView list, int position) {
        layout(root);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so a row
        // below 1600 pixels fails this assertion.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    private static void clickInDialog(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        row(dialog.getWindow().getDecorView(), list, position).itemView.performClick();
    }

    private static FeedbackActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Selecting the tab adds the personal fragment under the tag "tab_personal", which is
        // polled for because it does not appear at once.
        main.getBinding().bottomNavigation.setSelectedItemId(com.welrorel.ancel.mobile.R.id.tab_personal);
        Ui.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("tab_personal") != null);
        PersonalCenterFragment personal =
                (PersonalCenterFragment) main.getSupportFragmentManager().findFragmentByTag("tab_personal");
        Ui.waitFor(personal::isVisible);
        personal.getBinding().contentLayout.performClick();
        // The content layout's click starts FeedbackActivity, and its Intent is then used to build
        // that screen.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, intent).setup().get();
    }

    /**
     * Scans the adapter's data for the draft's id and returns -1 when it is absent, which the
     * waits use to tell whether it is listed.
     */
    private static int indexOf(FeedbackActivity activity, int id) {
        RecyclerView list = activity.getBinding().recyclerView;
        FeedbackAdapter adapter = (FeedbackAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getItem(i).getId() == id) {
                return i;
            }
        }
        return -1;
    }

    /** Opens the send screen of a draft from the list. */
    private static SendFeedbackActivity openSend(FeedbackBean bean) {
        FeedbackActivity list = openList();
        // The list may fill after setup, so the draft's row is waited for before it is clicked.
        Ui.waitFor(() -> indexOf(list, bean.getId()) >= 0);
        row(list.getWindow().getDecorView(), list.getBinding().recyclerView, indexOf(list, bean.getId()))
                .itemView.findViewById(ViewIds.sendButton).performClick();
        // The send screen is started for a result, so it is taken from the for-result queue and
        // not from getNextStartedActivity.
        ShadowActivity.IntentForResult send = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(SendFeedbackActivity.class.getName(), send.intent.getComponent().getClassName());
        return Robolectric.buildActivity(SendFeedbackActivity.class, send.intent).setup().get();
    }

    /** Adds a photo from the gallery, as the picker hands it back. */
    private void addPhoto(SendFeedbackActivity activity) throws Exception {
        File picture = tmp.newFile("picture.jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        FeedbackBinding form = activity.getBinding();
        int before = form.list.getAdapter().getItemCount();
        // The list's last item is clicked, opening a dialog whose first row starts the gallery
        // pick.
        row(activity.getWindow().getDecorView(), form.list, before - 1).itemView.performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), resources.Ids.recyclerView, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // receiveResult hands the Activity the picker's answer as RESULT_OK with the file's Uri,
        // the way onActivityResult would receive it.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // A picked photo adds exactly one item to the form's list.
        Ui.waitFor(() -> form.list.getAdapter().getItemCount() == before + 1);
    }

    /** Picks the first problem of the first type, as ProblemTypeActivity hands it back. */
    private static void pickProblem(SendFeedbackActivity activity) {
        // Clicking the root layout starts ProblemTypeActivity for a result.
        activity.getBinding().rootLayout.performClick();
        ShadowActivity.IntentForResult open = shadowOf(activity).getNextStartedActivityForResult();
        ProblemTypeActivity types = Robolectric.buildActivity(ProblemTypeActivity.class, open.intent).setup().get();
        RecyclerView parents = types.getBinding().recyclerView;
        // The first parent type opens a dialog listing its problems. Its first row is chosen and
        // tv_confirm closes the screen with a result.
        row(types.getWindow().getDecorView(), parents, 0).itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickInDialog(dialog, R.id.recyclerView, 0);
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertTrue(types.isFinishing());
        // The result is passed back by hand, because Robolectric does not deliver one Activity's
        // result to another.
        shadowOf(activity).receiveResult(open.intent, shadowOf(types).getResultCode(),
                shadowOf(types).getResultIntent());
    }

    @Test
    public void draftsAreListedSelectedAndDeleted() throws Exception {
        FeedbackBean kept = draft();
        FeedbackBean deleted = draft();
        FeedbackActivity activity = openList();
        RecyclerToolbarBinding2 binding = activity.getBinding();
        Ui.waitFor(() -> indexOf(activity, deleted.getId()) >= 0);
        assertTrue(indexOf(activity, kept.getId()) >= 0);
        // The count is taken before deleting, so exactly one row is expected to go.
        int count = binding.recyclerView.getAdapter().getItemCount();

        // The toolbar's right_layout switches the list into selection, which shows the content
        // layout with the confirm button.
        binding.toolbar.findViewById(ViewIds.right_layout).performClick();
        assertEquals(View.VISIBLE, binding.contentLayout.getVisibility());
        row(activity.getWindow().getDecorView(), binding.recyclerView, indexOf(activity, deleted.getId()))
                .itemView.performClick();
        binding.confirmButton.performClick();
        Ui.waitFor(() -> indexOf(activity, deleted.getId()) < 0);
        assertEquals(count - 1, binding.recyclerView.getAdapter().getItemCount());
        // The draft is gone from the store, not only from the list.
        assertEquals(null, drafts().getFeedbackById(deleted.getId()));
        assertNotNull(drafts().getFeedbackById(kept.getId()));
    }

    @Test
    public void aDraftIsSentWithAPhotoAndAProblemType() throws Exception {
        FeedbackBean bean = draft();
        SendFeedbackActivity activity = openSend(bean);
        FeedbackBinding form = activity.getBinding();
        assertEquals(bean.getName(), form.name.getText().toString());
        form.serial.setText("ann@example.com");
        form.remarks.setText("Stalls at idle");
        addPhoto(activity);
        pickProblem(activity);
        // After the pick, the description holds text containing ": ".
        assertTrue(form.description.getText().toString().contains(": "));

        // In this form cancelButton sends the draft. The draft is then stored as sent, with its
        // remarks and one attachment.
        form.cancelButton.performClick();
        Ui.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        FeedbackBean stored = drafts().getFeedbackById(bean.getId());
        assertTrue(stored.getSent());
        assertEquals("Stalls at idle", stored.getRemarks());
        assertEquals(1, drafts().getAttachments(bean.getId()).size());
    }

    @Test
    public void aDraftIsSavedAndEdited() throws Exception {
        FeedbackBean bean = draft();
        SendFeedbackActivity activity = openSend(bean);
        FeedbackBinding form = activity.getBinding();
        form.serial.setText("ann@example.com");
        form.remarks.setText("First words");
        addPhoto(activity);
        pickProblem(activity);
        // submitButton saves without sending: the toast reports the save and the draft stays
        // unsent.
        form.submitButton.performClick();
        Ui.waitFor(activity::isFinishing);
        assertEquals(activity.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals("First words", drafts().getFeedbackById(bean.getId()).getRemarks());
        assertFalse(drafts().getFeedbackById(bean.getId()).getSent());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackEditActivity.class)
                .putExtra("feedback_id", bean.getId());
        FeedbackEditActivity edit = Robolectric.buildActivity(FeedbackEditActivity.class, intent).setup().get();
        ReleaseStlFormBinding editForm = edit.getBinding();
        // The edit screen finds the draft by feedback_id and shows its stored description in
        // stepEdit.
        assertEquals(drafts().getFeedbackById(bean.getId()).getDescription(), editForm.stepEdit.getText().toString());
        editForm.nameEdit.setText("Volvo");
        editForm.confirmButton.performClick();
        assertTrue(edit.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // nameEdit is stored as the brand, and the edit leaves the draft's one attachment as it
        // was.
        assertEquals("Volvo", drafts().getFeedbackById(bean.getId()).getBrand());
        assertEquals(1, drafts().getAttachments(bean.getId()).size());
    }

    @Test
    public void anEmptyFieldOrAFailedUploadShowsTheCodesMessage() throws Exception {
        FeedbackBean bean = draft();
        SendFeedbackActivity activity = openSend(bean);
        FeedbackBinding form = activity.getBinding();
        form.serial.setText("ann@example.com");
        form.remarks.setText("Stalls at idle");
        pickProblem(activity);
        // No photo yet.
        form.cancelButton.performClick();
        // With no photo, both buttons show the same required-fields message and the screen stays
        // open.
        assertEquals(activity.getString(R.string.required_fields_empty), ShadowToast.getTextOfLatestToast());
        form.submitButton.performClick();
        assertEquals(activity.getString(R.string.required_fields_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        addPhoto(activity);
        // The property is read first and restored in finally, so later tests see the web address
        // they started with.
        String web = System.getProperty("ancel.web.url");
        // The web address is pointed at a local port, where the upload fails.
        System.setProperty("ancel.web.url", "http://127.0.0.1:9/");
        try {
            form.cancelButton.performClick();
            Ui.waitFor(() -> activity.getString(R.string.upload_failed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("ancel.web.url", web);
        }
        assertFalse(activity.isFinishing());
        // A failed upload leaves the draft unsent and the screen open.
        assertFalse(drafts().getFeedbackById(bean.getId()).getSent());
    }
}
