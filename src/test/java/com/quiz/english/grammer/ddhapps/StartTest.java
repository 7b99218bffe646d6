/*
 * Robolectric tests of how the app starts. Each test opens the splash screen, calls pass(2000),
 * expects the splash to be finishing, and then follows what agreeing, refusing or an earlier
 * sign-in leads to. The first test also checks the backend store's saved users list.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class StartTest extends AppRun {

    /**
     * Every test starts here. If the splash is not finishing after the wait, the test fails at
     * this point, before it reaches the screen it is checking.
     */
    private static Activity policyAfterSplash() {
        Activity splash = open(Splashscreen.class);
        pass(2000);
        assertTrue(splash.isFinishing());
        return next(splash);
    }

    @Test
    public void newUserAcceptsPolicySignsInAndSeesTheServersModules() {
        Activity policy = policyAfterSplash();
        click(policy, R.id.agree);
        Activity dashboard = pickAccount(next(policy), "jo~smith@example.com", "1001");
        waitForText(dashboard, "Learn Words");
        assertTrue(text(dashboard).contains("Previous Year & Practice Test"));
        assertTrue(text(dashboard).contains("Biography"));
        List<Map<String, Object>> users = server.store.saved("users");
        // saved("users") returns the store's live list, so the test can wait for it to fill before
        // it reads the first entry.
        waitUntil(() -> !users.isEmpty());
        assertEquals(Map.of("userID", "1001", "email", "jo~smith@example.com"), users.get(0));
    }

    @Test
    public void notAgreeingClosesTheApp() {
        Activity policy = policyAfterSplash();
        click(policy, R.id.not_agree);
        assertTrue(policy.isFinishing());
        // Refusing must finish the screen and start no other activity.
        assertNull(shadowOf(policy).getNextStartedActivity());
    }

    @Test
    public void returningUserSkipsPolicyAndSignIn() {
        // Signing in before the splash opens is what makes this user a returning one.
        signIn("1001", "reader@example.com");
        Activity login = next(policyAfterSplash());
        assertEquals(DrawerActivity.class, next(login).getClass());
    }
}
