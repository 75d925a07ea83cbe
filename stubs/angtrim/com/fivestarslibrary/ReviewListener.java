// Stand-in for the rating library's listener interface, which is not served here.
package angtrim.com.fivestarslibrary;

public interface ReviewListener {
    void onReview(int stars);
}
