/*
 * Application singleton that other code reaches through getInstance. onCreate stores the instance,
 * starts Fresco and builds the RequestFactory handed out to RequestHandler callers. It also
 * carries two hand-offs between screens. The first is the list's ModelCallback, which the player
 * reads to look items up by position. The second is the model picked for sharing: shareModel
 * stores it and share later turns it into an ACTION_SEND intent aimed at one target's package.
 * shareModel must be called before share, or share sends nothing.
 */
package com.almezo.mealtime;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.almezo.base.ModelCallback;
import com.almezo.mealtime.model.Model;
import com.almezo.mealtime.network.RequestFactory;
import com.almezo.network.RequestHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Holds the request manager, the list's model callback for the player and the item to share.
 */
public class MealtimeApplication extends Application implements RequestHandler {
    /**
     * Set in onCreate, so getInstance returns null until the application object has been created.
     */
    private static MealtimeApplication instance;

    private RequestFactory requestManager;
    private ModelCallback<Model> modelCallback;
    private Model shareModel;

    public static MealtimeApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Fresco has to be initialised before any drawee view is inflated; doing it here runs it
        // before any activity exists.
        Fresco.initialize(this);
        requestManager = new RequestFactory(this);
    }

    @Override
    public RequestFactory getRequestManager() {
        return requestManager;
    }

    public void setModelCallback(ModelCallback<Model> callback) {
        modelCallback = callback;
    }

    public ModelCallback<Model> getModelCallback() {
        return modelCallback;
    }

    /**
     * Keeps the item that the next share sends.
     */
    public void shareModel(Model model) {
        shareModel = model;
    }

    public void share(Activity activity, SHARE_MEDIA media) {
        share(activity, media, null);
    }

    /**
     * Sends the kept item's title and url to the platform's app; the callback hears whether an app took it.
     */
    public void share(Activity activity, SHARE_MEDIA media, ShareCallback callback) {
        // Stays false when no model is kept or no installed app handles the intent, so the
        // callback always gets an answer.
        boolean success = false;
        if (shareModel != null) {
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .setPackage(media.getPackageName())
                    .putExtra(Intent.EXTRA_SUBJECT, shareModel.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, shareModel.getTitle() + " " + shareModel.getUrl());
            // resolveActivity returns null when the package is absent or has no activity taking
            // ACTION_SEND text/plain; checking first keeps startActivity from throwing
            // ActivityNotFoundException.
            success = intent.resolveActivity(activity.getPackageManager()) != null;
            if (success) {
                activity.startActivity(intent);
            }
        }
        if (callback != null) {
            callback.onShareResult(success);
        }
    }

    public interface ShareCallback {
        void onShareResult(boolean success);
    }
}
