/*
 * Drives the practice and learning modules under Robolectric against the BackendServer that AppRun
 * starts: GK tests and their reports, GK learning bookmarks, grammar notes, HR interview and group
 * discussion answers, word games and offline alerts. Most tests sign in user 2001 through
 * module(), which taps a title on the dashboard and opens the screen it starts. afterFirstFrame
 * holds AsyncTask loads until a screen's setup has run, toast awaits and then clears a toast, and
 * row looks up a shown answer row. Tests edit server.store lists to force a failed submit or an
 * empty result, and put removed entries back before retrying.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class PracticeTest extends AppRun {

    /** Signs in and taps the module title on the dashboard; returns the screen it opens. */
    private Activity module(String title) {
        signIn("2001", "asha@example.com");
        Activity dashboard = open(DrawerActivity.class);
        // waitForText matches a substring, so the bare title is enough to wait on; the tap needs
        // the exact text.
        waitForText(dashboard, title);
        // DrawerActivity.toCamelCase ends each title with a space.
        clickText(dashboard, title + " ");
        // next fails the test if the tap started no screen.
        return next(dashboard);
    }

    /**
     * Opens the screen the given one started and holds its loads back until its first frame has
     * run, as a device's network would: GK_Latest_Activity_Questions makes its question grid in
     * that frame (onCreateOptionsMenu), and its load needs the grid.
     */
    private static <T> T afterFirstFrame(Supplier<T> opening) {
        List<Runnable> held = new ArrayList<>();
        // While the override is on, each AsyncTask the screen starts is only queued in held.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        T screen = opening.get();
        // The override is cleared before the queued tasks go to the thread pool, so tasks started
        // later are no longer caught.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The held tasks run in the order the screen started them.
        held.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
        return screen;
    }

    /** Waits for the toast, then clears it so that the same toast can be awaited again. */
    private static void toast(String shown) {
        waitUntil(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the recorded toasts makes the next wait for the same text need a new toast.
        ShadowToast.reset();
    }

    @Test
    public void gkPracticeFromCurrentAffairs() {
        Activity main = module("Current Affairs");
        clickText(main, "Practise");
        Activity learn = next(main);
        waitForText(learn, "Chandrayaan-3 lands near the Moon's south pole");
        clickText(learn, "Chandrayaan-3 lands near the Moon's south pole");
        Activity detail = next(learn);
        clickText(detail, "Practice");
        Activity notes = next(detail);
        waitForText(notes, "Two questions on India's Moon mission.");
        clickText(notes, "Start");
        // Opened through afterFirstFrame, since this screen's load needs state its setup makes.
        Activity test = afterFirstFrame(() -> next(notes));
        waitForText(test, "Which agency launched Chandrayaan-3?");
        // 1/2 is the position among the chapter's two questions.
        assertTrue(text(test).contains("1/2"));
        // After 00:01 shows, sec is set to 59 and the display must reach 01:00, so seconds carry
        // into minutes.
        waitForText(test, "00:01");
        ((GK_Latest_Activity_Questions) test).sec = 59;
        waitForText(test, "01:00");
        clickText(test, "ISRO");
        // ISRO is chosen for question 1 before moving on.
        click(test, R.id.next_btn);
        waitForText(test, "In which year did Chandrayaan-3 land on the Moon?");
        // Question 2's 45 seconds run out, and question 1's countdown no longer writes over them.
        pass(46500);
        // Question 2's countdown stops at 00:00, and a choice can still be made after that.
        assertEquals("00:00", ((TextView) test.findViewById(R.id.count_down)).getText().toString());
        clickText(test, "2022");
        // Back on question 1, the answer chosen there is highlighted.
        click(test, R.id.pre_btn);
        waitForText(test, "Which agency launched Chandrayaan-3?");
        ListView answers = test.findViewById(R.id.list);
        // getView with no view to reuse builds row 1, the chosen ISRO, afresh, and its background
        // must come from liset_sel_green.
        assertEquals(R.drawable.liset_sel_green, shadowOf(answers.getAdapter().getView(1, null, answers).findViewById(R.id.llts).getBackground()).getCreatedFromResId());
        click(test, R.id.next_btn);
        waitForText(test, "In which year did Chandrayaan-3 land on the Moon?");
        // The explain button opens a screen with question 2's explanation.
        click(test, R.id.explain);
        waitForText(next(test), "The lander touched down on 23 August 2023.");

        click(test, R.id.submit);
        // Submit shows a confirm dialog whose ok button sends the result.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so next can still open the report.
        waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        Activity report = next(test);
        waitForText(report, "1 out of 2");
        // 1 right of 2 gives the 50 shown.
        assertTrue(text(report).contains("50"));
        Map<String, Object> card = server.store.saved("gk_results").get(0);
        // The saved card is compared whole: user 2001, test 1, 2 questions, 1 right, 1 wrong, 0
        // skipped, so the answer given after the countdown ended counts as wrong.
        assertEquals(List.of("2001", "1", 2, 1, 1, 0), List.of(card.get("userID"), card.get("testID"),
                card.get("total_question"), card.get("right_question"), card.get("wrong_question"), card.get("skippedID")));
    }

    @Test
    public void gkLearningBookmarksPerSource() {
        Activity main = module("Current Affairs");
        clickText(main, "Practise");
        // The learn screen hosts its tabs as support fragments, which categoryBookmarks searches.
        FragmentActivity learn = (FragmentActivity) next(main);
        waitForText(learn, "Indian Constitution");
        clickText(learn, "New Delhi hosts the G20 summit");
        // The latest item's detail screen bookmarks it; the category screen below does the same
        // for its chapter.
        click(next(learn), R.id.bookmark_icn);
        toast("Bookmarked");
        clickText(learn, "Indian Constitution");
        Activity category = next(learn);
        click(category, R.id.bookmark_icn);
        toast("Bookmarked");
        // Bookmarks are stored per source: the latest item as 2 and the category as 3, each only
        // under its own key.
        assertEquals(List.of("2"), server.store.bookmarks("2001", "GKLEARN_LATEST"));
        assertEquals(List.of("3"), server.store.bookmarks("2001", "GKLEARN_CATEGORY"));

        clickText(learn, "Bookmarks");
        Activity latestMarks = next(learn);
        waitForText(latestMarks, "New Delhi hosts the G20 summit");
        assertFalse(text(latestMarks).contains("Indian Constitution"));
        clickText(latestMarks, "New Delhi hosts the G20 summit");
        // Opening a bookmark passes on the source it came from.
        assertEquals("GKLEARN_LATEST", next(latestMarks).getIntent().getStringExtra("source"));

        Activity categoryMarks = categoryBookmarks(learn);
        waitForText(categoryMarks, "Indian Constitution");
        // Each source's bookmark list shows only its own items.
        assertFalse(text(categoryMarks).contains("G20"));

        // A second tap on the same icon removes the bookmark, leaving the category list empty.
        click(category, R.id.bookmark_icn);
        toast("Un-Bookmarked");
        assertEquals(List.of(), server.store.bookmarks("2001", "GKLEARN_CATEGORY"));
        waitForText(categoryBookmarks(learn), "No bookmarks");
    }

    @Test
    public void gkLearningListStaysAfterRotation() {
        signIn("2001", "asha@example.com");
        // setUp keeps the controller so the screen can be recreated; the list must load again on
        // the rebuilt screen.
        ActivityController<GK_Learn_Activity> learn = setUp(GK_Learn_Activity.class, "typle_is", "1");
        waitForText(learn.get(), "Chandrayaan-3 lands near the Moon's south pole");
        learn.recreate();
        waitForText(learn.get(), "Chandrayaan-3 lands near the Moon's south pole");
    }

    @Test
    public void grammarListsTheGrammarNotes() {
        Activity notes = module("Grammar");
        waitForText(notes, "Subject-verb agreement");
        assertTrue(text(notes).contains("Parts of speech"));
        // An entry the server holds that the grammar list leaves out.
        assertFalse(text(notes).contains("Tense practice set"));
    }

    @Test
    public void hrInterviewAnswerIsPostedAndReadBack() {
        Activity menu = module("Personality Development");
        clickText(menu, "HR Interview");
        Activity questions = next(menu);
        waitForText(questions, "Why should we hire you?");
        // The question list leaves out one of the server's HR questions.
        assertFalse(text(questions).contains("Describe a project you led."));
        clickText(questions, "Tell me about yourself.");
        Activity detail = next(questions);
        waitForText(detail, "Keep it to a minute and end with what you hope to learn here.");
        clickText(detail, "Post answer");
        Activity post = next(detail);
        ((EditText) post.findViewById(R.id.box)).setText("I am a final-year engineer & I enjoy teamwork.");
        // The first submit fails on the server; the retry still names the question.
        Map<String, Object> question = server.store.data.get("hr_questions").remove(0);
        // Submitting with the question gone fails on the server, shown as a toast; putting it back
        // at index 0 restores the list's order for the retry.
        click(post, R.id.submit);
        toast("Something went wrong, please try after some time");
        server.store.data.get("hr_questions").add(0, question);
        click(post, R.id.submit);
        toast("Thanks , your answer will be live soon");
        // A successful submit finishes the posting screen, and the answer reaches hr_answers
        // unchanged, ampersand included.
        assertTrue(post.isFinishing());
        assertEquals("I am a final-year engineer & I enjoy teamwork.", server.store.saved("hr_answers").get(0).get("answer"));

        // Nothing in the app starts HR_Group_Bookmark or bookmarks an HR question.
        server.store.bookmark("2001", "HRINTERVIEW", "1", true);
        // The bookmark screen is given empty module and exam id extras.
        Activity marks = open(HR_Group_Bookmark.class, "modual", "", "exam_id", "");
        waitForText(marks, "Tell me about yourself.");
        assertFalse(text(marks).contains("Why should we hire you?"));
        clickText(marks, "Tell me about yourself.");
        // The bookmarked question opens to the answer posted above.
        waitForText(next(marks), "I am a final-year engineer & I enjoy teamwork.");
    }

    @Test
    public void groupDiscussionVotesBookmarksAndPostedAnswer() {
        Activity menu = module("Personality Development");
        clickText(menu, "Group Discussion");
        Activity topics = next(menu);
        waitForText(topics, "Should exams be held online?");
        clickText(topics, "Should exams be held online?");
        // Tapping a topic loads its answers on the same screen, and one answer the server holds
        // must not show.
        waitForText(topics, "Priya (2024-03-02)");
        assertTrue(text(topics).contains("Many villages still lack the internet"));
        assertFalse(text(topics).contains("Online exams save travel and paper."));
        // Rows are looked up again for each step, since the rows may be rebound after a vote; like
        // gives counts 1 and 0, and unlike then moves the vote, giving 0 and 1.
        row(topics, "Priya").findViewById(R.id.like).performClick();
        waitUntil(() -> text(row(topics, "Priya")).contains("1\n0\n"));
        row(topics, "Priya").findViewById(R.id.unlike).performClick();
        waitUntil(() -> text(row(topics, "Priya")).contains("0\n1\n"));
        row(topics, "Arjun").findViewById(R.id.bookmark).performClick();
        // Bookmarking Arjun's answer makes his row end with 0, 0 and 1, and the server records
        // answer 1 under GROUP_DISCUSSION.
        waitUntil(() -> text(row(topics, "Arjun")).endsWith("0\n0\n1\n"));
        assertEquals(List.of("1"), server.store.bookmarks("2001", "GROUP_DISCUSSION"));

        clickText(topics, "Post");
        Activity post = next(topics);
        waitForText(post, "Should exams be held online?");
        ((EditText) post.findViewById(R.id.box)).setText("Board exams need supervised halls.");
        // As in the HR test, removing the topic makes the first submit fail and restoring it at
        // index 0 lets the retry succeed.
        Map<String, Object> topic = server.store.data.get("gd_topics").remove(0);
        click(post, R.id.submit);
        toast("Something went wrong, please try after some time");
        server.store.data.get("gd_topics").add(0, topic);
        click(post, R.id.submit);
        toast("Thanks , your answer will be live soon");
        // Back returns to the topic list on the same screen, and reopening the topic reloads its
        // answers, now with the new one, saved under user 2001.
        topics.onBackPressed();
        idle();
        clickText(topics, "Should exams be held online?");
        waitForText(topics, "Board exams need supervised halls.");
        assertEquals("2001", server.store.saved("gd_answers").get(0).get("userID"));
    }

    @Test
    public void groupDiscussionAnswersStayAfterTheScreenIsRecreated() {
        signIn("2001", "asha@example.com");
        ActivityController<Group_Discussion> topics = setUp(Group_Discussion.class, "id", "", "examid", "");
        waitForText(topics.get(), "Should exams be held online?");
        clickText(topics.get(), "Should exams be held online?");
        waitForText(topics.get(), "Priya (2024-03-02)");
        topics.recreate();
        // The recreated topic list covers the answers' area, so the answers are counted.
        RecyclerView answers = topics.get().findViewById(R.id.recycler_view_hori);
        // The two answers, Priya's and Arjun's, must be in the adapter after recreation.
        waitUntil(() -> answers.getAdapter().getItemCount() == 2);
    }

    @Test
    public void wordGamesOpenTheirPlaceholderScreen() {
        Activity games = open(WordGames.class);
        clickText(games, "Game");
        assertEquals(WorldGame_Detail.class, next(games).getClass());
    }

    @Test
    public void gkChapterWithoutNoteSkippedAnswersAndNoBookmarks() throws InterruptedException {
        signIn("2001", "asha@example.com");
        // Chapter 4 has no note, so the screen toasts and offers no Start.
        Activity notes = open(GK_INSRUCTIONS_ACTIVITY.class, "chapterID", "4", "title", "World Geography", "moduleID", "", "examid", "");
        toast("No data available");
        assertFalse(text(notes).contains("Start"));

        // Chapter 3's test is set up directly, keeping its controller to take it through to
        // destroy later.
        ActivityController<GK_Latest_Activity_Questions> controller = afterFirstFrame(() -> setUp(GK_Latest_Activity_Questions.class,
                "chapterID", "3", "title", "Indian Constitution", "moduleID", "", "examid", ""));
        GK_Latest_Activity_Questions test = controller.get();
        waitForText(test, "Who chaired the drafting committee of the Constitution?");
        // Submitting with no answers gives 0 right of 2 and 2 skipped, in both the report and the
        // saved card.
        click(test, R.id.submit);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        waitUntil(() -> shadowOf(test).peekNextStartedActivity() != null);
        String report = text(next(test));
        assertTrue(report.contains("0 out of 2\n2 out of 2"));
        assertEquals(2, server.store.saved("gk_results").get(0).get("skippedID"));
        // Once the submitted test's screen is gone, neither its clock nor its countdown runs on.
        controller.pause().stop().destroy();
        idle();
        // The clock and countdown are read after destroy, then 61 s of looper time and 1.5 s of
        // real time pass; both must be unchanged.
        int sec = test.sec;
        String countDown = ((TextView) test.findViewById(R.id.count_down)).getText().toString();
        pass(61000);
        Thread.sleep(1500);
        idle();
        assertEquals(sec, test.sec);
        assertEquals(countDown, ((TextView) test.findViewById(R.id.count_down)).getText().toString());

        // User 2001 has no GK learning bookmarks in this test, so the list is empty.
        waitForText(open(GK_Learn_Bookmark.class, "moduleID", "", "examid", ""), "No bookmarks");
    }

    @Test
    public void shortAnswersAreRefusedAndATopicWithoutAnswersSaysSo() {
        signIn("2001", "asha@example.com");
        Activity hr = open(PostAnswer_HR_Activity.class, "ques_id", "1", "title", "Tell me about yourself.");
        ((EditText) hr.findViewById(R.id.box)).setText("Me.");
        // Answers of "Me." and "No." are both refused with a toast, the screens stay open and
        // nothing is saved.
        click(hr, R.id.submit);
        toast("Please enter your answer");
        Activity gd = open(Thanks_Confirm.class, "ques_id", "1", "type", "2", "title", "Should exams be held online?");
        ((EditText) gd.findViewById(R.id.box)).setText("No.");
        click(gd, R.id.submit);
        toast("Please enter your answer");
        assertFalse(hr.isFinishing() || gd.isFinishing());
        assertTrue(server.store.saved("hr_answers").isEmpty() && server.store.saved("gd_answers").isEmpty());
        // With no HR questions the list gets an adapter that is empty, waited on rather than
        // asserted at once since it loads in the background.
        server.store.data.get("hr_questions").clear();
        ListView noTopics = open(Personality_Development.class, "id", "", "examid", "").findViewById(R.id.lv);
        waitUntil(() -> noTopics.getAdapter() != null && noTopics.getAdapter().isEmpty());

        Activity topics = open(Group_Discussion.class, "id", "", "examid", "");
        waitForText(topics, "Is social media good for democracy?");
        clickText(topics, "Is social media good for democracy?");
        // A topic with no answers says No data available.
        waitForText(topics, "No data available");
    }

    @Test
    public void offlineScreensShowTheAlertAndClose() {
        signIn("2001", "asha@example.com");
        // goOffline comes after signIn, so each screen opens signed in but without a network.
        goOffline();
        exitsOffline(open(GK_Learn_Activity.class, "typle_is", "1", "examid", "", "module", ""));
        exitsOffline(open(GK_INSRUCTIONS_ACTIVITY.class, "chapterID", "1", "title", "Moon", "moduleID", "", "examid", ""));
        exitsOffline(open(Notes.class, "id", "", "examid", ""));
        exitsOffline(open(HR_Group_Bookmark.class, "modual", "", "exam_id", ""));
        // The posting screen only meets the missing network on submit, and then nothing is saved.
        Activity post = open(PostAnswer_HR_Activity.class, "ques_id", "1", "title", "Tell me about yourself.");
        ((EditText) post.findViewById(R.id.box)).setText("A long enough answer.");
        click(post, R.id.submit);
        exitsOffline(post);
        assertTrue(server.store.saved("hr_answers").isEmpty());
    }

    /** Taps "Bookmarks" on the Category tab; returns the screen it opens. */
    private static Activity categoryBookmarks(FragmentActivity learn) {
        // Each fragment that is a GK_LEARN_CATAGERY gets its bookmarks tap; if none is found, next
        // fails because no screen started.
        for (Fragment page : learn.getSupportFragmentManager().getFragments()) {
            if (page instanceof GK_LEARN_CATAGERY) {
                page.getView().findViewById(R.id.bookmark_llts).performClick();
            }
        }
        return next(learn);
    }

    /** The row of the shown answers list that holds the text. */
    private static View row(Activity activity, String shown) {
        // Only the RecyclerView's current children are searched, so a row scrolled out of view is
        // not found; the first row whose text contains the words is returned.
        RecyclerView list = activity.findViewById(R.id.recycler_view_hori);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i)).contains(shown)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + shown);
    }
}
