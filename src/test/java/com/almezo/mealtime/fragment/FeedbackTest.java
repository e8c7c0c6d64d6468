/*
 * Drives the feedback screen end to end against a fresh StubServer, reached through the
 * mealtime.server system property. setUp opens settings from the main menu, and each test opens
 * feedback from there through SettingTest.follow. Tests type the message and contact, tap send,
 * then check toasts, whether the activity finishes, and the JSON bodies the stub server recorded.
 * The property is set before MainActivity is built and cleared after each test so later tests
 * never reach a stopped server.
 */
package com.almezo.mealtime.fragment;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.almezo.mealtime.R;
import com.almezo.mealtime.Screen;
import com.almezo.mealtime.activity.MainActivity;
import com.almezo.mealtime.model.response.FeedbackResponse;
import com.almezo.stubserver.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private StubServer server;
    private Activity settings;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        System.setProperty("mealtime.server", server.baseUrl());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.action_settings);
        settings = SettingTest.follow(main);
    }

    @After
    public void tearDown() {
        System.clearProperty("mealtime.server");
        server.stop();
    }

    /**
     * Each call starts a new feedback activity, so a second open sees whatever the previous send
     * stored.
     */
    private Activity open() throws Exception {
        settings.findViewById(R.id.feedback).performClick();
        return SettingTest.follow(settings);
    }

    private static void send(Activity feedback, String message, String contact) {
        ((EditText) feedback.findViewById(R.id.edit_message)).setText(message);
        ((EditText) feedback.findViewById(R.id.edit_contact_info)).setText(contact);
        feedback.findViewById(R.id.send).performClick();
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void feedbackJob() throws Exception {
        Activity feedback = open();
        // An empty message is rejected locally with a toast, and nothing reaches the server.
        send(feedback, "", "me@example.com");
        assertEquals(feedback.getString(R.string.feedback_message_empty), toast());

        send(feedback, "More soups", "me@example.com");
        // Sending is asynchronous; the activity finishing marks that a successful reply was
        // handled.
        Screen.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.feedback_message_sent), toast());
        assertEquals(1, server.feedbacks().size());
        JSONObject body = new JSONObject(server.feedbacks().get(0));
        assertEquals("More soups", body.getString("content"));
        // The contact is stored as a JSON string inside remark under the key c, so it has to be
        // parsed twice.
        assertEquals("me@example.com", new JSONObject(body.getString("remark")).getString("c"));

        EditText contact = open().findViewById(R.id.edit_contact_info);
        // A new feedback screen prefills the contact given in the last successful send.
        assertEquals("me@example.com", contact.getText().toString());
    }

    @Test
    public void serverDownFails() throws Exception {
        Activity feedback = open();
        // Stopping the server after the screen is open makes the send itself fail.
        server.stop();
        send(feedback, "More soups", "");
        Screen.waitFor(() -> feedback.getString(R.string.feedback_message_fail).equals(toast()));
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void replyNeedsStatus200AndSuccessful() throws Exception {
        Activity feedback = open();
        FeedbackFragment fragment = (FeedbackFragment) ((AppCompatActivity) feedback)
                .getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Calls onResponse directly to isolate the reply rule. Status 200 with an error_msg other
        // than successful, and error_msg successful with status 500, must both count as failure:
        // each raises one toast and neither finishes the activity.
        fragment.onResponse(new FeedbackResponse.Builder().status(200).error_msg("failed").build());
        fragment.onResponse(new FeedbackResponse.Builder().status(500).error_msg("successful").build());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(feedback.getString(R.string.feedback_message_fail), toast());
        assertFalse(feedback.isFinishing());
    }

    @Test
    public void requestBody() throws Exception {
        JSONObject with = FeedbackFragment.buildRequestBody(settings, "Hi", "555");
        JSONObject without = FeedbackFragment.buildRequestBody(settings, "Hi", "");
        // An empty contact yields an empty remark object rather than an entry with an empty value.
        assertEquals("{\"c\":\"555\"}", with.getString("remark"));
        assertEquals("{}", without.getString("remark"));
        assertEquals("Hi", without.getString("content"));
        // The id is C followed by 36 lowercase hex digits and dashes, and it is regenerated on
        // every call.
        assertTrue(with.getString("feedback_id").matches("C[0-9a-f-]{36}"));
        assertNotEquals(with.getString("feedback_id"), without.getString("feedback_id"));
        assertEquals("mealtime-appkey", with.getString("appkey"));
    }
}
