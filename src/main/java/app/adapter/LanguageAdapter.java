/*
 * Lists language names as selectable rows, giving each row whose name is in selectedLanguages a
 * different background. Taps go to a FolderItemClickListener in mode 9 carrying this adapter and
 * the row index, so selection is changed outside this class. getSelectedLanguages returns the
 * selected list and ensures it holds at least "English".
 */
package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.action.FolderItemClickListener;

public final class LanguageAdapter extends RecyclerView.Adapter<LanguageViewHolder> {
    public final Activity activity;
    public final ArrayList items;
    public ArrayList selectedLanguages;

    /**
     * The first list is every name shown and the second the preselected ones; both are kept by
     * reference.
     */
    public LanguageAdapter(ArrayList arrayList, ArrayList arrayList2, Activity activity) {
        new ArrayList();
        this.items = arrayList;
        this.activity = activity;
        this.selectedLanguages = arrayList2;
    }

    /**
     * Never returns null or empty: a null field becomes a new list holding "English", and an empty
     * one gets "English" added. Example: with selectedLanguages empty, one call leaves
     * ["English"], and the next bind highlights the English row if items contains it.
     */
    public final ArrayList getSelectedLanguages() {
        if (this.selectedLanguages == null) {
            ArrayList arrayList = new ArrayList();
            this.selectedLanguages = arrayList;
            arrayList.add("English");
        }
        if (this.selectedLanguages.isEmpty()) {
            this.selectedLanguages.add("English");
        }
        return this.selectedLanguages;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.items.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(LanguageViewHolder languageViewHolder, int i) {
        LanguageViewHolder languageViewHolder2 = languageViewHolder;
        languageViewHolder2.label.setText((CharSequence) this.items.get(i));
        // contains uses equals, so only an exact, case-sensitive match is highlighted; a null
        // selectedLanguages throws here, because only getSelectedLanguages replaces null.
        boolean contains = this.selectedLanguages.contains(this.items.get(i));
        if (contains) {
            languageViewHolder2.label.setBackgroundResource(2131232799);
        } else {
            languageViewHolder2.label.setBackgroundResource(2131230853);
        }
        languageViewHolder2.itemView.setOnClickListener(new FolderItemClickListener(this, i, 9));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final LanguageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(2131558660, viewGroup, false);
        LanguageViewHolder languageViewHolder = new LanguageViewHolder(inflate);
        languageViewHolder.label = (TextView) inflate.findViewById(2131362804);
        return languageViewHolder;
    }
}
