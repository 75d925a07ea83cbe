/*
 * Builds a five-star rating dialog and routes the rating the user picks. Its state lives in the
 * private preferences file "my": "giris" counts the calls to showAfter and "oylandi" marks that a
 * rating was sent. The setters return this so they chain, and they must run before showAfter,
 * since show hands title and rateText to the builder at once. Both the star listener and the
 * positive button lead to oylandi. oylandi dismisses the dialog that show stored, then opens a
 * page or calls the listeners.
 */
package com.evnera.sokdiyetlerdiyetlistesiilezayiflama;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import angtrim.com.fivestarslibrary.NegativeReviewListener;
import angtrim.com.fivestarslibrary.ReviewListener;

/**
 * Rating dialog with five stars. showAfter counts the accesses and shows the dialog once the count
 * reaches its argument, until the user has rated. A rating at or above the upper bound opens the
 * store page; one below it goes to the negative listener, or without one to a mail to the support
 * address.
 */
public class Oylama {

    private final Context context;
    private final String supportEmail;
    private final SharedPreferences sharedPref;
    private String title;
    private String rateText;
    private boolean forceMode;
    /**
     * Left unset it is 0, so every rating counts as high and opens the store, even 0 stars.
     */
    private int upperBound;
    private NegativeReviewListener negativeReviewListener;
    private ReviewListener reviewListener;
    /**
     * Set by show and dismissed in oylandi, which is reached only from this dialog's own
     * listeners.
     */
    private AlertDialog dialog;

    public Oylama(Context context, String supportEmail) {
        this.context = context;
        this.supportEmail = supportEmail;
        this.sharedPref = context.getSharedPreferences("my", Context.MODE_PRIVATE);
    }

    public Oylama setRateText(String rateText) {
        this.rateText = rateText;
        return this;
    }

    public Oylama setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * In force mode a rating at or above the upper bound acts as soon as the stars are picked.
     */
    public Oylama setForceMode(boolean forceMode) {
        this.forceMode = forceMode;
        return this;
    }

    public Oylama setUpperBound(int upperBound) {
        this.upperBound = upperBound;
        return this;
    }

    public Oylama setNegativeReviewListener(NegativeReviewListener negativeReviewListener) {
        this.negativeReviewListener = negativeReviewListener;
        return this;
    }

    public Oylama setReviewListener(ReviewListener reviewListener) {
        this.reviewListener = reviewListener;
        return this;
    }

    public void showAfter(int numberOfAccess) {
        // The count rises on every call, even after a rating. With showAfter(2), the first call
        // (giris 1) shows nothing and the dialog appears from the second call (giris 2) on.
        int giris = sharedPref.getInt("giris", 0) + 1;
        sharedPref.edit().putInt("giris", giris).apply();
        // Until the user rates, the dialog returns on every later call. The "sonra" button has no
        // listener, so it only closes the dialog and leaves "oylandi" false.
        if (giris >= numberOfAccess && !sharedPref.getBoolean("oylandi", false)) {
            show();
        }
    }

    private void show() {
        final RatingBar yildizlar = new RatingBar(context);
        yildizlar.setNumStars(5);
        // Step 1 keeps ratings whole, so the int casts below lose nothing.
        yildizlar.setStepSize(1);
        yildizlar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Without force mode, picking stars does nothing until the positive button is
                // pressed. With upperBound 4 in force mode, touching the fourth star acts at once.
                if (forceMode && rating >= upperBound) {
                    oylandi((int) rating);
                }
            }
        });
        LinearLayout kutu = new LinearLayout(context);
        kutu.setGravity(Gravity.CENTER);
        kutu.addView(yildizlar);

        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(rateText)
                .setView(kutu)
                .setPositiveButton(R.string.gonder, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no star picked this passes 0, which falls below any upperBound
                        // above 0.
                        oylandi((int) yildizlar.getRating());
                    }
                })
                .setNegativeButton(R.string.sonra, null)
                .create();
        dialog.show();
    }

    private void oylandi(int stars) {
        // The flag is written before routing, so the dialog never returns, whichever path follows
        // or if opening a page fails.
        sharedPref.edit().putBoolean("oylandi", true).apply();
        dialog.dismiss();
        if (stars >= upperBound) {
            open(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } else if (negativeReviewListener != null) {
            negativeReviewListener.onNegativeReview(stars);
        } else {
            open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail)));
        }
        if (reviewListener != null) {
            reviewListener.onReview(stars);
        }
    }

    private void open(Intent intent) {
        // A failure to start the intent, such as having no app for the store link or the mailto,
        // is swallowed. The rating stays recorded all the same.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
