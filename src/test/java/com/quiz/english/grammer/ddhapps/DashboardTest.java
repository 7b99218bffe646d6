/*
 * Checks the signed-in dashboard, DrawerActivity, and the screens and dialogs reached from it
 * under Robolectric, against the BackendServer that AppRun starts before each test. Most tests
 * call dashboard(), which stores a user in preferences, builds the screen and keeps its controller
 * in shown, so that back() and recreate act on that same activity. Tests steer what screens load
 * by editing server.store before opening them, then assert on started intents, dialog text, toasts
 * and the records the server saved. Push messages go straight to the messaging service through
 * receive, and each notification's intent is replayed into a fresh dashboard.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import cn.refactor.lib.colordialog.ColorDialog;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.softlabsindia.custom.Word_of_the_day;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class DashboardTest extends AppRun {

    /**
     * Store link that the update prompt's Update button, the drawer's "Rate us" item and the
     * review screen's rate button are each expected to open as intent data.
     */
    private static final String STORE_PAGE = "market://details?id=com.quiz.english.grammer.ddhapps";

    /**
     * Controller of the dashboard that dashboard() built last; each call replaces it, and back(),
     * recreate and destroy reach the activity through it.
     */
    private ActivityController<DrawerActivity> shown;

    /**
     * The user is written before the screen is built so that it starts signed in; waiting for
     * "Biography", one of the module titles, means the server's module list is on screen before
     * any tap.
     */
    private Activity dashboard() {
        signIn("1001", "reader@example.com");
        shown = Robolectric.buildActivity(DrawerActivity.class).setup();
        waitForText(shown.get(), "Biography");
        return shown.get();
    }

    /** The user comes back to the dashboard, which shows its views again after a scene transition. */
    private void back() {
        // Pausing and resuming the kept controller replays the lifecycle of a return from another
        // screen, and idle lets the work this posts run before the next tap.
        shown.pause().resume();
        idle();
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports a later start;
     * with none pending it returns null and reading its component fails the test.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    private static void openDrawer(Activity dashboard) {
        // The app's own drawer button is still tapped so that its handler runs before the drawer
        // is forced open.
        click(dashboard, R.id.drawer_img_action);
        // Robolectric doesn't draw, so the drawer's slide never runs: open it at once.
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        idle();
    }

    private static ConnectivityManager connectivity() {
        // The same service that goOffline changes through its shadow; courseChoiceErrors keeps its
        // network info so it can be put back.
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** DashBoardFragment has no host in the app: a plain screen hosts it for one exam. */
    private static ActivityController<FragmentActivity> hostModules(String examId) {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // Uses the platform fragment manager, not the support one, and commitNow so that the
        // fragment's view exists when this returns; the fragment gets 0 and a one-item list
        // holding the exam id.
        host.get().getFragmentManager().beginTransaction().add(android.R.id.content, new DashBoardFragment(0, new ArrayList<>(List.of(examId)))).commitNow();
        return host;
    }

    private static ColorDialog updatePrompt() {
        // Searches every dialog shown so far and returns the first ColorDialog still showing, so
        // null after a tap means the prompt was dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ColorDialog && dialog.isShowing()) {
                return (ColorDialog) dialog;
            }
        }
        return null;
    }

    private static void tapButton(Dialog dialog, String shown) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the words, ignoring case, so
        // the message can match too; only Buttons are kept and the first is tapped, failing with
        // an index error if none matched.
        dialog.getWindow().getDecorView().findViewsWithText(found, shown, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !(view instanceof Button));
        found.get(0).performClick();
        idle();
    }

    @Test
    public void dashboardShowsModulesOpensEachByTitleAndSendsThePushToken() {
        Activity dashboard = dashboard();
        // Titles keep the trailing space the dashboard shows, since clickText needs the exact
        // text; screens[i] is the screen expected for titles[i], so both arrays must stay in the
        // same order.
        String[] titles = {"Learn Words ", "Word Book ", "Synonyms And Antonyms ", "Idioms & Phrases ", "Confused Words ",
                "Learn By Gif ", "Full Forms ", "Stories ", "News Feed/ Articles ", "Current Affairs ", "Comprehensions ",
                "Previous Year & Practice Test ", "Grammar ", "One Word Substitution ", "Personality Development ",
                "About World ", "Biography "};
        Class<?>[] screens = {Learn_Root_Words.class, WORD_Book.class, SYNONYMS_ANTONYMS.class, Idioms.class,
                ConfusedWords_Activity.class, Learn_By_GIF.class, FavouritWords.class, STORIES.class, NewsFeed.class,
                CurrentAfferc_Main.class, ComprehensiveActivity.class, PREVIOUS_YEAR_PRACTICEActivity.class, Notes.class,
                OneWordSubstitution.class, PersonalityDevelopmentMain.class, OfflineDataActivity.class, BioGraphyActivity.class};
        for (int i = 0; i < titles.length; i++) {
            clickText(dashboard, titles[i]);
            assertEquals(titles[i], screens[i].getName(), started(dashboard));
            // A tap must start exactly one screen: started() already took the first, so nothing
            // may be left in the queue.
            assertNull(shadowOf(dashboard).getNextStartedActivity());
            // Each title is tapped after a return to the dashboard, as a user would come back from
            // the module screen.
            back();
        }
        // The default version record raises no update prompt.
        assertNull(updatePrompt());
        // The token is posted in the background, so the test waits for the first fcm record and
        // then compares it whole: the signed-in id 1001 and the token FirebaseMessaging reports.
        waitUntil(() -> !server.store.saved("fcm").isEmpty());
        assertEquals(Map.of("userid", "1001", "fcm", FirebaseMessaging.getInstance().getToken().getResult()), server.store.saved("fcm").get(0));
    }

    @Test
    public void offlineModuleTapShowsTheExitAlert() {
        Activity dashboard = dashboard();
        // The module list has already loaded, so only the tap meets the missing network.
        goOffline();
        clickText(dashboard, "Stories ");
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertEquals("Internet connection not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The alert's positive button is expected to finish the dashboard itself.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void newerServerVersionPromptsForUpdate() {
        // Editing the first version record before the dashboard is built makes its start-up check
        // read 17, which the assertions expect to raise the prompt.
        server.store.records("version").get(0).put("version", 17L);
        Activity dashboard = dashboard();
        ColorDialog prompt = updatePrompt();
        assertTrue(text(prompt.getWindow().getDecorView()).contains("Update App\nA new Version is now available. Please update this app now."));
        // Cancel closes the prompt with a "Cancel" toast; the second dashboard() below builds a
        // fresh screen that prompts again, and this time Update is tapped.
        tapButton(prompt, "Cancel");
        assertEquals("Cancel", ShadowToast.getTextOfLatestToast());
        assertNull(updatePrompt());
        dashboard = dashboard();
        tapButton(updatePrompt(), "Update");
        assertEquals(STORE_PAGE, shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertNull(updatePrompt());
    }

    @Test
    public void bannersOpenWordsHubThoughtWordAndQuestionOfTheDay() throws Exception {
        dashboard();
        // The dashboard is recreated before the banners are used, so the pager is tested on a
        // rebuilt screen; setCurrentItem with false jumps to a page without animation.
        Activity dashboard = shown.recreate().get();
        ViewPager pager = dashboard.findViewById(R.id.view_pager);
        pager.setCurrentItem(0, false);
        clickText(dashboard, "Words Hub");
        assertEquals(WordsHub.class.getName(), started(dashboard));
        pager.setCurrentItem(1, false);
        clickText(dashboard, "Thought of the day");
        waitForText(next(dashboard), "Read a little every day and your words will grow.");
        pager.setCurrentItem(2, false);
        clickText(dashboard, "Word of the day");
        Activity word = next(dashboard);
        // The word of the day is picked by day of year modulo the number of vocab_new_words
        // entries: with 3 entries on day 40, index 40 % 3 = 1 is expected.
        List<Map<String, Object>> words = server.store.where("word_hub", "tabs", "vocab_new_words");
        Map<String, Object> today = words.get(Calendar.getInstance().get(Calendar.DAY_OF_YEAR) % words.size());
        // text() puts each shown view on its own line, so title and detail must sit in adjacent
        // views.
        waitForText(word, today.get("title") + "\n" + today.get("detail"));
        pager.setCurrentItem(3, false);
        clickText(dashboard, "Question of the day");
        Activity question = next(dashboard);
        // The question, the View answer label and the four choices appear in this order, and no
        // "Answer is" line shows until the answer is asked for.
        waitForText(question, "Choose the antonym of ancient.\nView answer\nOld\nModern\nAntique\nAged\n");
        assertFalse(text(question).contains("Answer is"));
        clickText(question, "View answer");
        assertTrue(text(question).contains("Answer is :  Modern"));
        ListView choices = question.findViewById(R.id.list);
        // After the answer shows, the right choice's row, Modern at index 1, turns its text white
        // in time, while the first row keeps the colour #0b8ac5.
        waitUntil(() -> ((TextView) choices.getChildAt(1).findViewById(R.id.ttl)).getCurrentTextColor() == Color.WHITE);
        assertEquals(Color.parseColor("#0b8ac5"), ((TextView) choices.getChildAt(0).findViewById(R.id.ttl)).getCurrentTextColor());
        // Once the dashboard is destroyed its pager must stay on the same page, even after 3.1
        // seconds of real time and a looper run.
        shown.destroy();
        int page = pager.getCurrentItem();
        Thread.sleep(3100);
        idle();
        assertEquals(page, pager.getCurrentItem());
    }

    @Test
    public void bannersWithoutTodaysItems() throws Exception {
        // With no thoughts from the server the screen falls back to a fixed quote.
        server.store.data.put("thoughts", new ArrayList<>());
        waitForText(open(Thought_of_the_day.class), "Failure is the condiment that gives success its flavor. ");
        // With no questions, the loading dialog must still close, the answer area hide and the
        // question stay blank.
        server.store.data.put("day_questions", new ArrayList<>());
        Activity question = open(Word_of_the_Qusetion.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, question.findViewById(R.id.view_answers).getVisibility());
        assertEquals("", ((TextView) question.findViewById(R.id.questions)).getText().toString());
        // A socket on a free loopback port with backlog 1 that never accepts leaves requests
        // unanswered; building and destroying the question screen while pointed there must leave
        // its loading dialog closed.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("webapis.base_url", "http://127.0.0.1:" + silent.getLocalPort() + "/");
            Robolectric.buildActivity(Word_of_the_Qusetion.class).setup().destroy();
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // The finally block points the app back at the server for the rest of the test, also
            // when an assertion inside fails.
            System.setProperty("webapis.base_url", server.baseUrl());
        }
        // An empty word_hub leaves the word of the day blank once loading ends.
        server.store.data.put("word_hub", new ArrayList<>());
        Activity word = open(Word_of_the_day.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) word.findViewById(R.id.word)).getText().toString());
    }

    @Test
    public void drawerOpensPolicyShareRateReviewNotificationsAndLogsOut() {
        Activity dashboard = dashboard();
        openDrawer(dashboard);
        // The drawer header shows the stored email.
        assertTrue(text(dashboard).contains("reader@example.com"));
        clickText(dashboard, "Privacy policy");
        assertEquals(PrivacyPolicy.class.getName(), started(dashboard));
        openDrawer(dashboard);
        clickText(dashboard, "Share");
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the store's web link as its
        // text.
        Intent share = shadowOf(dashboard).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.quiz.english.grammer.ddhapps", share.getStringExtra(Intent.EXTRA_TEXT));
        openDrawer(dashboard);
        clickText(dashboard, "Rate us");
        assertEquals(STORE_PAGE, shadowOf(dashboard).getNextStartedActivity().getDataString());
        openDrawer(dashboard);
        // Rate & Review opens a screen whose rate button opens the store page.
        clickText(dashboard, "Rate & Review ");
        Activity review = next(dashboard);
        click(review, R.id.rate);
        assertEquals(STORE_PAGE, shadowOf(review).getNextStartedActivity().getDataString());
        openDrawer(dashboard);
        clickText(dashboard, "Notifications ");
        assertEquals(NotificationActivity.class.getName(), started(dashboard));
        openDrawer(dashboard);
        clickText(dashboard, "Logout ");
        // Logout leaves only intro_done in the login preferences, dropping id, email and policy,
        // and finishes the dashboard.
        assertEquals(Map.of("intro_done", "ok"), dashboard.getSharedPreferences("user_login", 0).getAll());
        assertTrue(dashboard.isFinishing());
        // The started screen is the splash; after its 2000 ms the policy screen follows again, and
        // agreeing leads to the login screen.
        Activity splash = next(dashboard);
        pass(2000);
        Activity policy = next(splash);
        click(policy, R.id.agree);
        assertEquals(LoginActivity.class, next(policy).getClass());
    }

    @Test
    public void settingsAndMyProgressShowTheirNotices() {
        Activity dashboard = dashboard();
        openDrawer(dashboard);
        clickText(dashboard, "Settings ");
        Activity settings = next(dashboard);
        assertTrue(text(settings).contains("Edit Profile"));
        // Settings shows its profile screen with a notice as the latest dialog.
        assertEquals("Some minor changes will be finished next week build release",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        // The dashboard's views still take taps while the settings screen is open, so Progress is
        // tapped there.
        clickText(dashboard, "Progress");
        Activity progress = next(dashboard);
        assertEquals("This option will be live soon", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Confirming the notice finishes the progress screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(progress.isFinishing());
    }

    private static void receive(String... data) {
        // setupService creates the service before the message arrives; data comes as key, value
        // pairs, so an odd count fails on the missing value.
        MyFirebaseInstanceIdService service = Robolectric.setupService(MyFirebaseInstanceIdService.class);
        Map<String, String> message = new HashMap<>();
        for (int i = 0; i < data.length; i += 2) {
            message.put(data[i], data[i + 1]);
        }
        service.onMessageReceived(new RemoteMessage(message));
    }

    @Test
    public void pushMessagesNotifyOpenTheirScreenAndFillTheInbox() {
        signIn("1001", "reader@example.com");
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        String[] types = {"Stories", "News", "Comprehension", "Quiz"};
        Class<?>[] screens = {STORIES.class, NewsFeed.class, ComprehensiveActivity.class, VocabGuroActivity.class};
        for (int i = 0; i < types.length; i++) {
            receive("channel_id", "channel-01", "title", "New in " + types[i], "description", "Open to read it", "type", types[i]);
            // Each message adds one notification, so after message i there are i + 1.
            assertEquals(i + 1, shadowOf(notifications).size());
            // Index 0 is read as the newest notification; its PendingIntent's saved intent is fed
            // to a fresh dashboard, which must start the screen for that type.
            Intent tap = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
            Activity dashboard = Robolectric.buildActivity(DrawerActivity.class, tap).setup().get();
            assertEquals(screens[i].getName(), started(dashboard));
        }
        String inbox = text(open(NotificationActivity.class));
        // Entries carry the day they arrived as yyyy-MM-dd, taken here from the same clock.
        String date = String.valueOf(DateFormat.format("yyyy-MM-dd", new Date()));
        assertTrue(inbox, inbox.contains("New in Stories\nOpen to read it\n" + date));
        // News was received before Quiz, and the inbox lists it first.
        assertTrue(inbox, inbox.indexOf("New in News") < inbox.indexOf("New in Quiz"));
    }

    @Test
    public void pushMessagesThatDoNotQualifyAreDropped() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Received before anyone signs in, this message must be dropped; the next two lack
        // channel_id and type in turn.
        receive("channel_id", "channel-01", "title", "Signed out", "description", "d", "type", "News");
        signIn("1001", "reader@example.com");
        receive("title", "No channel", "description", "d", "type", "News");
        receive("channel_id", "channel-01", "title", "No type", "description", "d");
        assertEquals(0, shadowOf(notifications).size());
        // None of the three reaches the inbox either.
        assertEquals(0, ((ListView) open(NotificationActivity.class).findViewById(R.id.listview)).getCount());
    }

    @Test
    public void courseChoiceOpensTheDashboardAndHostedModulesOpenTheirScreens() {
        signIn("1001", "reader@example.com");
        Activity courses = open(SelectCaurseActivity.class);
        // Bank PO and SSC CGL are listed and Railway NTPC is left out.
        waitForText(courses, "Bank PO");
        assertTrue(text(courses).contains("SSC CGL"));
        assertFalse(text(courses).contains("Railway NTPC"));
        clickText(courses, "Bank PO");
        Activity dashboard = next(courses);
        waitForText(dashboard, "Biography");
        clickText(dashboard, "Stories ");
        // Choosing Bank PO makes "2" the exam id that module taps pass on.
        assertEquals("2", shadowOf(dashboard).getNextStartedActivity().getStringExtra("examid"));
        // The host is recreated before use; for exam 2 it lists Comprehensions and Stories but not
        // Root Words, and Stories carries module id 21 and exam id 2.
        Activity host = hostModules("2").recreate().get();
        waitForText(host, "Comprehensions ");
        assertTrue(text(host).contains("Stories "));
        assertFalse(text(host).contains("Root Words"));
        clickText(host, "Stories ");
        Intent stories = shadowOf(host).getNextStartedActivity();
        assertEquals(STORIES.class.getName(), stories.getComponent().getClassName());
        assertEquals("21", stories.getStringExtra("id"));
        assertEquals("2", stories.getStringExtra("examid"));
    }

    @Test
    public void courseChoiceErrors() {
        // The current network is kept before going offline so it can be restored later.
        NetworkInfo network = connectivity().getActiveNetworkInfo();
        goOffline();
        Activity courses = open(SelectCaurseActivity.class);
        waitForText(courses, "Internet error");
        // Hosting the modules offline raises the same offline alert as the dashboard.
        hostModules("2");
        assertEquals("Internet connection not available", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(connectivity()).setActiveNetworkInfo(network);
        // With the network back, tapping the error text retries the load.
        clickText(courses, "Internet error");
        waitForText(courses, "Bank PO");
        // An empty exams list is reported as a server error.
        server.store.data.put("exams", new ArrayList<>());
        waitForText(open(SelectCaurseActivity.class), "Server script error");
    }
}
