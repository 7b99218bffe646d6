/*
 * Checks that the network check follows the shadowed active network, and that the user id reads
 * what signIn stores.
 */
package com.quiz.english.grammer.ddhapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.softlabsindia.custom.Appfunctions;
import com.softlabsindia.custom.Pref;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SupportTest extends AppRun {

    @Test
    public void networkCheckFollowsTheActiveNetwork() {
        Context app = RuntimeEnvironment.getApplication();
        // Robolectric starts with an active network, so the check holds until goOffline clears it.
        assertTrue(new Appfunctions().isNetworkAvailable(app));
        goOffline();
        assertFalse(new Appfunctions().isNetworkAvailable(app));
    }

    @Test
    public void userIdIsTheSignedInAccountsId() {
        Pref pref = new Pref(RuntimeEnvironment.getApplication());
        // With no id stored yet, the id reads back as an empty string rather than null.
        assertEquals("", pref.get_userid());
        signIn("1001", "reader@example.com");
        assertEquals("1001", pref.get_userid());
    }
}
