/*
 * Callback interface that hands an implementer a single integer rating.
 */
package app.belderia.multiwindow.RatingDialog;

public interface ReviewListener {
    public void onReview(int rating);
}
