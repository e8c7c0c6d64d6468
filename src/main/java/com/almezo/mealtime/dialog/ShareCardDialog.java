/*
 * Shows a share card as a fragment over the current screen: it binds the Model parked on
 * MainActivity, animates the card from the tapped item's position to the centre, and waits for a
 * share target or a dismiss. Cancel or a touch on the root plays the close animation back to the
 * start, while a successful share plays a slide-away instead. Both end by removing the fragment,
 * and the package-private views let the small listener classes drive each frame.
 */
package com.almezo.mealtime.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.almezo.mealtime.MealtimeApplication;
import com.almezo.mealtime.R;
import com.almezo.mealtime.activity.MainActivity;
import com.almezo.mealtime.binder.BinderFactory;
import com.almezo.mealtime.fragment.BaseFragment;
import com.almezo.mealtime.model.Model;
import com.almezo.mvp.binder.ViewHolder;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareCardDialog extends BaseFragment implements View.OnClickListener, MealtimeApplication.ShareCallback {

    /**
     * Package-private so the listener classes in this package can animate these views directly.
     */
    View shadow;
    View fakeActionBar;
    CardView card;
    private View root;

    /**
     * Card's start Y, also the point the close animation returns it to.
     */
    private float initialY;

    /**
     * Set by the first close or slide-away and never cleared, so only one exit animation can run
     * for this instance.
     */
    private boolean animating = false;

    public static ShareCardDialog newInstance(Bundle bundle) {
        ShareCardDialog fragment = new ShareCardDialog();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The compact holder binds only the title and cover of the model.
        ViewHolder holder = BinderFactory.createCompact(container, R.layout.dialog_card_share);
        root = holder.rootView;
        if (getActivity() instanceof MainActivity) {
            Model model = ((MainActivity) getActivity()).getModel();
            // The model is handed to the application's share state before any icon is tapped;
            // without MainActivity no model is bound or shared.
            MealtimeApplication.getInstance().shareModel(model);
            holder.setData(model);
        }

        shadow = root.findViewById(R.id.shadow);
        fakeActionBar = root.findViewById(R.id.fake_action_bar);
        card = (CardView) root.findViewById(R.id.card);

        // Example: item Y 300 and a 48 px title height start the card at 348; a missing "y"
        // argument starts it at the title height alone.
        initialY = getArguments().getFloat("y", 0) + getResources().getDimensionPixelSize(R.dimen.title_height);
        card.setY(initialY);
        // Posting defers animateEnter until after layout, when root and card heights are known;
        // before layout both heights are zero and the centre target would be wrong.
        card.post(new ShowAnimationRunnable(this));

        root.setOnTouchListener(new TouchDismissListener(this));

        card.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));

        root.findViewById(R.id.circle_icon).setOnClickListener(this);
        root.findViewById(R.id.wechat_icon).setOnClickListener(this);
        root.findViewById(R.id.qq_icon).setOnClickListener(this);
        root.findViewById(R.id.sina_icon).setOnClickListener(this);

        return root;
    }

    @Override
    public void onClick(View view) {
        // Each icon passes this fragment as the callback so a successful share can trigger the
        // slide-away; other ids are ignored.
        switch (view.getId()) {
            case R.id.circle_icon:
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE, this);
                break;
            case R.id.wechat_icon:
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.WEIXIN, this);
                break;
            case R.id.qq_icon:
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.QQ, this);
                break;
            case R.id.sina_icon:
                MealtimeApplication.getInstance().share(getActivity(), SHARE_MEDIA.SINA, this);
                break;
        }
    }

    @Override
    public void onShareResult(boolean success) {
        if (success) {
            slideAway();
        }
    }

    final void animateEnter() {
        // Target Y centres the card using int division: root 1920 and card 600 give 660.
        ValueAnimator updateY = ValueAnimator.ofFloat(initialY, (root.getHeight() - card.getHeight()) / 2);
        updateY.addUpdateListener(new CardSlideDownListener(this));
        updateY.addListener(new DismissAnimatorListener(this));

        AnimatorSet animator = new AnimatorSet();
        ValueAnimator updateElevation = ValueAnimator.ofFloat(0, 80);
        updateElevation.addUpdateListener(new ShowElevationListener(this));
        ValueAnimator updateScale = ValueAnimator.ofFloat(1, 1.01f);
        updateScale.addUpdateListener(new ScaleUpdateListener(this));
        ValueAnimator updateAlpha = ValueAnimator.ofFloat(0, 1);
        updateAlpha.addUpdateListener(new AlphaUpdateListener(this));
        // Elevation, alpha and scale start together only after the slide finishes.
        animator.play(updateElevation).with(updateAlpha).with(updateScale).after(updateY);
        animator.start();
    }

    /**
     * Runs in two phases: elevation, shadow and scale drop together, then the card returns to its
     * start Y and fades; ShowEndListener reveals the fake action bar between them and
     * DismissEndListener removes the fragment at the end.
     */
    public void animateClose() {
        if (!animating) {
            animating = true;
            AnimatorSet ani = new AnimatorSet();
            AnimatorSet showEnd = new AnimatorSet();
            AnimatorSet dismissEnd = new AnimatorSet();

            ValueAnimator elevation = ValueAnimator.ofFloat(80, 0);
            elevation.addUpdateListener(new HideElevationListener(this));
            ValueAnimator scaleBack = ValueAnimator.ofFloat(1.01f, 1);
            scaleBack.addUpdateListener(new ScaleListener(this));
            ValueAnimator position = ValueAnimator.ofFloat((root.getHeight() - card.getHeight()) / 2, initialY);
            position.addUpdateListener(new CardYListener(this));
            ValueAnimator shadowFade = ValueAnimator.ofFloat(1, 0);
            shadowFade.addUpdateListener(new ShadowAlphaListener(this));
            ValueAnimator fade = ValueAnimator.ofFloat(1, 0);
            fade.addUpdateListener(new CardAlphaListener(this));

            showEnd.play(elevation).with(shadowFade).with(scaleBack);
            showEnd.addListener(new ShowEndListener(this));
            dismissEnd.play(fade).after(position);
            ani.play(dismissEnd).after(showEnd);
            ani.addListener(new DismissEndListener(this));
            ani.start();
        }
    }

    /**
     * Rotation plays first, then the card rises from the centre to one root height above the top,
     * then the shadow fades; ExitEndListener removes the fragment.
     */
    private void slideAway() {
        if (!animating) {
            animating = true;
            AnimatorSet animatorSet = new AnimatorSet();
            ValueAnimator updateY = ValueAnimator.ofFloat((root.getHeight() - card.getHeight()) / 2, -root.getHeight());
            updateY.addUpdateListener(new CardSlideUpListener(this));
            ValueAnimator rotate = ValueAnimator.ofFloat(0, 30);
            rotate.addUpdateListener(new RotationListener(this));
            ValueAnimator alpha = ValueAnimator.ofFloat(1, 0);
            alpha.addUpdateListener(new ShadowFadeListener(this));
            animatorSet.play(updateY).after(rotate).before(alpha);
            animatorSet.addListener(new ExitEndListener(this));
            animatorSet.start();
        }
    }

    /**
     * Adds the fragment into the activity's fragment_dialog container; any other context type
     * shows nothing, and commit runs the transaction asynchronously.
     */
    public void showIn(Context context) {
        if (context instanceof FragmentActivity) {
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.fragment_dialog, this).commit();
        }
    }

    /**
     * Uses the manager that added this fragment; commit schedules the removal rather than doing it
     * at once.
     */
    final void removeSelf() {
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Inner, not static, so subclasses in other files must be built with an outer-instance super
     * call such as dialog.super(); only onAnimationEnd is left to implement.
     */
    abstract class AnimatorAdapter implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
