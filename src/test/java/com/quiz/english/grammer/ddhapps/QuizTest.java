/*
 * Drives the quiz screens of the app end to end under Robolectric, against the test server and
 * store kept by AppRun: comprehension reading and scoring, previous-year papers, and the random
 * quiz board. Each test signs a user in, opens screens with extras, taps views, advances the
 * clock, and then checks both the text on screen and the rows the app saved in server.store.
 * Activities are chained with next or started, which take the activity the current screen
 * launched, so the taps must follow the app's own navigation order. Real spinner selection is
 * switched on around every test so that filter spinners fire only on a real change.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

public class QuizTest extends AppRun {

    /** Spinners report a selection after layout and only when it changes, as on a device. */
    @Before
    public void realSpinners() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void shadowSpinners() {
        // Cleared after each test so that later test classes get Robolectric's default spinner
        // behaviour.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    /** Waits for text that a screen shows after a delay of its own, letting its clock run. */
    private static void waitForDelayed(Activity activity, String shown) {
        waitUntil(() -> {
            // Advancing the clock inside the condition lets a screen's own postDelayed work fall
            // due between checks; plain waiting would not run it.
            pass(100);
            return text(activity).contains(shown);
        });
    }

    /** Waits for the screen to start another and opens it. */
    private static Activity started(Activity from) {
        // next would fail if called before the screen has queued its intent, so the wait must come
        // first.
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from);
    }

    /** Taps OK in the submit dialog. */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The OK view is looked up in the dialog's own layout, not the activity's, because the
        // dialog has a separate view tree.
        dialog.findViewById(R.id.ok).performClick();
        idle();
    }

    private static void waitForToast(String shown) {
        waitUntil(() -> shown.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void comprehensionIsReadAnsweredScoredAndBookmarked() {
        signIn("2001", "meera@example.com");
        // As the exam's dashboard opens its comprehension module.
        Activity list = open(ComprehensiveActivity.class, "id", "22", "examid", "2");
        waitForText(list, "A Walk in the Rain");
        clickText(list, "A Walk in the Rain");
        Activity detail = next(list);
        waitForText(detail, "never dried.  One evening she missed her bus");
        click(detail, R.id.bookmark_icn);
        waitForToast("Bookmarked");
        // The story bookmarked is stored under id "1" in the COMPREHENSIONS bucket for user 2001.
        assertEquals(List.of("1"), server.store.bookmarks("2001", "COMPREHENSIONS"));

        click(detail, R.id.my_progress_llts);
        waitForText(detail, "Why did Meera dislike the monsoon?");
        // Question 1 and question 2 are answered and question 3 is skipped, which gives the 1
        // right, 1 wrong and 1 skipped checked in the report below.
        clickText(detail, "Buses were late and roads flooded");
        click(detail, R.id.next_llts);
        // Each move to the next question takes effect after a delay, so one second is passed
        // before the new question's text is checked.
        pass(1000);
        assertTrue(text(detail).contains("Question 2/3"));
        clickText(detail, "By taxi");
        click(detail, R.id.next_llts);
        pass(1000);
        assertTrue(text(detail).contains("What was the old man selling?"));
        // The timer text has the form mm:ss; waiting for it ensures testTM holds a non-empty time
        // when the result is saved.
        waitUntil(() -> text(detail).matches("(?s).*\\d\\d:\\d\\d.*"));
        click(detail, R.id.next_llts);
        confirm();
        Activity report = started(detail);
        // 1 right out of 3 gives 33 percent, followed by the right, total, wrong, total and the
        // three "1 out of 3" lines.
        assertTrue(text(report).contains("33\n1\n3\n1\n3\n1 out of 3\n1 out of 3\n1 out of 3\n"));
        Map<String, Object> result = server.store.saved("comprehension_results").get(0);
        // The saved row keeps the user, exam and module ids as strings and the three counts as
        // integers, so both types are checked.
        assertEquals(List.of("2001", "2", "22", "1", 1, 1, 1), List.of(result.get("userID"), result.get("examsID"), result.get("moduleID"), result.get("compID"),
                result.get("right"), result.get("wrong"), result.get("skipped")));
        assertTrue(((String) result.get("testTM")).matches("\\d\\d:\\d\\d"));

        // Empty exam and module ids still list the bookmark that was made under exam 2 and module
        // 22.
        Activity bookmarks = open(Comprihensive_Bookmark.class, "examid", "", "moduleID", "");
        waitForText(bookmarks, "A Walk in the Rain");
        clickText(bookmarks, "A Walk in the Rain");
        Activity marked = next(bookmarks);
        waitForText(marked, "Meera had always disliked the monsoon.");
        // A story that is already bookmarked opens with the filled star, so the next tap removes
        // the bookmark instead of adding one.
        assertEquals(R.drawable.yellow_star, shadowOf(((ImageView) marked.findViewById(R.id.bookmark_icn)).getDrawable()).getCreatedFromResId());
        click(marked, R.id.bookmark_icn);
        waitForToast("Un-Bookmarked");
        assertEquals(List.of(), server.store.bookmarks("2001", "COMPREHENSIONS"));
    }

    @Test
    public void comprehensionWithoutQuestionsOrNetworkAndTheClockPastTenMinutes() throws InterruptedException {
        signIn("2001", "meera@example.com");
        // Item 2 is a comprehension that has a passage but no questions.
        ActivityController<Comprenhsivedetail_Activity> controller = setUp(Comprenhsivedetail_Activity.class, "item_id", "2");
        Comprenhsivedetail_Activity detail = controller.get();
        waitForText(detail, "The Lighthouse Keeper");
        click(detail, R.id.my_progress_llts);
        waitForText(detail, "No data");
        assertFalse(text(detail).contains("Question 1"));

        // Setting the fields directly moves the timer to 10:59; the next two ticks have to carry
        // the seconds into the minute, giving 11:00 and then 11:01.
        detail.min = 10;
        detail.sec = 59;
        waitForText(detail, "11:00");
        waitForText(detail, "11:01");
        // Closed with the close button, the screen's clock stops.
        click(detail, R.id.close);
        controller.pause().stop().destroy();
        idle();
        // Taken after destroy; a timer that kept posting ticks would move sec during the real 1.5
        // second sleep and the idle after it.
        int sec = detail.sec;
        Thread.sleep(1500);
        idle();
        assertEquals(sec, detail.sec);

        Activity bookmarks = open(Comprihensive_Bookmark.class, "examid", "", "moduleID", "");
        waitForText(bookmarks, "No bookmarks");

        // With the network off, the list screen shows an alert instead of loading anything.
        goOffline();
        open(ComprehensiveActivity.class);
        assertEquals("Internet connection not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    /** Signs the user in from the login screen and takes the first previous-year paper, answering each question with the given option (0 = none). */
    private Activity takePaper(String email, String id, int... answers) {
        Activity dashboard = pickAccount(open(LoginActivity.class), email, id);
        // Drops any screen the login flow queued from the dashboard, so next(dashboard) returns
        // the papers list.
        shadowOf(dashboard).clearNextStartedActivities();
        waitForText(dashboard, "Previous Year & Practice Test ");
        clickText(dashboard, "Previous Year & Practice Test ");
        Activity papers = next(dashboard);
        waitForText(papers, "SSC CGL 2019 English");
        clickText(papers, "Attempt");
        Activity start = next(papers);
        // The spaces match the start screen's own padding before the ten-minute duration.
        assertTrue(text(start).contains(":       10 minutes"));
        click(start, R.id.start_test);
        Activity test = next(start);
        waitForDelayed(test, "1/3");
        for (int answer : answers) {
            if (answer > 0) {
                ((ListView) test.findViewById(R.id.list)).getChildAt(answer - 1).performClick();
            } else {
                // An answer of 0 marks the question for review instead of choosing an option.
                click(test, R.id.marked);
            }
            click(test, R.id.next_save);
            pass(1000);
        }
        click(test, R.id.submit);
        confirm();
        return started(test);
    }

    @Test
    public void previousYearPaperIsTakenScoredRankedSharedAndSolved() {
        takePaper("asha@example.com", "2002", 2, 3, 2);
        // Ravi answers, answers, and marks for review, which the score card below records as 1
        // right, 1 wrong and 1 skipped.
        Activity result = takePaper("ravi@example.com", "2003", 2, 1, 0);
        waitForText(result, "33\n1 Out of 3\n1 Out of 3\n1 Out of 3\n1\n6\n4\n2\n2\n1\n6\n4\n");
        // The leaderboard lists Asha with 6 marks above Ravi with 1, so both papers taken above
        // count toward the ranking.
        assertTrue(text(result).contains("asha@example.com\n6\nravi@example.com\n1\n"));
        List<Map<String, Object>> cards = server.store.saved("score_cards");
        // Card index 1 is Ravi's, because his paper was submitted second.
        assertEquals(List.of("2003", "1", 1, 1, 1, 1.0), List.of(cards.get(1).get("userID"), cards.get(1).get("chapterID"),
                cards.get(1).get("right"), cards.get(1).get("wrong"), cards.get(1).get("skipped"), cards.get(1).get("marks")));
        // Each paper saves three answers, so index 5 is Ravi's third answer, the one he marked for
        // review.
        assertEquals("MARKED_FOR_REVIEW", server.store.saved("paper_answers").get(5).get("testMODE"));

        click(result, R.id.share_result);
        waitForToast("Shared success");
        assertEquals("2", server.store.saved("shared_results").get(0).get("ScoreCardID"));

        click(result, R.id.solutions);
        Activity solutions = next(result);
        waitForText(solutions, "Abundant means present in large amounts: plentiful.");
        // The unfiltered solutions list holds all three questions.
        assertEquals(3, ((RecyclerView) solutions.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(solutions, R.id.button3);
        waitForText(solutions, "Accommodate has a double c and a double m.");
        click(solutions, R.id.button4);
        waitForText(solutions, "Since is used with a point in time.");
        click(solutions, R.id.button2);
        waitForText(solutions, "Abundant means");
        // Each filter button narrows the list, and button2 leaves only the "Abundant" question.
        assertEquals(1, ((RecyclerView) solutions.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        click(result, R.id.view_llts);
        waitForText(next(result), "asha@example.com\n6\nravi@example.com\n1\n");
    }

    @Test
    public void papersLoadAgainAfterRotation() {
        signIn("2001", "meera@example.com");
        List<Runnable> held = new ArrayList<>();
        // Task runnables are collected in held and never run, so the first screen's load stays
        // pending with its loading dialog open.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        ActivityController<PREVIOUS_YEAR_PRACTICEActivity> papers = setUp(PREVIOUS_YEAR_PRACTICEActivity.class, "ttls", "English", "id", "", "examid", "");
        // Reset before the recreate so that the task started by the new instance runs.
        ShadowPausedAsyncTask.overrideExecutor(null);
        Dialog loading = ShadowDialog.getLatestDialog();
        papers.recreate();
        // The old instance's loading dialog must be closed when it is torn down, even though its
        // task never finished.
        assertFalse(loading.isShowing());
        waitForText(papers.get(), "SSC CGL 2019 English");
    }

    @Test
    public void paperClearFilterEmptyPaperAndEmptySolutions() {
        signIn("2001", "meera@example.com");
        Start_Test_Pre_papers test = (Start_Test_Pre_papers) open(Start_Test_Pre_papers.class, "chapterID", "1", "title", "English", "moduleID", "", "examid", "");
        waitForDelayed(test, "ABUNDANT");
        test.min = 9;
        test.sec = 59;
        // 9:59 goes through 10:00 to 10:01, checking the minute rollover of this screen's timer.
        waitForText(test, "10:01");
        ((Spinner) test.findViewById(R.id.spin)).setSelection(3);
        idle();
        GridView grid = test.findViewById(R.id.grid);
        // Before question 2 is reached, filter position 3 lists questions 2 and 3.
        assertEquals("2\n3\n", text(grid));
        ((ListView) test.findViewById(R.id.list)).getChildAt(1).performClick();
        // The option chosen on question 1 is cleared before moving on, so question 1 is saved with
        // no answer.
        click(test, R.id.clear);
        pass(1000);
        click(test, R.id.next_save);
        pass(1000);
        ((Spinner) test.findViewById(R.id.spin)).setSelection(1);
        idle();
        // After the clear, filter position 1 lists no question.
        assertEquals("", text(grid));
        ((Spinner) test.findViewById(R.id.spin)).setSelection(3);
        idle();
        // Question 2 has now been reached, so filter position 3 lists only question 3.
        assertEquals("3\n", text(grid));
        click(test, R.id.next_save);
        pass(1000);
        click(test, R.id.next_save);
        click(test, R.id.submit);
        confirm();
        Activity result = started(test);
        // Nothing is answered, so the three counts come out as 0, 0 and 3 out of 3.
        waitForText(result, "0 Out of 3\n0 Out of 3\n3 Out of 3\n");
        // A cleared question is saved with answer id "0" and mode UNANSWERED.
        assertEquals(List.of("0", "UNANSWERED"), List.of(server.store.saved("paper_answers").get(0).get("user_ansID"), server.store.saved("paper_answers").get(0).get("testMODE")));
        click(result, R.id.solutions);
        Activity solutions = next(result);
        waitForText(solutions, "Abundant means");
        click(solutions, R.id.button2);
        // After that filter the list is empty, and the no-data view is shown in its place.
        waitUntil(() -> solutions.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        // Chapter 2 has no questions, so the screen shows a toast and closes itself.
        Activity empty = open(Start_Test_Pre_papers.class, "chapterID", "2", "title", "English", "moduleID", "", "examid", "");
        waitForToast("No data available");
        assertTrue(empty.isFinishing());
    }

    @Test
    public void quizBoardRandomTestIsScoredAndAnswersReviewed() {
        signIn("2001", "meera@example.com");
        Activity dashboard = open(DrawerActivity.class);
        click(dashboard, R.id.quiz_llts);
        Activity board = next(dashboard);
        waitForText(board, "Spelling & Usage");
        clickText(board, "Synonyms");
        Activity start = next(board);
        click(start, R.id.start_test);
        Activity test = next(start);
        waitForText(test, "Choose the synonym of BRAVE");
        // BRAVE is answered correctly, RAPID wrongly with Slow, and ANCIENT is left unanswered at
        // submit, giving 1 right, 1 wrong and 1 skipped.
        clickText(test, "Courageous");
        click(test, R.id.next_llts);
        pass(300);
        clickText(test, "Slow");
        click(test, R.id.next_llts);
        pass(300);
        assertTrue(text(test).contains("Choose the synonym of ANCIENT"));
        click(test, R.id.submit);
        Activity report = next(test);
        // 33 percent falls in the lowest band, so the report heads its figures with "Retake test".
        assertTrue(text(report).contains("Retake test\n33%\n1\n3\n1\n3\n1 out of 3\n1 out of 3\n1 out of 3\n"));
        click(report, R.id.view_answer);
        assertTrue(text(next(report)).contains("Choose the synonym of BRAVE\nCourageous\nCorrect answer (Courageous)\n"
                + "Choose the synonym of RAPID\nSlow\nCorrect answer (Quick)\nChoose the synonym of ANCIENT\nSkipped\nCorrect answer (Old)\n"));
    }

    @Test
    public void quizCategoriesWithAmpersandOrNoQuestionsAndScoreBands() {
        signIn("2001", "meera@example.com");
        Activity test = open(Random_Test_Detail.class, "ttls", "Spelling & Usage", "test_id", "", "type_id", "2");
        waitForText(test, "Choose the correct spelling");
        Activity empty = open(Random_Test_Detail.class, "ttls", "Idioms", "test_id", "", "type_id", "3");
        // Item type 3 has no questions; once loading ends, the question area stays hidden.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, empty.findViewById(R.id.scroll).getVisibility());

        // Each band is checked at both of its edges: 99 is the only Excellent value checked, 98 to
        // 71 are Great job, 70 to 51 are Good, 50 to 34 are Fine, and 33 is Retake test.
        String[][] bands = {{"99", "Excellent"}, {"98", "Great job"}, {"71", "Great job"}, {"70", "Good"}, {"51", "Good"}, {"50", "Fine"}, {"34", "Fine"}, {"33", "Retake test"}};
        for (String[] band : bands) {
            // The percentage is placed in the JSON unquoted, so the report has to accept a number
            // where the other fields are strings.
            Activity report = open(TestReport.class, "result", "{\"result\":[{\"RightAnswer\":\"1\",\"WrongAnswer\":\"0\",\"skippedID\":\"0\",\"percentageID\":" + band[0] + ",\"noqID\":\"1\"}]}");
            assertTrue(text(report), text(report).contains("\n" + band[1] + "\n" + band[0] + "%\n"));
        }
    }
}
