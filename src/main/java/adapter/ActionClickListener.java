package adapter;

import android.content.Intent;
import android.view.View;

import com.video.player.language.LanguageActivity;
import com.video.player.main.HomeActivity;

import app.adapter.FileAdapter;

/**
 * The two buttons of the language screen. Action 0 goes back; 1 saves the marked language as
 * "check_language", sets "checkkk" so later starts skip this screen, and restarts the app's
 * screens at HomeActivity, which applies the language in onCreate.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final LanguageActivity activity;
    public final int action;

    public ActionClickListener(LanguageActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.onBackPressed();
                return;
            default:
                String code = ((FileAdapter) activity.recyclerView.getAdapter()).selectedLanguage;
                activity.prefsEditor.putString("check_language", code);
                activity.prefsEditor.putBoolean("checkkk", true);
                activity.prefsEditor.commit();
                Intent intent = new Intent(activity, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(intent);
                activity.finish();
        }
    }
}
