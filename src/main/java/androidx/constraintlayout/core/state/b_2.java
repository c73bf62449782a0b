package androidx.constraintlayout.core.state;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * The program's completion switch for tasks whose listener holds no state. Kind 27 ends the
 * in-app review flow: Play does not tell whether a review was left, so only the end is logged.
 */
public final class b_2 implements OnCompleteListener {
    public final int kind;

    public b_2(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        Log.i("InAppReview", "review flow finished, successful=" + task.isSuccessful() + " (kind " + kind + ")");
    }
}
